package com.obvelia.base;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.obvelia.base.annonation.UI;
import com.report.ReportActivity;

import butterknife.ButterKnife;

/**
 * Base screen: takes its layout from {@link UI} or from the fields a subclass sets before
 * super.onCreate, sets it as content, colours the status bar and binds views with ButterKnife.
 * Subclasses hook in before the content is set ({@link #perSetContentView}) and after
 * ({@link #onAssemble}).
 */
public class BaseActivity extends ReportActivity {

    protected int contentLayout;
    protected View contentView;
    protected boolean fitsSystemWindows;
    protected boolean butterKnifeBind = true;
    protected boolean immersion = true;
    protected boolean immersionDark = true;
    protected int statusColor = 0xFFFFFFFF;

    public void setMContentView(@LayoutRes int layoutId) {
        this.contentLayout = layoutId;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        UI ui = getClass().getAnnotation(UI.class);
        if (ui != null) {
            contentLayout = ui.value();
            immersion = ui.immersion();
            immersionDark = ui.immersionDark();
            statusColor = ui.statusBarColor();
            butterKnifeBind = ui.butterKnifeBind();
        }
        super.onCreate(savedInstanceState);
        perSetContentView();
        if (contentLayout != 0) {
            setContentView(contentLayout);
        } else if (contentView != null) {
            setContentView(contentView);
        } else {
            return;
        }
        if (fitsSystemWindows) {
            View root = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
            if (root != null) {
                root.setFitsSystemWindows(true);
            }
        }
        if (immersion && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(statusColor);
            if (immersionDark && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decor = getWindow().getDecorView();
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        onAssemble();
        if (butterKnifeBind) {
            ButterKnife.bind(this);
        }
    }

    /**
     * Runs before the content view is set; may change {@link #contentLayout} or
     * {@link #contentView}.
     */
    protected void perSetContentView() {
    }

    /**
     * Runs once the content view is set.
     */
    protected void onAssemble() {
    }
}
