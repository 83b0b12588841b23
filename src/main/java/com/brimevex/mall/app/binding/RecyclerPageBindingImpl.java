/*
 * Concrete binding for the list page: it locates nine views through the id table and the root,
 * passes eight of them to the base constructor and keeps the ConstraintLayout root in mboundView0.
 * No field is observed, since the local field count is 0 and onFieldChange returns false. The
 * title setter only stores its value, and executeBindings just takes and clears the pending bits.
 * Its work is done once the views are mapped.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;

public class RecyclerPageBindingImpl extends RecyclerPageBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids map to slots 1 to 8; slot 0 is the root and is not listed.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.brimevex.mall.app.R.id.scrollableImgViewer, 1);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.nestedRecyclerDispatcherLayout, 2);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.refreshLayout, 3);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.home_first_recycler_view, 4);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.back_top, 5);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.float_space, 6);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.redbag, 7);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.sfloat, 8);
  }
  /**
   * The root ConstraintLayout has no public field in the base class, so it is kept here.
   */
  @NonNull
  private final android.support.constraint.ConstraintLayout mboundView0;

  public RecyclerPageBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Nine slots: the root plus the eight mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private RecyclerPageBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[5]
        , (android.widget.Space) bindings[6]
        , (android.support.v7.widget.RecyclerView) bindings[4]
        , (com.solrato.libs.ScrollDispatcherLayout) bindings[2]
        , (android.widget.ImageView) bindings[7]
        , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[3]
        , (com.brimevex.mall.view.skin.ScrollableBgLayout) bindings[1]
        , (android.widget.ImageView) bindings[8]
        );
    this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
    // Clears the root view's tag once it is resolved, then setRootTag ties the root to this
    // binding.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit; no setter in this class adds a bit of its own.
        mDirtyFlags = 0x2L;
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
    if (BR.model == variableId) {
      // Routes BR.model to setTitle; the cast throws ClassCastException if the value is not a
      // String.
      setTitle((String) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setTitle(@Nullable String Title) {
    // Stores only: no dirty bit or rebind request follows, and executeBindings writes nothing, so
    // the title reaches no view through this binding.
    this.mTitle = Title;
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
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
