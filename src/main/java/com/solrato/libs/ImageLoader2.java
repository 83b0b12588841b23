/*
 * Contract TagLayout uses to put an image from a URL into an ImageView.
 */
package com.solrato.libs;

import android.widget.ImageView;

public interface ImageLoader2 {
    void load(ImageView imageView, String imgUrl);
}
