/*
 * Resolves Android data binding classes for this module's layouts. A layout resource id is
 * translated to a small internal code, the view's tag is checked, and the matching binding object
 * is built. Lookups also run the other way, from a layout tag string to a resource id and from a
 * variable id to its name. The mappers of dependent modules are returned so that ids this class
 * does not know can be resolved through them.
 */
package com.solrato.core.location;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.solrato.core.location.databinding.LocationDialogBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * DataBinderMapper
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Internal code for the dialog layout. It must be above zero because the lookup below returns
     * 0 for unknown layouts.
     */
    private static final int LAYOUT_LOCLOCATIONSERVICEDIALOG = 1;

    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.loc_location_service_dialog, LAYOUT_LOCLOCATIONSERVICEDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for a layout not registered here, so such a layout falls
        // through to the null return.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_LOCLOCATIONSERVICEDIALOG: {
                    // The binding is built only when the root's tag names this exact layout
                    // variant. Any other tag is rejected rather than bound to the wrong views.
                    if ("layout/loc_location_service_dialog_0".equals(tag)) {
                        return new LocationDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for loc_location_service_dialog is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * This multi-root variant rejects an untagged first view but returns null for every layout id,
     * including the one known here.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Maps a tag such as the dialog's back to its resource id; null or unknown tags give 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns the variable name for ids 0 to 4, so 2 gives "listener"; other ids give null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the mappers of the four modules this one depends on, so their layouts and
        // variables can be resolved too.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.galnobex.libs.basic.DataBinderMapperImpl());
        result.add(new com.solrato.lib.res.DataBinderMapperImpl());
        result.add(new com.solrato.middleware.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "data");
            sKeys.put(2, "listener");
            sKeys.put(3, "label");
            sKeys.put(4, "title");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/loc_location_service_dialog_0", R.layout.loc_location_service_dialog);
        }
    }
}
