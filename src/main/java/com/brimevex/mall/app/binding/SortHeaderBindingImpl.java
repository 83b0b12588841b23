/*
 * Applies the header's three inputs to its views. Each setter stores its value, sets its own bit
 * in mDirtyFlags (0x1 title listener, 0x2 status listener, 0x4 sort index), notifies under its BR
 * id and requests a rebind. invalidateAll sets 0x8 to force every view update. executeBindings
 * snapshots and clears the bits, then applies only what they select, so changing one listener
 * leaves the other views untouched. Nothing is observed, and onFieldChange returns false for every
 * change.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;

public class SortHeaderBindingImpl extends SortHeaderBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 6 to 11 are looked up by id; slots 0 to 5 are not listed here.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.brimevex.mall.app.R.id.sort_title, 6);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.sort_status, 7);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_sticky_tab_wrapper, 8);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_scroll_dispatcher_layout, 9);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_smart_refresh_layout, 10);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_recycler_view, 11);
  }

  public SortHeaderBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Twelve slots, one per view handed to the base constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }
  private SortHeaderBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.support.constraint.ConstraintLayout) bindings[0]
        , (android.support.v7.widget.RecyclerView) bindings[11]
        , (com.solrato.libs.ScrollDispatcherLayout) bindings[9]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[10]
        , (com.brimevex.mall.view.sticky.StickyTabRecyclerViewWrapper) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.support.constraint.ConstraintLayout) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.TextView) bindings[6]
        );
    // Clears the tags of the six views in slots 0 to 5 once the array holds them.
    this.sortTitle.setTag(null);
    this.tabLabel.setTag(null);
    this.rootLayout.setTag(null);
    this.sortBar.setTag(null);
    this.sortLabel.setTag(null);
    this.sortContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is no setter's bit but lies inside all three masks in executeBindings (0x9, 0xa,
        // 0xc), so every view is refreshed.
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
    if (BR.titleClickListener == variableId) {
      setTitleClickListener((View.OnClickListener) variable);
    }
    else if (BR.statusClickListener == variableId) {
      setStatusClickListener((View.OnClickListener) variable);
    }
    else if (BR.sortIndex == variableId) {
      // The cast unboxes an Integer, so null throws NullPointerException and any other type throws
      // ClassCastException.
      setSortIndex((int) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setTitleClickListener(@Nullable View.OnClickListener TitleClickListener) {
    this.mTitleClickListener = TitleClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.titleClickListener);
    super.requestRebind();
  }

  @Override
  public void setStatusClickListener(@Nullable View.OnClickListener StatusClickListener) {
    this.mStatusClickListener = StatusClickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.statusClickListener);
    super.requestRebind();
  }

  @Override
  public void setSortIndex(int SortIndex) {
    this.mSortIndex = SortIndex;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.sortIndex);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are read after the snapshot, so a setter that runs now marks a fresh bit and its
    // value is applied again on the next pass.
    android.view.View.OnClickListener TitleClickListener = mTitleClickListener;
    android.view.View.OnClickListener StatusClickListener = mStatusClickListener;
    int sortIndex = mSortIndex;
    boolean shouldshow = false;
    int shouldshowViewVISIBLEViewGONE = 0;

    // Example: setSortIndex(2) sets 0x4, which passes only the 0xc mask; shouldshow is false,
    // sortBar becomes GONE and both listeners are left as they were.
    if ((dirtyFlags & 0xcL) != 0) {
      // the sort bar is only shown for the first sort index
      shouldshow = (sortIndex) == (0);
      if((dirtyFlags & 0xcL) != 0) {
        if(shouldshow) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
      }

      shouldshowViewVISIBLEViewGONE = ((shouldshow) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    if ((dirtyFlags & 0x9L) != 0) {
      this.sortTitle.setOnClickListener(TitleClickListener);
    }
    // The status listener is set on all three views in one step, so they never hold different
    // listeners through this binding.
    if ((dirtyFlags & 0xaL) != 0) {
      this.tabLabel.setOnClickListener(StatusClickListener);
      this.sortLabel.setOnClickListener(StatusClickListener);
      this.sortContainer.setOnClickListener(StatusClickListener);
    }
    if ((dirtyFlags & 0xcL) != 0) {
      // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
      this.sortBar.setVisibility(shouldshowViewVISIBLEViewGONE);
    }
  }

  /**
   * Starts as all ones and is overwritten by invalidateAll in the constructor.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;
}
