/*
 * Binds a picture-selector item view model to a three-view layout: a root, an ImageButton held by
 * the superclass and an ImageView. Replacing the view model, or a change event from it, sets bits
 * in dirtyFlags under the instance lock, and a rebind then runs executeBindings, which takes and
 * clears those bits and updates only the views whose masks match. The button shows either a
 * placeholder drawable or one decoded from the picture path. The image view's visibility follows
 * the model's delete flag. Both views get click listeners that forward to the model.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.R2;
import com.solrato.middleware.shake.bug.PicSelectorItemViewModel;

public class PicSelectorItemBinding extends BaseItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdMap = null;

    /**
     * Bits: 0x1 is model replaced or all its fields changed, 0x2 picPath, 0x4 a viewModel event
     * from the model, 0x8 delShow, and 0x10 full invalidation; higher bits are only set on the
     * local copy inside executeBindings.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    private final ImageView imageView;
    /**
     * Created on the first bind that has a model and reused afterwards; each rebind only swaps the
     * model they forward to.
     */
    private PrimaryClickListener primaryClickListener;
    private SecondaryClickListener secondaryClickListener;

    public PicSelectorItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings finds three bound views: index 0 is the root, 1 the button and 2 the image
        // view, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMap));
    }

    private PicSelectorItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field id is reserved, id 0, under which setViewModel registers the model.
        super(bindingComponent, root, 1
                , (ImageButton) bindings[1]
        );
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageView = (ImageView) bindings[2];
        this.imageView.setTag(null);
        setRootTag(root);
        // The first full bind: invalidateAll sets 0x10, which every mask in executeBindings
        // includes.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other id changes nothing and returns false.
        if (com.solrato.middleware.shake.BR.viewModel == variableId) {
            setViewModel((PicSelectorItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PicSelectorItemViewModel ViewModel) {
        // Registering at local id 0 routes the model's property-change events to onFieldChange
        // case 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return handleFieldChange((PicSelectorItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Maps a property id from the model to its dirty bit and returns true for the ids this layout
     * uses; other ids return false and leave the flags unchanged.
     */
    private boolean handleFieldChange(PicSelectorItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.picPath) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.viewModel) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.delShow) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taken and cleared under the lock, so a change arriving during this pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModeldelShowViewVISIBLEViewGONE = false;
        java.lang.String viewModelPicPathJavaLangObjectNullViewModelPicPath = null;
        boolean viewModelIsPicEmpty = false;
        android.graphics.drawable.Drawable buttonAndroidDrawableRsAddGrayButtonDrawableGetDrawableFromResourceButtonR2DrawableIdsRsAddGray = null;
        android.graphics.drawable.Drawable viewModelPicPathAndroidGraphicsDrawableDrawableCreateFromPathViewModelPicPath = null;
        int viewModelDelShowViewVISIBLEViewGONE = 0;
        com.solrato.middleware.shake.bug.PicSelectorItemViewModel viewModel = this.viewModel;
        PicSelectorItemBinding.SecondaryClickListener picSelectorItemViewModelOnItemClickViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = null;
        PicSelectorItemBinding.PrimaryClickListener picSelectorItemViewModelOnDelClickAndroidViewViewOnClickListenerAndroidViewView = null;

        // 0x1f covers every bit set from outside; the masks below choose the work: 0x11 listeners,
        // 0x19 visibility and 0x17 image.
        if ((dirtyFlags & 0x1fL) != 0) {

            // With no model, both listener locals stay null, so the views get null click listeners
            // below and drop any earlier ones.
            if (((dirtyFlags & 0x11L) != 0)
                    && (viewModel != null)) {

                if (this.primaryClickListener == null) {
                    this.primaryClickListener = new PrimaryClickListener();
                }
                picSelectorItemViewModelOnDelClickAndroidViewViewOnClickListenerAndroidViewView = this.primaryClickListener.setViewModel(viewModel);

                if (this.secondaryClickListener == null) {
                    this.secondaryClickListener = new SecondaryClickListener();
                }
                picSelectorItemViewModelOnItemClickViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener = this.secondaryClickListener.setViewModel(viewModel);
            }
            // Example: a delShow event sets only 0x8, so only this block and the final visibility
            // update run; 0x17 leaves out 0x8, so the picture is not reloaded.
            if ((dirtyFlags & 0x19L) != 0) {

                if (viewModel != null) {
                    // read viewModel.delShow
                    viewModeldelShowViewVISIBLEViewGONE = viewModel.isDelShow();
                }
                if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModeldelShowViewVISIBLEViewGONE) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }

                // read viewModel.delShow ? View.VISIBLE : View.GONE
                viewModelDelShowViewVISIBLEViewGONE = viewModeldelShowViewVISIBLEViewGONE ? View.VISIBLE : View.GONE;
            }
            if ((dirtyFlags & 0x17L) != 0) {

                if (viewModel != null) {
                    // read viewModel.isPicEmpty
                    viewModelIsPicEmpty = viewModel.isPicEmpty();
                }
                if ((dirtyFlags & 0x17L) != 0) {
                    if (viewModelIsPicEmpty) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            }

            // 0x80 is set just above when isPicEmpty is false, so the file at picPath is decoded
            // only when it will be shown. With a null model, isPicEmpty stays false and the path
            // stays null.
            if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.picPath
                    viewModelPicPathJavaLangObjectNullViewModelPicPath = viewModel.getPicPath();
                }

                // read Drawable.createFromPath(viewModel.picPath)
                viewModelPicPathAndroidGraphicsDrawableDrawableCreateFromPathViewModelPicPath = Drawable.createFromPath(viewModelPicPathJavaLangObjectNullViewModelPicPath);
            }
            // Example: a picPath event sets 0x2; if isPicEmpty is false, 0x80 is set and the path
            // is decoded, and that drawable goes to the button, while listeners and visibility are
            // left alone.
            if ((dirtyFlags & 0x17L) != 0) {

                // read viewModel.isPicEmpty ? rs_add_gray : Drawable.createFromPath(viewModel.picPath)
                buttonAndroidDrawableRsAddGrayButtonDrawableGetDrawableFromResourceButtonR2DrawableIdsRsAddGray = viewModelIsPicEmpty ? getDrawableFromResource(button
                        , R2.drawable.rs_add_gray) : viewModelPicPathAndroidGraphicsDrawableDrawableCreateFromPathViewModelPicPath;
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {

            // The button forwards to onItemClick, and the image view, whose visibility tracks
            // delShow, forwards to onDelClick.
            this.button.setOnClickListener(picSelectorItemViewModelOnItemClickViewAndroidViewViewOnClickListenerAndroidViewViewOnClickListener);
            this.imageView.setOnClickListener(picSelectorItemViewModelOnDelClickAndroidViewViewOnClickListenerAndroidViewView);
        }
        if ((dirtyFlags & 0x17L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.button, buttonAndroidDrawableRsAddGrayButtonDrawableGetDrawableFromResourceButtonR2DrawableIdsRsAddGray);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.imageView.setVisibility(viewModelDelShowViewVISIBLEViewGONE);
        }
    }
    /**
     * Forwards clicks to the model's onDelClick. setViewModel returns this for a non-null model
     * and null otherwise, and the binding passes that result straight to setOnClickListener.
     */
    public static class PrimaryClickListener implements View.OnClickListener{
        private com.solrato.middleware.shake.bug.PicSelectorItemViewModel viewModel;

        public PrimaryClickListener setViewModel(com.solrato.middleware.shake.bug.PicSelectorItemViewModel viewModel){
            this.viewModel = viewModel;
            return viewModel == null? null :this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onDelClick(arg0);
        }
    }
    /**
     * Same shape as PrimaryClickListener, but it forwards to onItemClick.
     */
    public static class SecondaryClickListener implements View.OnClickListener{
        private com.solrato.middleware.shake.bug.PicSelectorItemViewModel viewModel;

        public SecondaryClickListener setViewModel(com.solrato.middleware.shake.bug.PicSelectorItemViewModel viewModel){
            this.viewModel = viewModel;
            return viewModel == null? null :this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onItemClick(arg0);
        }
    }

}
