/*
 * Builds the middle screen of the search page, shown before any query runs. It has three blocks:
 * past searches read from local storage, hot words and ranked billboard words fetched over the
 * network through a cache wrapper, and an image banner. initView sets up the history layout's
 * expand arrow and starts three independent loads. Each load delivers on the main thread into an
 * update method that hides its block when the data is empty. The show-and-report helpers build
 * word views when report is false; when report is true they only resend exposures for the lists
 * kept in fields, which reportPV does. Tapping any word calls the host SearchActivity's search
 * with a position id such as search.hot.2.
 */
package com.brimevex.mall.business.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.net.ResponseCallback;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.business.search.model.SearchBillboardEntity;
import com.brimevex.mall.business.search.model.SearchHotWordsEntity;
import com.brimevex.mall.business.search.request.SearchRequest;
import com.brimevex.mall.business.search.response.SearchHotActivityResponse;
import com.brimevex.mall.business.search.view.SearchBillboardView;
import com.brimevex.mall.business.search.view.SearchItemViewFactory;
import com.brimevex.mall.entity.dbEntity.SearchRecord;
import com.brimevex.mall.entity.response.SearchBannerResponse;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.loader.BannerImageLoader;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.SearchRecordStore;
import com.brimevex.mall.view.MTFlowLayout;
import com.brimevex.mall.view.QPFlowLayout;
import com.report.Report;
import com.report.ReportActivity;
import com.report.ResImp;
import com.report.ReportUtils;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.obvelia.base.BaseFragment;
import com.youth.banner.MTBanner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

@Report(pageName = "search", opportunity = 2)
public class SearchMiddleFragment extends BaseFragment {

    private static final String TAG = "SearchMiddleFragment";
    @BindView(R2.id.middle_history_words_flowlayout)
    MTFlowLayout mHistorySearchFlowLayout;
    @BindView(R2.id.middle_history_word_layout)
    FrameLayout layout_history;
    @BindView(2131427905)
    LinearLayout activityGroup;
    @BindView(R2.id.middle_hotsearch_layout)
    LinearLayout hotword_layout;
    @BindView(2131427890)
    QPFlowLayout mHotSearchFlowLayout;
    @BindView(R2.id.middle_network_retry_layout)
    LinearLayout network_error_layout;
    @BindView(2131427927)
    ImageView activityLabel;
    @BindView(R2.id.button_expanded_history_words)
    ImageView button_expanded;
    @BindView(R2.id.middle_network_retry)
    Button retry_load;
    @BindView(2131427893)
    TextView searchFindLabel;
    @BindView(2131427872)
    View history_layout;
    @BindView(2131428553)
    MTBanner banner;
    /**
     * Created lazily in animShow and reused for every view it fades in.
     */
    private AlphaAnimation showAnim;

    /**
     * These three lists are kept so reportPV can resend exposures without rebuilding views. The
     * update methods assign them even when the list is empty or null.
     */
    private List<SearchHotWordsEntity> hotWords;
    private List<SearchRecord> historyWords;
    private List<SearchBillboardEntity> billboardWords;
    private final int SHOW_RECORD_DF_LINE = 3;             //默认显示的历史浏览记录行数 多余的收起
    private final int PACK_UP_STATUS = 0;                  //收起状态 中间文字标签
    private final int EXPAND_STATUS = 1;                   //全部展开状态
    private int indexOfExpandFirst;  //收起行第一个 child的 index
    private int countOfChild; //第四行及其后面child的数量

