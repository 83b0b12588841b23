package com.solrato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.app.R;
import com.obvelia.base.LoadCallbacks;
import com.obvelia.base.ToolBarActivity;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.status.ErrorMessages;
import com.obvelia.base.status.StatusViewController;
import com.solrato.base.annotation.MultiStatusView;

/**
 * A toolbar screen driven by a presenter: the presenter is made before the screen's content, and
 * preOnCreate runs before anything else. With {@link MultiStatusView} its layouts take the place
 * of the content view (contentId, else the screen's own layout below the toolbar): loading until
 * showContent, the error page whose retry view loads again, the empty page.
 *
 * @param <P> the presenter
 */
public abstract class AppActivity<P extends AppPresenterAbstract> extends ToolBarActivity implements LoadCallbacks {
    private P presenter;
    private StatusViewController statusController;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    /**
     * Runs first in onCreate, e.g. to read the intent.
     */
    public void preOnCreate(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        preOnCreate(savedInstanceState);
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
        MultiStatusView status = getClass().getAnnotation(MultiStatusView.class);
        if (status != null) {
            View content = status.contentId() != 0 ? findViewById(status.contentId()) : null;
            if (content == null) {
                ViewGroup frame = (ViewGroup) findViewById(R.id.CONTENT);
                content = (frame != null ? frame : (ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            }
            statusController = statusController(status, this, content);
            if (status.loadingLayout() != 0) {
                statusController.showLoading();
            }
        }
    }

    /** The status pages an annotation declares, in the place of content; retry loads again. */
    static StatusViewController statusController(MultiStatusView status, LoadCallbacks retry, View content) {
        return StatusViewController.Builder.create(content.getContext())
                .setLoadingLayoutId(status.loadingLayout())
                .setErrorLayoutId(status.errorLayout())
                .setRetryViewId(status.retryId())
                .setEmptyLayoutId(status.emptyLayout())
                .setRetryListener(retry)
                .build(content);
    }

    public void showContent() {
        if (statusController != null) {
            statusController.showContent();
        }
    }

    public void showError(Throwable error) {
        if (statusController != null) {
            statusController.showError(0, ErrorMessages.getErrorMessage(error, null));
        }
    }

    public void showEmpty() {
        if (statusController != null) {
            statusController.showEmpty();
        }
    }

    @Override
    public void loadRetry() {
        if (statusController != null) {
            statusController.showLoading();
        }
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statusController != null) {
            statusController.release();
        }
    }
}
