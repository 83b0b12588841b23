/*
 * Pager adapter that builds one fragment per home navigation entry. It picks the fragment class
 * from the entry's type, passes arguments, and binds a PV container for reporting. For the home
 * tab it also wires callbacks that resize a TranslationViewGroup header during nested scrolling.
 * Setting new entries calls notifyDataSetChanged, and positions without a usable entry get blank
 * Fragment placeholders. The anchor position reported by the home fragment decides when the header
 * takes a scroll.
 */
package com.brimevex.mall.frgt.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.TranslationViewGroup;
import com.brimevex.mall.view.nested_recyclerview.RecyclerViewUtils;
import com.brimevex.mall.webview.HomeUrlPageInterceptor;
import com.report.PVContainer;
import com.report.ReportPage;

import java.util.Arrays;
import java.util.List;

public class HomeStaticFragmentViewAdapter extends AFragmentStatePagerAdapter {

    private List<HomeNavEntity> navEntities;

    public HomeStaticFragmentViewAdapter(FragmentManager fm, List<HomeNavEntity> navEntityList,
                                         PVContainer pvContainer, TranslationViewGroup translationParent) {
        super(fm);
        setNavEntities(navEntityList);
        this.pvContainer = pvContainer;
        this.translationGroup = translationParent;
    }



    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    /**
     * The empty body means the base class's destroy step never runs for pages that leave the
     * pager.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    protected long getItemId(int position) {
        return position;
    }

    @Override
    protected Fragment createFragment(int position) {
        return createFragmentOrPlaceholder(position);
    }

    @Override
    public int getCount() {
        return navEntities == null ? 0 : navEntities.size();
    }

    public void setNavEntities(List<HomeNavEntity> list) {
        navEntities = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getFragment(int position) {
        // Returns null for positions past the end of the base class's fragment list instead of
        // throwing.
        return position >= fragments.size() ? null : fragments.get(position);
    }

    /**
     * Falls back to a plain Fragment when the list is null, the position is past its end or the
     * entry is null, so the pager always receives a fragment.
     */
    private Fragment createFragmentOrPlaceholder(int position) {
        if (navEntities == null)
            return new Fragment();
        if (position >= navEntities.size()) {
            return new Fragment();
        }
        HomeNavEntity entity = navEntities.get(position);
        if (null == entity) {
            return new Fragment();
        }
        return createFragmentFor(entity, position);
    }


    private Fragment createFragmentFor(HomeNavEntity entity, int position) {
        Fragment fragment;
        int type = entity.getType();
        Bundle args = new Bundle();
        // Type 1 builds HomePageFragment, 2 builds ChannelFrgt, 3 builds HomeH5Frgt and 4 builds
        // the fragment found at a router path; any other type yields a blank Fragment.
        if (1 == type) {
            fragment = createHomePageFragment();
            // The log includes the current stack trace, so each creation of a home fragment can be
            // traced to its caller.
            LogUtils2.log("HomePageFragment", "adapter create home[" + fragment + "," + position + "]," +
                Arrays.toString(Thread.currentThread().getStackTrace()));
        } else if (2 == type) {
            fragment = new ChannelFrgt();
            args.putParcelable("channel_entity", entity);
            // The index argument is one-based, e.g. position 0 is passed as 1.
            args.putInt("index", position + 1);
            args.putString("url", entity.getValue());
            fragment.setArguments(args);
        } else if (3 == type) {
            fragment = new HomeH5Frgt();
            args.putBoolean("inHomePage", true);
            args.putString("url", AppUrls.withTopTabbarParams(entity.getValue()));
            fragment.setArguments(args);
            // Builds a route to "/main/main" with pageIndex 0 and pageIndexExtra set to this
            // position. The route is handed to HomeUrlPageInterceptor together with the raw entry
            // URL, not the one with tab bar parameters.
            Postcard postcard = ARouter.getInstance()
                                 .build("/main/main")
                                 .withInt("pageIndex", 0)
                                 .withInt("pageIndexExtra", position);
            HomeUrlPageInterceptor.getInstance().bindEvent(entity.getValue(), postcard);
        } else if (4 == type) {
            // The router result is cast straight to Fragment, and its arguments are set after it
            // has been created.
            fragment = (Fragment) ARouter.getInstance().build("/main/NewGoodsChannleFragment").navigation();
            args.putString("stair_id", entity.getValue());
            fragment.setArguments(args);
        } else {
            fragment = new Fragment();
        }
        // Only fragments that implement ReportPage are bound, and only when a container was
        // supplied.
        if (fragment instanceof ReportPage && pvContainer != null) {
            ((ReportPage)fragment).bindPVContainer(pvContainer);
        }
        LogUtils2.log("HomePageFragment", "adapter create fragment[" + position + "," + fragment + "]");
        return fragment;
    }

    private HomePageFragment createHomePageFragment() {
        HomePageFragment homePageFragment = new HomePageFragment();
        // The home fragment's back-to-top, first-visible-item and nested-scroll callbacks all
        // route back into this adapter.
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
        // Mostly horizontal moves are ignored, and nothing is consumed until an anchor position
        // has been reported.
        if (Math.abs(dx) > Math.abs(dy)) return;
        if (anchorIndex < 0) return;
        if (!(target instanceof RecyclerView)) return;
        if (translationGroup == null) return;
        int maxOffset = translationGroup.getMeasuredHeight();
        // Example: with the header measured at 200, dy 15 and the first visible item at or past
        // the anchor, the header height is set to 185 and all 15 are consumed.
        boolean canConsumeNegative = dy > 0 && RecyclerViewUtils.getFirstVisiblePosition((RecyclerView) target) >= anchorIndex && maxOffset > 0;
        // A negative dy is taken only while items above the anchor are visible and the header is
        // not fully expanded.
        canConsumeNegative = canConsumeNegative ||
                dy < 0 && RecyclerViewUtils.getFirstVisiblePosition((RecyclerView) target) <= anchorIndex - 1 && !translationGroup.isFullyExpanded();
        if (canConsumeNegative) {
            translationGroup.setNowHeight(maxOffset - dy);
            consumed[1] = dy;
        }
    }


    private final PVContainer pvContainer;
    private final TranslationViewGroup translationGroup;
    /**
     * It is -1 until the home fragment reports its first visible item.
     */
    private int anchorIndex = -1;
}
