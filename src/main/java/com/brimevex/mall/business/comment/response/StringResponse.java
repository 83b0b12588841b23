/*
 * Serializable ItemModel2 holding a single text string.
 */
package com.brimevex.mall.business.comment.response;

import com.solrato.base.callbacks.ItemModel2;

import java.io.Serializable;

public class StringResponse implements ItemModel2, Serializable {
    public String text;
}
