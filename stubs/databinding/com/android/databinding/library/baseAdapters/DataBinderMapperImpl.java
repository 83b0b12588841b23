/*
 * Stand-in for the mapper the data-binding compiler generates for the adapters library: it has no
 * layouts, only the variable names of its BR.
 */
package com.android.databinding.library.baseAdapters;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

/**
 * Maps data-binding variable ids to their names through a static lookup that is filled once, when
 * its holder class loads; it binds no layout, giving null for each binder request and 0 for each
 * tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return InnerBrLookup.sKeys.get(localId);
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(11);

        static {
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.listener, "listener");
            sKeys.put(BR.title, "title");
            sKeys.put(BR.picEmpty, "picEmpty");
            sKeys.put(BR.data, "data");
            sKeys.put(BR.viewShow, "viewShow");
            sKeys.put(BR.commitEnable, "commitEnable");
            sKeys.put(BR.count, "count");
            sKeys.put(BR.delShow, "delShow");
            sKeys.put(BR.pics, "pics");
            sKeys.put(BR.positiveBtnStr, "positiveBtnStr");
        }
    }
}
