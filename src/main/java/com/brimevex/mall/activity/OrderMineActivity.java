/*
 * Shows the user's orders as five swipeable tabs, each page supplied by OrderPagerAdapter, with a
 * MagicIndicator strip kept in step with the ViewPager through ViewPagerHelper. onCreate inflates
 * the layout and binds views before it sets up the title bar, the pager and the float manager,
 * because the title bar and pager steps use those views. The activity is also the page-tracking
 * provider: the pager adapter, the float manager and the search route all receive it or its
 * PageInfo, and every tracking query is delegated to one PageInfoHelper. Selecting a tab
 * broadcasts a hide event on the default EventBus.
 */
package com.brimevex.mall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.adapter.OrderPagerAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.service.ActivityFloatManager2;
import com.brimevex.mall.service.AppServiceProvider;
import com.brimevex.mall.view.TabTitleView;
import com.report.MTActivityEvent;
import com.report.PageInfo;
import com.report.PageInfoHelper;
import com.report.PageInfoProvider;
import com.report.ReportPage;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的订单
 */
public class OrderMineActivity extends BaseActivity implements PageInfoProvider {

    @BindView(R2.id.magic_indicator)
    MagicIndicator magicIndicator;

    /**
     * Tab labels in pager order; the navigator's count and each title view are read from this
     * array, so an index here is also the page index that title selects.
     */
    private String[] tabTitles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};

    @BindView(R2.id.view_pager)
    ViewPager mViewPager;

    OrderPagerAdapter pagerAdapter;

    ActivityFloatManager2 floatManager;

    /**
     * Backs all four PageInfoProvider methods below; it is built with this activity when the
     * activity object is constructed.
     */
    PageInfoHelper pageTracker = new PageInfoHelper(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_mine);
        setEnterSwichLayout();
        // Binding comes after setContentView because the annotated fields are looked up in the
        // inflated layout; without it initViewPager would find no views.
        ButterKnife.bind(this);
        initTitleBar();
        initViewPager();
        initFloatManager();
        // Reports a page event under the id "my_order" only after the pager and float manager
        // exist.
        spController.reportPageEvent(this, "my_order", MTActivityEvent.STOP, null, true, 0);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getIbtnRight().setImageResource(R.drawable.ic_order_search);
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getIbtnRight().setVisibility(View.VISIBLE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));

        // The right icon button opens the "search_order" route and passes this page's PageInfo
        // along.
        mTitleBarView.getIbtnRight().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UrlRouter.create("search_order").setPageInfo(getPageInfo()).open(v.getContext());
            }
        });
    }

    protected void initViewPager() {

        pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
        pagerAdapter.setReporter(this);
        mViewPager.setAdapter(pagerAdapter);
        // A limit of 4 with five tabs keeps every other page within range of whichever one is
        // current, so switching tabs never needs to recreate a page.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

        magicIndicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);

        //title右边预留空间，露出部分右边的item
        commonNavigator.setTitlesAndIndicatorRightPadding(30);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles == null ? 0 : tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title's click jumps the pager to its own index, captured as final for the
                // listener; tapping the third title selects page 2.
                TabTitleView simplePagerTitleView = new TabTitleView(context);

                simplePagerTitleView.setText(tabTitles[index]);
                simplePagerTitleView.setTextSize(14);
                simplePagerTitleView.setNormalColor(getResources().getColor(R.color.c_202020));
                simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.app_main_color));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 20));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2f));
                indicator.setColors(getResources().getColor(R.color.app_main_color));

                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding lets the indicator follow pager scrolls and selections; it is done before
        // setCurrentItem so the starting tab is shown as selected.
        ViewPagerHelper.bind(magicIndicator, mViewPager);
        // The starting tab comes from the "pagerIndex" extra (ExtraCode.pagerIndex.name()) and
        // defaults to 0; an extra of 3 opens the fourth tab.
        mViewPager.setCurrentItem(getIntent().getIntExtra(ExtraCode.pagerIndex.name(), 0));
    }

    private void initFloatManager() {
        // The application object must implement AppServiceProvider for this cast; a null service
        // skips all setup here and also the release in onDestroy.
        floatManager = (ActivityFloatManager2) ((AppServiceProvider) getApplication()).getService(this, "ACTIVITY_FLOAT_MANAGER");
        if (floatManager == null) return;
        floatManager.attach(this);
        floatManager.setReportPage(this);
        floatManager.setPageId("my_order", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (floatManager != null)
            floatManager.release();
    }

    @Override
    public ReportPage getCurrentPage() {
        return pageTracker.getCurrentPage();
    }

    @Override
    public void updateCurrentPage(ReportPage reportPage) {
        pageTracker.setCurrentPage(reportPage);
    }

    @Override
    public PageInfo getPageInfo() {
        return pageTracker.getPageInfo();
    }

    @Override
    public PageInfo getRefPageInfo() {
        // Prefers the helper's referring page and falls back to the base activity's answer when
        // the helper has none.
        PageInfo pageInfo = pageTracker.getRefPageInfo();
        if (pageInfo != null) return pageInfo;
        return super.getRefPageInfo();
    }

    /**
     * Only onPageSelected acts: each tab change posts a StaggeredGridItemController.HideEvent,
     * whether it comes from a swipe, a title tap or a non-zero starting index.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            EventBus.getDefault().post(new StaggeredGridItemController.HideEvent());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * The constant's name is the intent extra key read in initViewPager.
     */
    public enum ExtraCode {
        pagerIndex
    }
}
