/*
 * Holds one process-wide ImageLoader2 in a singleton created on first getInstance; withImageLoader
 * stores the loader and returns that same instance for chaining.
 */
package com.solrato.libs;

public class ImageLoaderConfig {

    ImageLoader2 imageLoader;

    private ImageLoaderConfig() {
    }

    public static ImageLoaderConfig getInstance() {
        return SingletonHolder.instance;
    }

    public ImageLoaderConfig withImageLoader(ImageLoader2 imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void release() {
    }

    private static class SingletonHolder {
        static ImageLoaderConfig instance = new ImageLoaderConfig();
    }
}
