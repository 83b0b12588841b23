package com.solrato.middleware.shake;

/**
 * Variable ids of the shake module's bindings, in the form the data-binding compiler generates
 * (numbers as in this module's DataBinderMapperImpl; the rest follow them).
 */
public class BR {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int title = 2;
    public static final int picEmpty = 3;
    public static final int data = 4;
    public static final int viewShow = 5;
    public static final int commitEnable = 6;
    public static final int count = 7;
    public static final int delShow = 8;
    public static final int pics = 9;
    public static final int positiveBtnStr = 10;
    public static final int feedBackInfo = 11;
    public static final int picSelectorViewModel = 12;
    public static final int titleViewModel = 13;
    public static final int viewModel = 14;
    public static final int picPath = 15;
}
