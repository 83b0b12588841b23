/*
 * Serializable delivery details: an icon flag, express and time texts, and an image given as URL
 * and ratio string.
 */
package com.brimevex.mall.business.goods.entity;

import java.io.Serializable;

public class DeliveryInfoEntity implements Serializable {
    public boolean show_source_loc_icon;
    public String express;
    public String time_text;
    public ImageInfo img;

    /**
     * Also serializable, because writing the outer object writes this field too.
     */
    public static class ImageInfo implements Serializable {

        public String url;
        public String ratio;
    }
}
