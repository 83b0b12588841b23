/*
 * Builds the home tab. Brick rows are fetched and processed off the main thread and sit above
 * pages of goods fetched by offset; both are merged into one list drawn in two staggered columns
 * by a shared adapter. Scrolling to the bottom asks for the next page while an offset remains, and
 * a pull reloads both the bricks and the first page. brickRows and goods are kept apart, and
 * showRows rebuilds the adapter's list from them, so either part can be replaced without the
 * other. A counter tags each goods request so that an older answer arriving after a newer request
 * is dropped.
 */
package com.brimevex.mall.business.home.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.brimevex.mall.business.channel.adapter.ChannelAdapter;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.response.GoodsListV2Response;
import com.brimevex.mall.business.common.utils.BrickDataProcessor;
import com.brimevex.mall.business.home.decoration.HomeFragmentDecoration;
import com.brimevex.mall.business.home.entity.HomeFloatEntity;
import com.brimevex.mall.utils.DisplayUtils;
import com.obvelia.base.view.react.ReactDataUtil;
import io.reactivex.Observable;
import com.brimevex.mall.business.home.request.HomeRequest;
import com.brimevex.mall.business.my.refresh.BearAnimationHeadLayout;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.frgt.LazyBaseFragment;
import com.brimevex.mall.http.ApiCallback;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.skin.ScrollableBgLayout;
import com.brimevex.mall.view.sticky.StickyTabRecyclerViewWrapper;
import com.report.Report;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.e.c_2;
import com.solrato.base.event.RxEventBus;
import com.solrato.libs.ScrollDispatcherLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import butterknife.ButterKnife;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The "home" tab (type 1) of the home pager: the home bricks (BricksRequestPresenter, made into
 * rows by BrickDataProcessor) above the recommended goods of GET /v2/home/list, page by page
 * (offset), in two staggered columns, all drawn by the ChannelAdapter; the home float
 * (HomeRequest.getFloat) over the list. The home bricks' search wheel words go to the home search
 * bar. The pager adapter hooks the back-to-top, first-visible-item and nested-scroll callbacks to
 * its top bar.
 */
@Report(pageName = "index")
public class HomePageFragment extends LazyBaseFragment {

    /**
     * Called after the list has jumped back to its first item, so the owner can reset whatever
     * follows the scroll position.
     */
    public interface OnBackToTopListener {
        void onBackToTop();
    }

    public interface FirstVisibleItemChangeListener {
        /**
         * yOffset receives the dy of the latest scroll step, not an absolute offset; position is
         * the first entry of the per-span first visible positions.
         */
        void onFirstVisibleItemChanged(int yOffset, int position);
    }

    public interface NestedScrollConsumer {
        /**
         * Receives the nested scroll that the dispatcher layout hands over; the consumed array is
         * passed on as is, so the receiver can record how much it used.
         */
        void onNestedScroll(View target, int dx, int dy, int[] consumed, int type);
    }

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;
    TextView mBackTop;
    RelativeLayout layoutView;
    ImageView mRedEnvelope;
    ScrollableBgLayout imgViewerWrapper;
    ImageView sfloat;
    StickyTabRecyclerViewWrapper stickyTabWrapper;
    View floatSpace;
    ScrollDispatcherLayout nestedRecyclerDispatcherLayout;
    FrameLayout floatWrapper;

    private OnBackToTopListener onBackToTopListener;
    private FirstVisibleItemChangeListener firstVisibleItemChangeListener;
    private NestedScrollConsumer nestedScrollConsumer;
    /**
     * Rows built from the bricks, held apart from the goods so that a brick reload replaces only
     * these.
     */
    private final List<ItemModel> brickRows = new ArrayList<>();
    /**
     * Goods gathered across pages; a refresh answer clears them before adding its own.
     */
    private final List<ItemModel> goods = new ArrayList<>();
    private final ChannelAdapter adapter = new ChannelAdapter();
    /** The next page's offset; empty once the last page has loaded. */
    private String offset = "";
    /**
     * Set when a goods request starts and cleared when the latest request answers; it holds back
     * page loads but never a refresh.
     */
    private boolean loading;
    /** Counts goods requests; only the latest one's answer is shown. */
    private int goodsRequest;

    public void setOnBackToTopListener(OnBackToTopListener listener) {
        this.onBackToTopListener = listener;
    }

    public void setFirstVisibleItemChangeListener(FirstVisibleItemChangeListener listener) {
        this.firstVisibleItemChangeListener = listener;
    }

    public void setNestedScrollConsumer(NestedScrollConsumer consumer) {
        this.nestedScrollConsumer = consumer;
    }

