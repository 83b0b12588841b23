package com.brimevex.mall.contract;

/**
 * Skin posters (images) configured for the home page's bricks.
 */
public interface PosterProvider {

    /** One poster: the url (or local path) of its image. */
    class PosterData {
        public String shareUrl;
    }
}
