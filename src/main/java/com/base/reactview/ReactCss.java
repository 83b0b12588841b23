/*
 * Envelope read from JSON: a minimum version plus an untyped content object.
 */
package com.base.reactview;

import com.google.gson.JsonObject;

public class ReactCss  {
    public float minVersion;
    public JsonObject content;
}
