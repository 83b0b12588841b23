/*
 * Suggestion detail returned by getSuggestionDetail, with text, images, contact, reference and
 * clue fields, plus a JSON biz string.
 */
package com.brimevex.mall.im.model;

import java.util.List;

import org.json.JSONObject;

public class SuggestionEntity {

    public List<String> images;

    public String text;

    public String mobile;

    public String biz;

    public String ref;

    public String ref_kind;

    public String clue1;

    public String clue2;

    public String clue3;

    /**
     * Parses biz as a JSON object and returns its order_id, or empty when the key is missing. A
     * null or malformed biz reaches the catch and also yields empty.
     */
    public String getOrderId() {
        try {
            return new JSONObject(biz).optString("order_id");
        } catch (Exception e) {
            return "";
        }
    }
}
