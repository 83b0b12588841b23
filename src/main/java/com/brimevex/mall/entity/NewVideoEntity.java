/*
 * Holds two video URL strings and a duration in whole seconds.
 */
package com.brimevex.mall.entity;

import java.io.Serializable;

/**
 * 视频
 */

public class NewVideoEntity implements Serializable {
    public String url_264;
    public String url_265;
    public int duration_seconds;
}
