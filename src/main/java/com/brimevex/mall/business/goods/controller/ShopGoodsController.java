/*
 * Shows a shop's recommended goods in a three-column grid inside a RecyclerView. bind attaches the
 * shared adapter and grid layout on first use and otherwise only swaps the adapter's data.
 */
package com.brimevex.mall.business.goods.controller;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.solrato.base.callbacks.ItemController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.goods.adapter.ShopGoodsAdapter;
import com.brimevex.mall.entity.ShopInfoEntity;

public class ShopGoodsController extends ItemController<RecyclerView, ShopInfoEntity> {
    private ShopGoodsAdapter adapter = new ShopGoodsAdapter(R.layout.shop_recommend_item);
    /**
     * Three spans per row, created once per controller and reused by every bind.
     */
    private GridLayoutManager layoutManager = new GridLayoutManager(MainApp.getContext(), 3);

    @Override
    public void bind(RecyclerView view, ShopInfoEntity model) {
        // With no model or no recommended goods, the grid is emptied so a reused view does not
        // keep what it showed before.
        if (model == null || CollectionUtils.isEmpty(model.recommend_goods)) {
            adapter.setNewData(null);
            return;
        }
        adapter.setIpvPage(page);
        // Layout manager and adapter are attached only when the view has none yet, so a rebound
        // view keeps the ones it already has.
        if (view.getLayoutManager() == null) {
            view.setLayoutManager(layoutManager);
            view.setAdapter(adapter);
        }
        // Data is replaced only when the list differs from what the adapter holds, which avoids a
        // full refresh on repeated binds with the same goods.
        if (!model.recommend_goods.equals(adapter.getData())) {
            adapter.setNewData(model.recommend_goods);
        }
    }
}
