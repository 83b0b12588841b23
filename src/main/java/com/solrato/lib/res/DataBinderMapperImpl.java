/*
 * Tells data binding that this library inflates no layouts of its own and maps its two variable
 * ids back to their names. It lists the framework's base-adapter mapper as a dependency, so
 * lookups for layouts it does not hold can go on to that mapper. The ids come from BindingIds, so
 * names resolve for the same numbers the app's BR uses.
 */
package com.solrato.lib.res;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Mapper of the resource library: it has no binding layouts, only its variable names.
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
        // An id not put into the lookup gets null from the SparseArray.
        return InnerBrLookup.sKeys.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Capacity two, one slot per BindingIds constant.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(2);

        static {
            sKeys.put(BindingIds._all, "_all");
            sKeys.put(BindingIds.titleId, "title");
        }
    }
}
