/*
 * Carries one public string value plus an empty nested tag class.
 */
package com.brimevex.mall.event.model;

public class StringEvent {
    public String value;

    public static class StringEventTag {}
}
