/*
 * Resolves binding objects for six layouts of this package and translates between layout ids, view
 * tags and variable ids. getDataBinder turns a layout id into a small local index through
 * layoutIndexes, checks the root view's tag against the expected string for that layout and
 * constructs the matching binding class. getLayoutId goes the other way, from a tag string to the
 * layout id, through InnerLayoutIdLookup, and convertBrIdToString names variable ids through
 * InnerBrLookup. All three tables are static, filled once in static initializers and only read
 * afterwards; the tag strings in getDataBinder and InnerLayoutIdLookup must stay identical.
 */
package com.solrato.middleware.shake;

import android.databinding.DataBinderMapper;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.solrato.middleware.shake.binding.ActivityBugFeedbackBindingImpl;
import com.solrato.middleware.shake.binding.ActivityScreenBottomBindingImpl;
import com.solrato.middleware.shake.binding.ActivityScreenTitleBindingImpl;
import com.solrato.middleware.shake.binding.ActivityScreenUiBindingImpl;
import com.solrato.middleware.shake.binding.MsFeedbackDialogBindingImpl;
import com.solrato.middleware.shake.binding.PicSelectorItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local indexes start at 1, not 0, because SparseIntArray.get returns 0 for a missing key;
     * getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private static final int LAYOUT_MSACTIVITYBUGFEEDBACK = 1;

    private static final int LAYOUT_MSACTIVITYSCREENBOTTOM = 2;

    private static final int LAYOUT_MSACTIVITYSCREENTITLE = 3;

    private static final int LAYOUT_MSACTIVITYSCREENUI = 4;

    private static final int LAYOUT_MSFEEDBACKDIALOG = 5;

    private static final int LAYOUT_MSFEEDBACKPICSELECTOR = 6;

    /**
     * Keyed by the R.layout values of the six layouts and valued by the local indexes above; the
     * switch in getDataBinder has one case per index.
     */
    private static final SparseIntArray layoutIndexes = new SparseIntArray(6);

    static {
        layoutIndexes.put(R.layout.ms_activity_bug_feedback, LAYOUT_MSACTIVITYBUGFEEDBACK);
        layoutIndexes.put(R.layout.ms_activity_screen_bottom, LAYOUT_MSACTIVITYSCREENBOTTOM);
        layoutIndexes.put(R.layout.ms_activity_screen_title, LAYOUT_MSACTIVITYSCREENTITLE);
        layoutIndexes.put(R.layout.ms_activity_screen_ui, LAYOUT_MSACTIVITYSCREENUI);
        layoutIndexes.put(R.layout.ms_feedback_dialog, LAYOUT_MSFEEDBACKDIALOG);
        layoutIndexes.put(R.layout.ms_feedback_pic_selector, LAYOUT_MSFEEDBACKPICSELECTOR);
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View view, int layoutId) {
        // Example: layoutId R.layout.ms_feedback_dialog yields 5, the root tag must then be
        // exactly "layout/ms_feedback_dialog_0", and the result is a new
        // MsFeedbackDialogBindingImpl; any layoutId not in the table yields 0 and skips straight
        // to returning null.
        int localizedLayoutId = layoutIndexes.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A recognised layout whose root view carries no tag fails hard instead of returning
            // null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_MSACTIVITYBUGFEEDBACK: {
                    // The tag must equal this exact string, which is also the key
                    // InnerLayoutIdLookup maps back to the same layout; any other tag raises
                    // IllegalArgumentException naming the received value.
                    if ("layout/ms_activity_bug_feedback_0".equals(tag)) {
                        return new ActivityBugFeedbackBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_activity_bug_feedback is invalid. Received: " + tag);
                }
                case LAYOUT_MSACTIVITYSCREENBOTTOM: {
                    if ("layout/ms_activity_screen_bottom_0".equals(tag)) {
                        return new ActivityScreenBottomBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_activity_screen_bottom is invalid. Received: " + tag);
                }
                case LAYOUT_MSACTIVITYSCREENTITLE: {
                    if ("layout/ms_activity_screen_title_0".equals(tag)) {
                        return new ActivityScreenTitleBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_activity_screen_title is invalid. Received: " + tag);
                }
                case LAYOUT_MSACTIVITYSCREENUI: {
                    if ("layout/ms_activity_screen_ui_0".equals(tag)) {
                        return new ActivityScreenUiBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_activity_screen_ui is invalid. Received: " + tag);
                }
                case LAYOUT_MSFEEDBACKDIALOG: {
                    if ("layout/ms_feedback_dialog_0".equals(tag)) {
                        return new MsFeedbackDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_feedback_dialog is invalid. Received: " + tag);
                }
                case LAYOUT_MSFEEDBACKPICSELECTOR: {
                    if ("layout/ms_feedback_pic_selector_0".equals(tag)) {
                        return new PicSelectorItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ms_feedback_pic_selector is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(android.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup; only the first view's tag is
        // checked, and for a recognised layout a missing tag throws just as in the single-view
        // overload.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIndexes.get(layoutId);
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
        // Null and unknown tags both map to 0, the same value used for "no layout" elsewhere in
        // this mapper.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for any id outside the keys 0 to 10 in InnerBrLookup.
        String tmpVal = InnerBrLookup.sKeys.get(localId);
        return tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Returns the mappers of three other packages in a new list on each call, so the data
        // binding library can consult them for layouts and ids not in the tables here.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.github.galnobex.libs.basic.DataBinderMapperImpl());
        result.add(new com.solrato.lib.res.DataBinderMapperImpl());
        return result;
    }

    /**
     * Nested holder classes are initialised only on first access, so each table is built the first
     * time its lookup method runs.
     */
    private static class InnerBrLookup {
        static final SparseArray<String> sKeys = new SparseArray<String>(12);

        static {
            sKeys.put(0, "_all");
            sKeys.put(1, "listener");
            sKeys.put(2, "title");
            sKeys.put(3, "picEmpty");
            sKeys.put(4, "data");
            sKeys.put(5, "viewShow");
            sKeys.put(6, "commitEnable");
            sKeys.put(7, "count");
            sKeys.put(8, "delShow");
            sKeys.put(9, "pics");
            sKeys.put(10, "positiveBtnStr");
        }
    }

    /**
     * Reverse of the tag checks in getDataBinder: each tag string maps to the R.layout value whose
     * binding expects that tag.
     */
    private static class InnerLayoutIdLookup {
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

        static {
            sKeys.put("layout/ms_activity_bug_feedback_0", R.layout.ms_activity_bug_feedback);
            sKeys.put("layout/ms_activity_screen_bottom_0", R.layout.ms_activity_screen_bottom);
            sKeys.put("layout/ms_activity_screen_title_0", R.layout.ms_activity_screen_title);
            sKeys.put("layout/ms_activity_screen_ui_0", R.layout.ms_activity_screen_ui);
            sKeys.put("layout/ms_feedback_dialog_0", R.layout.ms_feedback_dialog);
            sKeys.put("layout/ms_feedback_pic_selector_0", R.layout.ms_feedback_pic_selector);
        }
    }
}
