/*
 * Shows a loading, error or content state over one content view by forwarding each call to a
 * StatusViewController. That controller comes only from the nested Builder: `with(context)` starts
 * it, the setters chain the loading layout, error layout, retry view id and retry listener, and
 * `build(contentView)` creates it.
 */
package com.obvelia.base.loading;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;

import com.obvelia.base.LoadListener;
import com.obvelia.base.status.StatusViewController;

/**
 * Loading / error / content switcher over a content view, built on {@link StatusViewController}.
 */
public class LoadingHelper {

    /**
     * Set once at build time; all three show methods forward to it.
     */
    private final StatusViewController controller;

    /**
     * Private, so the only way to get an instance is `Builder.with(...).build(view)`.
     */
    private LoadingHelper(StatusViewController controller) {
        this.controller = controller;
    }

    public void showLoading() {
        controller.showLoading();
    }

    public void showContent() {
        controller.showContent();
    }

    public void showError(@DrawableRes int iconResId, CharSequence errorText) {
        controller.showError(iconResId, errorText);
    }

    public static class Builder {

        private final StatusViewController.Builder builder;

        /**
         * The controller's builder is created at once from the context, and each setter below
         * writes straight into it.
         */
        private Builder(Context context) {
            builder = StatusViewController.Builder.create(context);
        }

        public static Builder with(@NonNull Context context) {
            return new Builder(context);
        }

        public Builder setLoadingLayout(@LayoutRes int layoutId) {
            builder.setLoadingLayoutId(layoutId);
            return this;
        }

        public Builder setErrorLayout(@LayoutRes int layoutId) {
            builder.setErrorLayoutId(layoutId);
            return this;
        }

        public Builder setRetryViewId(@IdRes int retryViewId) {
            builder.setRetryViewId(retryViewId);
            return this;
        }

        /**
         * The listener is handed on as the retry listener, so it goes with the retry view id set
         * above.
         */
        public Builder setListener(LoadListener listener) {
            builder.setRetryListener(listener);
            return this;
        }

        /**
         * Builds the controller over contentView with the settings chained before this call.
         */
        public LoadingHelper build(@NonNull View contentView) {
            return new LoadingHelper(builder.build(contentView));
        }
    }
}
