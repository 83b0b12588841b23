/*
 * Binds the home tab layout by first collecting its views into an array. It then hands the array
 * entries to HomeTabBinding as typed fields, and keeps the root LinearLayout for itself. A single
 * dirty-flag word, guarded by the instance lock, tracks pending work: invalidateAll sets it,
 * hasPendingBindings reads it, and executeBindings clears it. Only the BR.data variable is
 * accepted, and it is stored as the title. executeBindings writes nothing to any view, so the
 * title is held but never displayed by this class.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;

public  class HomeTabBindingImpl extends HomeTabBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdsSparseArray;
    static {
        includedLayouts = null;
        // Maps each layout id to its slot in the bindings array. Slot 0 is left for the root,
        // which mapBindings finds through its tag rather than by id, so the ids take slots 1 to 5.
        viewIdsSparseArray = new android.util.SparseIntArray();
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.search_wrapper, 1);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.status_bar_space, 2);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.homeTabLayout, 3);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.magic_indicator, 4);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.nav_right_iv, 5);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * Starts with every bit set. The constructor's call to invalidateAll then replaces this with
     * the single full-refresh bit 0x2.
     */
    private long mDirtyFlags = -1L;

    public HomeTabBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The size 6 covers slot 0 for the root plus the five id slots. The resulting array feeds
        // the private constructor, which casts each slot to the type of the field it fills.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewIdsSparseArray));
    }
    private HomeTabBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.brimevex.mall.view.TranslationViewGroup) bindings[3]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Space) bindings[2]
            );
        // The root is not one of the base-class fields, so it is kept here. Its tag is cleared
        // because the tag was only needed to locate the view during mapBindings.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, so code holding only the view can look the
        // binding up again.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit this class uses. Any non-zero value makes hasPendingBindings
                // report true until executeBindings runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads the flags under the same lock that every writer uses, so a concurrent
            // invalidateAll is either seen in full or not seen at all.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.data is accepted and is routed to title. Any other id returns false.
        if (BR.data == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        // Only stores the value. Unlike a setter that sets a dirty bit and calls requestRebind,
        // this one schedules no rebind.
        this.title = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable is registered (the local field count is
        // 0), so every change report returns false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them to 0 under the lock, which clears the pending state.
            // The copy is not used further, because no view here depends on a variable.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
