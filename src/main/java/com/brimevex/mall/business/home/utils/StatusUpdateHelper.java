/*
 * Applies status events to the home feed list that a RecyclerView adapter shows, and tells the
 * adapter which rows changed. The two status updates run on the given Handler after a short delay,
 * edit matching goods in place, and notify a range that starts at the first match. The tab-check
 * update runs at once and replaces one flash-sale block's goods with the chosen tab's goods taken
 * from fresh brick data. In every method a row matches when its entity id equals the event id.
 */
package com.brimevex.mall.business.home.utils;

import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.event.FlashSaleStatusUpdateEvent;
import com.brimevex.mall.business.common.event.FlashSaleTabCheckEvent;
import com.brimevex.mall.business.common.event.GradientPriceStatusUpdateEvent;
import com.brimevex.mall.business.common.itementity.FlashSaleTitleEntity;
import com.brimevex.mall.business.common.model.FlashSaleConfModel;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.entity.goodsentity.FlashSaleGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GradientPriceGoodsEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StatusUpdateHelper {

    public static void updateGradientPriceStatus(final Handler handler, final RecyclerView.Adapter adapter,
                                                 final List<ItemModel> data,
                                                 final GradientPriceStatusUpdateEvent updateEvent) {
        // The scan runs after 100 ms on the handler's thread and reads the list as it is then, not
        // as it was when posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Keys are list indices, and SparseArray keeps its keys sorted, so valueAt(0) is
                // the lowest matching index.
                SparseArray<Integer> sparseArray = new SparseArray<>();
                for (int i = 0, size = data.size(); i < size; i++) {
                    ItemModel model = data.get(i);
                    if (model instanceof GradientPriceGoodsEntity) {
                        GradientPriceGoodsEntity entity = (GradientPriceGoodsEntity) model;
                        if (TextUtils.equals(entity.id, updateEvent.id)) {
                            sparseArray.put(i, i);
                            entity.saleStatus = updateEvent.status;
                        }
                    }
                }
                if (sparseArray.size() > 0) {
                    int position = sparseArray.valueAt(0);
                    // The range starts at the first match and spans one row per match, so matches
                    // at 4, 5 and 6 give notifyItemRangeChanged(4, 3).
                    adapter.notifyItemRangeChanged(position, sparseArray.size());
                }
            }
        }, 100);

    }

    public static void updateFlashSaleStatus(final Handler handler, final RecyclerView.Adapter adapter,
                                             final List<ItemModel> data, final FlashSaleStatusUpdateEvent updateEvent) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SparseArray<Integer> sparseArray = new SparseArray<>();
                for (int i = 0, size = data.size(); i < size; i++) {
                    ItemModel model = data.get(i);
                    if (model instanceof FlashSaleGoodsEntity) {
                        FlashSaleGoodsEntity entity = (FlashSaleGoodsEntity) model;
                        if (TextUtils.equals(entity.id, updateEvent.id)) {
                            entity.saleStatus = updateEvent.status;
                            sparseArray.put(i, i);
                        }
                    }

                    // The title's checkedId changes in place, but its row is not added to the
                    // notified range.
                    if (model instanceof FlashSaleTitleEntity) {
                        FlashSaleTitleEntity entity = (FlashSaleTitleEntity) model;
                        if (TextUtils.equals(entity.id, updateEvent.id)) {
                            entity.checkedId = updateEvent.checkedId;
                        }
                    }
                }

                if (sparseArray.size() > 0) {
                    int position = sparseArray.valueAt(0);
                    adapter.notifyItemRangeChanged(position, sparseArray.size());
                }
            }
        }, 150);
    }

    public static void updateFlashSaleWhenTabChecked(RecyclerView.Adapter adapter,
                                                     List<BrickResponse.Brick> newData,
                                                     List<ItemModel> data,
                                                     FlashSaleTabCheckEvent event) {
        // The first pass records where the block's current goods sit and moves the title to the
        // checked tab.
        int length = data.size();
        SparseArray<Integer> sparseArray = new SparseArray<>();

        for (int i = 0; i < length; i++) {
            ItemModel model = data.get(i);
            if (model instanceof FlashSaleGoodsEntity) {
                FlashSaleGoodsEntity entity = (FlashSaleGoodsEntity) model;
                if (TextUtils.equals(entity.id, event.id)) {
                    sparseArray.put(i, i);
                }
            }

            if (model instanceof FlashSaleTitleEntity) {
                FlashSaleTitleEntity entity = (FlashSaleTitleEntity) model;
                if (TextUtils.equals(entity.id, event.id)) {
                    entity.checkedId = event.checkedId;
                }
            }
        }

        // Removal happens after the indices were taken, so the lowest index still marks where the
        // block began. Only matching rows, all at or after that index, are removed, so every row
        // before it keeps its position.
        Iterator<ItemModel> iterator = data.iterator();
        while (iterator.hasNext()) {
            ItemModel model = iterator.next();
            if (model instanceof FlashSaleGoodsEntity) {
                FlashSaleGoodsEntity entity = (FlashSaleGoodsEntity) model;
                if (TextUtils.equals(entity.id, event.id)) {
                    iterator.remove();
                }
            }
        }

        List<FlashSaleGoodsEntity> temp = new ArrayList<>();
        for (BrickResponse.Brick brick : newData) {
            if (brick.targetModel instanceof FlashSaleConfModel) {
                FlashSaleConfModel model = (FlashSaleConfModel) brick.targetModel;
                if (TextUtils.equals(model.id, event.id)) {
                    // Tab 1 uses the block's main items, and any other checkedId reads series
                    // checkedId - 2, so tab 3 takes series 1. A value below 2 or past the end of
                    // the series list makes get throw IndexOutOfBoundsException.
                    if (event.checkedId == 1) {
                        temp.addAll(model.items);
                    } else {
                        ArrayList<FlashSaleConfModel.Series> series = model.series;
                        if (!CollectionUtils.isEmpty(series)) {
                            FlashSaleConfModel.Series targetSeries = series.get(event.checkedId - 2);
                            ArrayList<FlashSaleGoodsEntity> items = targetSeries.items;
                            if (!CollectionUtils.isEmpty(items)) {
                                for (FlashSaleGoodsEntity e : items) {
                                    // Series goods get the block id stamped on them, so later
                                    // status and tab events can find them by event id.
                                    e.id = event.id;
                                }
                                temp.addAll(items);
                            }
                        }
                    }
                }
            }
        }

        // If the block had no goods rows, nothing is inserted, even when temp is filled. Otherwise
        // the new goods go where the old ones began. Equal counts, such as 4 replacing 4 at index
        // 3, give notifyItemRangeChanged(3, 4). Any other count triggers a full refresh, because
        // the rows after the block shift.
        if (sparseArray.size() > 0) {
            int position = sparseArray.valueAt(0);
            data.addAll(position, temp);
            if (sparseArray.size() == temp.size()) {
                adapter.notifyItemRangeChanged(position, temp.size());
            } else {
                adapter.notifyDataSetChanged();
            }
        }

    }

}
