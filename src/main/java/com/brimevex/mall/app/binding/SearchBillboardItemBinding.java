/*
 * Fills a search billboard row from a SearchBillboardViewModel: title, hot count, rank text, rank
 * badge style and icon visibility. Setting the model, or a property change from it, marks bits in
 * mDirtyFlags and requests a rebind. executeBindings snapshots the bits, then adds branch bits to
 * its local copy to record which rank case applies, and uses them to pick a background drawable
 * and text color. A title-only change refreshes just titleTv, while a model change restyles the
 * rank views too.
 */
package com.brimevex.mall.app.binding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.BR;
import com.brimevex.mall.business.search.model.SearchBillboardViewModel;

public class SearchBillboardItemBinding extends SearchBillboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // 0x1: viewModel, 0x2: viewModel.title, 0x4: invalidate all; higher bits pick branches while binding
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;

    public SearchBillboardItemBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root layout plus the four tagged views unpacked below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SearchBillboardItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            );
        this.actionTv.setTag(null);
        this.iconIv.setTag(null);
        this.subtitleTv.setTag(null);
        this.titleTv.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the invalidate bit so the first pass binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x4, which the 0x5 and 0x7 masks both match.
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
        // Returns false for any variable id this layout does not handle.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.brimevex.mall.business.search.model.SearchBillboardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.brimevex.mall.business.search.model.SearchBillboardViewModel ViewModel) {
        // Observes the new model at local slot 0, which routes its property changes to
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.brimevex.mall.business.search.model.SearchBillboardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.brimevex.mall.business.search.model.SearchBillboardViewModel ViewModel, int fieldId) {
        // Any other property id returns false and leaves the views alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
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
        // Snapshot and clear under the lock so changes arriving mid-pass set new bits and schedule
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SearchBillboardViewModel viewModel = this.viewModel;
        SpannableString viewModelTitle = null;
        int viewModelRank = 0;
        java.lang.String viewModelRankStr = null;
        java.lang.String viewModelHotCount = null;
        boolean viewModelIsRankZero = false;
        int viewModelRankAboveTwoVisibility = 0;
        boolean viewModelIsRankOne = false;

        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.title
                viewModelTitle = viewModel != null ? viewModel.getTitle() : null;

            // Rank-dependent views are recomputed only for a new model or a full refresh, never
            // for a title-only change.
            if ((dirtyFlags & 0x5L) != 0) {
                if (viewModel != null) {
                    viewModelRankStr = viewModel.getRankStr();
                    viewModelRank = viewModel.getRank();
                    viewModelHotCount = viewModel.getHotCount();
                }
                // With a null model the rank stays 0, so the row is styled as rank 0 with null
                // strings.
                boolean viewModelRankAboveTwo = viewModelRank > 2;
                viewModelIsRankZero = viewModelRank == 0;
                if((dirtyFlags & 0x5L) != 0) {
                    if(viewModelRankAboveTwo) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                // Rank zero sets 0x10 and 0x10000; any other rank sets 0x8 and 0x8000, the only
                // bits that lead into the rank-one check below.
                if((dirtyFlags & 0x5L) != 0) {
                    if(viewModelIsRankZero) {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x8000L;
                    }
                }
                // the icon is hidden for ranks above two
                viewModelRankAboveTwoVisibility = viewModelRankAboveTwo ? View.GONE : View.VISIBLE;
            }
        }
        // Reached only for a nonzero rank; the result splits into 0x40 or 0x20 for the text color
        // and 0x100 or 0x80 for the background.
        if ((dirtyFlags & 0x8008L) != 0) {
                // read viewModel.rank == 1
                if (viewModel != null) {
                    viewModelRank = viewModel.getRank();
                }
                viewModelIsRankOne = viewModelRank == 1;
            if((dirtyFlags & 0x8000L) != 0) {
                if(viewModelIsRankOne) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x8L) != 0) {
                if(viewModelIsRankOne) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
        }
        int rankTextColor = 0;
        Drawable rankBackground = null;
        // Reached only when the rank is neither 0 nor 1, so 0x20 and 0x80 carry the rank-two test
        // for color and background.
        if ((dirtyFlags & 0xA0L) != 0) {
                // read viewModel.rank == 2
                boolean viewModelIsRankTwo = viewModelRank == 2;
            if((dirtyFlags & 0x20L) != 0) {
                if(viewModelIsRankTwo) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x80L) != 0) {
                if(viewModelIsRankTwo) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // Example: rank 2 picks c_843822 and bg_shape_search_rank_three; rank 5, or a
                // negative rank, picks c_680C0C and bg_shape_search_rank_normal.
                rankTextColor = getColorFromResource(this.subtitleTv, viewModelIsRankTwo ? R.color.c_843822 : R.color.c_680C0C);
            }
            if ((dirtyFlags & 0x80L) != 0) {
                rankBackground = getDrawableFromResource(this.subtitleTv, viewModelIsRankTwo ? R.drawable.bg_shape_search_rank_three : R.drawable.bg_shape_search_rank_normal);
            }
        }
        // Rank 1 takes c_494949; without 0x8000 (rank 0, or no rank refresh) the color resets to 0
        // and is replaced below.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (viewModelIsRankOne) {
                rankTextColor = getColorFromResource(this.subtitleTv, R.color.c_494949);
            }
        }
        else {
            rankTextColor = 0;
        }
        // Rank 1 gets bg_shape_search_rank_two, ranks of 2 and above or below 0 keep
        // rankBackground, and rank 0 gets null here.
        Drawable viewModelRankBackground = (dirtyFlags & 0x8L) != 0
                ? viewModelIsRankOne ? getDrawableFromResource(this.subtitleTv, R.drawable.bg_shape_search_rank_two)
                : rankBackground : null;
        int viewModelRankTextColor = 0;
        // Rank 0 overrides both values with bg_shape_search_rank_one and c_774B12; for other ranks
        // the color chosen above stands.
        if ((dirtyFlags & 0x5L) != 0) {
            if (viewModelIsRankZero) {
                viewModelRankBackground = getDrawableFromResource(this.subtitleTv, R.drawable.bg_shape_search_rank_one);
            }
            viewModelRankTextColor = viewModelIsRankZero ? getColorFromResource(this.subtitleTv, R.color.c_774B12) : rankTextColor;
        }
        else {
            viewModelRankBackground = null;
        }
        // Action text, icon visibility and every subtitle attribute are written in one block under
        // the same guard as their computation.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.actionTv, viewModelHotCount);
            this.iconIv.setVisibility(viewModelRankAboveTwoVisibility);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitleTv, viewModelRankBackground);
            TextViewBindingAdapter.setText(this.subtitleTv, viewModelRankStr);
            this.subtitleTv.setTextColor(viewModelRankTextColor);
        }
        // Covers title-only changes (0x2) as well as model changes and full refreshes.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.titleTv, viewModelTitle);
        }
    }
}
