/*
 * Concrete binding for the dispatcher home page: it maps the layout's views into an array, hands
 * them to the base constructor and tracks pending rebinds as bits in mDirtyFlags. invalidateAll
 * and onDispatcherChanged set bits under the object's lock, and hasPendingBindings reports whether
 * any bit is set. executeBindings takes and clears those bits. The model is only stored by
 * setDispatcher, and no view property is written from it when bindings execute.
 */
package com.brimevex.mall.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.frgt.vm.HPDispatcherVO;

public class HomePageDispatcherBindingImpl extends HomePageDispatcherBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 1 to 4 of the bindings array; slot 0 is not listed and holds the root,
   * cast as rootLayout.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_header_bg, 1);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.id_top_nav_content, 2);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.content_pager, 3);
    sViewsWithIds.put(com.brimevex.mall.app.R.id.float_container, 4);
  }

  public HomePageDispatcherBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root plus the four ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private HomePageDispatcherBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed local field is declared, matching localFieldId 0 handled in onFieldChange.
    super(bindingComponent, root, 1
        , (com.brimevex.mall.frgt.adapter.GroupConsumerDispatcherViewPager) bindings[3]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.support.constraint.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Replaces the all-ones initial value of mDirtyFlags with the full-rebind bit 0x2 and
    // schedules a pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
      setDispatcher((HPDispatcherVO) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setDispatcher(@Nullable HPDispatcherVO Dispatcher) {
    this.mDispatcher = Dispatcher;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onDispatcherChanged((HPDispatcherVO) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change (BR._all) marks bit 0x1 and returns true; any other field id
   * returns false, so that change is ignored.
   */
  private boolean onDispatcherChanged(HPDispatcherVO Dispatcher, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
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
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
