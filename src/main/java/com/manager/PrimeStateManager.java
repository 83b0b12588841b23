/*
 * Scrolls registered screens' lists back to the top whenever FeatureManager posts a
 * FeatureChangedEvent. Screens register as PrimeContentProvider and are held through weak
 * references, so a screen that has been collected drops out on the next pass. On each event the
 * manager walks each live provider's content view depth first to its first SmartRefreshLayout,
 * skipping ViewPager subtrees. It then scrolls the first RecyclerView directly inside that layout
 * to position 0. Providers that are a HomeActivity are removed from the list instead of being
 * scrolled.
 */
package com.manager;

import android.annotation.SuppressLint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.contract.HomeActivity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.LogUtils2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrimeStateManager {
    private final String tag = "PrimeStateChangeManager";
    /**
     * Weak references, so an entry here does not keep a screen alive. Cleared entries are pruned
     * by scrollListsToTop and unregister.
     */
    private ArrayList<WeakReference<PrimeContentProvider>> listeners = new ArrayList<>();

    private PrimeStateManager() {
    }

    public static PrimeStateManager getInstance() {
        return PrimeStateManager.PrimeStateHolder.instance;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrimeStateChange(FeatureManager.FeatureChangedEvent event) {
        LogUtils2.log("prime", "feature update in prime state changed");
        scrollListsToTop();
    }

    @SuppressLint("CheckResult")
    public void register(PrimeContentProvider listener) {
        if (listener == null) {
            return;
        }
        // The event subscription is made here on each registration rather than in the constructor.
        EventBusHelper.register(this);
        // Registering the same provider twice adds two entries; unregister removes both.
        listeners.add(new WeakReference<>(listener));
    }

    public void unregister(PrimeContentProvider listener) {
        for (Iterator<WeakReference<PrimeContentProvider>> iterator = listeners.iterator(); iterator.hasNext();) {
            WeakReference<PrimeContentProvider> weakListener = iterator.next();
            // Removes the matching entry along with any entry whose referent is already cleared,
            // and keeps live entries for other providers.
            if (weakListener != null && weakListener.get() != null && weakListener.get() != listener) {
                continue;
            }
            iterator.remove();
        }
    }

    private void scrollListsToTop() {
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }
        for (Iterator<WeakReference<PrimeContentProvider>> iterator = listeners.iterator(); iterator.hasNext(); ) {
            WeakReference<PrimeContentProvider> weakListener = iterator.next();
            if (weakListener == null || weakListener.get() == null) {
                iterator.remove();
                continue;
            }
            PrimeContentProvider listener = weakListener.get();
            if (listener == null) {
                iterator.remove();
                continue;
            }
            // A HomeActivity is dropped from the list at the first event and is never scrolled.
            if (listener instanceof HomeActivity) {
                iterator.remove();
                continue;
            }
            // The content view is cast to ViewGroup without a check, so providers need to return a
            // ViewGroup here.
            View view = listener.getContentView();
            if (view == null) {
                continue;
            }
            SmartRefreshLayout refreshLayout = findRefreshLayout((ViewGroup) view);
            if (refreshLayout != null) {
                RecyclerView recyclerView = null;
                // Only direct children of the refresh layout are searched, and the first
                // RecyclerView found is used.
                for (int i = 0, count = refreshLayout.getChildCount(); i < count; i++) {
                    View childAt = refreshLayout.getChildAt(i);
                    if (childAt instanceof RecyclerView) {
                        recyclerView = (RecyclerView) childAt;
                        break;
                    }
                }
                // Nothing is scrolled when the refresh layout has no direct RecyclerView child.
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                    refreshLayout.a(0, 250, 1.0f);
                }
            }
        }
    }

    private SmartRefreshLayout findRefreshLayout(ViewGroup parent) {
        if (parent == null) {
            return null;
        }
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);
            // Because pagers are skipped, a refresh layout inside a ViewPager page is never found.
            // Otherwise the first match in child order wins.
            if (child instanceof ViewPager) {
                //view pagers are not searched
                continue;
            }
            if (child instanceof SmartRefreshLayout) {
                return (SmartRefreshLayout) child;
            } else {
                if (child instanceof ViewGroup) {
                    SmartRefreshLayout refreshLayout = findRefreshLayout((ViewGroup) child);
                    if (refreshLayout != null) {
                        return refreshLayout;
                    }
                }
            }
        }
        return null;
    }

    public interface PrimeContentProvider {
        View getContentView();
    }

    static class PrimeStateHolder {
        static PrimeStateManager instance = new PrimeStateManager();
    }
}
