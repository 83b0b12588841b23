/*
 * Concrete binding for the feedback screen: it locates views and included layouts, tracks which
 * inputs changed as bits in dirtyFlags, and writes only the affected views when a rebind runs.
 * Construction maps the view tree into ten slots, hands the views to the parent constructor and
 * calls invalidateAll. Setters and the onChange handlers OR bits into dirtyFlags under this
 * object's lock and ask for a rebind; executeBindings takes and clears the bits, then derives
 * include visibility and item view models from picSelectorViewModel and the count text from
 * feedBackViewModel. The five included bindings are invalidated, polled, given the lifecycle owner
 * and executed along with this one.
 */
package com.solrato.middleware.shake.binding;

import android.arch.lifecycle.LifecycleOwner;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.R;
import com.solrato.middleware.shake.bug.FeedBackViewModel;
import com.solrato.middleware.shake.bug.PicSelectorItemViewModel;
import com.solrato.middleware.shake.bug.PicSelectorViewModel;
import com.solrato.middleware.shake.vm.TitleViewModel;

public class ActivityBugFeedbackBindingImpl extends ActivityBugFeedbackBinding {

    /**
     * Slot 0, the root, contains five includes: the title layout goes to slot 3 and the four pic
     * selector layouts to slots 4 to 7.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * The views with ids id_title_content and id_title_screen land in slots 8 and 9, which the
     * constructor casts to textHint and textCommit.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        // 10 is the slot count and must match the count passed to mapBindings in the public
        // constructor.
        includes = new ViewDataBinding.IncludedLayouts(10);
        includes.setIncludes(0,
                new String[]{"ms_activity_screen_title", "ms_feedback_pic_selector", "ms_feedback_pic_selector", "ms_feedback_pic_selector", "ms_feedback_pic_selector"},
                new int[]{3, 4, 5, 6, 7},
                new int[]{R.layout.ms_activity_screen_title, R.layout.ms_feedback_pic_selector, R.layout.ms_feedback_pic_selector, R.layout.ms_feedback_pic_selector, R.layout.ms_feedback_pic_selector});
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.id_title_content, 8);
        viewsWithIds.put(R.id.id_title_screen, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    //flags
    private long dirtyFlags = -1;

    public ActivityBugFeedbackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view once and returns the ten-slot array that the private
        // constructor unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includes, viewsWithIds));
    }

    private ActivityBugFeedbackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 12 is the number of registration slots, 0 to 11, that onFieldChange dispatches on. The
        // pic selector includes are not taken in slot order: slot 7 becomes includePicSelector1, 4
        // becomes 2, 6 becomes 3 and 5 becomes 4.
        super(bindingComponent, root, 12
                , (EditText) bindings[1]
                , (TextView) bindings[2]
                , (ActivityScreenTitleBinding) bindings[3]
                , (BaseItemBinding) bindings[7]
                , (BaseItemBinding) bindings[4]
                , (BaseItemBinding) bindings[6]
                , (BaseItemBinding) bindings[5]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
        );
        // The tags that mapBindings used to find these views are cleared; setRootTag then tags the
        // root with this binding.
        editFeedback.setTag(null);
        textCount.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        // Ensures the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bits read in executeBindings: 0x8 picSelectorViewModel, 0x80 feedBackViewModel, 0x1000
        // its feedBackInfo field, 0x2, 0x10, 0x200 and 0x800 the four item view models, 0x2000 a
        // full refresh. Setting exactly 0x2000 replaces any pending bits, which is enough because
        // every mask tested in executeBindings includes 0x2000.
        synchronized (this) {
            dirtyFlags = 0x2000;
        }
        // Included bindings keep their own dirty state, so each is invalidated separately.
        includeScreenTitle.invalidateAll();
        includePicSelector2.invalidateAll();
        includePicSelector4.invalidateAll();
        includePicSelector3.invalidateAll();
        includePicSelector1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work exists if this binding or any of the five includes still has unprocessed
        // bits.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (includeScreenTitle.hasPendingBindings()) {
            return true;
        }
        if (includePicSelector2.hasPendingBindings()) {
            return true;
        }
        if (includePicSelector4.hasPendingBindings()) {
            return true;
        }
        if (includePicSelector3.hasPendingBindings()) {
            return true;
        }
        if (includePicSelector1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches a variable id to the matching setter; the feedback view model is keyed by
        // BR.viewModel, not by a name of its own. The cast throws ClassCastException if the object
        // has the wrong type, and unknown ids return false without changing anything.
        boolean variableSet = true;
        if (BR.picSelectorViewModel == variableId) {
            setPicSelectorViewModel((PicSelectorViewModel) variable);
        } else if (BR.titleViewModel == variableId) {
            setTitleViewModel((TitleViewModel) variable);
        } else if (BR.viewModel == variableId) {
            setFeedBackViewModel((FeedBackViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPicSelectorViewModel(@Nullable PicSelectorViewModel viewModel) {
        // Slot 3 makes notifications from this view model reach onChangePicSelectorViewModel;
        // calling it again with another object or null moves or drops that subscription. Bit 0x8
        // then selects the visibility and item regions of executeBindings.
        updateRegistration(3, viewModel);
        this.picSelectorViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.picSelectorViewModel);
        super.requestRebind();
    }

    public void setTitleViewModel(@Nullable TitleViewModel titleViewModel) {
        // Only stores the value; it registers nothing and sets no dirty bit.
        this.titleViewModel = titleViewModel;
    }

    @Override
    public void setFeedBackViewModel(@Nullable FeedBackViewModel viewModel) {
        // Slot 7 feeds onChangeFeedBackViewModel. Bit 0x80 reruns the count text (mask 0x3080) and
        // passes the new object to the title include (mask 0x2080).
        updateRegistration(7, viewModel);
        this.feedBackViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is forwarded to every include so they all observe with the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        includeScreenTitle.setLifecycleOwner(lifecycleOwner);
        includePicSelector2.setLifecycleOwner(lifecycleOwner);
        includePicSelector4.setLifecycleOwner(lifecycleOwner);
        includePicSelector3.setLifecycleOwner(lifecycleOwner);
        includePicSelector1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a notification from registration slot localFieldId to its handler; the boolean
        // result tells the library whether anything was marked dirty and a rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeScreenTitle((BaseItemBinding) object, fieldId);
            case 1:
                return onChangeItemViewModel1((PicSelectorItemViewModel) object, fieldId);
            case 2:
                return onChangeIncludePicSelector2((BaseItemBinding) object, fieldId);
            case 3:
                return onChangePicSelectorViewModel((PicSelectorViewModel) object, fieldId);
            case 4:
                return onChangeItemViewModel2((PicSelectorItemViewModel) object, fieldId);
            case 5:
                return onChangeIncludePicSelector3((BaseItemBinding) object, fieldId);
            case 6:
                return onChangeTitleViewModel((TitleViewModel) object, fieldId);
            case 7:
                return onChangeFeedBackViewModel((FeedBackViewModel) object, fieldId);
            case 8:
                return onChangeIncludePicSelector4((BaseItemBinding) object, fieldId);
            case 9:
                return onChangeItemViewModel3((PicSelectorItemViewModel) object, fieldId);
            case 10:
                return onChangeIncludeScreenTitleBinding((ActivityScreenTitleBinding) object, fieldId);
            case 11:
                return onChangeItemViewModel4((PicSelectorItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler below follows the same pattern: a BR._all notification ORs the handler's own
     * bit into dirtyFlags under the lock and returns true; any other field id is ignored and
     * returns false.
     */
    private boolean onChangeIncludeScreenTitle(BaseItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModel1(PicSelectorItemViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePicSelector2(BaseItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangePicSelectorViewModel(PicSelectorViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModel2(PicSelectorItemViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePicSelector3(BaseItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleViewModel(TitleViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFeedBackViewModel(FeedBackViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        } else if (fieldId == BR.feedBackInfo) {
            synchronized (this) {
                dirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludePicSelector4(BaseItemBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModel3(PicSelectorItemViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeScreenTitleBinding(ActivityScreenTitleBinding object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeItemViewModel4(PicSelectorItemViewModel object, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared in one locked step, so a change flagged while this pass
        // runs stays in the field for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Fields are read once into locals so the whole pass works on one consistent pair of view
        // models.
        PicSelectorViewModel picSelectorViewModel = this.picSelectorViewModel;
        PicSelectorItemViewModel itemViewModel1 = null;
        String stringVal = null;
        FeedBackViewModel feedBackViewModel = this.feedBackViewModel;
        PicSelectorItemViewModel itemViewModel2 = null;
        PicSelectorItemViewModel itemViewModel3 = null;
        int imageView3 = 0;
        PicSelectorItemViewModel itemViewModel4 = null;
        int imageView1 = 0;
        int imageView2 = 0;
        int imageView4 = 0;
        int countInt = 0;
        //region visibility
        if ((dirtyFlags & 0x2a1aL) != 0) {
            // The outer test uses 0x2a1a, the union of 0x2000, 0x800, 0x200, 0x10, 0x8 and 0x2, so
            // this region is skipped unless some picture input changed. Visibility depends only on
            // the selector model itself (0x2008): with a null model all four flags stay false and
            // every selector include is set to GONE.
            if ((dirtyFlags & 0x2008L) != 0) {
                boolean viewModelComputeTrue1 = false;
                boolean viewModelComputeTrue3 = false;
                boolean viewModelComputeTrue0 = false;
                boolean viewModelComputeTrue2 = false;
                if (picSelectorViewModel != null) {
                    // read picSelectorViewModel.isValidIndex(1)
                    viewModelComputeTrue1 = picSelectorViewModel.isValidIndex(1);
                    // read picSelectorViewModel.isValidIndex(3)
                    viewModelComputeTrue3 = picSelectorViewModel.isValidIndex(3);
                    // read picSelectorViewModel.isValidIndex(0)
                    viewModelComputeTrue0 = picSelectorViewModel.isValidIndex(0);
                    // read picSelectorViewModel.isValidIndex(2)
                    viewModelComputeTrue2 = picSelectorViewModel.isValidIndex(2);
                }
                if ((dirtyFlags & 0x2008L) != 0) {
                    if (viewModelComputeTrue1) {
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                if ((dirtyFlags & 0x2008L) != 0) {
                    if (viewModelComputeTrue3) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
                if ((dirtyFlags & 0x2008L) != 0) {
                    if (viewModelComputeTrue0) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0x2008L) != 0) {
                    if (viewModelComputeTrue2) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                // batch finished
                imageView3 = viewModelComputeTrue2 ? View.VISIBLE : View.GONE;
                // Each include pairs with one index: includePicSelector1 with index 3, 2 with 0, 3
                // with 2 and 4 with 1; the same pairs are used for the item view models below.
                imageView1 = viewModelComputeTrue3 ? View.VISIBLE : View.GONE;
                imageView2 = viewModelComputeTrue0 ? View.VISIBLE : View.GONE;
                imageView4 = viewModelComputeTrue1 ? View.VISIBLE : View.GONE;
            }
            // Example: slot 1 watches getItemAt(2); its BR._all notification sets 0x2, which this
            // mask 0x200a catches, so the item is fetched again and re-registered even when the
            // selector model is unchanged.
            if ((dirtyFlags & 0x200aL) != 0) {
                if (picSelectorViewModel != null) {
                    // read picSelectorViewModel.getItemAt(2)
                    itemViewModel3 = picSelectorViewModel.getItemAt(2);
                }
                // Re-registering in slot 1 moves the subscription to the freshly fetched item;
                // with a null model the item stays null and the slot is cleared.
                updateRegistration(1, itemViewModel3);
            }
            // Index 0 uses slot 4 and bit 0x10; indexes 3 and 1 below follow with slots 9 and 11
            // and bits 0x200 and 0x800.
            if ((dirtyFlags & 0x2018L) != 0) {
                if (picSelectorViewModel != null) {
                    // read picSelectorViewModel.getItemAt(0)
                    itemViewModel2 = picSelectorViewModel.getItemAt(0);
                }
                updateRegistration(4, itemViewModel2);
            }
            if ((dirtyFlags & 0x2208L) != 0) {
                if (picSelectorViewModel != null) {
                    // read picSelectorViewModel.getItemAt(3)
                    itemViewModel1 = picSelectorViewModel.getItemAt(3);
                }
                updateRegistration(9, itemViewModel1);
            }
            if ((dirtyFlags & 0x2808L) != 0) {
                if (picSelectorViewModel != null) {
                    // read picSelectorViewModel.getItemAt(1)
                    itemViewModel4 = picSelectorViewModel.getItemAt(1);
                }
                updateRegistration(11, itemViewModel4);
            }
        }
        //endregion
        //region text
        if ((dirtyFlags & 0x3080L) != 0) {
            // With no feedback view model countInt stays 0, so the count text is still formatted,
            // with 0.
            if (feedBackViewModel != null) {
                // read viewModel.getCount()
                countInt = feedBackViewModel.getCount();
            }
            // The count is passed as the format argument of ms_test_over_count.
            stringVal = textCount.getResources().getString(R.string.ms_test_over_count, countInt);
        }
        //endregion
        //region ext
        if ((dirtyFlags & 0x2000L) != 0) {
            // Applied only on a full refresh, since no input of this binding affects it.
            this.editFeedback.setMaxEms(20);
        }
        //endregion
        //region set data
        if ((dirtyFlags & 0x3080L) != 0) {
            // read stringVal
            TextViewBindingAdapter.setText(this.textCount, stringVal);
        }
        // Rerun on a full refresh or when the feedback view model is replaced, but not on a
        // feedBackInfo change.
        if ((dirtyFlags & 0x2080L) != 0) {
            // read viewModel
            includeScreenTitle.setViewModel(feedBackViewModel);
        }
        // Visibility is applied to the root view of each include.
        if ((dirtyFlags & 0x2008L) != 0) {
            // read visibility
            includePicSelector1.getRoot().setVisibility(imageView1);
            // read visibility
            includePicSelector2.getRoot().setVisibility(imageView2);
            // read visibility
            includePicSelector3.getRoot().setVisibility(imageView3);
            // read visibility
            includePicSelector4.getRoot().setVisibility(imageView4);
        }
        // Each include's variable is set only when its own item bit, the selector model bit or the
        // full-refresh bit is present.
        if ((dirtyFlags & 0x2208L) != 0) {
            // read viewModel
            includePicSelector1.setViewModel(itemViewModel1);
        }
        if ((dirtyFlags & 0x2018L) != 0) {
            // read viewModel
            includePicSelector2.setViewModel(itemViewModel2);
        }
        if ((dirtyFlags & 0x200aL) != 0) {
            // read viewModel
            includePicSelector3.setViewModel(itemViewModel3);
        }
        if ((dirtyFlags & 0x2808L) != 0) {
            // read viewModel
            includePicSelector4.setViewModel(itemViewModel4);
        }
        //endregion
        executeBindingsOn(includeScreenTitle);
        // After all variables are assigned, each include, starting with the title just above, runs
        // its own pending bindings in this same pass.
        executeBindingsOn(includePicSelector2);
        executeBindingsOn(includePicSelector4);
        executeBindingsOn(includePicSelector3);
        executeBindingsOn(includePicSelector1);
    }
}
