/*
 * Stand-in for the BR class the data-binding compiler generates for the adapters library: the
 * variable ids the shake module's view models notify, with the numbers of that module's mapper.
 */
package com.android.databinding.library.baseAdapters;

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
}
