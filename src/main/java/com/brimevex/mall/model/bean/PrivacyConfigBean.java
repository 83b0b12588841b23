/*
 * Holds a privacy agreement's latest version number and its URL.
 */
package com.brimevex.mall.model.bean;

/**
 * 隐私协议
 */
public class PrivacyConfigBean {
    public int latest_version;
    public String url;
}
