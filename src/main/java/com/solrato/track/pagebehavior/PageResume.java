package com.solrato.track.pagebehavior;

import android.app.Activity;

/**
 * Another name of {@link PageResumeTrack}.
 */
public class PageResume extends PageResumeTrack {

    public PageResume(Activity activity, String pagePath) {
        super(activity, pagePath);
    }
}
