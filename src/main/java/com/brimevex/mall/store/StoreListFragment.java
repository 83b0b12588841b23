/*
 * Lists a store's goods page by page, for the mall id from the arguments and a sort the user
 * chooses. Paging follows the server: the offset cursor and ctx from each response are sent with
 * the next request, and a refresh resets both. Each response is zipped with the sort it was
 * requested under, so handleResult can drop pages that belong to a sort the user has since left.
 * Tapping a sort tab changes sortType, updates the report key, reloads from the start, recolors
 * the tabs and scrolls to the top.
 */
package com.brimevex.mall.store;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.dto.GenericResponseDataExtractor;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.data.LoadMoreModel;
import com.brimevex.mall.store.api.StoreApi;
import com.brimevex.mall.store.param.ItemPageData;
import com.brimevex.mall.store.param.StoreSortItemResponseEntity;
import com.brimevex.mall.utils.LogUtils2;
import com.report.PageInfo;
import com.report.Report;
import com.report.ResImp;

import io.reactivex.Observable;

import java.util.ArrayList;

@Report(keyForKeyParam = "mall_id", opportunity = 2, pageName = "mall_all")
public class StoreListFragment extends AStoreListFragment {

    /**
     * The current sort: "_default", "_sales", "price" or "_price", as set by the tab clicks.
     */
    private String sortType = "_default";
    /**
     * The cursor returned by the server; the integer offset from the base class is not sent.
     */
    private String offset = "0"; // 分页参数
    /**
     * The context string returned with each page and sent back with the next request.
     */
    private String requestCtx;

    public static StoreListFragment newInstance(int type, long mallId) {
        Bundle args = new Bundle();
        args.putInt("type_key", type);
        args.putLong("mall_id", mallId);
        StoreListFragment fragment = new StoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        Context ctx = getContext();
        if (ctx != null) {
            binding.rootLayout.setBackground(ContextCompat.getDrawable(ctx, R.drawable.store_content_bg_full_radius));
        }
        // Called after super.setupViews because it uses the binding.
        readArguments();
    }

    @Override
    protected Observable<LoadMoreModel<ItemModel>> createObservable(boolean refresh, int curOffset, int size) {
        LogUtils2.log("STORE_DETAIL", "店铺列表请求，[" + offset + "," + sortType + "," + requestCtx + "," + size);
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("offset", offset);
        paramsMap.put("size", size);
        // An empty sort is left out of the request, while ctx is always sent, as an empty string
        // when unset.
        if (!TextUtils.isEmpty(sortType)) {
            paramsMap.put("sort", sortType);
        }
        paramsMap.put("ctx", TextUtils.isEmpty(requestCtx) ? "" : requestCtx);

        // The sort is captured when the request is built, so the page carries the sort it was
        // asked for even if sortType changes before the answer arrives.
        return Observable.zip(
                NetHelper.create(StoreApi.class)
                        .getGoods("" + getMallId(), paramsMap)
                        .flatMap(new GenericResponseDataExtractor()),
                Observable.just(sortType),
                (StoreSortItemResponseEntity itemResponse, String sort) -> {
                    // The cursor and ctx are stored as soon as the answer is combined, so the next
                    // page request continues from this page.
                    offset = itemResponse.getOffset();
                    requestCtx = itemResponse.getCtx();
                    // The items are copied into a new list, and the page is labeled with the
                    // captured sort.
                    return new ItemPageData(new ArrayList<>(itemResponse.getItems()), itemResponse.getOffset(), sort, itemResponse.getCtx());
                }
        );
    }

    @Override
    protected void handleResult(boolean refresh, LoadMoreModel<ItemModel> models) {
        if (models instanceof ItemPageData) {
            String itemSortType = ((ItemPageData) models).getLabel();
            // For example, a page requested under "_sales" that arrives after a switch to "price"
            // is dropped, and the list and paging state are left untouched.
            if (isSortChanged(itemSortType)) {
                LogUtils2.e("STORE_DETAIL", "排序异常，请求排序类型发生变更，刷新无效[" + itemSortType + "," + sortType + "]");
                return;
            }
        }
        super.handleResult(refresh, models);
    }

    @Override
    protected void onDataError(boolean refresh, String code, int http) {
        super.onDataError(refresh, code, http);
    }

