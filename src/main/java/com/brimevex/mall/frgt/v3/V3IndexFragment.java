package com.brimevex.mall.frgt.v3;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.RecyclerPageBinding;
import com.brimevex.mall.business.common.event.FlashSaleStatusUpdateEvent;
import com.brimevex.mall.business.common.event.FlashSaleTabCheckEvent;
import com.brimevex.mall.business.common.event.GradientPriceStatusUpdateEvent;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.home.fragment.BricksRequestPresenter;
import com.brimevex.mall.business.home.fragment.HomePageFragment;
import com.brimevex.mall.entity.template.V3TemplateStaggeredDecoration;
import com.brimevex.mall.entity.template.V3TemplateStaggeredManager;
import com.brimevex.mall.frgt.model.StringPair;
import com.brimevex.mall.frgt.switcher.AIndexDispatcherFragment;
import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.frgt.switcher.ConsumerReceiver;
import com.brimevex.mall.frgt.v3.data.LoadMoreModel;
import com.brimevex.mall.frgt.v3.data.V3HomeCacheData;
import com.brimevex.mall.frgt.v3.data.V3HomeListResponseDTO;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.strategy.StrategyType;
import io.reactivex.Observable;
import com.brimevex.mall.frgt.v3.wind.IV3WindAdapterWrapper;
import com.brimevex.mall.frgt.v3.wind.V3WindDataSource;
import com.brimevex.mall.frgt.v3.wind.V3WindFavHelper;
import com.brimevex.mall.frgt.v3.wind.V3WindReactViewModel;
import com.brimevex.mall.frgt.vm.V3IndexGoodsViewModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.store.AV3TemplateViewAdapter;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.webview.process.action.PageNeedRefreshActionProcess;
import com.obvelia.base.helper.RecyclerBackTopHelper;
import com.report.Report;
import com.solrato.base.expand.LoadMoreExpandWrapper;
import com.solrato.base.expand.LoadMoreFooterView;
import com.solrato.libs.ScrollDispatcherLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The home page of the V3 ("rubik") home: the "waterflow" items of POST /v2/home/rubik (goods cards
 * and template bricks), page by page (offset, within the template set tpl_id of the first page),
 * in two staggered columns. Its list hands its nested scroll to the delegate of the V3 pager (which
 * moves the V3 top bar); the home bricks' search words go to the V3 search zone. A tapped goods card
 * brings a recommended ("wind") card below it when the page comes back (V3WindFavHelper through
 * the IV3WindAdapterWrapper around the list's adapter).
 */
@Report(pageName = "index")
public class V3IndexFragment extends AIndexDispatcherFragment implements ConsumerReceiver, LoadMoreExpandWrapper.LoadMoreListener {

    private final BricksRequestPresenter presenter = new BricksRequestPresenter();
    private RecyclerPageBinding binding;
    private final AV3TemplateViewAdapter adapter = new AV3TemplateViewAdapter();
    private LoadMoreExpandWrapper loadMoreWrapper;
    private ConsumerDelegate consumerDelegate;
    private HomePageFragment.OnBackToTopListener onBackToTopListener;
    /** The next page's offset ("0" asks for the first page) and the template set of the pages (-1 until the first page). */
    private String offset = "0";
    private static final String CACHE_KEY = "v3_home_first_page";
    private int tplId = -1;
    /** Counts the first-page requests; a next page asked for before the latest one is dropped. */
    private int requestGeneration;

    public void setOnBackToTopListener(HomePageFragment.OnBackToTopListener listener) {
        this.onBackToTopListener = listener;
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
    protected View createSuccessView() {
        binding = DataBindingUtil.bind(LayoutInflater.from(getContext()).inflate(R.layout.fragment_v3_index, null, false));
        binding.homeRecycler.setLayoutManager(new V3TemplateStaggeredManager(getContext(), 2, StaggeredGridLayoutManager.VERTICAL));
        binding.homeRecycler.addItemDecoration(new V3TemplateStaggeredDecoration(getContext()));
        binding.homeRecycler.setItemAnimator(null);
        adapter.setPvContainer(this);
        V3WindFavHelper favHelper = new V3WindFavHelper(binding.homeRecycler, this, adapter.getData());
        IV3WindAdapterWrapper windWrapper = new IV3WindAdapterWrapper(favHelper, new V3WindDataSource<ItemModel>() {
            @Override
            public V3WindReactViewModel findViewModel(Object key) {
                return key instanceof V3WindReactViewModel ? (V3WindReactViewModel) key : null;
            }

            @Override
            public String getGoodsId(Object entity) {
                return entity instanceof V3IndexGoodsViewModel ? ((V3IndexGoodsViewModel) entity).goods_id : null;
            }
        });
        windWrapper.setWrappedAdapter(adapter);
        // The adapter is wrapped by the wind card wrapper, which is wrapped by the load-more wrapper.
        loadMoreWrapper = new LoadMoreExpandWrapper(windWrapper);
        loadMoreWrapper.setFooterView(new LoadMoreFooterView(getContext()));
        loadMoreWrapper.setLoadMoreListener(this);
        loadMoreWrapper.setPagingEnabled(true);
        binding.homeRecycler.setAdapter(loadMoreWrapper);
        RecyclerBackTopHelper.create(binding.backTop, binding.homeRecycler).setOnBackTopListener(() -> {
            if (onBackToTopListener != null) {
                onBackToTopListener.onBackToTop();
            }
        });
        binding.nestedDispatcher.setInnerRecycler(binding.homeRecycler);
        binding.nestedDispatcher.addScrollConsumer(new ScrollDispatcherLayout.ScrollConsumer() {
            @Override
            public void consume(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
                if (consumerDelegate != null) {
                    consumerDelegate.consume(target, dx, dy, consumed, type);
                }
            }

            @Override
            public void onStopScroll(@NonNull View target, int type) {
                if (consumerDelegate != null) {
                    consumerDelegate.onStopScroll(target, type);
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void loadData() {
        super.loadData();
        requestData(true);
        HomePageFragment.loadSearchWords(getContext(), this);
    }

    @Override
    public void onLoadMoreRequested() {
        requestData(false);
    }

    /** With preloaded templates (sync mode) the items turn into models at once, else each template loads first. */
    private void requestData(boolean refresh) {
        final int generation = refresh ? ++requestGeneration : requestGeneration;
        Observable<V3HomeListResponseDTO> request = presenter.requestV3IndexTemplate(getContext(), this, refresh ? "0" : offset, refresh ? -1 : tplId);
        if (refresh) {
            // The first page is kept with the page it was shown on (V3HomeCacheData) and shows
            // from the cache until the server answers.
            request = RxCacheManager.wrapperObservable(request.map(response -> {
                V3HomeCacheData cache = new V3HomeCacheData();
                cache.setPageInfo(getPageInfo());
                cache.setResponse(response);
                return cache;
            }), CACHE_KEY, V3HomeCacheData.class, StrategyType.CACHE_AND_REMOTE).map(result -> result.data.getResponse());
        }
        request
                // Templates are built off the main thread (TemplateDispatcher.getTemplate).
                .observeOn(Schedulers.io())
                .flatMap(response -> {
                    tplId = response.getTemplateId();
                    return (TemplateDispatcher.getInstance().isEnabled() ? response.getSyncData() : response.asyncData())
                            .map(models -> new LoadMoreModel<>(models, response.getOffset()));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(page -> {
                    if (refresh || generation == requestGeneration) {
                        showPage(refresh, page);
                    }
                }, e -> {
                    if (refresh) {
                        notifyLoadingState(LoadingPager.STATE.ERROR);
                    }
                    if (refresh || generation == requestGeneration) {
                        loadMoreWrapper.setLoadMoreEnabled(false);
                    }
                });
    }

    private void showPage(boolean refresh, LoadMoreModel<ItemModel> page) {
        offset = page.getOffset();
        if (refresh) {
            adapter.setDataOnly(page.getModels());
            loadMoreWrapper.notifyDataSetChanged();
            notifyLoadingState(page.getModels().isEmpty() ? LoadingPager.STATE.NODATA : LoadingPager.STATE.SUCCEED);
            reportProcessNode(1);
        } else {
            int start = adapter.getItemCount();
            adapter.addDataOnly(page.getModels());
            loadMoreWrapper.notifyItemRangeInserted(start, page.getModels().size());
        }
        // An empty offset marks the last page.
        loadMoreWrapper.setLoadMoreEnabled(!TextUtils.isEmpty(offset));
    }

    /** The icon a closed web dialog leaves (picture, link) floats at the page's side and opens its link. */
    @Override
    protected void addFloatIcon(StringPair pair) {
        if (binding == null || TextUtils.isEmpty(pair.first)) {
            return;
        }
        ImageLoader.getInstance().load(pair.first, binding.sideFloat);
        binding.sideFloat.setVisibility(View.VISIBLE);
        binding.sideFloat.setOnClickListener(v -> UrlRouter.of(pair.second).page(this).start(v.getContext()));
    }

    @Override
    protected void refreshByJs(PageNeedRefreshActionProcess.PageNeedRefreshEvent refreshEvent) {
        requestData(true);
    }

    @Override
    protected void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginSuccessEvent refreshEvent) {
        requestData(true);
    }

    @Override
    protected void onLoginAfterRefresh(LoginActivity.LoginEvents.LoginRefreshEvent refreshEvent) {
        requestData(true);
    }

    /** Price and flash-sale states show on the cards: they redraw. */
    @Override
    protected void updateGradientPriceStatus(GradientPriceStatusUpdateEvent event) {
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void updateFlashSaleStatus(FlashSaleStatusUpdateEvent event) {
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected void updateFlashSaleWhenTabChecked(FlashSaleTabCheckEvent event) {
        loadMoreWrapper.notifyDataSetChanged();
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }
}
