package com.obvelia.base.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Makes a holder's item span the whole row of a staggered grid.
 */
public class FullSpanHelper {

    public static void setFullSpan(RecyclerView.ViewHolder holder) {
        WrapperUtils.setFullSpan(holder);
    }
}
