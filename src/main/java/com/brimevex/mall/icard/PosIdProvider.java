/*
 * Turns an entry's rank into the position id given to inserted cards.
 */
package com.brimevex.mall.icard;

public interface PosIdProvider {
    String posId(int posIndex);
}
