/*
 * Sets the four corner radii, listed clockwise from the top-left.
 */
package com.base.corner;

public interface RoundCorner {
    void setCorner(int leftTop,int rightTop,int rightBottom,int leftBottom);
}
