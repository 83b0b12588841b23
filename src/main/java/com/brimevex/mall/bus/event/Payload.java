/*
 * Holds one public string value plus an empty nested Tag class.
 */
package com.brimevex.mall.bus.event;

public class Payload {
    public static class Tag {

    }

    public String value;
}
