/*
 * A serializable, public-field holder for a banner's image, image ratio, position id and target
 * url.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

public class SearchBannerEntity implements Serializable {

    public String image;
    public String image_ratio;
    public String pos_Id;
    public String target_url;

}