    /**
     * Together with last_left and last_top, this caches the arrow's previous placement so the
     * layout listener only rewrites margins on a change. They start at false, 0 and 0, so a first
     * callback at (0, 0) collapsed shows the button and returns early.
     */
    private boolean last_expanded;
    private int last_left;
    private int last_top;
    /**
     * Holds the latest non-empty banner data so the page-change listener can read it and write
     * pos_Id into its items.
     */
    private SearchBannerResponse.Data mSearchBannerData;
    /**
     * The 20-record cap is applied twice: loadHistoryData trims the list and
     * historyWordShowAndReport caps its loop.
     */
    private static final int SHOW_RECORD_MAX_COUNT = 20;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Both values are set before super.onCreate so they are already in place when the base
        // class's onCreate runs.
        setContentLayoutId(R.layout.fragment_search_middle);
        butterKnifeBind = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View view, @Nullable Bundle savedInstanceState) {
        //历史搜索布局
        mHistorySearchFlowLayout.setmLineSpace(DensityUtils.dpToPx(6f));
        mHistorySearchFlowLayout.setmItemSpace(DensityUtils.dpToPx(6f));
        // The collapsed history shows the row count given here; the arrow's click handler calls
        // toggleExpanded to switch.
        mHistorySearchFlowLayout.setmMaxShowRow(2);
        // Reserves room on the row for the expand arrow, which the listener below then positions
        // by margins.
        mHistorySearchFlowLayout.setExpandedViewWidth(DensityUtils.dpToPx(20f));
        mHistorySearchFlowLayout.setExpandedViewLayout(new MTFlowLayout.ExpandedViewLayoutListener() {
            @Override
            public void onExpandedViewLayout(int left, int top, boolean expanded) {
                // The arrow is made visible on every callback, repeats included, because
                // updateHistoryBlock hides it before each rebuild.
                button_expanded.setVisibility(View.VISIBLE);
                if (last_left == left && last_top == top && expanded == last_expanded) {
                    return;
                }
                last_left = left;
                last_top = top;
                last_expanded = expanded;

                if (last_expanded) {
                    button_expanded.setImageResource(R.drawable.search_arrow_up);
                } else {
                    button_expanded.setImageResource(R.drawable.search_arrow_down);
                }
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) button_expanded.getLayoutParams();
                // The arrow sits to the right of the reported left edge, separated by dpToPx(6f),
                // at the same top. For example, a left of 300 with a 6 dp gap of 18 px gives
                // leftMargin 318.
                layoutParams.leftMargin = left + DensityUtils.dpToPx(6f);
                layoutParams.topMargin = top;
                button_expanded.setLayoutParams(layoutParams);
            }
        });
        // The three loads run concurrently and may finish in any order; each updates only its own
        // block.
        loadHotAndActivityData();
        loadHistoryData();
        loadBanner();
        //延迟300毫秒上报PV
        Observable.just("").delay(300, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                reportPV(3);
            }
        });
        // Retry reruns all three loads. The hot-word and banner success paths are what hide
        // network_error_layout again.
        retry_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadHotAndActivityData();
                loadHistoryData();
                loadBanner();
            }
        });
    }

    @Override
    public void onVisibleChange(boolean visibility) {
        super.onVisibleChange(visibility);
        // The fragment registers itself as the host's current page only when it becomes visible
        // and the host is a SearchActivity.
        if (visibility && getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).updateCurrentPage(this);
        }
    }

    /**
     * A null or empty list hides both the label and the group. Otherwise old rows are removed
     * first, so repeated calls replace the rows rather than append to them.
     */
    private void updateActivityWordsBlock(List<SearchBillboardEntity> billboardWords) {
        if (CollectionUtils.isEmpty(billboardWords)) {
            this.billboardWords = billboardWords;
            activityLabel.setVisibility(View.GONE);
            activityGroup.setVisibility(View.GONE);
        } else {
            activityGroup.removeAllViews();
            this.billboardWords = billboardWords;
            LogUtils.debug("SEARCH_TAG", "==> 搜索更新activities逻辑[" + billboardWords.size() + "]");
            billboardResImp(billboardWords, false);
            animShow(activityLabel);
            animShow(activityGroup);
        }
    }

    /**
     * 展示热门搜索 根据后台下发判断是否是有效热词
     */
    private void updateHotWordsBlock(List<SearchHotWordsEntity> hotWordsBeen, int searchOrRise) {
        // valid becomes true only if at least one entry passes isNormal, so a list with no valid
        // entries hides the block just as an empty one does.
        boolean valid = false;
        if (CollectionUtils.isEmpty(hotWordsBeen)) {
            hotWords = hotWordsBeen;
            searchFindLabel.setVisibility(View.GONE);
            mHotSearchFlowLayout.setVisibility(View.GONE);
        } else {
            mHotSearchFlowLayout.setSpacing(DensityUtils.dpToPx(6f), DensityUtils.dpToPx(6f));
            hotWords = hotWordsBeen;
            mHotSearchFlowLayout.setVisibility(View.VISIBLE);
            // The hot-word layout is capped at four lines before its children are rebuilt.
            mHotSearchFlowLayout.setMaxLinesCount(4);
            mHotSearchFlowLayout.removeAllViews();
            valid = hotWordsShowAndReport(hotWordsBeen, false);
            if (valid) {
                animShow(searchFindLabel);
                animShow(mHotSearchFlowLayout);
            } else {
                searchFindLabel.setVisibility(View.GONE);
                mHotSearchFlowLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 历史搜索展示
     */
    private void updateHistoryBlock(@Nullable List<SearchRecord> historyWords) {
        // The field is assigned before the null check so reportPV still sees the list after
        // onDestroy has nulled mHistorySearchFlowLayout.
        this.historyWords = historyWords;
        if(layout_history == null || mHistorySearchFlowLayout == null) {
            return;
        }
        if (CollectionUtils.isEmpty(historyWords)) {
            layout_history.setVisibility(View.GONE);
            mHistorySearchFlowLayout.setVisibility(View.GONE);
            history_layout.setVisibility(View.GONE);
        } else {
            // The arrow stays hidden until the flow layout lays out the new children and its
            // listener shows it again.
            if (button_expanded != null) {
                button_expanded.setVisibility(View.GONE);
            }
            mHistorySearchFlowLayout.setVisibility(View.VISIBLE);
            mHistorySearchFlowLayout.removeAllViews();
            historyWordShowAndReport(this.historyWords, false);
            history_layout.setVisibility(View.VISIBLE);
            layout_history.setVisibility(View.VISIBLE);
        }
    }

    private void animShow(View view) {
        // Fades from fully transparent to opaque over 700 ms. One instance is shared by every
        // caller.
        if (showAnim == null) {
            showAnim = new AlphaAnimation(0.0f, 1.0f);
            showAnim.setDuration(700);
        }
        // The null check comes after the animation is created, so a null view still leaves
        // showAnim initialised.
        if (view == null) return;
        view.startAnimation(showAnim);
        view.setVisibility(View.VISIBLE);
    }


    /**
     * 展开全部 / 收起历史搜索
     */
    @OnClick(R2.id.button_expanded_history_words)
    public void changeHistoryBlock(View view) {
        // After toggling, the layout calls the listener with the new arrow position and state, and
        // the listener swaps the up and down icons.
        mHistorySearchFlowLayout.toggleExpanded();
    }

    //处理子View显示隐藏
    private void changeChildViewVisibility(QPFlowLayout flowLayout, int startPosition, int endPosition, int type) {
        if (flowLayout == null) {
            return;
        }
        // endPosition is inclusive. The loop stops at the first missing child, so a range past the
        // child count simply ends early.
        for (int i = startPosition; i < endPosition + 1; i++) {
            View childView = flowLayout.getChildAt(i);
            if (childView == null) {
                return;
            }
            // Type 0 hides the children; any other value shows them.
            if (type == 0) {
                childView.setVisibility(View.GONE);
            } else {
                childView.setVisibility(View.VISIBLE);
            }
        }
    }

    //点击清除，打开搜索词编辑
    @OnClick(R2.id.search_input_clear)
    public void searchClear(View view) {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).openSearchWordEdit();
        }
    }

    private void search(String word, String posId) {
        // The call does nothing when the host is not a SearchActivity.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).search(word, posId, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flow layouts are emptied and nulled here, which is why updateHistoryBlock checks
        // them for null.
        if (mHotSearchFlowLayout != null) {
            mHotSearchFlowLayout.removeAllViews();
            mHotSearchFlowLayout = null;
        }
        if (mHistorySearchFlowLayout != null) {
            mHistorySearchFlowLayout.removeAllViews();
            mHistorySearchFlowLayout = null;
        }
    }

    @Override
    public void reportPV(int detachCode) {
        super.reportPV(detachCode);
        // With report set to true the helpers build no views and send one exposure per counted
        // entry. flushResImp is called once all three lists have gone through reportResImp.
        hotWordsShowAndReport(hotWords, true);
        billboardResImp(billboardWords, true);
        historyWordShowAndReport(historyWords, true);
        flushResImp();
    }

    @Override
    public String getKeyParam() {
        // The key parameter comes from the host when it is a ReportActivity; otherwise it is null.
        if (getActivity() instanceof ReportActivity) {
            return ((ReportActivity) getActivity()).getKeyParam();
        }
        return null;
    }

    public void loadHistoryData() {
        // Because of subscribeOn, the store query inside map runs on an io thread, and the result
        // is delivered on the main thread.
        Observable.just("").map(new Function<String, List<SearchRecord>>() {
            @Override
            public List<SearchRecord> apply(String s) throws Exception {
                return SearchRecordStore.queryRecords();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<SearchRecord> data) {
                        // Trims the returned list in place. For example, 27 records give
                        // subList(20, 27).clear(), which removes 7 and keeps the first 20.
                        if(data.size() > SHOW_RECORD_MAX_COUNT) {
                            data.subList(SHOW_RECORD_MAX_COUNT, data.size()).clear();
                        }
                        updateHistoryBlock(data);
                        // The loading state is cleared only on this success path.
                        showLoading(false, null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A failed query hides the history block, the same as an empty one.
                        updateHistoryBlock(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //请求热搜和活动词，带缓存
    private void loadHotAndActivityData() {
        // The request is wrapped by the cache manager under the key search_hotword with the
        // FIRST_REMOTE strategy. bindUntilEvent(DESTROY_VIEW) ends the subscription when the view
        // is destroyed, so no callback touches views that are gone.
        RxCacheManager.wrapperObservable(HttpServiceFactory.create(SearchRequest.class).getSearchWords(ReportUtils.getReportParams(null,this))
                , "search_hotword", SearchHotActivityResponse.class, StrategyType.FIRST_REMOTE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SearchMiddleFragment.this.<CacheResult<SearchHotActivityResponse>>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new Observer<CacheResult<SearchHotActivityResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(CacheResult<SearchHotActivityResponse> hotWordsResponseNetCache) {
                        // A missing body, missing data or non-zero code is ignored, and both
                        // blocks keep whatever they showed before.
                        if(hotWordsResponseNetCache == null || hotWordsResponseNetCache.data == null
                                || hotWordsResponseNetCache.data.data == null || hotWordsResponseNetCache.data.getCode() != 0){
                            return;
                        }
                        // Reports whether this result came from the network or from the cache.
                        if(hotWordsResponseNetCache.from == DataFromType.Remote){
                            reportProcessNetResumeFinish(null);
                        }else {
                            reportProcessCacheResumeFinish(null);
                        }
                        // Activity words go to the host's setMapRule only when the list is
                        // non-empty.
                        if (!CollectionUtils.isEmpty(hotWordsResponseNetCache.data.data.activity_words)) {
                            Log.d("CacheType", hotWordsResponseNetCache.from.toString());
                            if (getActivity() instanceof SearchActivity) {
                                ((SearchActivity) getActivity()).setMapRule(hotWordsResponseNetCache.data.data.activity_words);
                            }
                        }
                        updateHotWordsBlock(hotWordsResponseNetCache.data.data.hot_words, hotWordsResponseNetCache.data.data.partition); //是否展示热搜
                        updateActivityWordsBlock(hotWordsResponseNetCache.data.data.getBillboards());
                        network_error_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("CacheType", "error" + e.getMessage());
                        // Only the hot-word block is hidden on error; the billboard block and the
                        // error layout are left unchanged.
                        updateHotWordsBlock(null, 0);//不展示热搜
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void loadBanner() {
        // The request carries two entries: the key string as given, and data as a JSON string
        // holding search_scene set to "1".
        Map<String, Object> params = new HashMap<>();
        params.put("key", "Y2xpZW50LnNlYXJjaF9iYW5uZXIubWlkZGxlX3BhZ2U=");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search_scene", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        params.put("data", jsonObject.toString());
        HttpServiceFactory.create(SearchRequest.class)
                .getBanner(ReportUtils.getReportParams(null,this), params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(SearchMiddleFragment.this.<SearchBannerResponse>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new ResponseCallback<SearchBannerResponse>() {
                    @Override
                    public void onSuccess(SearchBannerResponse data) {
                        // A null response clears the banner just as a failed request does.
                        if (data != null) {
                            updateBanner(data.data);
                        } else {
                            updateBanner(null);
                        }
                        network_error_layout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        updateBanner(null);
                    }
                });
    }

    private void updateBanner(SearchBannerResponse.Data data) {
        // With no data or no resources, the banner is hidden before mSearchBannerData is replaced,
        // so the page listener keeps any earlier data.
        if (data == null || CollectionUtils.isEmpty(data.resources_info)) {
            banner.setVisibility(View.GONE);
            return;
        }
        banner.setVisibility(View.VISIBLE);

        mSearchBannerData = data;

        banner.b(6);
        banner.setResId(R.drawable.ic_default_h);
        banner.a(new ArrayList<String>())
                .a(new BannerImageLoader())
                .a(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // The click reads the captured data at the clicked position. It routes
                        // only when target_url is non-empty and passes the pos_Id that
                        // onPageSelected writes.
                        if (!TextUtils.isEmpty(data.resources_info.get(position).target_url)) {
                            UrlRouter.build(data.resources_info.get(position).target_url).withSource(SearchMiddleFragment.this).withPosId(data.resources_info.get(position).pos_Id).navigate(activity);
                        }
                    }
                });

        // URLs are added in the same order as resources_info, so a page position indexes the
        // matching resource.
        ArrayList<String> imagesUrl = new ArrayList<>();
        int count = data.resources_info.size();
        for (int i = 0; i < count; i++) {
            imagesUrl.add(data.resources_info.get(i).image);
        }

        banner.a(true);
        banner.b(imagesUrl);

        // Only the first resource's image_ratio sets the height ratio for every page. An empty or
        // unparseable value keeps the default of 3, while "2.5" gives 2.5.
        float ratio = 3;
        try {
            if (!TextUtils.isEmpty(data.resources_info.get(0).image_ratio)) {
                ratio = Float.parseFloat(data.resources_info.get(0).image_ratio);
            }
        } catch (Exception e) {
        }
        banner.getViewPager().setRatio(ratio);
        banner.getViewPager().requestLayout();

        // The indicator is shown only when there is more than one image.
        if (imagesUrl.size() == 1) {
            banner.getLayoutIndicator().setVisibility(View.GONE);
        } else {
            banner.getLayoutIndicator().setVisibility(View.VISIBLE);
        }

        banner.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The bounds and null checks keep a stale position from indexing past the current
                // list.
                if(mSearchBannerData != null && !CollectionUtils.isEmpty(mSearchBannerData.resources_info)
                        && position < mSearchBannerData.resources_info.size() && mSearchBannerData.resources_info.get(position) != null) {
                    // The position id is one-based. For example, position 0 gives
                    // search.ad_banner.1, which is stored on the item for the click handler and
                    // sent with the exposure.
                    mSearchBannerData.resources_info.get(position).pos_Id = "search.ad_banner." + (position + 1);
                    ResImp resImp = new ResImp();
                    resImp.posId = "search.ad_banner." + (position + 1);
                    // The exposure's resId is derived from the item's target_url.
                    resImp.resId = ReportUtils.getResId(mSearchBannerData.resources_info.get(position).target_url);
                    reportResImp(resImp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Only entries passing isNormal get a rank, so ranks run 1 to n with no gaps for skipped
     * entries. The value useRankIndex is 0, 1 or 2 from nextInt(100) % 3, with 34, 33 and 33
     * chances in 100. In build mode the valid word whose rank is useRankIndex + 1 gets
     * changeRankStyle once; for example, 1 picks the second valid word. If there are too few valid
     * words, none is restyled.
     */
    private boolean hotWordsShowAndReport(List<SearchHotWordsEntity> hotWordsEntityList, boolean report) {
        boolean valid = false;
        if (hotWordsEntityList != null && !CollectionUtils.isEmpty(hotWordsEntityList)) {
            int useRankIndex = new Random().nextInt(100) % 3;
            int validRankIndex = 0;
            boolean rankStyleChanged = false;
            int size = hotWordsEntityList.size();
            for (int i = 0; i < size; i++) {
                final SearchHotWordsEntity item = hotWordsEntityList.get(i);
                if (item != null && item.isNormal()) {
                    // The id is built from the rank after increment, so the third valid word gets
                    // search.hot.3.
                    String posId = "search.hot." + (++validRankIndex);

                    if (!report) {
                        if (!rankStyleChanged && useRankIndex == validRankIndex - 1) {
                            item.changeRankStyle();
                            rankStyleChanged = true;
                        }
                        View hotWordsView = SearchItemViewFactory.getHotSearchItemView(getContext(), item.word, item.getStyle(), item.bg);
                        hotWordsView.setOnClickListener(v -> SearchMiddleFragment.this.search(item.word, posId));
                        // The view is detached from any current parent, since addView throws for a
                        // view that already has one.
                        ViewGroup parent = (ViewGroup) hotWordsView.getParent();
                        if (parent != null) {
                            parent.removeView(hotWordsView);
                        }
                        mHotSearchFlowLayout.addView(hotWordsView);
                        valid = true;
                    }
                    // report runs in both modes, so building the views also sends their exposures.
                    report(posId, item.word);
                }
            }
        }
        return valid;
    }

    private void historyWordShowAndReport(List<SearchRecord> historySearchWordEntities, boolean report) {
        if (historySearchWordEntities != null && !CollectionUtils.isEmpty(historySearchWordEntities)) {
            int validRankIndex = 0;
            // The loop is capped at 20 even when the caller did not trim the list.
            final int size = historySearchWordEntities.size() > SHOW_RECORD_MAX_COUNT ? SHOW_RECORD_MAX_COUNT : historySearchWordEntities.size();
            for (int j = 0; j < size; j++) {
                SearchRecord searchWordEntity = historySearchWordEntities.get(j);
                if (searchWordEntity != null) {
                    // A null record is skipped without using up a rank number.
                    String posId = "search.history." + (++validRankIndex);
                    if (!report) {
                        View historyWordsView = SearchItemViewFactory.getHistorySearchItemView(getContext(), searchWordEntity.getKeyWord(), 0);
                        historyWordsView.setOnClickListener(v -> SearchMiddleFragment.this.search(searchWordEntity.getKeyWord(), posId));
                        ViewGroup parent = (ViewGroup) historyWordsView.getParent();
                        if (parent != null) {
                            parent.removeView(historyWordsView);
                        }
                        mHistorySearchFlowLayout.addView(historyWordsView);
                    }
                    report(posId, searchWordEntity.getKeyWord());
                }
            }
        }
    }

    private void billboardResImp(List<SearchBillboardEntity> billboardWords, boolean report) {
        if (billboardWords != null && !CollectionUtils.isEmpty(billboardWords)) {
            int size = billboardWords.size();
            int validRankIndex = 0;
            for (int i = 0; i < size; i++) {
                SearchBillboardEntity item = billboardWords.get(i);
                if (item != null) {
                    // The billboard view is given the zero-based index validRankIndex - 1, while
                    // posId uses the one-based rank, for example index 0 and search.rank.1.
                    String posId = "search.rank." + (++validRankIndex);
                    if (!report) {
                        SearchBillboardView activityWordsView = new SearchBillboardView(getContext(), validRankIndex - 1, item);
                        activityWordsView.setOnClickListener(v -> SearchMiddleFragment.this.search(item.getWord(), posId));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Each billboard row is added at full width below the previous one in
                        // activityGroup.
                        activityGroup.addView(activityWordsView, layoutParams);
                    }
                    report(posId, item.getWord());
                }
            }
        }
    }

    /**
     * Sends one exposure with the position id and word. goods_id is added when the host
     * SearchActivity maps the word to a non-empty goods id.
     */
    private void report(String posId, String keyWord) {
        ResImp resImp = new ResImp(posId, keyWord, null);
        if (getActivity() instanceof SearchActivity) {
            String goodsId = ((SearchActivity) getActivity()).getGoodsIdBy(keyWord);
            if (!TextUtils.isEmpty(goodsId)) {
                resImp.put("goods_id", goodsId);
            }
        }
        reportResImp(resImp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The banner is checked for null before its call.
        if (banner != null) {
            banner.c();
        }
    }
}
