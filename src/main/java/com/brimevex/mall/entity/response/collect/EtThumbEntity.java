/*
 * Holds an image string and a ratio string, both kept as text without parsing or checks.
 */
package com.brimevex.mall.entity.response.collect;

public class EtThumbEntity {

    private String img;
    private String ratio;

    public void setImg(String img) {
        this.img = img;
    }

    public String getImg() {
        return img;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRatio() {
        return ratio;
    }

}