    @Override
    protected View createSuccessView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_page_fragment, null, false);
        // Binding must come before any use of the view fields below.
        ButterKnife.bind(this, root);
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new HomeFragmentDecoration(DisplayUtils.dpToPx(6f)));
        adapter.setPage(this);
        // showRows later clears and refills the list returned by getData, so the adapter gets an
        // empty list before the first rows arrive.
        adapter.setData(new ArrayList<>());
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // One position per span is returned; with two columns there are two entries, and
                // only the first column's is reported.
                int[] first = ((StaggeredGridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPositions(null);
                if (firstVisibleItemChangeListener != null && first.length > 0) {
                    firstVisibleItemChangeListener.onFirstVisibleItemChanged(dy, first[0]);
                }
                // canScrollVertically(-1) is true once the list has left its top, so the button
                // shows only while scrolled down.
                mBackTop.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                // onScrolled can fire many times at the bottom; the loading flag in loadGoods lets
                // only one page request run. An empty offset means the last page has loaded, so
                // nothing more is asked for.
                if (!recyclerView.canScrollVertically(1) && !TextUtils.isEmpty(offset)) {
                    loadGoods(false);
                }
            }
        });
        // The dispatcher layout may be absent from the inflated layout, so nested scroll is
        // forwarded only when it was bound.
        if (nestedRecyclerDispatcherLayout != null) {
            nestedRecyclerDispatcherLayout.setScrollTarget(mRecyclerView);
            nestedRecyclerDispatcherLayout.setScrollDispatcherListener(new ScrollDispatcherLayout.ScrollDispatcherListener() {
                @Override
                public void consume(@NonNull View view, int dx, int dy, @NonNull int[] consumed, int type) {
                    if (nestedScrollConsumer != null) {
                        nestedScrollConsumer.onNestedScroll(view, dx, dy, consumed, type);
                    }
                }

                @Override
                public void onStopScroll(@NonNull View view, int type) {
                }
            });
        }
        mBackTop.setOnClickListener(v -> backToTop());
        // A pull reloads the bricks and the first page of goods, as a channel tab does.
        mRefreshLayout.b(new BearAnimationHeadLayout(getActivity()));
        // A refresh passes true, which gets past the loading guard even while a page request is
        // still running.
        mRefreshLayout.a((c_2) refresh -> {
            loadGoods(true);
            loadBricks();
        });
        return root;
    }

    private void backToTop() {
        // The jump is not animated, so the button is hidden right away instead of waiting for the
        // next scroll callback.
        mRecyclerView.scrollToPosition(0);
        mBackTop.setVisibility(View.GONE);
        if (onBackToTopListener != null) {
            onBackToTopListener.onBackToTop();
        }
    }

    @Override
    protected void onLazyLoad() {
        loadData();
    }

    @Override
    public void loadData() {
        // The three requests run on their own; each updates only its own part of the screen when
        // it answers.
        super.loadData();
        loadGoods(true);
        loadBricks();
        loadFloat();
    }

    /** The home bricks as rows above the goods; their search wheel words go to the search bar. */
    private void loadBricks() {
        final BricksRequestPresenter presenter = new BricksRequestPresenter();
        presenter.requestHomeBricks(getContext(), this, "")
                .subscribeOn(Schedulers.io())
                .flatMap(response -> {
                    // With no data the stream ends without emitting, so the brick rows already
                    // shown stay as they are.
                    if (response.data == null) {
                        return Observable.<List<BrickResponse.Brick>>empty();
                    }
                    if (response.data.search_wheel_words != null) {
                        // The search words are posted before observeOn, so they go out on the io
                        // thread.
                        RxEventBus.getInstance().post("event_recommend_search", response.data.search_wheel_words);
                    }
                    return presenter.buildBrickProcess(response.data.bricks, "net");
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bricks -> {
                    // An answer can arrive after the fragment is detached; rows are only replaced
                    // while it is attached.
                    if (!isAdded()) {
                        return;
                    }
                    brickRows.clear();
                    BrickDataProcessor.handleBrick(brickRows, bricks, null);
                    showRows();
                }, Throwable::printStackTrace);
    }

    /** The home float's first entry: its template drawn with its data over the list. */
    private void loadFloat() {
        HttpServiceFactory.create(HomeRequest.class).getFloat(ReportUtils.toPageId(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    HomeFloatEntity body = response.getData();
                    // Only the first float entry is used; an empty or missing list leaves the
                    // wrapper as it was.
                    if (!isAdded() || floatWrapper == null || body == null || body.floats == null || body.floats.isEmpty()) {
                        return;
                    }
                    HomeFloatEntity.HFloat hFloat = body.floats.get(0);
                    ReactBean bean = ReactDataUtil.parseReactBean(hFloat.tpl, hFloat.data);
                    if (bean != null) {
                        // The old float view is removed first, so a reload shows a single float.
                        floatWrapper.removeAllViews();
                        floatWrapper.addView(new ReactView(getContext(), bean));
                    }
                }, Throwable::printStackTrace);
    }

    private void showRows() {
        // Bricks always come before goods; the whole list is redrawn because either part can
        // change length.
        List<ItemModel> rows = adapter.getData();
        rows.clear();
        rows.addAll(brickRows);
        rows.addAll(goods);
        adapter.notifyDataSetChanged();
    }

    /** The home bricks' search wheel words go to the home search bar ("event_recommend_search"), on both homes. */
    public static void loadSearchWords(Context context, ReportPage page) {
        new BricksRequestPresenter().requestHomeBricks(context, page, "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.data != null && response.data.search_wheel_words != null) {
                        RxEventBus.getInstance().post("event_recommend_search", response.data.search_wheel_words);
                    }
                }, Throwable::printStackTrace);
    }

    private void loadGoods(final boolean refresh) {
        // Worked case: page request 3 is in flight and a pull sends request 4. When 3 answers, 3
        // differs from 4 and the answer is dropped, while loading stays true until 4 answers.
        if (loading && !refresh) {
            return;
        }
        loading = true;
        final int request = ++goodsRequest;
        HashMap<String, String> headers = ReportUtils.toPageId(this);
        HttpServiceFactory.create(HomeRequest.class)
                .getHomeListV2(headers, "20", refresh ? "" : offset, "", "", new HashMap<String, String>())
                .enqueue(new ApiCallback<GoodsListV2Response>() {
                    @Override
                    public void onSuccess(GoodsListV2Response result) {
                        if (request != goodsRequest) {
                            return;
                        }
                        // loading is cleared before the attached check, so a detached fragment
                        // does not keep blocking later loads.
                        loading = false;
                        if (!isAdded()) {
                            return;
                        }
                        mRefreshLayout.m();
                        if (refresh) {
                            goods.clear();
                        }
                        if (result != null && result.data != null && result.data.items != null) {
                            for (GoodsListV2Response.ItemWrapper item : result.data.items) {
                                // Wrappers without goods are skipped, so a page can add fewer than
                                // 20 goods.
                                if (item != null && item.goods != null) {
                                    item.goods.posid = item.pos_id;
                                    goods.add(item.goods);
                                }
                            }
                            // The server's offset drives paging; an answer without items sets it
                            // empty, which ends loading on scroll.
                            offset = result.data.offset;
                        } else {
                            offset = "";
                        }
                        showRows();
                        // NODATA appears only when no goods are held at all after this answer.
                        notifyLoadingState(goods.isEmpty() ? LoadingPager.STATE.NODATA : LoadingPager.STATE.SUCCEED);
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (request != goodsRequest) {
                            return;
                        }
                        loading = false;
                        if (!isAdded()) {
                            return;
                        }
                        mRefreshLayout.m();
                        // A failed later page keeps the shown goods and the old offset, so the
                        // next scroll to the bottom asks for the same page again; the error state
                        // shows only when the list has nothing.
                        if (goods.isEmpty()) {
                            notifyLoadingState(LoadingPager.STATE.ERROR);
                        }
                    }
                });
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    /**
     * One goods card: picture, name, price (yuan) and, for a goods of a sale, its sale status; a tap
     * opens the goods. The new-goods channel lists its goods with it.
     */
    public static class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The caller's list is stored as a reference, not copied, so its later changes show after
         * a notify call.
         */
        private final List<GeneralGoodsEntity> goods;
        private final ReportPage page;

        public GoodsAdapter(List<GeneralGoodsEntity> goods, ReportPage page) {
            this.goods = goods;
            this.page = page;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout card = new LinearLayout(parent.getContext());
            card.setOrientation(LinearLayout.VERTICAL);
            // Padding is given in raw pixels, not dp.
            card.setPadding(12, 12, 12, 12);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Image height is half the parent's width measured when the holder is made: a 1080 px
            // parent gives 540 px.
            card.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 2));
            TextView name = new TextView(parent.getContext());
            name.setMaxLines(2);
            card.addView(name);
            TextView price = new TextView(parent.getContext());
            price.setTextColor(0xFFE8403A);
            card.addView(price);
            TextView saleStatus = new TextView(parent.getContext());
            saleStatus.setTextColor(0xFF999999);
            card.addView(saleStatus);
            return new RecyclerView.ViewHolder(card) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final GeneralGoodsEntity entity = goods.get(position);
            LinearLayout card = (LinearLayout) holder.itemView;
            ImageLoader.getInstance().load(entity.thumb_url, (ImageView) card.getChildAt(0));
            ((TextView) card.getChildAt(1)).setText(entity.goods_name);
            ((TextView) card.getChildAt(2)).setText(TextFormatUtils.formatYuan(entity.show_price));
            // Indexed by saleStatus, with slot 0 unused: 1, 2 and 3 show text, e.g. 2 gives
            // text_immediate_buy, and any other value hides the status line.
            int[] status = {0, R.string.home_sale_pre, R.string.text_immediate_buy, R.string.home_sale_finish};
            TextView saleStatus = (TextView) card.getChildAt(3);
            saleStatus.setVisibility(entity.saleStatus > 0 && entity.saleStatus < status.length ? View.VISIBLE : View.GONE);
            if (saleStatus.getVisibility() == View.VISIBLE) {
                saleStatus.setText(status[entity.saleStatus]);
            }
            // The tap opens the goods by id and passes its posid and the page along with the
            // route.
            card.setOnClickListener(v -> UrlRouter.of("brimevex://goods?id=" + entity.goods_id)
                    .pos(entity.posid).page(page).start(v.getContext()));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }
}
