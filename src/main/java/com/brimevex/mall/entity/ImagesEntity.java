package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * An image handed to a web page: its file name and its content in base64.
 */
public class ImagesEntity implements Serializable {
    private String name;
    private String data;

    public void setName(String name) {
        this.name = name;
    }

    public void setData(String data) {
        this.data = data;
    }
}
