/*
 * Binds the home top bar layout, and is the only binding in this group whose executeBindings
 * writes to views. The constructor gathers 14 views, hands them to HomeTopBinding, and then calls
 * invalidateAll. Setting the click handler sets dirty bit 0x1 and requests a rebind.
 * executeBindings then copies the listener onto the title, back and search views whenever bit 0x1
 * or the full-refresh bit 0x4 is set. The title is accepted through BR.data and stored, but no
 * view reads it.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;

public  class HomeTopBindingImpl extends HomeTopBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdsSparseArray;
    static {
        includedLayouts = null;
        viewIdsSparseArray = new android.util.SparseIntArray();
        // Slots 1 to 3 are left out of this map. The title, search and back views are found
        // through their binding tags instead of by id, and slot 0 is the root.
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.status_bar_space, 4);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_content_top_nav, 5);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_content, 6);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_image_top_nav, 7);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_scroll_infos, 8);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_search_content, 9);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_scroll_search, 10);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_search_move_zone, 11);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.magic_indicator, 12);
        viewIdsSparseArray.put(com.brimevex.mall.app.R.id.id_space, 13);
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout2;
    /**
     * Bit 0x1 means the click handler changed, and bit 0x4 means a full refresh. The initial -1 is
     * overwritten by the constructor's call to invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public HomeTopBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, three tagged views at 1 to 3, and ten id-mapped views at 4 to
        // 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdsSparseArray));
    }
    private HomeTopBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[6]
            , (com.brimevex.mall.frgt.v3.ui.V3VerticalNodeView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (com.obvelia.base.view.ScrollChangeView) bindings[8]
            , (com.obvelia.base.view.ScrollChangeView) bindings[10]
            , (com.brimevex.mall.frgt.v3.ui.V3HorizontalNodeView) bindings[9]
            , (com.brimevex.mall.frgt.v3.ui.V3SearchZoneHorizontalNodeView) bindings[11]
            , (android.view.View) bindings[13]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[12]
            , (android.widget.Space) bindings[4]
            );
        // The tags on these three views only served to place them in slots 1 to 3, so they are
        // cleared once the fields are set.
        this.titleTv.setTag(null);
        this.backIv.setTag(null);
        this.searchIv.setTag(null);
        // The binding's real root is kept separately from the inherited rootLayout field, which
        // holds the content view from slot 6.
        this.rootLayout2 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After this call, executeBindings sees 0x4 and reapplies the listener. On the
                // first pass that applies whatever listener is set by then, which may be null.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.clickHandler and BR.data are accepted. Any other id returns false.
        if (BR.clickHandler == variableId) {
            // The cast succeeds for null or for any OnClickListener. Any other type passed with
            // this id throws ClassCastException.
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else if (BR.data == variableId) {
            // Routed to setTitle, which only stores the string and sets no dirty bit.
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        this.clickHandler = ClickHandler;
        synchronized(this) {
            // The OR keeps any bits already pending. For example, with 0x4 still pending, the
            // flags become 0x5.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property-change callbacks that clickHandler changed.
        // super.requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.clickHandler);
        super.requestRebind();
    }
    public void setTitle(@Nullable java.lang.String Title) {
        // No dirty bit is set and no rebind is requested, so storing a title causes no view
        // update.
        this.title = Title;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags were taken, so the latest listener is applied even if several
        // setClickHandler calls were merged into one pass.
        android.view.View.OnClickListener clickHandler = this.clickHandler;

        // 0x5 covers the handler bit 0x1 and the refresh bit 0x4. Flags of 0x1, 0x4 or 0x5 all
        // enter this block, while 0 skips it.
        if ((dirtyFlags & 0x5L) != 0) {

                // Passing null here removes any earlier listener from the view.
                this.titleTv.setOnClickListener(clickHandler);
                this.backIv.setOnClickListener(clickHandler);
                this.searchIv.setOnClickListener(clickHandler);
        }
    }

}
