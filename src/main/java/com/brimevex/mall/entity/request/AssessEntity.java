/*
 * Holds the input for one product review: ratings for packaging, service, shipping and
 * description, the review text and type, an anonymity flag, and image and video lists. Most fields
 * are public, so callers may set them directly or through the getters and setters.
 */
package com.brimevex.mall.entity.request;

import java.util.ArrayList;
import java.util.List;

public class AssessEntity {

    public int package_rating;
    public int service_rating;
    public int shipping_rating;
    public int description_rating;
    public String review_text;
    public int review_type;
    public boolean is_anonymous;
    /**
     * Starts as an empty list, so images can be added without a null check. review_videos has no
     * initializer and stays null until assigned.
     */
    public List<String> review_imgs = new ArrayList<>();
    public List<String> review_videos;

    public int getDescription_rating() {
        return description_rating;
    }

    public void setDescription_rating(int description_rating) {
        this.description_rating = description_rating;
    }

    public String getReview_text() {
        return review_text;
    }

    public void setReview_text(String review_text) {
        this.review_text = review_text;
    }

    public int getReview_type() {
        return review_type;
    }

    public void setReview_type(int review_type) {
        this.review_type = review_type;
    }

    public int getService_rating() {
        return service_rating;
    }

    public void setService_rating(int service_rating) {
        this.service_rating = service_rating;
    }

    public int getShipping_rating() {
        return shipping_rating;
    }

    public void setShipping_rating(int shipping_rating) {
        this.shipping_rating = shipping_rating;
    }

    public List<String> getReview_imgs() {
        return review_imgs;
    }

    /**
     * Replaces the list reference as given. Passing null undoes the empty-list default set on the
     * field.
     */
    public void setReview_imgs(List<String> review_imgs) {
        this.review_imgs = review_imgs;
    }

    /**
     * Unlike the fields above, this field is private. It can only be reached through isIs_default
     * and setIs_default.
     */
    private boolean is_default;//是否默认评论


    public boolean isIs_default() {
        return is_default;
    }

    public void setIs_default(boolean is_default) {
        this.is_default = is_default;
    }

}
