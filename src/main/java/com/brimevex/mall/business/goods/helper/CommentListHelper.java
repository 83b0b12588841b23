/*
 * Drives a goods comment screen: it binds the title bar, refresh layout, list and back-to-top
 * button from a given view, then loads comments page by page through a cached request. Paging runs
 * on a string offset cursor: "0" requests the first page and makes the response replace the list,
 * the offset the server returns requests the next page, and an empty offset ends paging. The first
 * page's two label lists build a header once, a horizontal row of labels and a flow of recommended
 * labels. Picking a label in either one clears the other's selection, sets lastLabelId and reloads
 * from offset "0". Refresh, load-more and label taps all go through getData, which cancels any
 * request still running.
 */
package com.brimevex.mall.business.goods.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.adapter.BaseRecycleAdapter;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooter;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.view.TextFooterView;
import com.brimevex.mall.adapter.CommentLabelsAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.comment.adapter.GoodsCommentListAdapter;
import com.brimevex.mall.business.comment.request.CommentListRequest;
import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.NetworkUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.view.QPFlowLayout;
import com.brimevex.mall.view.TitleBarView;
import com.brimevex.mall.view.tagflowlayout.TagAdapter;
import com.brimevex.mall.view.tagflowlayout.TagFlowLayout;
import com.brimevex.mall.helper.SpanHelper;
import com.report.ReportActivity;
import com.report.ResImp;
import com.report.ReportPage;
import com.report.AppIdResolver;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.c_2;
import com.scwang.smartrefresh.layout.e.d;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentListHelper implements LoadMoreExpandWrapper.LoadMoreListener, d {
    /**
     * Page size sent with every comment request.
     */
    private static final int DEFAULT_PAGE_SIZE = 20;

    private Context context;
    @BindView(R2.id.toolbar)
    TitleBarView mTitleBarView;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.back_top)
    TextView mBackTop;

    private LoadMoreExpandWrapper loadMoreExpandWrapper;
    private BaseRecycleAdapter<GoodsCommentListResponse.Item> mContentAdapter;
    private String goodsId;
    private boolean hasHeaderView;
    private RecyclerView mLabelRecycler;
    private TagFlowLayout mFlowLayout;
    private ReportPage page;
    private CommentLabelsAdapter commentLabelsAdapter;
    private TagAdapter tagAdapter;
    private List<GoodsCommentListResponse.Label> labels;
    private List<GoodsCommentListResponse.Label> rec_labels;
    private View headerView;
    /**
     * Paging cursor: "0" asks for the first page and makes the response replace the list, a value
     * returned by the server asks for the next page, and an empty string means there are no
     * further pages.
     */
    private String offset = "0";
    /**
     * Label id from the id-taking constructor, used once when the header is built to preselect a
     * matching recommended label; stays 0 with the other constructor.
     */
    private int selectedLabelId;
    /**
     * Label id sent with every request and used in the cache key; label taps and handlerLabel
     * change it, and it starts at 1 when no id is given.
     */
    private int lastLabelId = 1;
    private boolean hasLabel;
    /**
     * All comments loaded so far, across pages; cleared when a first-page response arrives.
     */
    private ArrayList<GoodsCommentListResponse.Item> itemList = new ArrayList<>();
    /**
     * Subscription of the request in flight, kept so getData can dispose it before starting
     * another.
     */
    private Disposable requestDisposable;

    //有id
    public CommentListHelper(View contentView, String goodsId, int labelId, Context context, ReportPage page) {
        // Views must be bound before initTitleBar and initView, which read the bound fields. Both
        // selectedLabelId and lastLabelId take the given id, so the first request already filters
        // by it.
        ButterKnife.bind(this, contentView);
        this.goodsId = goodsId;
        this.context = context;
        this.page = page;
        this.selectedLabelId = labelId;
        this.lastLabelId = labelId;

        initTitleBar();
        initView();
    }

    //无id
    public CommentListHelper(View contentView, String goodsId, Context context, ReportPage page) {
        // Same setup without a label: lastLabelId keeps 1 and selectedLabelId stays 0, which makes
        // selectedDefaultLabel return without selecting anything.
        ButterKnife.bind(this, contentView);
        this.goodsId = goodsId;
        this.context = context;
        this.page = page;

        initTitleBar();
        initView();
    }

    private void initView() {
        mRefreshLayout.a((c_2) this);
        mRefreshLayout.a((com.scwang.smartrefresh.layout.e.a_2) this);
        mRefreshLayout.a(false);
        mRefreshLayout.d(false);
        mRefreshLayout.h(false);

        AnimationHeadLayout animationHeadLayout = new AnimationHeadLayout(context);
        animationHeadLayout.setlineColor(context.getResources().getColor(R.color.register_color));
        mRefreshLayout.a((com.scwang.smartrefresh.layout.a.g) animationHeadLayout);

        mContentAdapter = new GoodsCommentListAdapter(page);
        // The wrapper owns paging and its footer, and calls back onLoadMoreRequested on this
        // helper.
        loadMoreExpandWrapper = new LoadMoreExpandWrapper(mContentAdapter);
        loadMoreExpandWrapper.setThreshold(1);
        loadMoreExpandWrapper.setPreloadOffset(4);
        LoadMoreFooter loadMoreFooter = new LoadMoreFooter(context);
        loadMoreExpandWrapper.setFooterView(loadMoreFooter);
        loadMoreExpandWrapper.setLoadMoreListener(this);
        loadMoreExpandWrapper.setPagingEnabled(true);

        // initRecyclerView installs loadMoreExpandWrapper as the list adapter, so the wrapper has
        // to be built above first.
        initRecyclerView();
        addLoading();
        getData();
    }

    /**
     * The loading overlay needs an Activity; any other context skips it.
     */
    private void addLoading() {
        if (context instanceof Activity) {
            ViewInflater.showLoading((Activity) context, "", 100L);
        }
    }

    private void removeLoading() {
        ViewInflater.hideLoading();
    }

    /**
     * Requests the page at the current offset for lastLabelId and merges it into itemList on the
     * main thread. The initial load, refresh, load-more and label changes all come through here.
     * The previous request is disposed first, so a late response for an old label or page cannot
     * overwrite the list.
     */
    private void getData() {
        CommentListRequest service = ApiServiceFactory.createService(CommentListRequest.class);
        if (requestDisposable != null) requestDisposable.dispose();
        // Cache key per goods, label and offset, so each page of each label is cached separately;
        // e.g. goods 88, label 3 and offset "0" give goods_comment_list88_3_0.
        String etag = "goods_comment_list" + goodsId + "_" + lastLabelId + "_" + offset;
        HashMap<String, String> headers = AppIdResolver.resolve(null, page);
        // Network work runs on the io scheduler and callbacks on the main thread, because onNext
        // touches views and adapters.
        RxCacheManager.wrapperObservable(service.getGoodsCommentList(headers, goodsId, lastLabelId, offset, DEFAULT_PAGE_SIZE), etag, GoodsCommentListResponse.class, StrategyType.FIRST_REMOTE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CacheResult<GoodsCommentListResponse>>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        requestDisposable = d;
                    }

                    @Override
                    public void onNext(CacheResult<GoodsCommentListResponse> cacheResult) {
                        // The indicators stop before the null check, so they also stop when the
                        // result carries no data.
                        removeLoading();
                        onRefreshComplete();
                        if (cacheResult == null || cacheResult.data == null) return;
                        GoodsCommentListResponse object = cacheResult.data;
                        // Tells a hosting ReportActivity which source finished: remote data calls
                        // reportProcessNetResumeFinish, and any other source calls
                        // reportProcessCacheResumeFinish.
                        if (context instanceof ReportActivity) {
                            if (cacheResult.from == DataFromType.Remote) {
                                ((ReportActivity) context).reportProcessNetResumeFinish(null);
                            } else {
                                ((ReportActivity) context).reportProcessCacheResumeFinish(null);
                            }
                        }
                        // isRefresh is read before offset is replaced below, so it still reflects
                        // the offset this request was sent with. The header is built from the
                        // first successful first page only, and later refreshes keep the existing
                        // header and labels.
                        if (object.data != null && isRefresh()) {
                            if (!hasHeaderView) {
                                labels = object.data.labels;
                                rec_labels = object.data.rec_labels;
                                addHeaderView();
                            }
                            itemList.clear();
                        }

                        // With no data object, items stays empty and offset keeps its old value.
                        ArrayList<GoodsCommentListResponse.Item> items = new ArrayList<>();
                        if (object.data != null) {
                            offset = object.data.offset;
                            items = object.data.items;
                        }
                        // An empty returned offset marks the last page and turns paging off.
                        loadMoreExpandWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
                        // Numbering continues after the comments already listed: with 20 loaded,
                        // the next page's first comment gets posId comment.21.
                        addPosIdForComment(items, itemList.size());
                        itemList.addAll(GoodsCommentListResponse.getPicturePreviewData(items));
                        // The adapter gets the whole accumulated list, not just this page.
                        mContentAdapter.setData(itemList);
                        loadMoreExpandWrapper.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        removeLoading();
                        onRefreshComplete();
                        // A failed first page leaves load-more off, while a failed later page
                        // keeps it on so the next scroll can retry the same offset. An empty
                        // offset also counts as a refresh, so an error after the last page keeps
                        // it off.
                        loadMoreExpandWrapper.setLoadMoreEnabled(!isRefresh());
                        ToastUtils.showRes(R.string.net_error);
                    }

                    @Override
                    public void onComplete() {
                        removeLoading();
                    }
                });
    }

    /**
     * True for the first page ("0") and also when offset is empty, which is the state after the
     * last page.
     */
    private boolean isRefresh() {
        return TextUtils.isEmpty(offset) || offset.equals("0");
    }

    /**
     * Gives each comment a 1-based position tag that continues from i, and each of its appended
     * replies a nested tag and a 1-based position. E.g. i = 20, j = 0, k = 1 gives comment.21 and
     * comment.21.appends.2.
     */
    private void addPosIdForComment(ArrayList<GoodsCommentListResponse.Item> data, int i) {
        if (CollectionUtils.isEmpty(data)) return;
        for (int j = 0; j < data.size(); j++) {
            GoodsCommentListResponse.Item item = data.get(j);
            item.posId = "comment." + (i + j + 1);
            ArrayList<GoodsCommentListResponse.AppendItem> appends = data.get(j).appends;
            if (CollectionUtils.isEmpty(appends)) continue;
            for (int k = 0; k < appends.size(); k++) {
                GoodsCommentListResponse.AppendItem appendItem = appends.get(k);
                appendItem.posId = "comment." + (i + j + 1) + ".appends." + (k + 1);
                appends.get(k).position = k + 1;
            }
        }
    }

    /**
     * Vertical list fed by the paging wrapper. A scroll listener shows the back-to-top button once
     * the first visible row index is 5 or more and hides it below that; tapping the button returns
     * to the top.
     */
    private void initRecyclerView() {
        if (mRecyclerView == null) return;
        mRecyclerView.setAdapter(loadMoreExpandWrapper);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MainApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first;
                RecyclerView.LayoutManager layoutManager = mRecyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager tempStaggeredGridLayoutManager = (LinearLayoutManager) layoutManager;
                    first = tempStaggeredGridLayoutManager.findFirstVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                    first = gridLayoutManager.findFirstVisibleItemPosition();
                } else {
                    first = 0;
                }

                if (first >= 5) {
                    mBackTop.setVisibility(View.VISIBLE);
                } else {
                    mBackTop.setVisibility(View.GONE);
                }
            }
        });

        mBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToPosition();
            }
        });
    }

    /**
     * Shows the back icon and a fixed title, hides both right-side buttons, and sizes the status
     * bar spacer to the device's status bar height; returns early if the title bar is not bound.
     */
    private void initTitleBar() {
        if (mTitleBarView == null) return;
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("商品评价");
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getIbtnRight().setVisibility(View.GONE);

        StatusBarUtils.setViewHeight(mTitleBarView.getStatusBarView(), StatusBarUtils.getStatusBarHeight(context));
        StatusBarUtils.setViewVisibility(mTitleBarView.getStatusBarView());
    }

    /**
     * Lets the host decide what the back button does; ignored when the title bar is missing.
     */
    public void setOnBackClickListener(View.OnClickListener l) {
        if (mTitleBarView == null) return;
        mTitleBarView.getBtnLeft().setOnClickListener(l);
    }

    /**
     * Jumps straight to the top when the first visible row is past 20, so there is no long
     * animation, and scrolls smoothly when closer. The cast relies on the LinearLayoutManager set
     * in initRecyclerView.
     */
    private void scrollToPosition() {
        if (mRecyclerView != null) {
            int startToScreenPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
            if (startToScreenPosition > 20) {
                mRecyclerView.scrollToPosition(0);
            } else {
                mRecyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Called by the paging wrapper near the end of the list. When getNetworkType returns 0, it
     * stops the indicators and shows the net_error toast without requesting. Otherwise a non-empty
     * offset loads the next page, and an empty one shows the end-of-list footer.
     */
    @Override
    public void onLoadMoreRequested() {
        if (NetworkUtils.getNetworkType(MainApp.getContext()) == 0) {
            onRefreshComplete();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        if (isNeedMoreData()) {
            getData();
        } else {
            onNoMoreData();
        }
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (NetworkUtils.getNetworkType(MainApp.getContext()) == 0) {
            onRefreshComplete();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        if (isNeedMoreData()) {
            getData();
        } else {
            onNoMoreData();
        }
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.a.j refreshLayout) {
        if (NetworkUtils.getNetworkType(MainApp.getContext()) == 0) {
            onRefreshComplete();
            ToastUtils.showRes(R.string.net_error);
            return;
        }
        offset = "0";
        loadMoreExpandWrapper.setLoadMoreEnabled(false);
        addLoading();
        getData();
    }

    private void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.g();
            mRefreshLayout.h();
        }
    }

    /**
     * An empty offset means the server has no further page.
     */
    private boolean isNeedMoreData() {
        return !TextUtils.isEmpty(offset);
    }

    /**
     * 没有更多数据哦
     */
    private void onNoMoreData() {
        if (mRefreshLayout != null) {
            // new Handler() uses the calling thread's looper, and the refresh layout call runs on
            // it 100 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.a(false);
                }
            }, 100L);
            // The end-of-list text footer goes on the content adapter, and only when the refresh
            // layout exists.
            if (mContentAdapter != null) {
                mContentAdapter.setFooterView(getFooterView());
            }
        }
    }

    /**
     * Full-width, wrap-height text footer with a 10 dp bottom margin; builds a new view on each
     * call.
     */
    protected View getFooterView() {
        TextFooterView footerView = TextFooterView.newInstance(MainApp.getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DisplayUtils.dpToPx(MainApp.getContext(), 10.0F);
        footerView.setLayoutParams(layoutParams);
        return footerView;
    }

    /**
     * Builds the label header from labels (horizontal row) and rec_labels (three-column flow),
     * wires both to reload on tap, and installs it on the content adapter. When both lists are
     * empty, the header is removed and hasHeaderView stays false, so the next first-page response
     * tries again.
     */
    private void addHeaderView() {
        if (CollectionUtils.isEmpty(labels) && CollectionUtils.isEmpty(rec_labels)) {
            if (mContentAdapter != null) mContentAdapter.removeHeaderView();
            return;
        }
        LayoutInflater mInflater = LayoutInflater.from(context);
        // Inflated without a parent; the content adapter attaches it as its header below.
        headerView = mInflater.inflate(R.layout.activity_comment_list_header, null);
        if (mLabelRecycler == null) {
            mLabelRecycler = (RecyclerView) headerView.findViewById(R.id.comment_tags_recycler);
        }
        if (mFlowLayout == null) {
            mFlowLayout = (TagFlowLayout) headerView.findViewById(R.id.comment_tags_view);
        }
        if (!CollectionUtils.isEmpty(labels)) {
            mLabelRecycler.setVisibility(View.VISIBLE);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mLabelRecycler.setLayoutManager(linearLayoutManager);

            commentLabelsAdapter = new CommentLabelsAdapter(context);
            commentLabelsAdapter.setPage(page);
            // A row tap filters by that label's id and reports a section2 event with a 1-based
            // position. It selects the label in the row and clears any flow selection, so only one
            // label is active, then reloads from the first page. Positions outside labels are
            // ignored.
            commentLabelsAdapter.setOnTagClickListener(new CommentLabelsAdapter.OnTagClickListener() {
                @Override
                public void onTagClick(View v, int position) {
                    if (!CollectionUtils.isEmpty(labels) && labels.size() > position) {
                        GoodsCommentListResponse.Label label = labels.get(position);
                        if (label != null) {
                            lastLabelId = label.id;
                            ReportDataUtils.reportEvent("goods_comment_list.label", "1", label.name + "." + label.id, page, "section2_label." + (position + 1), null);
                        }
                        commentLabelsAdapter.selectPosition(position);
                        //清空全部标签选中
                        if (tagAdapter != null) tagAdapter.clearSelectedList();
                        offset = "0";
                        loadMoreExpandWrapper.setLoadMoreEnabled(false);
                        getData();
                    }
                }
            });
            mLabelRecycler.setAdapter(commentLabelsAdapter);
            commentLabelsAdapter.setLabels(labels);
        } else {
            mLabelRecycler.setVisibility(View.GONE);
        }

        if (!CollectionUtils.isEmpty(rec_labels)) {
            mFlowLayout.setVisibility(View.VISIBLE);
            mFlowLayout.setSpacing(DisplayUtils.dpToPx(7.0F), DisplayUtils.dpToPx(8.0F));
            // At most one recommended label can be selected at a time.
            mFlowLayout.setMaxSelectCount(1);

            // Taps on in-range positions go through selectedLableAction, which reports, filters
            // and reloads.
            mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, QPFlowLayout parent) {
                    if (!CollectionUtils.isEmpty(rec_labels) && rec_labels.size() > position) {
                        GoodsCommentListResponse.Label label = rec_labels.get(position);
                        if (label != null) {
                            selectedLableAction(label, position);
                        }
                    }
                    return true;
                }
            });

            tagAdapter = new TagAdapter<GoodsCommentListResponse.Label>(rec_labels) {
                @Override
                public View getView(QPFlowLayout parent, int position, GoodsCommentListResponse.Label label) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.comment_top_tag,
                            mFlowLayout, false);
                    ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The width fits three tags per row: screen width minus two horizontal gaps
                    // and both paddings, divided by 3. E.g. a 1080 px screen, 24 px gaps and 30 px
                    // paddings give (1080 - 48 - 60) / 3 = 324 px.
                    marginLayoutParams.width = (DisplayUtils.getScreenWidth(context) - parent.getmHorizontalSpace() * 2 - parent.getPaddingLeft() - parent.getPaddingRight()) / 3;
                    tv.setLayoutParams(marginLayoutParams);
                    String labelName = label.name;
                    // A positive count is added in brackets and capped as 1w+ above 10000: name
                    // Fit with num 25 shows Fit(25), and with num 12000 shows Fit(1w+).
                    if (label.num > 0) {
                        labelName = label.name + "(" + (label.num > 10000 ? "1w+)" : label.num + ")");
                    }
                    // style_type 1 puts the ic_quality_goods drawable into the text as a span.
                    if (label.style_type == 1) {
                        tv.setText(SpanHelper.createSpan(tv.getContext(), labelName, R.drawable.ic_quality_goods, 2));
                    } else {
                        tv.setText(labelName);
                    }
                    // Reports an impression for each tag view built, with a 1-based section1
                    // position and name.id as the resource id.
                    ResImp resImp = new ResImp();
                    resImp.posId = "section1_label." + (position + 1);
                    resImp.resId = label.name + "." + label.id;
                    page.reportResImp(resImp);
                    return tv;
                }
            };
            mFlowLayout.setAdapter(tagAdapter);
            // Runs after tagAdapter is assigned, because selectedLableAction does nothing while it
            // is null.
            selectedDefaultLabel(selectedLabelId);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }
        // hasHeaderView is set only here, once the header is installed; handlerLabel then marks
        // whichever label matches lastLabelId.
        if (mContentAdapter != null) {
            mContentAdapter.removeHeaderView();
            mContentAdapter.setHeaderView(headerView);
            hasHeaderView = true;
            handlerLabel();
        }
    }

    /**
     * Syncs the header selection with lastLabelId. A match in labels selects that row item and
     * clears the flow; failing that, a match in rec_labels selects that tag and clears the row.
     * With no match, row item 0 is selected and lastLabelId becomes the first row label's id when
     * labels is non-empty. E.g. lastLabelId 7 found at rec_labels index 2 selects the third tag.
     */
    private void handlerLabel() {
        if (CollectionUtils.isEmpty(rec_labels) && CollectionUtils.isEmpty(labels)) return;
        hasLabel = false;
        if (!CollectionUtils.isEmpty(labels)) {
            int size = labels.size();
            for (int i = 0; i < size; i++) {
                GoodsCommentListResponse.Label l = labels.get(i);
                if (l.id == lastLabelId) {
                    if (commentLabelsAdapter != null) commentLabelsAdapter.selectPosition(i);
                    if (tagAdapter != null) tagAdapter.clearSelectedList();

                    hasLabel = true;
                    break;
                }
            }
        }
        //左侧标签中没有,再到右侧标签中查找
        if (!CollectionUtils.isEmpty(rec_labels) && !hasLabel) {
            int size = rec_labels.size();
            for (int i = 0; i < size; i++) {
                GoodsCommentListResponse.Label l = rec_labels.get(i);
                if (l.id == lastLabelId) {
                    if (commentLabelsAdapter != null) commentLabelsAdapter.clearSelection();

                    if (tagAdapter != null) tagAdapter.setSelectedList(i);
                    hasLabel = true;
                    break;
                }
            }
        }
        //左右侧都没有选中,默认选择第一个标签
        if (!hasLabel) {
            if (commentLabelsAdapter != null) commentLabelsAdapter.selectPosition(0);
            if (!CollectionUtils.isEmpty(labels)) lastLabelId = labels.get(0).id;
        }
    }

    /**
     * Selects the recommended label with the given id as if it were tapped, which reports, filters
     * and reloads. Returns early when the id already equals lastLabelId, when there are no
     * recommended labels, or for id 0 (the default when no label was passed). Only rec_labels are
     * searched.
     */
    public void selectedDefaultLabel(int labelId) {
        if (lastLabelId == labelId) return;
        if (CollectionUtils.isEmpty(rec_labels) || labelId == 0) return;
        int size = rec_labels.size();
        int selectedLabelPos = -1;
        for (int i = 0; i < size; i++) {
            GoodsCommentListResponse.Label l = rec_labels.get(i);
            if (l.id == labelId) {
                selectedLabelPos = i;
                break;
            }
        }
        if (selectedLabelPos != -1) {
            selectedLableAction(rec_labels.get(selectedLabelPos), selectedLabelPos);
        }
    }

    /**
     * Does nothing unless the tag adapter exists.
     */
    private void selectedLableAction(GoodsCommentListResponse.Label label, int position) {
        if (tagAdapter == null) return;
        if (label != null) {
            // Reports a section1 event with the 1-based position and makes this label the filter.
            // It then selects the label in the flow and clears the row, so only one label stays
            // selected, and reloads from the first page with paging off until the response
            // arrives.
            ReportDataUtils.reportEvent("goods_comment_list.label", "1", label.name + "." + label.id, page, "section1_label." + (position + 1), null);
            lastLabelId = label.id;
            if (tagAdapter != null) tagAdapter.setSelectedList(position);

            if (commentLabelsAdapter != null) commentLabelsAdapter.clearSelection();
            offset = "0";
            loadMoreExpandWrapper.setLoadMoreEnabled(false);
            getData();
        }
    }

}
