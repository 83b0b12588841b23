/*
 * Binds a NavTitleViewModel to one TextView, showing its title and styling the text by its
 * selected state. setItem registers the model as observed field 0, so its property changes arrive
 * through onFieldChange and onItemChange. Changes mark bits in mDirtyFlags: 0x1 for a new item,
 * 0x2 for title, 0x4 for selected and 0x8 for a full invalidate. executeBindings snapshots and
 * clears those bits under the lock, then recomputes and applies only the view properties whose
 * bits are set.
 */
package com.brimevex.mall.app.binding;

import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.frgt.vm.NavTitleViewModel;

public class ItemStatusBindingImpl extends ItemStatusBinding {

  @Nullable
  private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = null;

  public ItemStatusBindingImpl(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // One slot: the root is the TextView itself, and no ids are mapped.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }
  private ItemStatusBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[0]
        );
    this.statusText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.model == variableId) {
      setItem((NavTitleViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable NavTitleViewModel Item) {
    // Moves observed field 0 to the new item, so property changes of this item, not the previous
    // one, reach onItemChange.
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies under BR.model, the same id setVariable routes on.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onItemChange((NavTitleViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onItemChange(NavTitleViewModel Item, int fieldId) {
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
    else if (fieldId == BR.selected) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    // Other properties of the item do not affect this layout, so their changes are ignored.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset under the lock, so a change arriving during this pass sets fresh bits
      // for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    NavTitleViewModel item = mItem;
    Typeface itemSelectedTypeface = null;
    int itemSelectedColor = 0;
    java.lang.String itemTitle = null;
    boolean itemSelected = false;
    boolean itemSelectedBoolean0 = false;

    // 0xf covers every source bit; 0xb (0x8|0x2|0x1) means the title must be reread, and 0xd
    // (0x8|0x4|0x1) means colour and typeface must be recomputed.
    if ((dirtyFlags & 0xfL) != 0) {

      if ((dirtyFlags & 0xbL) != 0) {

        if (item != null) {
          itemTitle = item.getTitle();
        }
      }
      // Example: flipping selected alone sets 0x4, which passes 0xd but not 0xb, so colour and
      // typeface are rewritten and the text is left alone.
      if ((dirtyFlags & 0xdL) != 0) {

        if (item != null) {
          itemSelected = item.isSelected();
        }
        // The inverted flag drives both choices below; with a null item it is true, giving the
        // unselected style.
        itemSelectedBoolean0 = !itemSelected;
        if((dirtyFlags & 0xdL) != 0) {
            if(itemSelectedBoolean0) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
            }
        }

        // unselected items are gray and normal weight, selected ones dark and bold
        itemSelectedColor = ((itemSelectedBoolean0) ? (getColorFromResource(statusText, com.brimevex.mall.app.R.color.c_666666)) : (getColorFromResource(statusText, com.brimevex.mall.app.R.color.c_333333)));
        itemSelectedTypeface = Typeface.defaultFromStyle(itemSelectedBoolean0 ? Typeface.NORMAL : Typeface.BOLD);
      }
    }
    if ((dirtyFlags & 0xbL) != 0) {
      // A newly set item always rewrites the text, since its bit 0x1 is inside the 0xb mask.
      TextViewBindingAdapter.setText(this.statusText, itemTitle);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      this.statusText.setTextColor(itemSelectedColor);
      this.statusText.setTypeface(itemSelectedTypeface);
    }
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
