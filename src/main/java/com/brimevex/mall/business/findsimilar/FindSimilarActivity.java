/*
 * Shows goods similar to the one passed in the launching intent as a paged two-column staggered
 * list. preOnCreate reads goodsId from the intent's goods bean. onCreate sets up a list wrapper
 * whose request source asks the presenter for each page and caches responses per goods and page.
 * getListByData turns each Recommend into list items and, on refresh, puts the source goods and a
 * title first. A scroll listener totals vertical scroll to show a back-to-top button past 800
 * pixels, and tapping it hides the button and jumps to the first item.
 */
package com.brimevex.mall.business.findsimilar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.reflect.TypeToken;
import com.brinotia.imui.R;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.AppActivity;
import com.solrato.base.annotation.Loading;
import com.solrato.base.annotation.MultiStatusView;
import com.solrato.base.expand.AdapterWrapper;
import com.solrato.base.expand.IOffset;
import com.solrato.base.expand.ListWrapper;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.itementity.TitleEntity;
import com.brimevex.mall.business.common.view.recycleView.StaggeredLayoutManagerWrapper;
import com.brimevex.mall.business.findsimilar.decoration.FindSimilarDecoration;
import com.brimevex.mall.business.findsimilar.itemdelegate.GoodsDetailDelegate;
import com.brimevex.mall.business.findsimilar.itemdelegate.StaggeredGoodsDelegate;
import com.brimevex.mall.business.findsimilar.itemdelegate.TitleDelegate;
import com.brimevex.mall.business.findsimilar.model.SimilarDataTransform;
import com.brimevex.mall.business.findsimilar.model.SimilarItem;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.model.bean.Recommend;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.TextFormatUtils;
import com.report.Report;
import com.obvelia.base.annonation.ToolBar;
import com.obvelia.base.annonation.UI;
import com.obvelia.base.net.Response;
import com.obvelia.base.recyclerview.StaggeredHaveNoSpaceScrollChangeListener;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

@Loading(type = 1)
@ToolBar(needBack = true)
@UI(com.yingwushopping.mall.R.layout.activity_findsimilar)
@Route(path = "/main/findsimilar")
@Report(pageName = "find_similar", opportunity = 3)
@MultiStatusView(
        loadingLayout = R.layout.loadpage_loading,
        errorLayout = R.layout.view_common_error,
        retryId = R.id.error_retry,
        emptyLayout = R.layout.no_data)
public class FindSimilarActivity extends AppActivity<FindSimilarContract.Presenter> implements FindSimilarContract.View {

    @BindView(R.id.space)
    Space mSpace;
    @BindView(R.id.back_top)
    TextView back_top;
    ListWrapper mWrapper;
    /**
     * Null when the intent carries no goods bean.
     */
    String goodsId;
    /**
     * Paging context taken from the latest Recommend and sent with the next request; cleared
     * whenever a first page is requested.
     */
    String ctx;
    private StaggeredGoodsDelegate goodsDelegate;
    private ShoppingCartResp.GoodsBean goodsBean;
    /**
     * Running count of numbered goods items, reset on each refresh.
     */
    private int recommendIndex = 0;
    private YOnScrollListener mOnScrollListener;

    @Override
    public FindSimilarContract.Presenter createPresenter() {
        return new FindSimilarPresenter(this, this);
    }

