/*
 * Exposes PageResumeTrack's onTouchEvent and trackScroll as onTouch and bindScrollView, and passes
 * the activity and page path to its constructor unchanged.
 */
package com.solrato.track.pagebehavior;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

/**
 * Another name of {@link PageResumeTrack}.
 */
public class PageResume extends PageResumeTrack {

    public PageResume(Activity activity, String pagePath) {
        super(activity, pagePath);
    }

    public void onTouch(MotionEvent event) {
        onTouchEvent(event);
    }

    public void bindScrollView(String name, View scrollView) {
        trackScroll(name, scrollView);
    }
}
