package com.brimevex.mall.contract;

/**
 * A tab page that handles the back key itself before its host activity does.
 */
public interface BackPressHandler {
    /** @return true when the page consumed the back press */
    boolean backPressed();
}
