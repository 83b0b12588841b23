package com.calraVia.alipay;

/** Alipay order: the signed order string that PayTask takes. */
public class AlipayInfo {
    private String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        return "AlipayInfo{content='" + content + "'}";
    }
}
