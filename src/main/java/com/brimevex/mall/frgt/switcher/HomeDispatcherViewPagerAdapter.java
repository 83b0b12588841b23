/*
 * Home pager adapter whose home tab fragment depends on the constructor used. Passing a
 * ConsumerDelegate selects a V3IndexFragment wired to that delegate. Passing a
 * TranslationViewGroup selects a HomePageFragment whose nested scrolls resize that header. The
 * choice is fixed in useV3Index and also reported by isV3Dispatcher.
 */
package com.brimevex.mall.frgt.switcher;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.frgt.adapter.AHomeDispatcherViewPagerAdapter;
import com.brimevex.mall.frgt.v3.V3IndexFragment;
import com.brimevex.mall.view.TranslationViewGroup;
import com.brimevex.mall.view.nested_recyclerview.RecyclerViewUtils;
import com.report.PVContainer;

import java.util.List;

public class HomeDispatcherViewPagerAdapter extends AHomeDispatcherViewPagerAdapter {


    public HomeDispatcherViewPagerAdapter(FragmentManager fm, List<HomeNavEntity> navEntityList,
                                          PVContainer pvContainer, ConsumerDelegate consumerDelegate) {
        super(fm, navEntityList, pvContainer);
        this.consumerDelegate = consumerDelegate;
        // In this mode translationGroup stays null.
        useV3Index = true;
    }

    public HomeDispatcherViewPagerAdapter(FragmentManager fm, List<HomeNavEntity> navEntityList,
                                          PVContainer pvContainer, TranslationViewGroup translationParent) {
        super(fm, navEntityList, pvContainer);
        this.translationGroup = translationParent;
        // In this mode consumerDelegate stays null.
        useV3Index = false;
    }


    @Override
    protected Fragment createHomeFragment() {
        if (useV3Index)
            return createV3IndexFragment();
        return createHomePageFragment();
    }

    @Override
    protected boolean isV3Dispatcher() {
        return useV3Index;
    }

    private Fragment createHomePageFragment() {
        HomePageFragment homePageFragment = new HomePageFragment();
        homePageFragment.setOnBackToTopListener(this::onBackToTop);
        homePageFragment.setFirstVisibleItemChangeListener(this::onFirstVisibleItemChanged);
        homePageFragment.setNestedScrollConsumer(this::onNestedScroll);
        return homePageFragment;
    }

    private void onBackToTop() {
        if (translationGroup != null) translationGroup.backToTop();
    }

    private void onFirstVisibleItemChanged(int yOffset, int position) {
        this.anchorIndex = position;
    }

    private void onNestedScroll(View target, int dx, int dy, int consumed[], int type) {
        // Mostly horizontal moves are ignored, and nothing happens until an anchor position is
        // known.
        if (Math.abs(dx) > Math.abs(dy)) return;
        if (anchorIndex < 0) return;
        if (!(target instanceof RecyclerView)) return;
        if (translationGroup == null) return;
        int maxOffset = translationGroup.getMeasuredHeight();
        // Example: a header measuring 120, dy 20 and the first visible item at the anchor give a
        // new height of 100 and consumed[1] of 20.
        boolean canConsumeNegative = dy > 0 && RecyclerViewUtils.getFirstVisiblePosition((RecyclerView) target) >= anchorIndex && maxOffset > 0;
        canConsumeNegative = canConsumeNegative ||
                dy < 0 && RecyclerViewUtils.getFirstVisiblePosition((RecyclerView) target) <= anchorIndex - 1 && !translationGroup.isFullyExpanded();
        if (canConsumeNegative) {
            translationGroup.setNowHeight(maxOffset - dy);
            consumed[1] = dy;
        }
    }


    private Fragment createV3IndexFragment() {
        V3IndexFragment homePageFragment = new V3IndexFragment();
        // The V3 home page gets a back-to-top listener that does nothing, and the delegate is
        // attached only when one was supplied.
        homePageFragment.setOnBackToTopListener(HomeDispatcherViewPagerAdapter::onEmptyAction);
        if (consumerDelegate != null)
            homePageFragment.setConsumerDelegate(consumerDelegate);
        return homePageFragment;
    }

    private static void onEmptyAction() {

    }

    /**
     * It is -1 until HomePageFragment reports its first visible item.
     */
    private int anchorIndex = -1;
    private ConsumerDelegate consumerDelegate;
    private TranslationViewGroup translationGroup;
    private final boolean useV3Index;
}
