/*
 * Supplies the PageResumeTrack that TagViewPageChangeListener writes into.
 */
package com.solrato.track.pagebehavior;

public interface ResumeTrackProvider {

    PageResumeTrack getResumeTrack();
}
