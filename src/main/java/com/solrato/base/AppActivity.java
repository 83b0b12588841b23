package com.solrato.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvelia.base.ToolBarActivity;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.solrato.base.annotation.MultiStatusView;

/**
 * A toolbar screen driven by a presenter: the presenter is made before the screen's content, and
 * preOnCreate runs before anything else. With {@link MultiStatusView} the loading layout covers
 * the content until showContent.
 *
 * @param <P> the presenter
 */
public abstract class AppActivity<P extends AppPresenterAbstract> extends ToolBarActivity {
    private P presenter;
    private View statusView;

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
        if (status != null && status.loadingLayout() != 0) {
            ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
            statusView = LayoutInflater.from(this).inflate(status.loadingLayout(), content, false);
            content.addView(statusView);
        }
    }

    public void showContent() {
        if (statusView != null) {
            ((ViewGroup) statusView.getParent()).removeView(statusView);
            statusView = null;
        }
    }
}
