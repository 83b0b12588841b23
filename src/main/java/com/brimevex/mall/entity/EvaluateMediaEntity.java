/*
 * Holds an int media type, a path and a snapshot URL string.
 */
package com.brimevex.mall.entity;

public class EvaluateMediaEntity {
    public int mediaType;
    public String path;
    public String snapshot_url;
}
