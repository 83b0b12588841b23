package com.solrato.middleware;

/**
 * Variable ids of the permission-reason binding, in the form the data-binding compiler generates
 * (numbers as in this module's DataBinderMapperImpl).
 */
public class DataBindingVariables {
    public static final int _all = 0;
    public static final int cancelStr = 1;
    public static final int data = 2;
    public static final int listener = 3;
    public static final int label = 4;
    public static final int title = 5;
}
