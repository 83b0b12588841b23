package com.manager;

/**
 * The "x-tag" request header value, kept by {@link CommonHeaderManager}.
 */
public class TagManager {

    private static final TagManager instance = new TagManager();

    public static TagManager getInstance() {
        return instance;
    }

    public String getTag() {
        return CommonHeaderManager.getInstance().getHeaderXTag();
    }
}
