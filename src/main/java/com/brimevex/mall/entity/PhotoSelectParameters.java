package com.brimevex.mall.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The photos picked for a web page.
 */
public class PhotoSelectParameters implements Serializable {
    private List<ImagesEntity> images;

    public void setImages(List<ImagesEntity> images) {
        this.images = images;
    }
}
