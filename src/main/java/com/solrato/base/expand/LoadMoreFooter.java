package com.solrato.base.expand;

import android.content.Context;

/**
 * Another name of {@link LoadMoreFooterView}.
 */
public class LoadMoreFooter extends LoadMoreFooterView {

    public LoadMoreFooter(Context context) {
        super(context);
    }
}
