package com.obvelia.base.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Prepares a single-column row before binding: under a staggered grid it takes the whole row.
 */
public class ViewHolderHelper {

    public static void prepare(RecyclerView.ViewHolder holder) {
        WrapperUtils.setFullSpan(holder);
    }
}
