/*
 * Holds one page of template items with a template id, an offset and a shared counter, and turns
 * the items into ItemModel lists. getSyncData maps items one by one through syncTransform.
 * asyncData builds one observable per non-null item via transform and zips them, counting
 * emissions in count for logging. Span type 3 becomes a goods view model built by a JSON round
 * trip of the goods map. Any other type becomes a V3ReactViewModel, and models whose template is
 * not ready are dropped in both paths.
 */
package com.brimevex.mall.entity.template;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.github.galnobex.libs.utils.JsonUtils;
import com.google.gson.annotations.SerializedName;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.vm.V3IndexGoodsViewModel;
import com.brimevex.mall.frgt.vm.V3ReactViewModel;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class V3TemplateResponseEntity<T extends V3TemplateEntity> implements IBaseDTO, Serializable {

    @SerializedName("tpl_id")
    private int templateId;

    private List<T> items;

    /**
     * The field initializer gives "0" until a value is assigned.
     */
    private String offset = "0";

    /**
     * Reset to 0 at each asyncData call and raised by callbacks in transform; only read for log
     * lines.
     */
    private int count;

    public List<T> getItems() {
        return items;
    }

    public String getOffset() {
        return offset;
    }

    public int getTemplateId() {
        return templateId;
    }

    public boolean isEmpty() {
        // True both for a null list and for an empty one.
        return items == null || items.isEmpty();
    }

    public Observable<List<ItemModel>> getSyncData() {
        // A null or empty item list gives one emission of an empty list.
        if (items != null && !items.isEmpty()) {

            // Flattens the list, maps each item in order, filters, and collects into a single list
            // emitted once.
            return Observable.just(items)
                    .flatMapIterable(ts -> ts)
                    .map(this::syncTransform)
                    .filter(model -> {
                        // 如果是一个未准备好的模版对象，直接丢弃
                        if (model instanceof V3ReactViewModel) {
                            // Only react models are checked; goods models always pass the filter.
                            if (!((V3ReactViewModel) model).isTemplateReady()) {
                                LogUtils2.warn("dispatcher asyncData find template is Empty when to refresh [" + model + "]");
                                return false;
                            }
                        }

                        return true;
                    })
                    .toList()
                    .toObservable();
        }

        return Observable.just(Collections.emptyList());
    }

    /**
     * 将Template转换为ItemModel
     */
    public ItemModel syncTransform(T v3DefaultEntity) {
        ItemModel itemModel;
        // Serializes the goods map to JSON and parses it as V3IndexGoodsViewModel, then copies
        // posid and tdata from the entity.
        if (v3DefaultEntity.getSpanType() == 3) {
            itemModel = JsonUtils.fromJson(JsonUtils.toJson(v3DefaultEntity.getGoods()), V3IndexGoodsViewModel.class);
            ((V3IndexGoodsViewModel) itemModel).posid = v3DefaultEntity.getPos_id();
            ((V3IndexGoodsViewModel) itemModel).tdata = v3DefaultEntity.getTData();
        } else {
            // Uses the two-argument constructor with true, while transform uses the one-argument
            // form.
            itemModel = new V3ReactViewModel(v3DefaultEntity, true);
        }

        return itemModel;
    }


    public Observable<List<ItemModel>> asyncData() {
        // Cleared so the log counts for this call start from 1.
        count = 0;
        List<ObservableSource<? extends ItemModel>> list = new ArrayList<>();
        if (items != null && !items.isEmpty()) {
            for (int i = 0; i < items.size(); i++) {
                T item = items.get(i);
                // Null items are skipped, but index keeps the original position, so logged indices
                // match positions in items.
                if (item == null) {
                    continue;
                }
                final int index = i;
                list.add(transform(item, index));
            }
        }
        // If every item was null there is nothing to zip, so an empty list is emitted.
        if (list.isEmpty()) {
            return Observable.just(Collections.emptyList());
        }

        // Logs total items against the sources actually built, so the two show how many were null.
        LogUtils2.info("dispatcher asyncData start[" + items.size() + "," + list.size() + "]");
        // Each zip round takes one value from every source, in list order, with delayed errors and
        // a buffer size equal to the source count.
        return Observable.zipIterable(list, objects -> {
            List<ItemModel> models = new ArrayList<>();
            for (Object o : objects) {
                // 如果是一个未准备好的模版对象，直接丢弃
                if (o instanceof V3ReactViewModel) {
                    // Not-ready react models are dropped here rather than failing the whole page.
                    if (!((V3ReactViewModel) o).isTemplateReady()) {
                        LogUtils2.warn("dispatcher asyncData find template is Empty when to refresh [" + o + "]");
                        continue;
                    }
                }
                // Any value that is not an ItemModel is skipped.
                if (o instanceof ItemModel) {
                    models.add((ItemModel) o);
                }
            }
            return models;
        }, true, list.size());
    }

    /**
     * 将item的结果在这里做分流
     */
    public ObservableSource<? extends ItemModel> transform(V3TemplateEntity item, int index) {
        ItemModel itemModel;
        // Uses the same span-type split as syncTransform.
        if (item.getSpanType() == 3) {
            itemModel = JsonUtils.fromJson(JsonUtils.toJson(item.getGoods()), V3IndexGoodsViewModel.class);
            ((V3IndexGoodsViewModel) itemModel).posid = item.getPos_id();
            ((V3IndexGoodsViewModel) itemModel).tdata = item.getTData();
            LogUtils2.debug("dispatcher item model transform goods[" + V3TemplateResponseEntity.this.toString() + "]to[" + itemModel + "]");
            // Observable.just emits once and cannot fail, so only the doOnComplete step raises
            // count.
            return Observable.just(itemModel)
                    .doOnComplete(() -> {
                        // The local count shadows the field; the pre-increment acts on the shared
                        // field.
                        int count = ++V3TemplateResponseEntity.this.count;
                        LogUtils2.info("dispatcher asyncData onNext 计数[" + index + "," + count + "]");
                    })
                    .doOnError(e -> {
                        int count = ++V3TemplateResponseEntity.this.count;
                        LogUtils2.info("dispatcher asyncData onNext 计数[" + index + "," + count + "," + e.getMessage() + "]");
                    });
        } else {
            V3ReactViewModel reactModel = new V3ReactViewModel(item);
            LogUtils2.debug("dispatcher item model transform[" + V3TemplateResponseEntity.this.toString() + "]to[" + reactModel + "]");
            // A failing template is replaced by an empty V3ReactViewModel and counted once.
            // doOnNext then counts it again, so one failure adds 2 to count: from 3, onErrorReturn
            // makes 4 and doOnNext makes 5.
            return reactModel.getObservable()
                    .onErrorReturn(e -> {
                        int count = ++V3TemplateResponseEntity.this.count;
                        LogUtils2.info("dispatcher asyncData onError 模版计数[" + index + "," + count + "," + item.getBrickId() + "," + e.getMessage() + "]");
                        return new V3ReactViewModel();
                    })
                    .doOnNext(viewModel -> {
                        int count = ++V3TemplateResponseEntity.this.count;
                        LogUtils2.info("dispatcher asyncData onNext 模版计数[" + index + "," + item.getBrickId() + "," + count + "]");
                    });
        }
    }
}
