package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * A video recorded for a web page, in base64.
 */
public class RecordVideoParameter implements Serializable {
    private String data;

    public void setData(String data) {
        this.data = data;
    }
}