    @Override
    public void preOnCreate(Bundle savedInstanceState) {
        super.preOnCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            goodsBean = intent.getParcelableExtra("goodsBean");
        }
        if (goodsBean != null) {
            goodsId = String.valueOf(goodsBean.goods_id);
        }
    }

    @Override
    public String getKeyParam() {
        return goodsId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setToolBarTitle(TextFormatUtils.getString(com.yingwushopping.mall.R.string.activity_title_find_similar));
        goodsDelegate = new StaggeredGoodsDelegate(this);
        mWrapper = new ListWrapper<IOffset, SimilarItem>(this, mSpace, this, this) {
            @Override
            public List<SimilarItem> getListByData(@NonNull IOffset data) {
                List<SimilarItem> result = new ArrayList<>();
                if (isRefresh && data == null) {
                    return result;
                }
                // Data that is not a Recommend yields an empty list.
                if (data instanceof Recommend) {
                    Recommend recommend = (Recommend) data;
                    FindSimilarActivity.this.ctx = recommend.ctx;
                    // 刷新
                    if (isRefresh) {
                      // On refresh the list begins with the source goods item and then a title, so
                      // goods from this page start at index 2.
                      result.add(SimilarDataTransform.transform(goodsBean));
                      TitleEntity titleEntity = new TitleEntity();
                      titleEntity.title = recommend.title;
                      result.add(SimilarDataTransform.transform(titleEntity));
                      recommendIndex = 0;
                    }
                    List<SimilarItem> goodsData = SimilarDataTransform.transform(recommend);
                    for (SimilarItem similarItem : goodsData) {
                        if (similarItem != null
                                && similarItem.data instanceof GeneralGoodsEntity
                                && similarItem.type == SimilarItem.TYPE_STAGGERED_GOODS) {
                            // Only staggered goods entities are numbered. The count continues across
                            // loaded pages, e.g. a second page of 10 starts at recommend.11.
                            recommendIndex++;
                            ((GeneralGoodsEntity) similarItem.data).posid = "recommend." + recommendIndex;
                        }
                    }
                    // 过滤掉刷新时，为null && title存在的场景
                    if (isRefresh && CollectionUtils.isEmpty(goodsData)) {
                        // With no goods on a refresh, the title just added is removed, leaving
                        // only the source goods item.
                        result.remove(result.size() - 1);
                    }
                    result.addAll(goodsData);
                }
                return result;
            }
        };
        // Two columns; GAP_HANDLING_NONE stops the grid from moving items between spans to close
        // gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredLayoutManagerWrapper(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        mWrapper.setAdapterWrapper(new AdapterWrapper(this));
        mWrapper.addRequestSource(new ListWrapper.RequestSource() {
                    @Override
                    public Observable<Response<Recommend>> requestData(String lastId, int requestCount) {
                        // An empty lastId marks a first-page request, which clears ctx and reports
                        // a page view.
                        if (TextUtils.isEmpty(lastId)) {
                            ctx = null;
                        }
                        if (TextUtils.isEmpty(lastId)) {
                            reportPV(1);
                        }
                        // The cache is kept per goods item and page. FIRST_REMOTE asks the network first;
                        // the page status depends on whether data came from remote.
                        final String key = "cache_find_similar_" + goodsId
                                + (TextUtils.isEmpty(lastId) ? "" : "_" + lastId);

                        // Example key: goods 42 with lastId abc gives cache_find_similar_42_abc,
                        // and a first page has no suffix.
                        return RxCacheManager.wrapperObservable(getPresenter()
                                .getListData(requestCount, lastId, ctx, goodsId), key, new TypeToken<Response<Recommend>>() {
                        }.getType(), StrategyType.FIRST_REMOTE).map(integerResultData -> {
                            // Removes the cache wrapper and passes on the Response itself.
                            changePageStatus(integerResultData.from == DataFromType.Remote);
                            return integerResultData.data;
                        });
                    }
                });
        mWrapper.setLoadMoreItemMinCount(1)
                .setLayoutManager(layoutManager)
                .setItemDecoration(new FindSimilarDecoration(DisplayUtils.dpToPx(10) / 2))
                .addItemViewDelegates(new GoodsDetailDelegate().setPage(this))
                .addItemViewDelegates(new TitleDelegate().setPage(this))
                .addItemViewDelegates(goodsDelegate);
        //判断置顶按钮出现启动事件
        loadData();
        // The listener is kept in a field so scrollToPosition can reset its running total.
        mOnScrollListener = new YOnScrollListener();
        mWrapper.getRecyclerView().addOnScrollListener(mOnScrollListener);
        mWrapper.getRecyclerView().addOnScrollListener(new StaggeredHaveNoSpaceScrollChangeListener());
    }

    @Override
    public void loadData() {
        super.loadData();
        mWrapper.load();
    }

    @OnClick(R.id.back_top)
    public void clickBackTop(View view) {
        clickBackTop();
    }

    private void clickBackTop() {
        back_top.setVisibility(View.GONE);
        scrollToPosition();
    }

    private void scrollToPosition() {
        if (mOnScrollListener != null) {
            // totalDy is an accumulated sum, so it is zeroed to match the list being back at the
            // top.
            mOnScrollListener.totalDy = 0;
        }
        if (mWrapper.getRecyclerView() != null) {
            mWrapper.getRecyclerView().scrollToPosition(0);
        }
    }

    class YOnScrollListener extends RecyclerView.OnScrollListener {
        private int totalDy = 0;

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // Adds signed deltas, so scrolling up lowers the total. E.g. 500 then 400 down gives
            // 900 and shows the button, and 200 back up gives 700 and hides it.
            totalDy += dy;
            if (totalDy > 800) {
                if (back_top.getVisibility() == View.GONE) {
                    back_top.setVisibility(View.VISIBLE);
                }
            } else {
                if (back_top.getVisibility() == View.VISIBLE) {
                    back_top.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mWrapper.release();
    }
}
