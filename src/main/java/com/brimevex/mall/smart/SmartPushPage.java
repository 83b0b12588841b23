package com.brimevex.mall.smart;

/**
 * An activity that the smart push controller follows.
 */
public interface SmartPushPage {
}
