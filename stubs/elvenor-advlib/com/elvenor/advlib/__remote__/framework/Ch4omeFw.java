package com.elvenor.advlib.__remote__.framework;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 */
public class Ch4omeFw {

    /** The web view host the ad JS interface talks to. */
    public interface ICh4omeLike {
    }
}
