/*
 * Concrete binding for a web page layout that holds a title bar and a web view, both found by id,
 * under a ConstraintLayout root. The only variable is the url, accepted under BR.model. setUrl
 * stores it without setting a dirty bit or requesting a rebind, and executeBindings writes nothing
 * to the views; it only resets the flags.
 */
package com.brimevex.mall.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.brimevex.mall.app.BR;
import com.brimevex.mall.app.R;

public class WebViewBinding extends BaseWebViewBinding {

    /**
     * All ones until invalidateAll sets 0x2; executeBindings clears it to 0, after which
     * hasPendingBindings reports false.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final android.util.SparseIntArray viewIdMap = new android.util.SparseIntArray();
    static {
        // Neither view has a binding tag; both are placed by id into slots 1 and 2, with slot 0
        // the root.
        viewIdMap.put(R.id.title_bar, 1);
        viewIdMap.put(R.id.id_web_view, 2);
    }

    @NonNull
    private final android.support.constraint.ConstraintLayout rootLayout;

    /**
     * @param root               The root view of your layout.
     */
    public WebViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 is the slot count: root, title bar and web view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }
    private WebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: nothing is observed, so onFieldChange never has a change to handle.
        super(bindingComponent, root, 0
            , (com.tencent.smtt.sdk.WebView) bindings[2]
            , (com.brimevex.mall.view.TitleBarView) bindings[1]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // The url is set through the BR.model id. Any other id returns false.
        if (BR.model == variableId) {
            setUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setUrl(@Nullable String Url) {
        this.url = Url;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
