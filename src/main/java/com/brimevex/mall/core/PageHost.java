package com.brimevex.mall.core;

import com.brimevex.mall.contract.BackPressHandler;

/**
 * A tab page hosted by the main activity: it handles the back key first (see {@link BackPressHandler}).
 */
public interface PageHost extends BackPressHandler {
}
