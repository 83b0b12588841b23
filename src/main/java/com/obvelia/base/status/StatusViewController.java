/*
 * Swaps a content view in its parent for inflated loading, empty or error layouts and back,
 * keeping the content's index and layout parameters. A Builder collects the layout ids and
 * attaches the controller to a content view that must already have a ViewGroup parent. On the
 * first swap the content's position is saved; each later swap removes the current status view and
 * inserts the new one at the same index, reusing inflated layouts from a cache keyed by layout id.
 * After release, the show calls do nothing.
 */
package com.obvelia.base.status;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader2;
import com.obvelia.base.LoadCallbacks;

public class StatusViewController {
    /**
     * Inflated status layouts keyed by layout resource id, so each layout is inflated at most once
     * until release clears the cache.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private ViewGroup.LayoutParams layoutParams;
    private ViewGroup parentView;
    private View contentView;
    /**
     * The view currently occupying the content's slot; it starts as the content view itself once
     * state is saved.
     */
    private View statusView;
    /**
     * Index of the slot in the parent; replaceStatusView reads it again before each swap in case
     * siblings have moved.
     */
    private int viewIndex;
    /**
     * 空布局
     */
    private int emptyLayoutId;
    /**
     * 加载中布局
     */
    private int loadingLayoutId;
    /**
     * 错误布局
     */
    private int errorLayoutId;
    /**
     * 错误页面图像
     */
    private int errorImageId;
    /**
     * 错误描述文字
     */
    private int errorTextId;
    /**
     * 重试视图id
     */
    private int retryViewId;
    /**
     * hasSavedState makes saveViewState run once per attach cycle; released blocks every swap
     * until attachTo runs again.
     */
    private boolean hasSavedState = false;
    private boolean released = false;
    private Context context;
    private LoadCallbacks retryListener;//重试回调

    protected StatusViewController(@LayoutRes int emptyLayoutId, @LayoutRes int loadingLayoutId, @LayoutRes int errorLayoutId, @IdRes int errorImageId, @IdRes int errorTextId, @IdRes int retryViewId, LoadCallbacks retryListener) {
        this.emptyLayoutId = emptyLayoutId;
        this.loadingLayoutId = loadingLayoutId;
        this.errorLayoutId = errorLayoutId;
        this.errorImageId = errorImageId;
        this.errorTextId = errorTextId;
        this.retryViewId = retryViewId;
        this.retryListener = retryListener;
    }

    /**
     * 保存初始视图 状态
     */
    private void saveViewState() {
        // Runs lazily on the first swap, not in attachTo, so index and parameters are read from
        // the parent as they are at that moment.
        if (hasSavedState || released) {
            return;
        }
        layoutParams = contentView.getLayoutParams();
        viewIndex = parentView.indexOfChild(contentView);
        statusView = contentView;
        hasSavedState = true;
    }

    /**
     * 绑定到Layout
     */
    protected void attachTo(@NonNull Context context, @NonNull View view) {
        this.contentView = view;
        this.context = context;
        released = false;
        // Recreates the cache if release set it to null, so a released controller can be attached
        // again.
        if (viewCache == null) {
            viewCache = new SparseArray<>();
        }
        ViewParent parent;
        // A view without a ViewGroup parent has no slot to swap into, so attaching fails at once
        // with an exception.
        if ((parent = contentView.getParent()) != null && parent instanceof ViewGroup) {
            parentView = (ViewGroup) parent;
        } else {
            throw new NullPointerException("parentView 为空，请检查View");
        }
    }

    /**
     * 展示 loading
     */
    public void showLoading() {
        // A zero id means the layout was never set; the call only logs and leaves the current view
        // in place.
        if (loadingLayoutId == 0) {
            Log.e("MultipleStatusViewContr", "请先设置：loadingLayoutid");
            return;
        }
        showLayout(loadingLayoutId);
        if (statusView == null) {
            return;
        }

        // If the loading layout has a view with the loading_iv id, a drawable is loaded into it.
        ImageView loading_iv = (ImageView) statusView.findViewById(R.id.loading_iv);
        if (loading_iv != null)
            ImageLoader2.getInstance().loadResourceImage(context, R.drawable.ic_bear, loading_iv);

    }

    /**
     * 展示空视图
     */
    public void showEmpty() {
        if (emptyLayoutId == 0) {
            Log.e("MultipleStatusViewContr", "请先设置：emptyLayoutid");
            return;
        }
        showLayout(emptyLayoutId);

    }

