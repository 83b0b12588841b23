/*
 * Row model for the find-similar list. type picks the delegate and layout, and data holds that
 * delegate's payload.
 */
package com.brimevex.mall.business.findsimilar.model;

public class SimilarItem<T> {

    public static final int TYPE_GOODS = 1;
    public static final int TYPE_TITLE = 2;
    public static final int TYPE_STAGGERED_GOODS = 3;
    public static final int TYPE_VIEW_EMPTY = 4;

    public int type;

    public T data;

}
