/*
 * Holds one public, mutable app-wide static string, null until something assigns it.
 */
package com.brimevex.mall.app;

/**
 * app常用变量
 */
public class AppConstants {

    public static String currentValue;
}
