/*
 * Binds a screen layout with two included sub-layouts and a content frame to two view models and a
 * click listener, tracking changes in a dirty bitmask. Each setter sets its bit and requests a
 * rebind: 0x1 for the screen view model, 0x2 for the title view model, 0x4 for the listener, while
 * invalidateAll sets 0x8 for everything. executeBindings takes and clears the mask under the lock,
 * pushes only the changed values into the included bindings and the frame, then runs the included
 * bindings' own pending work.
 */
package com.solrato.middleware.shake.binding;

import android.databinding.DataBindingComponent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.solrato.middleware.shake.BR;
import com.solrato.middleware.shake.R;
import com.solrato.middleware.shake.vm.ScreenViewModel;
import com.solrato.middleware.shake.vm.TitleViewModel;

/**
 * Binds the screenshot-mark screen: the title view model goes to the title include, the screen
 * view model to the bottom include, the click listener to the screenshot frame.
 */
public class ActivityScreenUiBindingImpl extends ActivityScreenUiBinding {

    @Nullable
    private static final IncludedLayouts includes;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        // Four binding slots: 0 is the root, 1 and 2 the title and bottom includes, 3 the frame;
        // setIncludes(0, ...) places both includes under slot 0 with those slot numbers and
        // layouts.
        includes = new IncludedLayouts(4);
        includes.setIncludes(0,
                new String[]{"ms_activity_screen_title", "ms_activity_screen_bottom"},
                new int[]{1, 2},
                new int[]{R.layout.ms_activity_screen_title, R.layout.ms_activity_screen_bottom});
        viewsWithIds = new SparseIntArray();
        // The frame is found by id into slot 3, which the private constructor casts as the
        // FrameLayout.
        viewsWithIds.put(R.id.id_content_frame, 3);
    }

    @NonNull
    private final View rootLayout;
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x8.
     */
    private long dirtyFlags = -1;

    public ActivityScreenUiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills the four slots that the private
        // constructor casts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    private ActivityScreenUiBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (FrameLayout) bindings[3]
                , (ActivityScreenTitleBinding) bindings[1]
                , (ActivityScreenBottomBinding) bindings[2]
        );
        rootLayout = (View) bindings[0];
        rootLayout.setTag(null);
        setContainedBinding(includeScreenTitle);
        setContainedBinding(includeScreenBottom);
        setRootTag(root);
        // Called last because it also invalidates the included bindings, which must already be
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Every mask in executeBindings includes 0x8 (0x9, 0xa, 0xc), so a full invalidation
            // re-pushes all three values.
            dirtyFlags = 0x8L;
        }
        includeScreenTitle.invalidateAll();
        includeScreenBottom.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either included binding also counts, checked outside this object's
        // lock.
        return includeScreenTitle.hasPendingBindings() || includeScreenBottom.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ScreenViewModel) variable);
        } else if (BR.titleViewModel == variableId) {
            setTitleViewModel((TitleViewModel) variable);
        } else {
            // Unknown ids return false; the click listener is set only through setClickListener,
            // not through setVariable.
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(@Nullable ScreenViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setTitleViewModel(@Nullable TitleViewModel titleViewModel) {
        this.titleViewModel = titleViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.titleViewModel);
        super.requestRebind();
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            // Snapshot and clear happen together under the lock, so a setter racing in sets a
            // fresh bit that drives a later pass instead of being lost.
            dirtyFlags = 0;
        }
        // Example: setViewModel then setClickListener leaves 0x5; 0x5 & 0x9 is 1, so the bottom
        // include updates, 0x5 & 0xa is 0, so the title is skipped, and 0x5 & 0xc is 4, so the
        // listener is set.
        if ((flags & 0x9L) != 0) {
            includeScreenBottom.setScreenViewModel(viewModel);
        }
        if ((flags & 0xaL) != 0) {
            includeScreenTitle.setViewModel(titleViewModel);
        }
        if ((flags & 0xcL) != 0) {
            idContentFrame.setOnClickListener(clickListener);
        }
        // Runs after the new view models are handed over, so the includes bind them in this same
        // pass.
        executeBindingsOn(includeScreenTitle);
        executeBindingsOn(includeScreenBottom);
    }
}
