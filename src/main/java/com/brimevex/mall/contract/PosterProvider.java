package com.brimevex.mall.contract;

/**
 * Skin posters (images) configured for the home page's bricks.
 */
public interface PosterProvider {

    /** One poster: the url (or local path) of its image, and the colour of text shown on it (#RRGGBB). */
    class PosterData {
        public String shareUrl;
        public String textColor;
    }
}
