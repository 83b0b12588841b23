/*
 * Resolves data-binding lookups for this module, where the permission-reason dialog layout is the
 * only registered entry. getDataBinder turns the layout resource id into a local id through
 * layoutIds, checks the root view tag, and constructs PermissionReasonBinding. getLayoutId and
 * convertBrIdToString answer tag-to-layout and id-to-variable-name lookups from two holder classes
 * that load on first use.
 */
package com.solrato.middleware;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.solrato.middleware.binding.PermissionReasonBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_MWDIALOGPERMISSIONREASON = 1;

    private static final SparseIntArray layoutIds;

    static {
        layoutIds = new SparseIntArray(1);
        layoutIds.put(com.solrato.middleware.R.layout.mw_dialog_permission_reason, LAYOUT_MWDIALOGPERMISSIONREASON);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get yields 0 for an absent key, so any layout not registered above skips
        // to the null return.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_MWDIALOGPERMISSIONREASON: {
                    // Only the tag ending in _0 is accepted; any other non-null tag for this
                    // layout throws IllegalArgumentException.
                    if ("layout/mw_dialog_permission_reason_0".equals(tag)) {
                        return new PermissionReasonBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for mw_dialog_permission_reason is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // For a registered layout this variant only insists that the first view carries a tag;
        // every path returns null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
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
        // Unknown tags map to 0, the same value returned for a null tag.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id without an entry, for example 6 or a negative id.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // The base adapters and shake mappers are returned so their layouts are looked up as well.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.solrato.middleware.shake.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Maps variable ids 0 to 5 to their names.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(7);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "cancelStr");
            sKeys.put(2, "data");
            sKeys.put(3, "listener");
            sKeys.put(4, "label");
            sKeys.put(5, "title");
        }
    }

    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

        static {
            sKeys.put("layout/mw_dialog_permission_reason_0", com.solrato.middleware.R.layout.mw_dialog_permission_reason);
        }
    }
}
