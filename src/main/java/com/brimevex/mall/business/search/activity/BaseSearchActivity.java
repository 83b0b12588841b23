/*
 * Hosts one swappable fragment inside a fixed layout, sizes a status-bar placeholder view to the
 * system status bar height on creation, and forwards new intents to the fragment held in
 * mFragment. Subclasses may return another layout from getLayoutId, but it must still contain
 * fragment_container and status_bar_view, because replaceFragment and initStatusBar look those ids
 * up.
 */
package com.brimevex.mall.business.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.brimevex.mall.activity.BaseActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.base.fragment.BaseFragment;
import com.brimevex.mall.utils.StatusBarUtils;

public class BaseSearchActivity extends BaseActivity {

    /**
     * Receives forwarded onNewIntent calls; replaceFragment does not set it, so a subclass must
     * assign it for forwarding to happen.
     */
    protected BaseFragment mFragment;
    /**
     * Set only in onDestroy and read by isDestroyed when the platform method is not available.
     */
    private boolean mIsDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initStatusBar, since findViewById finds nothing until the
        // content view exists.
        setContentView(getLayoutId());
        initStatusBar();
    }

    protected int getLayoutId() {
        return R.layout.base_fragment_activity;
    }

    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, null, false);
    }

    /**
     * Does nothing once the activity is finishing. A non-null bundle replaces the fragment's
     * arguments; remember=true puts the replacement on the back stack so Back restores the
     * previous fragment.
     */
    public void replaceFragment(Fragment fragment, Bundle bundle, boolean remember) {
        if (isFinishing()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }

        transaction.replace(R.id.fragment_container, fragment);
        if (remember) {
            transaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the change go through even after state has been saved; on a
        // destroyed activity the transaction is built but never committed.
        if (!isDestroyed()) {
            transaction.commitAllowingStateLoss();
        }
    }

    private void initStatusBar() {
        StatusBarUtils.setViewHeight(findViewById(R.id.status_bar_view), StatusBarUtils.getStatusBarHeight(this));
        StatusBarUtils.setViewVisibility(findViewById(R.id.status_bar_view));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mFragment != null) {
            mFragment.onNewIntent(intent);
        }
    }

    @Override
    public boolean isDestroyed() {
        try {
            return super.isDestroyed();
        } catch (NoSuchMethodError e) {
            // Activity.isDestroyed() is missing here; use the flag set in onDestroy()
            return mIsDestroyed;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIsDestroyed = true;
    }
}
