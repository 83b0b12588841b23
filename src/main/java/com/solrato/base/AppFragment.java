/*
 * The presenter is made before the base onCreate runs, and once the view exists the annotation's
 * content view is looked up to build a status controller through AppActivity's shared builder.
 * Errors go to that error page, or when no controller exists they fall back to a short toast of
 * the throwable's message. The controller lives only as long as the view and is released and
 * cleared in onDestroyView.
 */
package com.solrato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.obvelia.base.BaseFragment;
import com.obvelia.base.LoadCallbacks;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.status.ErrorMessages;
import com.obvelia.base.status.StatusViewController;
import com.solrato.base.annotation.MultiStatusView;

/**
 * A fragment driven by a presenter, made when the fragment is created. With {@link MultiStatusView}
 * its error page (whose retry view loads again) and empty page take the place of the content view
 * (contentId).
 *
 * @param <P> the presenter
 */
public abstract class AppFragment<P extends AppPresenterAbstract> extends BaseFragment implements LoadCallbacks {
    private P presenter;
    private StatusViewController statusController;

    public abstract P createPresenter();

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is set before super.onCreate, so code the base class runs there can
        // already reach getPresenter.
        presenter = createPresenter();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MultiStatusView status = getClass().getAnnotation(MultiStatusView.class);
        // No annotation, a zero contentId or an id not found in this view leaves the controller
        // null, so the show methods do nothing and errors become toasts.
        View content = status == null || status.contentId() == 0 ? null : view.findViewById(status.contentId());
        if (content != null) {
            statusController = AppActivity.statusController(status, this, content);
        }
    }

    public void showContent() {
        if (statusController != null) {
            statusController.showContent();
        }
    }

    public void showEmpty() {
        if (statusController != null) {
            statusController.showEmpty();
        }
    }

    public void showMessage(String message) {
        if (getContext() != null && message != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showError(Throwable error) {
        if (statusController != null) {
            statusController.showError(0, ErrorMessages.getErrorMessage(error, null));
        } else {
            // A null error or a null message shows nothing, since showMessage skips null.
            showMessage(error == null ? null : error.getMessage());
        }
    }

    /** The retry of the error page: the content again, reloaded. */
    @Override
    public void loadRetry() {
        // Unlike AppActivity, which shows loading on retry, this brings the content back before
        // loadData.
        showContent();
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (statusController != null) {
            statusController.release();
            // Cleared so that a recreated view builds a new controller and show calls made between
            // views do nothing.
            statusController = null;
        }
    }
}
