package com.solrato.lib.res;

/**
 * Data-binding variable ids of the resource library, the same numbers as the app's BR.
 */
public class BindingIds {
    public static final int _all = com.brimevex.mall.app.BR._all;
    public static final int titleId = com.brimevex.mall.app.BR.title;
}