    /**
     * 展示错误视图
     */
    public void showError(@DrawableRes int iconResId, CharSequence errorText) {
        if (errorLayoutId == 0) {
            Log.e("MultipleStatusViewContr", "请先设置：errorLayoutid");
            return;
        }
        showLayout(errorLayoutId);
        if (statusView == null) {
            return;
        }
        // An ImageView gets the icon as its image; any other view gets it as its background.
        if (errorImageId != 0) {
            View errorImageView = statusView.findViewById(errorImageId);
            if (errorImageView != null) {
                if (errorImageView instanceof ImageView) {
                    ((ImageView) errorImageView).setImageResource(iconResId);
                } else {
                    errorImageView.setBackgroundResource(iconResId);
                }
            }
        }
        if (errorTextId != 0) {
            View errorTextView = statusView.findViewById(errorTextId);
            if (errorTextView != null && errorTextView instanceof TextView) {
                ((TextView) errorTextView).setText(errorText);
            }
        }
        // The listener is set again each time the error layout is shown, replacing the previous
        // one on the same cached view.
        if (retryViewId != 0 && retryListener != null) {
            View retryView = statusView.findViewById(retryViewId);
            if (retryView != null) {
                retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        retryListener.loadRetry();
                    }
                });
            }
        }

    }

    /**
     * 展示布局视图
     */
    public void showLayout(@LayoutRes int layoutId) {
        if (released) {
            return;
        }
        if (viewCache == null) {
            return;
        }
        View layout = viewCache.get(layoutId);
        if (layout == null) {
            // Inflated with a null parent, so no parameters are applied here; the saved content
            // parameters are used when it is added.
            layout = LayoutInflater.from(context).inflate(layoutId, null);
            viewCache.put(layoutId, layout);
        }
        replaceStatusView(layout);
    }

    /**
     * 替换视图
     */
    public void replaceStatusView(View layout) {
        // Must come before the check below: statusView stays null until state is saved, so the
        // first call records the content view as the current one.
        saveViewState();
        // Showing the view already shown changes nothing, and after release statusView is null so
        // nothing is swapped.
        if (statusView == null || statusView == layout) {
            return;
        }
        viewIndex = parentView.indexOfChild(statusView);
        parentView.removeView(statusView);
        // layoutParams is null when the content view had none at save time; the parent's defaults
        // are then used.
        if (layoutParams != null) {
            parentView.addView(layout, viewIndex, layoutParams);
        } else {
            parentView.addView(layout, viewIndex);
        }
        statusView = layout;
    }

    /**
     * 展示内容
     */
    public void showContent() {
        replaceStatusView(contentView);
    }
    /**
     * Drops every view reference and the cache; the controller stays inert until attachTo is
     * called again.
     */
    public void release(){
        released=true;
        if (viewCache != null) {
            viewCache.clear();
            viewCache = null;
        }
        layoutParams = null;
        parentView = null;
        contentView = null;
        statusView = null;
        hasSavedState = false;
    }


    /**
     * Collects ids with zero meaning unset; build creates the controller and attaches it at once,
     * so the content view must already be in a parent.
     */
    public static class Builder {
        /**
         * 空布局
         */
        private int emptyLayoutId;
        /**
         * 加载中布局
         */
        private int loadingLayoutId;
        /**
         * 错误布局
         */
        private int errorLayoutId;
        /**
         * 错误页面图像
         */
        private int errorImageId;
        /**
         * 错误描述文字
         */
        private int errorTextId;
        /**
         * 重试视图id
         */
        private int retryViewId;
        private Context context;
        private LoadCallbacks retryListener;//重试回调
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setRetryListener(LoadCallbacks retryListener) {
            this.retryListener = retryListener;
            return this;
        }

        /**
         * 设置重试的id
         */
        public Builder setRetryViewId(@IdRes int retryViewId) {
            this.retryViewId = retryViewId;
            return this;
        }

        /**
         * 设置空布局
         */
        public Builder setEmptyLayoutId(@LayoutRes int emptyLayoutId) {
            this.emptyLayoutId = emptyLayoutId;
            return this;
        }

        /**
         * 设置上加载进度布局
         */
        public Builder setLoadingLayoutId(@LayoutRes int loadingLayoutId) {
            this.loadingLayoutId = loadingLayoutId;
            return this;
        }

        /**
         * 设置错误状态
         */
        public Builder setErrorLayoutId(@LayoutRes int errorLayoutId) {
            this.errorLayoutId = errorLayoutId;
            return this;
        }

        public static Builder create(@NonNull Context context) {
            return new Builder(context);
        }

        public StatusViewController build(@NonNull View contentView) {
            StatusViewController statusViewController = new StatusViewController(emptyLayoutId, loadingLayoutId, errorLayoutId, errorImageId, errorTextId, retryViewId,retryListener);
            statusViewController.attachTo(context, contentView);
            return statusViewController;
        }
    }


}
