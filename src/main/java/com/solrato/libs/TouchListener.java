/*
 * Callbacks for one touch sequence; only onTouchMove returns a result.
 */
package com.solrato.libs;

import android.view.MotionEvent;

public interface TouchListener {

    public void onTouchDown(MotionEvent event);

    public boolean onTouchMove(MotionEvent event);

    public void onTouchUp(MotionEvent event);
}
