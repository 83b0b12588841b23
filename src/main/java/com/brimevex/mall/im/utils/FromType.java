/*
 * Names the two sources a chat can be opened from: goods or order.
 */
package com.brimevex.mall.im.utils;

public enum FromType {
    goods, order
}
