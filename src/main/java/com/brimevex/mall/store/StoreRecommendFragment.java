/*
 * Supplies the recommend tab of a store page. Each page load builds an RxJava stream that fetches
 * the hit-list goods and, on refresh, also fetches the store's template header. It zips both and
 * flattens them into one LoadMoreModel for the base list fragment. Both requests turn errors into
 * empty results, so a failure in either one yields a shorter list instead of an error. On refresh,
 * mergeResult also swaps the root background depending on whether any header template came back.
 */
package com.brimevex.mall.store;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.dto.GenericResponseDataExtractor;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.entity.template.V3TemplateResponseEntity;
import com.brimevex.mall.frgt.v3.data.LoadMoreModel;
import com.brimevex.mall.store.api.StoreApi;
import com.brimevex.mall.store.param.StoreSortItemResponseEntity;
import com.brimevex.mall.store.ui.StoreRecommendTitleViewHolder;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.LogUtils2;
import com.report.Report;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@Report(pageName = "mall_recommend", keyForKeyParam = "mall_id")
public class StoreRecommendFragment extends AStoreListFragment {

    public static StoreRecommendFragment newInstance(long mallId) {
        Bundle args = new Bundle();
        // Type 1 matches the branch in StoreStaticFragmentViewAdapter.createFragment that creates
        // this fragment.
        args.putInt("type_key", 1);
        args.putLong("mall_id", mallId);
        StoreRecommendFragment fragment = new StoreRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        // Starts with the background used when a header is present; a refresh that returns no
        // header switches it later.
        updateBackground(false);
    }

    @Override
    public void reportPV(int activeMillis) {
        // Logs the current call stack, so each page-view report shows the path that triggered it.
        LogUtils2.debug("V3_TIME", "店铺推荐PV上报[" + Arrays.toString(Thread.currentThread().getStackTrace()) + "]");
        super.reportPV(activeMillis);
    }

    @Override
    protected Observable<LoadMoreModel<ItemModel>> createObservable(boolean isRefresh, int page, int pageSize) {
        String mallId = getMallId() + "";
        // 加载更多时头部模板为空列表，zip 才会继续输出商品
        Observable headObs = !isRefresh ? Observable.just(Collections.emptyList()) :
                NetHelper.create(StoreApi.class)
                        .getRubik(mallId, TemplateDispatcher.getInstance().getVersion("mall"))
                        .flatMap(new GenericResponseDataExtractor<>())
                        .flatMap(V3TemplateResponseEntity::getSyncData)
                        .onErrorReturn(StoreRecommendFragment::emptyOnError);
        Map<String, Object> m = new ArrayMap<>();
        m.put("size", pageSize);
        m.put("offset", page);
        final boolean finalIsRefresh = isRefresh;
        // Goods errors become an empty page with offset "", so zip still emits and the list can
        // show the header alone.
        Observable<LoadMoreModel> firstObs = NetHelper.create(StoreApi.class)
                .getHitList(mallId, m)
                .flatMap(new GenericResponseDataExtractor<>())
                .map(StoreRecommendFragment::toPage)
                .onErrorReturn(StoreRecommendFragment::emptyPageOnError);
        // zip emits one merged model once both sources have emitted, pairing the header list with
        // the goods page.
        return Observable.zip(headObs, firstObs,
                (List avms, LoadMoreModel model) -> mergeResult(finalIsRefresh, avms, model));
    }

    private static List emptyOnError(Throwable throwable) throws Exception {
        return Collections.emptyList();
    }

    private static LoadMoreModel toPage(StoreSortItemResponseEntity entity) throws Exception {
        return new LoadMoreModel(new ArrayList(entity.getItems()), entity.getOffset());
    }

    private static LoadMoreModel emptyPageOnError(Throwable throwable) throws Exception {
        return new LoadMoreModel(Collections.emptyList(), "");
    }

    /**
     * The order is header templates, then a title row only on refresh when goods exist, then
     * goods. For example, a refresh with 2 templates and 10 goods yields 13 entries, while a later
     * page with 10 goods yields 10.
     */
    private LoadMoreModel mergeResult(boolean isRefresh, List avms, LoadMoreModel model) throws Exception {
        LoadMoreModel result = new LoadMoreModel();
        List results = new ArrayList();
        //头部模板
        if (avms != null && !avms.isEmpty()) {
            results.addAll(avms);
            if (isRefresh) {
                updateBackground(false);
            }
        } else {
            if (isRefresh) {
                updateBackground(true);
            }
        }
        //商品
        if (model.getModels() != null && !model.getModels().isEmpty()) {
            if (isRefresh) {
                results.add(new StoreRecommendTitleViewHolder.StoreRecommendTitleVO());
            }
            results.addAll(model.getModels());
        }
        result.setModels(results);
        // The next offset comes only from the goods page, since the header is not paged.
        result.setOffset(model.getOffset());
        return result;
    }

    /**
     * isEmpty true, meaning no header templates, selects store_content_bg_full_radius; false
     * selects store_content_bg_empty_radius.
     */
    private void updateBackground(boolean isEmpty) {
        binding.rootLayout.setBackground(ContextCompat.getDrawable(getContext(),
                isEmpty ? R.drawable.store_content_bg_full_radius
                        : R.drawable.store_content_bg_empty_radius));
    }
}
