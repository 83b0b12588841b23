/*
 * Bundles a message with five reference strings. Objects come only from getInstance, which passes
 * its six arguments in order to the private constructor.
 */
package com.brimevex.mall.entity;

public class MessageWrap {
    public String message;
    public String ref_pos_id;
    public String ref_key_params;
    public String ref_page_name;
    public String ref_page_id;
    public String extra_data;

    /**
     * Argument order must match the fields: pageName goes to ref_page_name, pageId to ref_page_id
     * and extraData to extra_data. Nulls are stored as given.
     */
    public static MessageWrap getInstance(String message, String ref_pos_id, String ref_key_params,String pageName,String pageId,String extraData){
        return new MessageWrap(message, ref_pos_id, ref_key_params,pageName,pageId,extraData);
    }

    private MessageWrap(String message, String ref_pos_id, String ref_key_params,String pageName,String pageId,String extraData){
        this.message = message;
        this.ref_pos_id = ref_pos_id;
        this.ref_key_params = ref_key_params;
        this.ref_page_name = pageName;
        this.ref_page_id = pageId;
        this.extra_data = extraData;
    }
}
