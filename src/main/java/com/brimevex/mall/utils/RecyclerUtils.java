package com.brimevex.mall.utils;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * Ties a list to its RecyclerView, by {@link RecyclerListCache}.
 */
public class RecyclerUtils {

    public static void bind(RecyclerView recyclerView, List list) {
        RecyclerListCache.attachList(recyclerView, list);
    }
}
