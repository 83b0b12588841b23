package com.brimevex.mall.entity.request;

import java.util.List;

/**
 * A report (complaint) the user sends: text, contact phone and the uploaded images' urls.
 */
public class ReportEntity {
    private String text;
    private String mobile;
    private List<String> images;

    public void setText(String text) {
        this.text = text;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
