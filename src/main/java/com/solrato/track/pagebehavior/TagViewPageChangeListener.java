/*
 * Forwards each idle ViewPager position into the provider's PageResumeTrack scroll log under this
 * listener's page name, doing nothing when the provider or its tracker is null. The entry's x
 * field is empty and its y field is the position.
 */
package com.solrato.track.pagebehavior;

public class TagViewPageChangeListener extends AViewPageChangeListener {

    private String pageName;
    private ResumeTrackProvider trackProvider;

    public TagViewPageChangeListener(String pageName, ResumeTrackProvider trackProvider) {
        this.pageName = pageName;
        this.trackProvider = trackProvider;
    }

    @Override
    public void reportPage(String name, String value) {
        if (trackProvider == null) {
            return;
        }
        PageResumeTrack resumeTrack = trackProvider.getResumeTrack();
        if (resumeTrack != null) {
            resumeTrack.appendScroll(pageName, name, value);
        }
    }
}
