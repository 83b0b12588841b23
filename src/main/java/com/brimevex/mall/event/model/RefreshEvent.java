/*
 * Holds only an empty nested tag class, usable as a refresh marker type.
 */
package com.brimevex.mall.event.model;

public class RefreshEvent {
    public static class RefreshEventTag {
    }
}
