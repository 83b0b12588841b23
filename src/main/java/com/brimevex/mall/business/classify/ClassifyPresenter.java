/*
 * Loads the classify tab list and the contents of one tab through RxCacheManager and hands the
 * results to the contract's view. Tabs get positional posId and resId values before display, and a
 * missing or empty list shows the empty state. Tab contents are converted on a background
 * scheduler by toAdapterData into a flat list of banner, title, background and goods items, padded
 * so each group fills whole rows of three, then delivered on the main thread. A null conversion
 * result, a non-zero response code or a thrown conversion error all end in
 * requestClassifyInfoEmpty, while failures of the wrapped request go to the separate error
 * callbacks.
 */
package com.brimevex.mall.business.classify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.view.dialog.DelayedLoadingDialog;
import com.brimevex.mall.business.classify.entity.ClassifyBannerEntity;
import com.brimevex.mall.business.classify.entity.ClassifyBottomBgEntity;
import com.brimevex.mall.business.classify.entity.ClassifyGoodsInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTabEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTitleEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTopBgEntity;
import com.brimevex.mall.model.net.BusinessApi;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.observers.ResourceObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ClassifyPresenter extends ClassifyContract.Presenter {
    /**
     * Written inside the map step on a background thread. The consumer reads the source type from
     * its own result instead.
     */
    DataFromType classifInfoFromType;

    /**
     * 构造方法
     * @param context 上下文
     * @param view View
     */
    public ClassifyPresenter(Context context, @NonNull ClassifyContract.View view) {
        super(context, view);
    }

    /**
     * 获取分类列表
     */
    @Override
    void getClassifyTabData() {
        // The tab request is wrapped with cache key "classifytab" and the FIRST_REMOTE strategy;
        // each CacheResult carries the response plus, in from, its source, which is forwarded to
        // the view.
        Observable<CacheResult<Response<ClassifyTabEntity>>> observable =
                RxCacheManager.wrapperObservable(
                        BusinessApi.service().getClassifyType(getPageDataHeader()),
                        "classifytab",
                        new TypeToken<Response<ClassifyTabEntity>>() {
                        }.getType(),
                        StrategyType.FIRST_REMOTE
                );
        subscribe2(observable,
                new ResourceObserver<CacheResult<Response<ClassifyTabEntity>>>() {
                    @Override
                    public void onNext(CacheResult<Response<ClassifyTabEntity>> cacheResult) {
                        // A null response or payload shows the empty state, and so does a payload
                        // whose tab list is null or empty, because addPosIdToDatas returns null
                        // then.
                        if (cacheResult.data != null && cacheResult.data.getData() != null) {
                            List<ClassifyTabEntity.ClassifyTabItem> datas =
                                    addPosIdToDatas(cacheResult.data.getData());
                            if (!CollectionUtils.isEmpty(datas)) {
                                getView().showContent();
                                getView().showClassifyTabData(datas, cacheResult.from);
                            } else {
                                getView().showEmpty();
                            }
                        } else {
                            getView().showEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request failures go to requestTabsError and are kept apart from the
                        // empty state.
                        getView().requestTabsError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, new DelayedLoadingDialog(getContext(),100));
    }

    /**
     * 获取分类详情
     *
     * @param classifyId id
     */
    @Override
    void getClassifyInfoData(final String classifyId, final int selectIndex) {
        // The cache key includes classifyId, so each tab's contents are cached under their own
        // key; classifyId and selectIndex are captured by the inner classes to build posIds.
        subscribe2(RxCacheManager.wrapperObservable(
                BusinessApi.service().getClassifyInfo(getPageDataHeader(), classifyId),
                "classify_info" + classifyId,
                new TypeToken<Response<ClassifyInfoEntity>>() {
                }.getType(), StrategyType.FIRST_REMOTE),
                new ResourceObserver<CacheResult<Response<ClassifyInfoEntity>>>() {
                    @Override
                    public void onNext(final CacheResult<Response<ClassifyInfoEntity>> cacheResult) {
                        // Conversion runs in a nested stream: the first subscribeOn (io) decides
                        // where map runs, and observeOn moves the result to the main thread before
                        // the view is touched.
                        Observable
                                .just(cacheResult)
                                .subscribeOn(Schedulers.io())
                                .map(new Function<CacheResult<Response<ClassifyInfoEntity>>, List<MultiItemEntity>>() {
                                    @Override
                                    public List<MultiItemEntity> apply(CacheResult<Response<ClassifyInfoEntity>> classifyInfoResponseCacheResult) throws Exception {
                                        classifInfoFromType = classifyInfoResponseCacheResult.from;
                                        // Only a non-null payload with code 0 is converted;
                                        // anything else yields null.
                                        if (classifyInfoResponseCacheResult.data != null && classifyInfoResponseCacheResult.data.getData() != null && classifyInfoResponseCacheResult.data.getCode() == 0) {
                                            return toAdapterData(classifyInfoResponseCacheResult.data.getData(), classifyId, selectIndex);
                                        }
                                        // RxJava 2 rejects a null from map with a
                                        // NullPointerException, so this null, like a null from
                                        // toAdapterData, reaches the error consumer below and
                                        // shows the empty state instead of a list.
                                        return null;
                                    }
                                })
                                .subscribeOn(Schedulers.newThread())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<List<MultiItemEntity>>() {
                                               @Override
                                               public void accept(List<MultiItemEntity> classifyInfoEntities) throws Exception {
                                                   // Reads the source type from the enclosing
                                                   // callback's cacheResult, not from the field written
                                                   // in map.
                                                   getView().showClassifyInfoData(classifyInfoEntities, cacheResult.from);
                                               }
                                           }, new Consumer<Throwable>() {
                                               @Override
                                               public void accept(Throwable throwable) throws Exception {
                                                   // Any failure during conversion, including a null
                                                   // result, is shown as empty contents.
                                                   getView().requestClassifyInfoEmpty();
                                               }
                                           }
                                );
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures of the wrapped request itself, before any conversion, go to
                        // requestClassifyInsError.
                        getView().requestClassifyInsError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                }, new DelayedLoadingDialog(getContext(), 50));
    }

    /**
     * 给每个标签数据加上posId
     *
     * @param classifyTabEntity entity
     * @return items
     */
    private List<ClassifyTabEntity.ClassifyTabItem> addPosIdToDatas(ClassifyTabEntity classifyTabEntity) {
        // Returns null for a missing or empty tab list, which the caller treats as empty.
        if (classifyTabEntity == null || CollectionUtils.isEmpty(classifyTabEntity.taxon_index_info)) {
            return null;
        }
        List<ClassifyTabEntity.ClassifyTabItem> items = classifyTabEntity.taxon_index_info;
        List<ClassifyTabEntity.ClassifyTabItem> itemsNew = new ArrayList<>();
        // index is 1-based and increments once per tab. Example: the second tab with id "37" gets
        // posId "goods_classify_tab.2-37" and resId "goods_classify_tab?id=37". Items are updated
        // in place and also collected into the returned list.
        int index = 1;
        for (ClassifyTabEntity.ClassifyTabItem classify : items) {
            classify.posId = "goods_classify_tab." + index + "-" + classify.id;
            classify.resId = "goods_classify_tab?id=" + classify.id;
            itemsNew.add(classify);
            index++;
        }
        return itemsNew;
    }

    /**
     * 重组数据
     *
     * @param classifyInfoEntity 接口数据实体
     * @param classifyId         顶部标签id
     * @param position           标签索引
     * @return RecyclerView adapter数据
     */
    public static List<MultiItemEntity> toAdapterData(ClassifyInfoEntity classifyInfoEntity, String classifyId, int position) {
        if (classifyInfoEntity == null) {
            return null;
        }
        // pageName joins the 1-based tab position and its id: position 0 with classifyId "12"
        // gives "1-12", so the banner posId becomes "goods_classify.1-12.banner".
        String pageName = (position + 1) + "-" + classifyId;
        List<ClassifyInfoEntity.ClassifyItem> classifyItems;
        List<MultiItemEntity> classifyInfoDatas = new ArrayList<>();
        // A banner item is added only when there is a banner image.
        if (!TextUtils.isEmpty(classifyInfoEntity.banner_image_path)) {
            ClassifyBannerEntity classifyBannerEntity = new ClassifyBannerEntity();
            classifyBannerEntity.classifyInfoEntity = classifyInfoEntity;
            classifyBannerEntity.posId = String.format("goods_classify.%s.banner", pageName);
            classifyInfoDatas.add(classifyBannerEntity);
        }

        classifyItems = classifyInfoEntity.taxon_goods_info;
        // With no groups the result is the banner alone, or null when there was no banner either.
        if (CollectionUtils.isEmpty(classifyItems)) {
            return CollectionUtils.isEmpty(classifyInfoDatas) ? null : classifyInfoDatas;
        }

        for (int i = 0, size = classifyItems.size(); i < size; i++) {
            String groupId = i + "1";
            // A named group gets a title item and a groupId of its 1-based index plus name; the
            // first group "Shoes" gives "1-Shoes" and title posId
            // "goods_classify.1-12.1-Shoes.detail_link". An unnamed group gets no title item.
            if (!TextUtils.isEmpty(classifyItems.get(i).name)) {
                groupId = (i + 1) + "-" + classifyItems.get(i).name;
                ClassifyTitleEntity classifyTitleEntity = new ClassifyTitleEntity();
                classifyTitleEntity.classifyItem = classifyItems.get(i);
                classifyTitleEntity.posId = String.format("goods_classify.%s.%s.detail_link", pageName, groupId);
                classifyInfoDatas.add(classifyTitleEntity);
            }

            // A group without goods contributes only its title, with no background rows.
            if (CollectionUtils.isEmpty(classifyItems.get(i).taxon_group)) {
                continue;
            }

            int childSize = classifyItems.get(i).taxon_group.size();
            // remainder sets how many blank cells close the last row: 4 goods give remainder 1 and
            // two blanks (6 cells), 5 goods give remainder 2 and one blank, and 6 goods give none.
            int remainder = childSize % 3;
            for (int j = 0; j < childSize; j++) {
                // A top background item opens each non-empty group, ahead of its first goods cell.
                if (j == 0) {
                    ClassifyTopBgEntity classifyTopBgEntity = new ClassifyTopBgEntity();
                    classifyInfoDatas.add(classifyTopBgEntity);
                }

                ClassifyGoodsInfoEntity classifyGoodsInfoEntity = new ClassifyGoodsInfoEntity();
                classifyGoodsInfoEntity.classifyGoodsInfo = classifyItems.get(i).taxon_group.get(j);
                // Goods posIds extend the group's with the 1-based goods index and name, e.g.
                // "goods_classify.1-12.1-Shoes.1-Boot".
                classifyGoodsInfoEntity.posId = String.format("goods_classify.%s.%s.%s", pageName, groupId, (j + 1) + "-" + classifyGoodsInfoEntity.classifyGoodsInfo.name);
                classifyInfoDatas.add(classifyGoodsInfoEntity);

                // 最后一项后补齐空位，使每行三个
                if (j == classifyItems.get(i).taxon_group.size() - 1) {
                    if (remainder == 1) {
                        // Blank fillers get an empty goods info and no posId, so the adapter hides
                        // their contents and does not report them.
                        ClassifyGoodsInfoEntity classifyGoodsInfoEntity1 = new ClassifyGoodsInfoEntity();
                        classifyGoodsInfoEntity1.classifyGoodsInfo = new ClassifyInfoEntity.ClassifyGoodsInfo();
                        ClassifyGoodsInfoEntity classifyGoodsInfoEntity2 = new ClassifyGoodsInfoEntity();
                        classifyGoodsInfoEntity2.classifyGoodsInfo = new ClassifyInfoEntity.ClassifyGoodsInfo();
                        classifyInfoDatas.add(classifyGoodsInfoEntity1);
                        classifyInfoDatas.add(classifyGoodsInfoEntity2);
                    }
                    if (remainder == 2) {
                        ClassifyGoodsInfoEntity classifyGoodsInfoEntity1 = new ClassifyGoodsInfoEntity();
                        classifyGoodsInfoEntity1.classifyGoodsInfo = new ClassifyInfoEntity.ClassifyGoodsInfo();
                        classifyInfoDatas.add(classifyGoodsInfoEntity1);
                    }
                    // The bottom background item closes the group after any fillers.
                    ClassifyBottomBgEntity classifyBottomBgEntity = new ClassifyBottomBgEntity();
                    classifyInfoDatas.add(classifyBottomBgEntity);
                }
            }
        }
        // Returns null rather than an empty list, so the caller's map step fails and the empty
        // state is shown.
        return CollectionUtils.isEmpty(classifyInfoDatas) ? null : classifyInfoDatas;

    }

    /**
     * 获取标签id对应的索引
     *
     * @param id       id
     * @param classifs 数据
     * @return 索引
     */
    public int getTabIdlocationIndex(String id, List<ClassifyTabEntity.ClassifyTabItem> classifs) {
        // Returns the first position whose id equals id. A null or empty id, an empty list, or no
        // match all return 0, the same value as a match on the first tab.
        int index = 0;
        if (TextUtils.isEmpty(id) || CollectionUtils.isEmpty(classifs)) {
            return index;
        }
        for (int i = 0, size = classifs.size(); i < size; i++) {
            if (id.equals(classifs.get(i).id)) {
                index = i;
                break;
            }
        }
        return index;
    }
}
