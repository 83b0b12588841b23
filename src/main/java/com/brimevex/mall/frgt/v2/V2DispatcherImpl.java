/*
 * Builds the V2 home's top bar from two inflated layouts and a CommonNavigator whose titles are
 * read from navs. refreshData fetches the nav entries and refills navs, then hands a copy on
 * through notifyDataRefresh, or reports NODATA or ERROR through notifyDataError. Title taps move
 * the pager given to bindViewPager, and ViewPagerHelper keeps the title row in step with swipes,
 * so bindViewPager must be called before titles do anything. The search zone keeps its
 * subscriptions until unbindDelegate destroys it.
 */
package com.brimevex.mall.frgt.v2;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.HomeTabBinding;
import com.brimevex.mall.app.binding.SearchHeaderBinding;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.request.HomeRequest;
import com.brimevex.mall.business.home.response.HomeNavResponse;
import com.brimevex.mall.frgt.switcher.ADispatcherImpl;
import com.brimevex.mall.frgt.v3.SearchZoneV3VO;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.store.constants.DelegatingConsumer;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.TagTextView;
import com.brimevex.mall.view.TranslationViewGroup;
import com.report.PageHolder;
import com.report.ReportUtils;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * The static (V2) home top bar: the search zone (a tap opens search; it rotates the recommended
 * search words) and the channel tabs of GET
 * /v2/home/nav, which it hands to the home tab as its pages; the tab row follows the pager.
 */
public class V2DispatcherImpl extends ADispatcherImpl<HomeNavEntity> {

    /** The nav type of the page the home tab opens on: the home page. */
    private static final int HOME_TYPE = 1;

    private final HomeTabBinding binding;
    private final CommonNavigator navigator;
    /**
     * Read live by the navigator adapter's getCount and getTitleView, so its contents decide the
     * number and text of the titles.
     */
    private final List<HomeNavEntity> navs = new ArrayList<>();
    /**
     * Null until bindViewPager is called; title taps are ignored while it is null.
     */
    private ViewPager pager;
    private final SearchZoneV3VO searchZone;

    public V2DispatcherImpl(Context activity, PageHolder pageHolder) {
        super(activity, pageHolder);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent; getContentView hands the root to the host to attach.
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_home_dispatcher_v2_top_nav, null, false);
        // Attached to searchWrapper at once, so the search box sits inside the top bar's layout.
        SearchHeaderBinding search = DataBindingUtil.inflate(inflater, R.layout.layout_home_dispatcher_v2_search_zone, binding.searchWrapper, true);
        // A tap on the box itself opens search with no preset word, tagged with this page's id.
        search.getRoot().setOnClickListener(v -> Navigator.openSearch(v.getContext(), null, ReportUtils.toPageId(getPvContainer())));
        // The box rotates the recommended search words, as the V3 home's does.
        searchZone = new SearchZoneV3VO(builder -> builder.page(getPvContainer()).navigate(context), this::reportResImpWithCount, search.scrollView);
        navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return navs.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                TagTextView title = new TagTextView(context);
                title.setText(navs.get(index).getLabel());
                // Unselected titles use white at 0xCC alpha (about 80% opacity), and the selected
                // title uses opaque white.
                title.setNormalColor(0xCCFFFFFF);
                title.setSelectedColor(0xFFFFFFFF);
                title.setOnClickListener(v -> {
                    if (pager != null) {
                        pager.setCurrentItem(index);
                    }
                });
                title.init();
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the selected title.
                return null;
            }
        });
        binding.magicIndicator.setNavigator(navigator);
    }

    @Override
    protected void refreshData() {
        HttpServiceFactory.create(HomeRequest.class)
                .getHomeNav(ReportUtils.toPageId(getPvContainer()))
                .enqueue(new ApiCallback<HomeNavResponse>() {
                    @Override
                    public void onSuccess(HomeNavResponse response) {
                        // A missing body or item list counts as no data, not as an error, and navs
                        // keeps its old entries.
                        if (response == null || response.getData() == null || response.getData().getItems() == null) {
                            notifyDataError(LoadingPager.STATE.NODATA, null);
                            return;
                        }
                        navs.clear();
                        // An empty item list is accepted here and leaves the title row with no
                        // titles.
                        navs.addAll(response.getData().getItems());
                        navigator.c();
                        // A copy is passed, so a later refresh that clears navs does not change
                        // the list the receiver holds.
                        notifyDataRefresh(new ArrayList<>(navs), false);
                    }

                    @Override
                    public void onFailure(String msg) {
                        notifyDataError(LoadingPager.STATE.ERROR, msg);
                    }
                });
    }

    @Override
    public void unbindDelegate() {
        super.unbindDelegate();
        // Disposes the search zone's word subscription and rotation timer along with the base
        // unbinding.
        searchZone.destroy();
    }

    @Override
    public void onBackToTop() {
        binding.homeTabLayout.backToTop();
    }

    @Override
    public void bindViewPager(ViewPager pager) {
        this.pager = pager;
        ViewPagerHelper.bind(binding.magicIndicator, pager);
    }

    @Override
    public void bindImageView(ImageView imageView) {
        // The image gets an opaque solid fill instead of a picture.
        imageView.setBackgroundColor(0xFFE8403A);
    }

    @Override
    public boolean isV3Index() {
        return false;
    }

    @Override
    public View getContentView() {
        return binding.getRoot();
    }

    @Override
    public int getCurrentIndex() {
        // Returns the fixed HOME_TYPE rather than the pager's current position.
        return HOME_TYPE;
    }

    @Override
    public DelegatingConsumer getConsumer() {
        // This bar supplies no consumer, so callers must handle null.
        return null;
    }

    /** The tab row that the home page's list shrinks and grows while it scrolls. */
    public TranslationViewGroup getTabLayout() {
        return binding.homeTabLayout;
    }
}
