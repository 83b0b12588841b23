/*
 * Concrete binding for the store home layout that turns view-model properties and a click listener
 * into text, selection and listener updates. Setters and property callbacks only OR bits into
 * mDirtyFlags and request a rebind; executeBindings later takes the bits and updates only the
 * views whose mask they hit. Bits: 0x1 new view model or all its properties, 0x2 topNavigation
 * changed, 0x4 click listener, 0x8 mallName, 0x10 storeManageText, 0x20 storeManaged, 0x40
 * mallStats, 0x80 invalidateAll. The included top navigation binding gets the same invalidation,
 * lifecycle owner, view model and listener, and is executed from here.
 */
package com.brimevex.mall.app.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.app.R;

public class StoreHomeBindingImpl extends StoreHomeBinding {

    /**
     * All ones until the constructor's invalidateAll sets it to 0x80.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    static {
        // 24 slots match the bindings array; slot 0, the root, includes the top navigation layout,
        // whose binding lands in slot 5.
        includes = new ViewDataBinding.IncludedLayouts(24);
        includes.setIncludes(0,
                new String[]{"layout_store_top_navigation"},
                new int[]{5},
                new int[]{R.layout.layout_store_top_navigation});
    }

    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Views found by id rather than binding tag fill slots 6 to 23; slots 1 to 4 are the
        // tagged title, tabs and subtitle.
        viewIdMap.put(R.id.id_status_layout, 6);
        viewIdMap.put(R.id.id_mall_header_consumer, 7);
        viewIdMap.put(R.id.id_mall_header_bg, 8);
        viewIdMap.put(R.id.id_pure_color_content, 9);
        viewIdMap.put(R.id.id_pure_color_view, 10);
        viewIdMap.put(R.id.id_pure_move_zone, 11);
        viewIdMap.put(R.id.id_header_zone, 12);
        viewIdMap.put(R.id.id_content, 13);
        viewIdMap.put(R.id.good_mall_label_tv, 14);
        viewIdMap.put(R.id.id_mall_score, 15);
        viewIdMap.put(R.id.id_tv_mall_scroe, 16);
        viewIdMap.put(R.id.id_rating_bar, 17);
        viewIdMap.put(R.id.id_coupon_recycler, 18);
        viewIdMap.put(R.id.id_tab_translation, 19);
        viewIdMap.put(R.id.magic_indicator, 20);
        viewIdMap.put(R.id.id_tab_divider, 21);
        viewIdMap.put(R.id.id_view_pager, 22);
        viewIdMap.put(R.id.id_danmu_content, 23);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    public StoreHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, includes, viewIdMap));
    }
    private StoreHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 local fields: slot 0 observes the view model, slot 1 the top navigation binding.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.support.constraint.ConstraintLayout) bindings[13]
            , (com.brimevex.mall.app.binding.StoreBinding) bindings[5]

            , (android.support.v7.widget.RecyclerView) bindings[18]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.brimevex.mall.store.ui.StoreTranslationView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (com.brimevex.mall.store.ui.StoreBgConsumerView) bindings[7]
            , (android.widget.LinearLayout) bindings[15]
            , (com.brimevex.mall.store.ui.StoreAlphaConsumerView) bindings[9]
            , (android.view.View) bindings[10]
            , (com.brimevex.mall.store.ui.StoreAlphaAndScaleConsumerView) bindings[11]
            , (com.brimevex.mall.view.RatingBar) bindings[17]
            , (android.widget.Space) bindings[6]
            , (com.brimevex.mall.store.ui.SimpleVerticalConsumeView) bindings[21]
            , (com.brimevex.mall.store.ui.StoreTabTranslationView) bindings[19]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.support.v4.view.ViewPager) bindings[22]
            , (net.lucode.hackware.magicindicator.MagicIndicator) bindings[20]
            );
        // Clears the binding tags mapBindings read to locate these views.
        this.tabLeft.setTag(null);
        this.tabRight.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        // The included binding is invalidated too, so it rebinds fully along with this one.
        topNavigation.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts as pending here.
        if (topNavigation.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else if (BR.model == variableId) {
            setViewModel((com.brimevex.mall.store.vm.StoreViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // The listener is not observed, so only this bit is set; 0x4 reaches only the 0x84
            // listener block.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.brimevex.mall.store.vm.StoreViewModel ViewModel) {
        // Moves observation slot 0 to the new model, so property changes of the old one stop
        // marking this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner on to the included binding.
        topNavigation.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change by local field id: 0 is the view model registered in setViewModel, 1 the
        // top navigation.
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.brimevex.mall.store.vm.StoreViewModel) object, fieldId);
            case 1 :
                return onTopNavigationChanged((com.brimevex.mall.app.binding.StoreBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each known property id sets its own bit, and BR._all sets 0x1. Any other id returns false
     * and causes no rebind.
     */
    private boolean onViewModelChanged(com.brimevex.mall.store.vm.StoreViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.mallName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.storeManageText) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.storeManaged) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mallStats) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTopNavigationChanged(com.brimevex.mall.app.binding.StoreBinding TopNavigation, int fieldId) {
        // Only a whole-binding change of the navigation bar is recorded. 0x2 is in none of the
        // masks in executeBindings, so it only leads to the executeBindingsOn call at the end.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so changes that arrive during this pass set
        // bits for the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field clickListener
        android.view.View.OnClickListener clickListener = this.clickListener;
        // field viewModel
        com.brimevex.mall.store.vm.StoreViewModel viewModel = this.viewModel;
        // 0x84: listener changed or full invalidate.
        if ((dirtyFlags & 0x84L) != 0) {

            this.tabLeft.setOnClickListener(clickListener);
            this.tabRight.setOnClickListener(clickListener);
            this.topNavigation.setClickHandler(clickListener);
            this.titleText.setOnClickListener(clickListener);
        }


        boolean tabLeftSelected = false;
        java.lang.String viewModelMallName = null;
        boolean viewModelStoreManaged = false;
        java.lang.String viewModelStoreManageString = null;
        java.lang.String viewModelMallStatsString = null;

        // 0xf9 is every bit except 0x2 and 0x4, so only model-related changes or invalidateAll
        // read the view model.
        if ((dirtyFlags & 0xf9L) != 0) {


                // Each read uses its own mask of 0x1, 0x80 and one property bit. Example: a
                // mallName change sets 0x8; 0x8 & 0x89 is non-zero while 0x8 & 0x91, 0xc1 and 0xa1
                // are zero, so only the title is reread and rewritten.
                if ((dirtyFlags & 0x89L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mallName
                            viewModelMallName = viewModel.getMallName();
                        }
                }
                if ((dirtyFlags & 0x91L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.storeManageText
                            viewModelStoreManageString = viewModel.getFollowText();
                        }
                }
                if ((dirtyFlags & 0xc1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.mallStats
                            viewModelMallStatsString = viewModel.getStatsText();
                        }
                }
                // With a null view model the flag stays false, so the left tab is set selected.
                if ((dirtyFlags & 0xa1L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.storeManaged
                            viewModelStoreManaged = viewModel.isFollowed();
                        }
                        // the left tab is selected unless the view model reports the flag
                        tabLeftSelected = !viewModelStoreManaged;
            }
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.tabLeft, viewModelStoreManageString);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.tabLeft.setSelected(tabLeftSelected);
        }
        // 0x81: a new view model or full invalidate; property bits alone do not resend the model
        // to the navigation bar.
        if ((dirtyFlags & 0x81L) != 0) {

            this.topNavigation.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelMallName);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelMallStatsString);
        }
        // Runs any pending bindings of the included navigation bar after this binding's own views
        // are set.
        executeBindingsOn(topNavigation);
    }
}
