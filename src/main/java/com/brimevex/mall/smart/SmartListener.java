package com.brimevex.mall.smart;

/**
 * A page whose custom lifecycle events the smart controllers dispatch.
 */
public interface SmartListener {
}
