/*
 * Picks the chip builder for search-word items. Hot words are styled by their partition value, and
 * history words always use the classic style.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.view.View;

public class SearchItemViewFactory {
    /**
     * 得到热词搜索列表的item view
     */
    public static View getHotSearchItemView(Context context, String text, int type, int partition) {
        final String hotKey = text + "mt" + type;

        View view = null;

        // A partition of 0 selects the newer icon set with plain text. Any other value, including
        // negatives, uses the colored style.
        if (partition == 0) {
            view = SearchItemViewWrapper.createViewNew(context, type, text);
        } else {
            view = SearchItemViewWrapper.createView(context, type, text);
        }

        return view;

    }

    /**
     * History chips ignore partition and always get the colored per-type styling.
     */
    public static View getHistorySearchItemView(Context context, String text, int type) {
        return SearchItemViewWrapper.createView(context, type, text);
    }

}
