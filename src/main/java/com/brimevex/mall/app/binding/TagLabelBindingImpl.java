/*
 * Binds a tab label made of an icon and a text view to an observable NavTitleViewModel, supplied
 * through BR.data. setViewModel registers the model in observer slot 0, so later title or
 * selection changes arrive through onFieldChange. Those changes set separate dirty bits: 0x1 for
 * the model reference or BR.all, 0x2 for title, 0x4 for selection, and 0x8 for a full refresh.
 * executeBindings reads only the values whose bits are set. Selection drives the icon's visibility
 * and the label's color, size and typeface, while the title drives the label text.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.BR;

public  class TagLabelBindingImpl extends ItemIconBinding   {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray viewIdsSparseArray;
    static {
        includedLayouts = null;
        // With no id map, each of the three views is located only through its binding tag. The
        // root takes slot 0, the label slot 1 and the icon slot 2.
        viewIdsSparseArray = null;
    }
    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public TagLabelBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the label and the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdsSparseArray));
    }
    private TagLabelBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount is 1 because a single observable, the view model, is watched in slot 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        // The tags on the icon and label only placed them in the bindings array, so they are
        // cleared after the inherited fields are set.
        this.icon.setTag(null);
        this.label.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit, and it is included in both masks executeBindings
                // checks (0xb and 0xd). As a result, the first pass sets both the text and the
                // selection-based styling.
                mDirtyFlags = 0x8L;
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
        if (BR.data == variableId) {
            setViewModel((com.brimevex.mall.frgt.vm.NavTitleViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.brimevex.mall.frgt.vm.NavTitleViewModel ViewModel) {
        // Moves the observer in slot 0 from any earlier model to this one, so a replaced model no
        // longer triggers rebinds. Passing null only removes the old registration.
        updateRegistration(0, ViewModel);
        this.mItem = ViewModel;
        synchronized(this) {
            // Bit 0x1 means the whole model changed, so both the title and selection are reread.
            mDirtyFlags |= 0x1L;
        }
        // Notifies callbacks that the BR.data property changed. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the view model registered by setViewModel. Other slot numbers are
                // ignored and return false.
                return onViewModelChanged((com.brimevex.mall.frgt.vm.NavTitleViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.brimevex.mall.frgt.vm.NavTitleViewModel ViewModel, int fieldId) {
        // BR.all means the model reported every property changed, which is handled like a new
        // model (0x1). Returning true tells the caller a rebind is needed.
        if (fieldId == BR.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // A title change sets only 0x2, which falls under mask 0xb but not 0xd. So only the label
        // text is rebound.
        if (fieldId == BR.title) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // A selection change sets only 0x4, which falls under mask 0xd but not 0xb. So only the
        // selection styling is rebound.
        if (fieldId == BR.selected) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // A property id that is not handled returns false, so no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what gets applied when the model is null. In that case the title is
        // null, and selected is false, which gives an invisible icon, gray c_666666 text,
        // common_dp_15 size and normal typeface.
        java.lang.String viewModelTitle = null;
        int viewModelIsSelected = 0;
        float viewModelIsSelectedLabelViewGetResourcesGetDimensionCommon_dp_21LabelViewGetResourcesGetDimensionCommon_dp_15 = 0f;
        android.graphics.Typeface AndroidDatabindingCollectionsStringIntToTypefaceLabelTypefaceViewModelGetTypefaceStyleLabelTypeface = null;
        int labelViewAndroidDatabindingCollectionsIntToColorCommon_c_333333AndroidDatabindingCollectionsIntToColorCommon_c_666666 = 0;
        int iconViewAndroidDatabindingCollectionsBoolToIntVisiblevisibleInvisible = 0;
        com.brimevex.mall.frgt.vm.NavTitleViewModel viewModel = mItem;
        boolean viewModelIsSelect = false;

        // 0xf spans all four dirty bits. If none is set, no value is read and the later checks
        // also fail.
        if ((dirtyFlags & 0xfL) != 0) {



                // 0xb combines 0x1, 0x2 and 0x8. For example, flags 0x2 from a title change enter
                // here, while flags 0x4 from a selection change do not.
                if ((dirtyFlags & 0xbL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                }
                // 0xd combines 0x1, 0x4 and 0x8. The selection is reread after a model swap, a
                // selection change or a full refresh.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isSelected
                        viewModelIsSelect = viewModel.isSelected();
                    }
                // These extra bits record which branch of each conditional was taken. They are set
                // on the local copy only, so the stored flags are unaffected.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsSelect) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }

                    // The int form is the style argument for Typeface.defaultFromStyle: 1 gives
                    // the bold style, and 0 gives the normal style.
                    if(viewModelIsSelect) {
                        viewModelIsSelected = 1;
                    } else {
                    viewModelIsSelected = 0;
                    }
                    // bold when selected, normal otherwise
                    AndroidDatabindingCollectionsStringIntToTypefaceLabelTypefaceViewModelGetTypefaceStyleLabelTypeface = android.graphics.Typeface.defaultFromStyle(viewModelIsSelected);
                    // read viewModel.isSelected() ? @color/c_333333 : @color/c_666666
                    labelViewAndroidDatabindingCollectionsIntToColorCommon_c_333333AndroidDatabindingCollectionsIntToColorCommon_c_666666 = ((viewModelIsSelect) ? (getColorFromResource(label, R.color.c_333333)) : (getColorFromResource(label, R.color.c_666666)));
                    // read viewModel.isSelected() ? @dimen/common_dp_21 : @dimen/common_dp_15
                    viewModelIsSelectedLabelViewGetResourcesGetDimensionCommon_dp_21LabelViewGetResourcesGetDimensionCommon_dp_15 = ((viewModelIsSelect) ? (label.getResources().getDimension(R.dimen.common_dp_21)) : (label.getResources().getDimension(R.dimen.common_dp_15)));
                    // read viewModel.isSelected() ? View.VISIBLE : View.INVISIBLE
                    iconViewAndroidDatabindingCollectionsBoolToIntVisiblevisibleInvisible = viewModelIsSelect ? View.VISIBLE : View.INVISIBLE;
                }
            }
        // Uses the same mask as the selection read, so the four style values below are only
        // applied when they were just computed. This keeps the zero defaults from overwriting the
        // views after a title-only change.
        if ((dirtyFlags & 0xdL) != 0) {
            // INVISIBLE, unlike GONE, keeps the icon's space in the layout, so the label does not
            // shift when the selection changes.
            this.icon.setVisibility(iconViewAndroidDatabindingCollectionsBoolToIntVisiblevisibleInvisible);
            this.label.setTextColor(labelViewAndroidDatabindingCollectionsIntToColorCommon_c_333333AndroidDatabindingCollectionsIntToColorCommon_c_666666);
            // getDimension returns pixels. This adapter passes the size on as pixels, so the dp
            // resources keep their scaled size.
            android.databinding.adapters.TextViewBindingAdapter.setTextSize(this.label, viewModelIsSelectedLabelViewGetResourcesGetDimensionCommon_dp_21LabelViewGetResourcesGetDimensionCommon_dp_15);
            this.label.setTypeface(AndroidDatabindingCollectionsStringIntToTypefaceLabelTypefaceViewModelGetTypefaceStyleLabelTypeface);
        }
        // Applied after a model swap, a title change or a full refresh. With a null model, the
        // text is set from a null title.
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, viewModelTitle);
        }
    }

}
