/*
 * Shows a store's goods in a two-column staggered list that reloads from the start on resume or
 * pull-to-refresh, and loads further pages when the load-more wrapper asks. Subclasses supply the
 * request through createObservable. requestData runs it off the main thread and passes the page to
 * handleResult, or a failure to onDataError, on the main thread. loadedCount, the adapter and the
 * wrapper are shared state: a refresh zeroes the count and replaces the list, and each later page
 * adds to both. Arguments must be read in onCreate before createSuccessView, and setupViews must
 * run before any request or backToTop call, because these use the binding and the helpers it
 * builds.
 */
package com.brimevex.mall.store;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreExpandWrapper.LoadMoreListener;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.libs.ScrollDispatcherLayout;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.SortHeaderBinding;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.entity.template.V3TemplateStaggeredDecoration;
import com.brimevex.mall.entity.template.V3TemplateStaggeredManager;
import com.brimevex.mall.frgt.BaseFrgt;
import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.frgt.switcher.ConsumerReceiver;
import com.brimevex.mall.frgt.v3.data.LoadMoreModel;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.LoadingPager;
import com.report.PageInfo;
import com.report.PageViewContainer;
import com.scwang.smartrefresh.layout.a.j;
import com.scwang.smartrefresh.layout.e.d;
import com.obvelia.base.helper.RecyclerBackTopHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.List;

/**
 * Refresh callbacks from the refresh layout and the wrapper's load-more callback all arrive here,
 * and scroll events from the inner list go to whichever ConsumerDelegate is attached at the time.
 */
abstract public class AStoreListFragment extends BaseFrgt implements LoadMoreListener, ConsumerReceiver, d {
    /**
     * Picks the title and the header's initial sort index; read from the "type_key" argument and 0
     * when it is missing.
     */
    private int type = 0;
    /**
     * Number of items held since the last refresh; it is passed as the offset of the next page
     * request.
     */
    private int loadedCount = 0;
    /**
     * Read from the "mall_id" argument; stays -1 when the fragment has no arguments or the key is
     * absent.
     */
    private long mallId = -1;

    protected SortHeaderBinding binding;
    private StoreItemAdapter adapter;
    private LoadMoreExpandWrapper loadMoreWrapper;
    protected V3TemplateStaggeredManager layoutManager;
    private RecyclerBackTopHelper backTopHelper;
    private ConsumerDelegate consumerDelegate;

    @Override
    public void onCreate(@Nullable Bundle savedStatedInstance) {
        super.onCreate(savedStatedInstance);
        // Runs before createSuccessView so that type is known when the header is bound.
        readArguments();
    }

