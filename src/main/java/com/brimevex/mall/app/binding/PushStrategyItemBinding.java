/*
 * Binds one push-strategy item to a row layout: the icon, title, subtitle, time and action texts.
 * setItem stores the item, sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes and clears the bits and, when either is set, reads the item and
 * writes every view. No observed fields are tracked, so later changes inside the item reach the
 * views only through another setItem or invalidateAll.
 */
package com.brimevex.mall.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.app.R;
import com.brimevex.mall.smart.params.SPPRespondPushStrategyDTO;

public class PushStrategyItemBinding extends PushStrategyBaseBinding {

    /**
     * Starts with all bits set so a pending binding is reported before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the two views that have no binding tag to slots 6 and 7 of the bindings array; slots 1
     * to 5 come from tagged views and slot 0 is the root.
     */
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        viewIdMap.put(R.id.textView2, 6);
        viewIdMap.put(R.id.imageView2, 7);
    }

    @NonNull
    private final android.widget.FrameLayout rootView;

    /**
     * @param root               The root view of your layout.
     */
    public PushStrategyItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root, five bound views and two id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includes, viewIdMap));
    }
    private PushStrategyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the binding tags that mapBindings read to locate these views.
        this.icon.setTag(null);
        this.rootView = (android.widget.FrameLayout) bindings[0];
        this.rootView.setTag(null);
        this.timeText.setTag(null);
        this.titleText.setTag(null);
        this.actionText.setTag(null);
        this.subTitleText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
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
        // Only BR.model is accepted. Any other id leaves the item unchanged and returns false.
        if (BR.model == variableId) {
            setItem((SPPRespondPushStrategyDTO) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable SPPRespondPushStrategyDTO Item) {
        this.item = Item;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so a setItem arriving during the bind marks
        // new work for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field item
        SPPRespondPushStrategyDTO Item = item;

        String actionTextValue = null;
        int actionTextVisibility = 0;
        String itemTimeStr = null;
        String itemSubTitle = null;
        String itemTitle = null;
        String itemBtnText = null;
        boolean itemImgIsEmpty = false;
        boolean itemBtnIsEmpty = false;
        int iconVisibility = 0;
        boolean hasBtnText = false;

        // 0x3 covers both a new item and invalidateAll. A null item leaves every string null, so
        // both empty checks are true: the icon and action text end up GONE and the text views are
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {
                String itemImgUrl = null;

                if (Item != null) {
                    // read item.timeStr
                    itemTimeStr = Item.getTimeStr();
                    // read Item.subTitle
                    itemSubTitle = Item.getSubTitle();
                    // read item.imgUrl
                    itemImgUrl = Item.getImgUrl();
                    // read item.title
                    itemTitle = Item.getTitle();
                    // read item.btnText
                    itemBtnText = Item.getBtnText();
                }


                // read item.imgUrl.isEmpty()
                itemImgIsEmpty = TextUtils.isEmpty(itemImgUrl);
                // read item.btnText.isEmpty()
                itemBtnIsEmpty = TextUtils.isEmpty(itemBtnText);
            if((dirtyFlags & 0x3L) != 0) {
                if(itemImgIsEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemBtnIsEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read itemImgIsEmpty ? View.GONE : View.VISIBLE
                iconVisibility = ((itemImgIsEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                hasBtnText = !itemBtnIsEmpty;
            if((dirtyFlags & 0x3L) != 0) {
                if(hasBtnText) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
                // the action text is shown only when there is button text and no image
                if (!hasBtnText) {
                        // itemImgIsEmpty is reused here as the show-action-text flag; forcing it
                        // false when there is no button text sends this case into the GONE branch.
                        itemImgIsEmpty = false;
                }
                // read itemBtnIsEmpty ? text_notification_confirm : item.btnText
                actionTextValue = itemBtnIsEmpty
                        ? this.actionText.getResources().getString(R.string.text_notification_confirm)
                        : itemBtnText;
            if((dirtyFlags & 0x3L) != 0) {
                    if(itemImgIsEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
            }
                // actionTextVisibility keeps its start value 0, which is View.VISIBLE, only while
                // the flag is still true. Example: btnText "Go" with an empty imgUrl stays visible
                // and shows "Go"; the same item with an image url hides it.
                if (!itemImgIsEmpty) {
                        actionTextVisibility = android.view.View.GONE;
                }
        }
       if ((dirtyFlags & 0x3L) != 0) {

                // read itemImgIsEmpty ? View.GONE : View.VISIBLE
                this.icon.setVisibility(iconVisibility);
                // read item.timeStr
                TextViewBindingAdapter.setText(this.timeText, itemTimeStr);
                // read item.title
                TextViewBindingAdapter.setText(this.titleText, itemTitle);
                // read item.btnText.isEmpty() ? text_notification_confirm : item.btnText
                TextViewBindingAdapter.setText(this.actionText, actionTextValue);
                this.actionText.setVisibility(actionTextVisibility);
                // read item.subTitle
                TextViewBindingAdapter.setText(this.subTitleText, itemSubTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered for observation, so there is never a field change to handle.
        return false;
    }
}
