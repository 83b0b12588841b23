/*
 * Callback contract for drag offsets, scaling about a focus point, and flings with a start point
 * and velocity.
 */
package com.evvetro.pictureviewer.gesture;

public interface GestureCallback {
    void onDrag(float dx, float dy);

    void onScale(float scaleFactor, float focusX, float focusY);

    void onFling(float startX, float startY, float velocityX, float velocityY);
}