    @Override
    protected View createSuccessView() {
        binding = DataBindingUtil.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_store_list, null, false));
        // When the bind fails no view is returned and setupViews is skipped, so the fields it
        // builds stay null.
        if (binding == null) {
            return null;
        }
        binding.setSortIndex(type);
        setupViews();
        return binding.getRoot();
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    protected String getTitle() {
        // Types 0, 1 and 2 each map to a fixed title; any other type gets an empty string.
        if (type == 0) {
            return "全部宝贝";
        }
        if (type == 1) {
            return "推荐";
        }
        if (type == 2) {
            return "分类查看";
        }
        return "";
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils2.log("STORE_DETAIL", "onResume");
        // Every resume reloads from the first page and replaces what is shown.
        requestData(true);
    }

    @Override
    public void onVisibleChange(boolean show) {
        super.onVisibleChange(show);
        LogUtils2.log("STORE_DETAIL", "onVisibleChange[" + show + "]");
    }

    @Override
    public void onRefresh(@NonNull j refreshLayout) {
        requestData(true);
        // A pull-to-refresh also reports a page view, which the reload on resume does not.
        reportPV(1);
    }

    @Override
    public void onLoadMore(j refreshLayout) {
        // Paging is driven by the wrapper's onLoadMoreRequested, so this callback only logs.
        LogUtils2.log("STORE_DETAIL", "RefreshLayout onLoadMore触发");
    }

    @Override
    public void onLoadMoreRequested() {
        LogUtils2.log("STORE_DETAIL", "LoadMoreExpandWrapper onLoadMore触发");
        requestData(false);
    }

    @Override
    public void setConsumerDelegate(ConsumerDelegate delegate) {
        consumerDelegate = delegate;
    }

    @Override
    public void clearConsumerDelegate() {
        consumerDelegate = null;
    }

    @Override
    public void bindPVContainer(PageViewContainer container) {
        super.bindPVContainer(container);
        LogUtils2.log("ReportFragment", "Store店铺单页的bindpvcontainer[" + type + "," + container + "]");
    }

    @Override
    public PageInfo getPageInfo() {
        if (getCurrentPageInfo() != null) {
            return getCurrentPageInfo();
        }
        return null;
    }

    private void readArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        type = arguments.getInt("type_key", 0);
        mallId = arguments.getLong("mall_id", -1);
    }

    protected void setupViews() {
        setupRefreshLayout();
        setupRecyclerView();
        setupScrollListener();
    }

    private void setupScrollListener() {
        binding.scrollDispatcher.setInnerRecycler(binding.recyclerView);
        // Scroll consumption from the inner RecyclerView is passed on only while a delegate is
        // attached; with no delegate the events are dropped here.
        binding.scrollDispatcher.addScrollConsumer(new ScrollDispatcherLayout.ScrollConsumer() {
            @Override
            public void consume(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int overScroller) {
                if (consumerDelegate != null) {
                    consumerDelegate.consume(target, dx, dy, consumed, overScroller);
                }
            }

            @Override
            public void onStopScroll(@NonNull View target, int overScroller) {
                if (consumerDelegate != null) {
                    consumerDelegate.onStopScroll(target, overScroller);
                }
            }
        });
    }

    private void setupRefreshLayout() {
        binding.refreshLayout.a(this);
        binding.refreshLayout.b(false);
        binding.refreshLayout.a(new AnimationHeadLayout(getContext()));
        binding.refreshLayout.c(false);
        binding.refreshLayout.o(true);
        binding.refreshLayout.e(false);
        binding.refreshLayout.f(false);
        binding.refreshLayout.d(false);
        binding.refreshLayout.h(false);
        binding.refreshLayout.a(false);
    }

    private void setupRecyclerView() {
        V3TemplateStaggeredDecoration decoration = new V3TemplateStaggeredDecoration(getContext());
        binding.recyclerView.addItemDecoration(decoration);
        binding.recyclerView.setHasFixedSize(false);
        // Two vertical columns; holders that report full span are stretched across both by the
        // adapter when they attach.
        layoutManager = new V3TemplateStaggeredManager(getContext(), 2, StaggeredGridLayoutManager.VERTICAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        // With no item animator, inserted or replaced rows are drawn without per-item animation.
        binding.recyclerView.setItemAnimator(null);

        setupAdapter();
        setupBackTop();
    }

    private void setupBackTop() {
        backTopHelper = RecyclerBackTopHelper.create(binding.sortTitle, binding.recyclerView, true);
        // Tapping the sort title scrolls the list back to the top.
        binding.setTitleClickListener(this::onBackTopClick);
    }

    private void onBackTopClick(View view) {
        backToTop();
    }

    private void setupAdapter() {
        adapter = new StoreItemAdapter();
        adapter.setPvContainer(this);
        // The RecyclerView is given the wrapper, not the adapter itself, so every change
        // notification must go through the wrapper.
        loadMoreWrapper = new LoadMoreExpandWrapper(adapter);
        loadMoreWrapper.setPreloadOffset(4);
        loadMoreWrapper.setThreshold(1);
        LoadMoreFooterView view = new LoadMoreFooterView(getContext());
        loadMoreWrapper.setFooterView(view);
        loadMoreWrapper.setLoadMoreListener(this);
        loadMoreWrapper.setPagingEnabled(true);
        binding.recyclerView.setAdapter(loadMoreWrapper);
    }

    abstract protected Observable<LoadMoreModel<ItemModel>> createObservable(boolean refresh, int curOffset, int size);

    protected void requestData(boolean refresh) {
        // A refresh starts again from offset 0; every request asks for 20 items.
        if (refresh) {
            loadedCount = 0;
        }
        Observable<LoadMoreModel<ItemModel>> observable = createObservable(refresh, loadedCount, 20);
        // A subclass may return null. Then nothing is requested, and neither the list nor the
        // loading state changes.
        if (observable != null) {
            // Requests run on the IO scheduler and results come back on the main thread, because
            // handleResult and onDataError touch views.
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ARequestObserver() {
                        @Override
                        protected void handleData(Object o) {
                            // The observer is untyped, so the payload is cast back to the page
                            // model that the observable emits.
                            handleModels((LoadMoreModel<ItemModel>) o);
                        }

                        protected void handleModels(LoadMoreModel<ItemModel> models) {
                            handleResult(refresh, models);
                        }

                        @Override
                        protected void handleError(String apiCode, int httpCode) {
                            super.handleError(apiCode, httpCode);
                            // refresh is captured from the call, so a late answer is still handled
                            // as the kind of request that started it.
                            onDataError(refresh, apiCode, httpCode);
                        }
                    });
        } else {
            LogUtils2.e("STORE_DETAIL", "Store 店铺数据请求流为空");
        }
    }

    protected void handleResult(boolean refresh, LoadMoreModel<ItemModel> models) {
        List<ItemModel> list = models.getModels();
        // A page with no list is treated as empty, so the counts and insert notifications still
        // work.
        if (list == null) {
            list = Collections.emptyList();
        }
        if (refresh) {
            // After a refresh that returns 20 items, loadedCount is 20, which becomes the offset
            // of the next page.
            loadedCount += list.size();
            // The data is replaced without notifying the adapter; the wrapper's full change
            // notification then redraws the list.
            adapter.setDataOnly(list);
            loadMoreWrapper.notifyDataSetChanged();
            binding.refreshLayout.g();

            notifyLoadingState(LoadingPager.STATE.SUCCEED);
        } else {
            // The size before appending is where the new rows start: with 20 rows shown and 20
            // arriving, rows 20 to 39 are reported as inserted.
            int originLastIndex = adapter.getItemCount();
            loadedCount += list.size();
            adapter.addDataOnly(list);
            binding.refreshLayout.h();
            loadMoreWrapper.notifyItemRangeInserted(originLastIndex, list.size());
            LogUtils2.log("STORE_DETAIL", "load more 刷新触发 [" + originLastIndex + "," + adapter.getItemCount() + "," + loadedCount + "," + list.size() + "]");
        }
        // Paging stays on only while the page carries a non-empty offset; an empty or missing
        // offset marks the last page.
        loadMoreWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(models.getOffset()));
    }

    protected void onDataError(boolean refresh, String code, int http) {
        // Only a failed refresh shows the error state; a failed page keeps the rows already
        // loaded.
        if (refresh) {
            binding.refreshLayout.g();
            notifyLoadingState(LoadingPager.STATE.ERROR);
        }
        // Any failure stops further load-more requests until a later successful page turns paging
        // back on.
        loadMoreWrapper.setLoadMoreEnabled(false);
    }

    protected void backToTop() {
        // Needs setupViews to have run, because the helper is created there.
        backTopHelper.scrollToTop();
    }

    protected long getMallId() {
        return mallId;
    }
}
