/*
 * Web page share data. SharePresenter fills in the image path and thumbnail.
 */
package com.brimevex.mall.business.share.entity;

public class ShareWebEntity {

    public String webpageUrl;
    public String title;
    public String description;
    public byte[] thumData;
    public String imagePathOrUrl;
}
