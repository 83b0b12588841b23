/*
 * Binds the search header layout. It collects five views, with the root in slot 0 and four
 * id-mapped views in slots 1 to 4, and passes them to SearchHeaderBinding. The root doubles as the
 * inherited rootLayout, so no separate root field is kept. Dirty state lives in one flag word
 * under the instance lock. invalidateAll sets bit 0x2, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view. Only BR.data is accepted, and it is stored
 * as the title.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;

public  class SearchHeaderBindingImpl extends SearchHeaderBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdsSparseArray;
    static {
        includedLayouts = null;
        viewIdsSparseArray = new android.util.SparseIntArray();
        // The ids fill slots 1 to 4. Slot 0 is the root, which mapBindings finds by its tag.
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.search_right_iv, 1);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.search_right2_iv, 2);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.layout_search, 3);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.search_changetv, 4);
    }
    private long mDirtyFlags = -1L;

    public SearchHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A size of 5 matches slot 0 plus the four id slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdsSparseArray));
    }
    private SearchHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is the root, so the inherited rootLayout field and the root view are the
        // same object.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[0]
            , (com.obvelia.base.view.ScrollChangeView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The root's tag was only needed by mapBindings to find it, so it is cleared here.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only dirty bit in use. It marks a full refresh until executeBindings
                // resets the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero flag counts as pending, including the initial -1 if this were read
            // before invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The variable is cast to String. A non-String value passed with this id throws
        // ClassCastException.
        if (BR.data == variableId) {
            // Only BR.data is accepted and is routed to title. Any other id returns false.
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        // Stores the value only. No dirty bit or rebind request follows, so the title has no
        // effect on views here.
        this.title = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases exist because nothing is registered for observation, so change reports always
        // return false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags ends the pending state. No view is updated, because the layout
            // binds no expressions here.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

}
