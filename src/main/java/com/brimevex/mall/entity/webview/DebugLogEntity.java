package com.brimevex.mall.entity.webview;

/**
 * A log line a web page sends to the app's debug log.
 */
public class DebugLogEntity {
    private String level;
    private String tag;
    private String message;

    public String getLevel() {
        return level;
    }

    public String getTag() {
        return tag;
    }

    public String getMessage() {
        return message;
    }
}