    @Override
    protected void requestData(boolean refresh) {
        LogUtils2.log("STORE_DETAIL", "request Data [" + refresh + "," + sortType + "]");
        if (refresh) {
            // A refresh restarts the server cursor at "0" and clears ctx before the base class
            // builds the request.
            offset = "0";
            requestCtx = "";
        }
        super.requestData(refresh);
    }

    @Override
    public String getKeyParam() {
        LogUtils2.log("V3_TIME", "店铺列表获取当前排序信息[" + sortType + "]");
        // For mall 42 sorted by "_sales" this gives "42,_sales"; with an empty sort it gives just
        // "42".
        return getMallId() + (TextUtils.isEmpty(sortType) ? "" : ("," + sortType));
    }

    @Override
    public void reportResImp(ResImp resImp) {
        super.reportResImp(resImp);
    }

    @Override
    public PageInfo getPageInfo() {
        return super.getPageInfo();
    }

    private boolean isSortChanged(String serverSortType) {
        // An empty sort on either side counts as unchanged, so such pages are always handled
        // normally.
        if (TextUtils.isEmpty(serverSortType)) {
            return false;
        }
        if (TextUtils.isEmpty(sortType)) {
            return false;
        }
        return !serverSortType.equals(sortType);
    }

    private void changeSort(String newSort) {
        this.sortType = newSort;
        if (getCurrentPageInfo() != null) {
            // The report key is updated before the reload, so reports from the new list carry the
            // new sort.
            getCurrentPageInfo().keyParam = getKeyParam();
        }
        requestData(true);
    }

    private void readArguments() {
        // Reads no arguments. It attaches the sort tab listener and paints the tabs for "_default"
        // without making a request, since onResume loads the data.
        binding.setStatusClickListener(this::onBackTopClick);
        applySort(true, "_default");
    }

    private void onBackTopClick(View v) {
        int viewId = v.getId();
        String newSort = "";
        if (TextUtils.isEmpty(sortType)) {
            newSort = "_default";
        } else if (viewId == R.id.comprehensive) {
            if (!"_default".equals(sortType)) {
                newSort = "_default";
            }
        } else if (viewId == R.id.sales_volume) {
            if (!"_sales".equals(sortType)) {
                newSort = "_sales";
            }
        } else if (viewId == R.id.sort_layout) {
            // The price tab toggles between "price" and "_price"; from any other sort it starts at
            // "price".
            if ("price".equals(sortType)) {
                newSort = "_price";
            } else if ("_price".equals(sortType)) {
                newSort = "price";
            } else {
                newSort = "price";
            }
        }
        if (!TextUtils.isEmpty(sortType) && !TextUtils.isEmpty(newSort) && !sortType.equals(newSort)) {
            applySort(false, newSort);
        }
    }

    private void applySort(boolean isInit, String newSort) {
        // Only a real tab change reloads; the initial call just paints the tabs and scrolls to the
        // top.
        if (!isInit) {
            changeSort(newSort);
        }
        setupScrollListener();
        backToTop();
    }

    private void setupScrollListener() {
        int selectedColor = getResources().getColor(R.color.app_main_color);
        int unselectedColor = getResources().getColor(R.color.c_202020);
        // Highlights the tab for the current sort in the main color and sets the arrow: up for
        // "price", down for "_price", and the default arrow for "_default" and "_sales". Any other
        // sort leaves the colors as they are.
        if ("price".equals(sortType)) {
            binding.tabLabel.setTextColor(unselectedColor);
            binding.sortStatus.setTextColor(selectedColor);
            binding.sortLabel.setTextColor(unselectedColor);
            binding.sortArrow.setImageResource(R.drawable.ic_up_sort);
        } else if ("_price".equals(sortType)) {
            binding.tabLabel.setTextColor(unselectedColor);
            binding.sortStatus.setTextColor(selectedColor);
            binding.sortLabel.setTextColor(unselectedColor);
            binding.sortArrow.setImageResource(R.drawable.ic_down_sort);
        } else if ("_default".equals(sortType)) {
            binding.tabLabel.setTextColor(selectedColor);
            binding.sortStatus.setTextColor(unselectedColor);
            binding.sortLabel.setTextColor(unselectedColor);
            binding.sortArrow.setImageResource(R.drawable.ic_default_sort);
        } else if ("_sales".equals(sortType)) {
            binding.tabLabel.setTextColor(unselectedColor);
            binding.sortStatus.setTextColor(unselectedColor);
            binding.sortLabel.setTextColor(selectedColor);
            binding.sortArrow.setImageResource(R.drawable.ic_default_sort);
        }
    }

}
