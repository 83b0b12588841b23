package com.solrato.middleware.shake;

/**
 * The variable ids of {@link BR} under the name the picture-selector binding reads.
 */
public class BR2 {
    public static final int _all = BR._all;
    public static final int delShow = BR.delShow;
    public static final int picPath = BR.picPath;
    public static final int viewModel = BR.viewModel;
}
