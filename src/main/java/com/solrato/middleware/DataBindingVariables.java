package com.solrato.middleware;

/**
 * Variable ids of the permission-reason binding, in the form the data-binding compiler generates.
 */
public class DataBindingVariables {
    public static final int _all = 0;
    public static final int listener = 1;
    public static final int title = 2;
    public static final int data = 4;
    public static final int cancelStr = 16;
    public static final int label = 17;
}
