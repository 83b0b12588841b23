/*
 * Holds only an empty nested tag class, usable as a login marker type.
 */
package com.brimevex.mall.event.model;

public class LoginEvent {
    public static class LoginEventTag {
    }
}
