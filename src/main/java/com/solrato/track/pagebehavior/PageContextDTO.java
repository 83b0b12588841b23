package com.solrato.track.pagebehavior;

/**
 * The screen a page behaviour log was taken on, and when the page started.
 */
public class PageContextDTO {
    private final float density;
    private final int width;
    private final int height;
    private final long startTime;

    public PageContextDTO(float density, int width, int height, long startTime) {
        this.density = density;
        this.width = width;
        this.height = height;
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "{density=" + density + ", width=" + width + ", height=" + height + ", start=" + startTime + "}";
    }
}
