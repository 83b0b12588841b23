/*
 * Header for a new-goods channel, built from one inflated layout: a banner with avatar, coin text
 * and a link, a row of series tabs, and a sale countdown. refreshTime classifies the start and
 * deadline as pre-sale, going or finished, updates the texts and countdown, stores the result in
 * saleStatus and notifies the registered listener. The countdown's end and interval callbacks call
 * refreshTime again with the stored original times, so it needs one call with real times first.
 * Tabs come from setTabIndicatorItems, and tapping one records currentIndex and reports the index
 * and series id to the tab listener.
 */
package com.brimevex.mall.business.channel.newgoods;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.solrato.base.utils.ClickUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.channel.newgoods.entity.NewGoodsEntitys;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.TimeUtils;
import com.report.ReportPage;
import com.yingwushopping.mall.R;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class NewGoodsChannelHeaderView extends LinearLayout {
    /**
     * Despite the name, the value is 20_000. It is given to the countdown as the interval at which
     * refreshTime re-runs.
     */
    private static final long ONE_MINUTE = 20_000;
    TextView reviewCoin, howTakeCoinView;
    ImageView headerBgView, avtarView;

    private TextView catchTime;
    private TextView overTime;
    private TextView secondTime;
    private CountdownView countdownView;
    private RelativeLayout countDownLayout;
    /**
     * Last times passed to refreshTime, in the unit the caller used. The countdown callbacks reuse
     * them to recompute the state.
     */
    public long originStart;
    public long orginDeadline;
    /**
     * The same times after TimeUtils.toLinuxTime, in the form compared against
     * TimeUtils.currentLinuxTime.
     */
    private long linuxStart;
    private long linuxDeadline;
    private FrameLayout headerImageLayout;
    /**
     * Possible values of saleStatus, also what OnCountdownIntervalListener receives.
     */
    public static final int SALE_PRE = 1;
    public static final int SALE_GOING = 2;
    public static final int SALE_FINISH = 3;
    /**
     * Stays pre-sale until refreshTime decides otherwise.
     */
    public int saleStatus = SALE_PRE;
    private OnCountdownIntervalListener onCountdownIntervalListener;
    private MagicIndicator magicIndicator;
    private MtCommonNavigatorAdapter mtCommonNavigatorAdapter;
    /**
     * Starts empty, so tapping the link text does nothing until setHeaderView supplies a non-empty
     * link.
     */
    private String howTakeCoinLink = "";
    /**
     * Replaced by setTabIndicatorItems rather than filled. The adapter reads it on every count and
     * title request.
     */
    private List<NewGoodsEntitys.SeriesBean>  mTabItems = new ArrayList<>();
    private OnClickTabTtitleListener mOnClickTabTtitleListener;
    private Context mContext;
    /**
     * Index of the last tapped tab. showCurrentTabIndicator does not change it.
     */
    private int currentIndex;
    private int lastSaleStatus;
    private ReportPage page;

    /**
     * Sets mContext and page after the three-argument constructor has inflated the layout. page
     * goes to every route this header starts, and mContext to showCurrentTabIndicator.
     */
    public NewGoodsChannelHeaderView(Context context, ReportPage reportPage) {
        this(context, null, 0);
        mContext = context;
        page = reportPage;
    }

    public NewGoodsChannelHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewGoodsChannelHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Inflation must happen before the init helpers, which look up children of the inflated layout
     * by id.
     */
    private void initView(Context context) {
        this.setOrientation(VERTICAL);
        inflate(context, R.layout.fragment_new_goods_channel_header, this);
        initHeaderImageView();
        //初始化指示器
        initMagicIndicator();
        //初始化倒计时器
        initCountDownView();
    }

    private void initCountDownView() {
        countdownView = (CountdownView) this.findViewById(R.id.new_goods_publish_time_ct);
        overTime = (TextView) this.findViewById(com.brinotia.imui.R.id.tv_over_time);
        catchTime = (TextView) this.findViewById(com.brinotia.imui.R.id.tv_time_tail);
        secondTime = (TextView) this.findViewById(R.id.second_time_tail);
        // Both callbacks re-evaluate the state from the stored original times rather than from the
        // remaining time they are given.
        countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
            @Override
            public void onEnd(CountdownView cv) {
                refreshTime(originStart, orginDeadline);
            }
        });
        countdownView.setOnCountdownIntervalListener(ONE_MINUTE, new CountdownView.OnCountdownIntervalListener() {
            @Override
            public void onInterval(CountdownView cv, long remainTime) {
                refreshTime(originStart, orginDeadline);
            }
        });
    }
    /**
     * The adapter is created once and kept, so later tab changes only need notifyDataSetChanged on
     * it.
     */
    private void initMagicIndicator() {
        magicIndicator = (MagicIndicator) this.findViewById(R.id.new_goods_magic_indicator);
        mtCommonNavigatorAdapter = new MtCommonNavigatorAdapter();
        magicIndicator.setBackgroundColor(getResources().getColor(com.brinotia.im.R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setLeftPadding(-5);
        commonNavigator.setRightPadding(-5);
        commonNavigator.setTitlesAndIndicatorLeftPadding(20);
        commonNavigator.setTitlesAndIndicatorRightPadding(20);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mtCommonNavigatorAdapter);

        magicIndicator.setNavigator(commonNavigator);
    }

    private void initHeaderImageView() {
        reviewCoin = findViewById(R.id.coin_count_value_tv);
        headerBgView = findViewById(R.id.new_googs_header_background);
        avtarView = findViewById(R.id.member_avtar_iv);
        howTakeCoinView = findViewById(R.id.how_take_coin_tv);
    }

    /**
     * An empty avatar hides avatar and coin text together. The banner is screen width minus 20dp
     * wide, and its height is that width divided by the ratio, e.g. 1020 px at ratio 2 gives 510
     * px. For an unparsable ratio, setLayoutParams is not called and no background is loaded.
     */
    public void setHeaderView(NewGoodsEntitys.HeaderBean val){
        if (TextUtils.isEmpty(val.avatar)) {
            reviewCoin.setVisibility(GONE);
            avtarView.setVisibility(GONE);
        } else {
            reviewCoin.setVisibility(VISIBLE);
            avtarView.setVisibility(VISIBLE);
            reviewCoin.setText(val.content);
            ImageLoader.getInstance().loadCircle(val.avatar, avtarView);
        }
        howTakeCoinView.setText(val.getText());
        howTakeCoinLink = val.link;
        if (!TextUtils.isEmpty(val.getRatio())) {
            ViewGroup.LayoutParams layoutParams = headerBgView.getLayoutParams();
            layoutParams.width = DensityUtils.screenWidth(MainApp.getContext()) - DensityUtils.dpToPx(20.0F);
            try {
                double ratio = Double.valueOf(val.getRatio());
                layoutParams.height = (int) (((DensityUtils.screenWidth(MainApp.getContext())) - DensityUtils.dpToPx(20.0F)) / ratio);
                headerBgView.setLayoutParams(layoutParams);
                ImageLoader.getInstance().loadBackground(val.getImage(), headerBgView);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // The link is read at click time, so a later setHeaderView changes the target. Taps that
        // ClickUtils.isFastClick flags are ignored.
        howTakeCoinView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                if (!TextUtils.isEmpty(howTakeCoinLink)) {
                    UrlRouter.of(howTakeCoinLink).page(page).start(v.getContext());
                }
            }
        });
    }

    /**
     * Does nothing until the countdown and end-time views exist. Both tail views are hidden first,
     * so only the chosen branch's own tail shows. Example: a start five minutes ahead gives
     * preTime > 0 and pre-sale. Once now passes the start but not the deadline, saleTime > 0 and
     * the sale is going. Otherwise the sale is finished.
     */
    public void refreshTime(long start, long deadline) {
        if (countdownView == null || overTime == null) {
            return;
        }

        this.originStart = start;
        this.orginDeadline = deadline;
        linuxStart = TimeUtils.toLinuxTime(start);
        linuxDeadline = TimeUtils.toLinuxTime(deadline);
        long preTime = linuxStart - TimeUtils.currentLinuxTime();
        long saleTime = linuxDeadline - TimeUtils.currentLinuxTime();
        catchTime.setVisibility(GONE);
        secondTime.setVisibility(GONE);
        if (preTime > 0) {
            overTime.setText(NumberFormatter.getString(com.brinotia.imui.R.string.text_will_start_time) + TimeUtils.formatTime(linuxStart, "MM月dd日 HH:mm"));
            catchTime.setVisibility(VISIBLE);
            countdownView.setVisibility(GONE);
            saleStatus = SALE_PRE;
        }else if (saleTime > 0){
            overTime.setText(NumberFormatter.getString(com.brinotia.imui.R.string.text_series_over_time));
            countdownView.setVisibility(VISIBLE);
            secondTime.setVisibility(VISIBLE);
            saleStatus = SALE_GOING;
            this.countdownView.a(saleTime);
        }else {
            this.countdownView.a();
            this.countdownView.b();
            countdownView.setVisibility(GONE);
            overTime.setText(NumberFormatter.getString(R.string.current_activity_finish));
            saleStatus = SALE_FINISH;
        }
        // The listener gets the status after every refresh, including refreshes triggered by the
        // countdown callbacks.
        if (onCountdownIntervalListener != null){
            onCountdownIntervalListener.setOnCountdownIntervalListener(saleStatus);
        }
        countdownView.getCountdown().h();
    }

    public void setOnCountdownIntervalListener(OnCountdownIntervalListener onCountdownIntervalListener) {
        this.onCountdownIntervalListener = onCountdownIntervalListener;
    }

    public void stopCountDown() {
        if (this.countdownView != null){
            this.countdownView.a();
            this.countdownView.b();
        }
    }

    /**
     * Receives SALE_PRE, SALE_GOING or SALE_FINISH each time refreshTime completes.
     */
    public interface OnCountdownIntervalListener{
        void setOnCountdownIntervalListener(int saleStatus);
    }

    /**
     * Reads the enclosing view's mTabItems, so replacing that list and calling
     * notifyDataSetChanged rebuilds the tabs.
     */
    class MtCommonNavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // A null list counts as no tabs.
            return mTabItems == null ? 0 : mTabItems.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a_2 simplePagerTitleView = new net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.a_2(context);
            simplePagerTitleView.setText(mTabItems.get(index).getTitle());
            simplePagerTitleView.setTextSize(12.0F);
            simplePagerTitleView.setNormalColor(getResources().getColor(com.brinotia.imui.R.color.c_999999));
            simplePagerTitleView.setSelectedColor(getResources().getColor(com.brinotia.imui.R.color.c_202020));
            // On tap, records currentIndex and passes the index and serie_id to
            // mOnClickTabTtitleListener, which must already be set.
            simplePagerTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    magicIndicator.a(index);
                    magicIndicator.getNavigator().c();
                    currentIndex = index;
                    mOnClickTabTtitleListener.onSelectTabIndex(index,mTabItems.get(index).serie_id);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // A single line indicator, 30dp wide, in one fixed color.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setColors(Color.parseColor("#ef7575"));
            indicator.setMode(2);
            indicator.setLineWidth(DensityUtils.dpToPx(30.0F));
            return indicator;
        }
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Tabs are hidden when there are zero or one series and shown for two or more.
     */
    private void isShowTabIndicator() {
        if (mTabItems.size() <= 1) {
            magicIndicator.setVisibility(GONE);
        }else {
            magicIndicator.setVisibility(VISIBLE);
        }
    }

    /**
     * The list is stored as given and must be non-null, because isShowTabIndicator reads its size.
     */
    public void setTabIndicatorItems(List<NewGoodsEntitys.SeriesBean> items) {
        this.mTabItems = items;
        isShowTabIndicator();
        mtCommonNavigatorAdapter.notifyDataSetChanged();
    }

    /**
     * Stops at the first tab whose serie_id equals seriesId and passes its index to the indicator.
     * An unknown id changes nothing, and seriesId must be non-null.
     */
    public void showCurrentTabIndicator(String seriesId){
        for (int i = 0; i < mTabItems.size(); i++) {
            if (seriesId.equals(mTabItems.get(i).serie_id)) {
                mtCommonNavigatorAdapter.getTitleView(mContext, i);
                magicIndicator.a(i);
                mtCommonNavigatorAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setOnClickTabTtitleListener(OnClickTabTtitleListener onClickTabTtitleListener){
        mOnClickTabTtitleListener = onClickTabTtitleListener;
    }

    interface OnClickTabTtitleListener{
        void onSelectTabIndex(int index,String seriesId);
    }
}
