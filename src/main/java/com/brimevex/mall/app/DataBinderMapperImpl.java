/*
 * Resolves data-binding classes for this module's layouts. A layout resource id is mapped to a
 * local index, and the root view's tag is checked against the single tag expected for that layout.
 * On a match, the binding class for that layout is constructed. Reverse tables map tag strings to
 * layout ids and binding-resource ids to property names, and collectDependencies returns the
 * library modules' mappers. The layout table, the switch and the tag table list the same fourteen
 * layouts and must be kept in step.
 */
package com.brimevex.mall.app;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Maps each handled R.layout id to an index from 1 to 14. SparseIntArray.get returns 0 for an
     * absent key, so 0 means the layout is not handled here.
     */
    private static final SparseIntArray layoutIdLookup = new SparseIntArray(14);

    static {
        // These index values are what the switch cases test; each must stay unique and above 0,
        // since 0 means absent.
        layoutIdLookup.put(R.layout.activity_outer_browser, 1);
        layoutIdLookup.put(R.layout.activity_store_detail, 2);
        layoutIdLookup.put(R.layout.fragment_home_dispatcher, 3);
        layoutIdLookup.put(R.layout.fragment_store_list, 4);
        layoutIdLookup.put(R.layout.fragment_v3_index, 5);
        layoutIdLookup.put(R.layout.layout_dis_v3_nav_only_title, 6);
        layoutIdLookup.put(R.layout.layout_dis_v3_nav_title, 7);
        layoutIdLookup.put(R.layout.layout_home_dispatcher_v2_search_zone, 8);
        layoutIdLookup.put(R.layout.layout_home_dispatcher_v2_top_nav, 9);
        layoutIdLookup.put(R.layout.layout_home_dispatcher_v3_top_nav, 10);
        layoutIdLookup.put(R.layout.layout_item_search_billboard, 11);
        layoutIdLookup.put(R.layout.layout_privacy_complex_check, 12);
        layoutIdLookup.put(R.layout.layout_store_top_navigation, 13);
        layoutIdLookup.put(R.layout.smart_push_fake_notification, 14);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: R.layout.fragment_store_list gives 4, so only the tag
        // layout/fragment_store_list_0 is accepted and a SortHeaderBindingImpl is built. A layout
        // not in the table gives 0, and the method returns null.
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A handled layout whose root view carries no tag is rejected with a RuntimeException
            // instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case either returns a binding or throws, so falling out of the switch cannot
            // happen for an index from the table.
            switch (localizedLayoutId) {
                case 1: {
                    // Only the exact _0 tag is accepted; any other value, including another
                    // suffix, throws IllegalArgumentException naming the layout and the received
                    // tag.
                    if ("layout/activity_outer_browser_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.WebViewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_outer_browser is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/activity_store_detail_0".equals(tag)) {
                        // The class built for each layout is named after neither the layout nor
                        // its tag, so find a layout's binding through this switch, not by name.
                        return new com.brimevex.mall.app.binding.StoreHomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_store_detail is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/fragment_home_dispatcher_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.HomePageDispatcherBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home_dispatcher is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_store_list_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.SortHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_store_list is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/fragment_v3_index_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.RecyclerPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_v3_index is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/layout_dis_v3_nav_only_title_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.ItemStatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_dis_v3_nav_only_title is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/layout_dis_v3_nav_title_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.TagLabelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_dis_v3_nav_title is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/layout_home_dispatcher_v2_search_zone_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.SearchHeaderBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_dispatcher_v2_search_zone is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/layout_home_dispatcher_v2_top_nav_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.HomeTabBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_dispatcher_v2_top_nav is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/layout_home_dispatcher_v3_top_nav_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.HomeTopBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_home_dispatcher_v3_top_nav is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/layout_item_search_billboard_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.SearchBillboardItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_item_search_billboard is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/layout_privacy_complex_check_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.AgreementBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_privacy_complex_check is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/layout_store_top_navigation_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.StoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_store_top_navigation is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/smart_push_fake_notification_0".equals(tag)) {
                        return new com.brimevex.mall.app.binding.PushStrategyItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for smart_push_fake_notification is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layouts absent from layoutIdLookup.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIdLookup.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first view's tag is checked, and only for handled layouts; a missing tag
            // throws.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        // Every path that does not throw returns null, so no handled layout is bound here from
        // several root views.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag and an unknown tag both give 0.
        if (tag == null) {
            return 0;
        }
        // Keys are the same tag strings the switch accepts, so this is its inverse:
        // layout/fragment_v3_index_0 yields R.layout.fragment_v3_index.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside 0 to 18, so an unknown id gives null.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for the four library mappers added below; the returned list keeps the order they
        // are added in.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.galnobex.libs.basic.DataBinderMapperImpl());
        result.add(new com.solrato.lib.res.DataBinderMapperImpl());
        result.add(new com.solrato.middleware.DataBinderMapperImpl());
        return result;
    }

    private static class InnerBrLookup {
        /**
         * Nineteen entries with ids 0 to 18, where id 0 is _all; the capacity of 20 leaves one
         * spare slot.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(20);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "cancelStr");
            sKeys.put(2, "data");
            sKeys.put(3, "listener");
            sKeys.put(4, "label");
            sKeys.put(5, "title");
            sKeys.put(6, "mallName");
            sKeys.put(7, "soreListener");
            sKeys.put(8, "mallDetail");
            sKeys.put(9, "topListener");
            sKeys.put(10, "type");
            sKeys.put(11, "followed");
            sKeys.put(12, "couponShow");
            sKeys.put(13, "scoreRate");
            sKeys.put(14, "checked");
            sKeys.put(15, "attentionStr");
            sKeys.put(16, "text");
            sKeys.put(17, "selected");
            sKeys.put(18, "status");
        }
    }

    private static class InnerLayoutIdLookup {
        /**
         * One entry per handled layout, keyed by the tags the switch checks. Adding a layout means
         * adding it here, to layoutIdLookup and to the switch.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

        static {
            sKeys.put("layout/activity_outer_browser_0", com.brimevex.mall.app.R.layout.activity_outer_browser);
            sKeys.put("layout/activity_store_detail_0", com.brimevex.mall.app.R.layout.activity_store_detail);
            sKeys.put("layout/fragment_home_dispatcher_0", com.brimevex.mall.app.R.layout.fragment_home_dispatcher);
            sKeys.put("layout/fragment_store_list_0", com.brimevex.mall.app.R.layout.fragment_store_list);
            sKeys.put("layout/fragment_v3_index_0", com.brimevex.mall.app.R.layout.fragment_v3_index);
            sKeys.put("layout/layout_dis_v3_nav_only_title_0", com.brimevex.mall.app.R.layout.layout_dis_v3_nav_only_title);
            sKeys.put("layout/layout_dis_v3_nav_title_0", com.brimevex.mall.app.R.layout.layout_dis_v3_nav_title);
            sKeys.put("layout/layout_home_dispatcher_v2_search_zone_0", com.brimevex.mall.app.R.layout.layout_home_dispatcher_v2_search_zone);
            sKeys.put("layout/layout_home_dispatcher_v2_top_nav_0", com.brimevex.mall.app.R.layout.layout_home_dispatcher_v2_top_nav);
            sKeys.put("layout/layout_home_dispatcher_v3_top_nav_0", com.brimevex.mall.app.R.layout.layout_home_dispatcher_v3_top_nav);
            sKeys.put("layout/layout_item_search_billboard_0", com.brimevex.mall.app.R.layout.layout_item_search_billboard);
            sKeys.put("layout/layout_privacy_complex_check_0", com.brimevex.mall.app.R.layout.layout_privacy_complex_check);
            sKeys.put("layout/layout_store_top_navigation_0", com.brimevex.mall.app.R.layout.layout_store_top_navigation);
            sKeys.put("layout/smart_push_fake_notification_0", com.brimevex.mall.app.R.layout.smart_push_fake_notification);
        }
    }
}
