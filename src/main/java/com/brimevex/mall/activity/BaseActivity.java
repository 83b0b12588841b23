/*
 * Wraps each screen's layout in a vertical LinearLayout with a hidden title bar on top, so
 * subclasses call setContentView as usual and then initTitleBar to show the bar. Returning true
 * from isImmersionBarEnabled makes setContentView call initImmersionBar right after the root is
 * set.
 */
package com.brimevex.mall.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.listener.ViewActionListener;
import com.brimevex.mall.view.TitleBarView;
import com.gyf.barlibrary.ImmersionBar;
import com.report.ReportActivity;

/**
 * Base of the app's screens: a title bar above the content (shown once initTitleBar runs, its left
 * button goes back), the screens' slide transitions and an immersion-bar hook (mImmersionBar, set by screens that turn it on).
 */
public class BaseActivity extends ReportActivity {

    protected TitleBarView mTitleBarView;
    protected ImmersionBar mImmersionBar;

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout's own root params are dropped and the overload
        // below supplies full width and the remaining height.
        setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mTitleBarView = new TitleBarView(this);
        mTitleBarView.setVisibility(View.GONE);
        root.addView(mTitleBarView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Height 0 with weight 1 lets the content take all the height the title bar leaves.
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        super.setContentView(root);
        if (isImmersionBarEnabled()) {
            initImmersionBar();
        }
    }

    /**
     * Needs setContentView first, since mTitleBarView is only created there.
     */
    protected void initTitleBar() {
        mTitleBarView.setVisibility(View.VISIBLE);
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.setBtnListener(new ViewActionListener() {
            @Override
            public void onViewClicked(View view) {
                setExitSwichLayout();
            }

            @Override
            public void onViewCanceled(View view) {
            }
        });
    }

    protected boolean isImmersionBarEnabled() {
        return false;
    }

    protected void initImmersionBar() {
    }

    public void setEnterSwichLayout() {
        overridePendingTransition(R.anim.zz_show, 0);
    }

    public void setExitSwichLayout() {
        // Called right after finish so the platform uses this slide-out for the close.
        finish();
        overridePendingTransition(0, R.anim.push_right_out);
    }
}
