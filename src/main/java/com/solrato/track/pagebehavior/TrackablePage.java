package com.solrato.track.pagebehavior;

/**
 * A page whose touches, scrolls and page jumps are tracked; another name of
 * {@link ResumeTrackProvider}.
 */
public interface TrackablePage extends ResumeTrackProvider {
}
