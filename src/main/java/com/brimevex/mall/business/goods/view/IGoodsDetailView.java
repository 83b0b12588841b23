/*
 * Defines the callbacks a goods detail screen offers to whatever loads its data. The methods come
 * in three kinds. The show and update methods receive loaded entities: goods info, SKU, price and
 * guide bars, recommendations, discount labels and bubble, expo, shop and comments. The Fail
 * methods report a load that did not succeed. The NextAction and Action methods ask the screen to
 * carry on with a step. The interface holds no state, and each method returns void.
 */
package com.brimevex.mall.business.goods.view;

import com.base.reactview.ReactBean;
import com.brinotia.rxcache.data.DataFromType;
import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.business.goods.response.GoodsOrderInfoResponse;
import com.brimevex.mall.entity.DetailsGoodsRecommendTitleEntity;
import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;

import java.util.List;
import java.util.Map;

public interface IGoodsDetailView {

    /**
     * Receives the DataFromType of the load along with the entity.
     */
    void showGoodsInfoView(GoodsDetailsEntity goodsDetailsEntity, DataFromType dataFromType);

    void showGoodsInfoFailView();

    void showToast(String msg);

    void updateSelectedSku(Sku selectedSku);

    /**
     * The price bar gets a variables map with its ReactBean, while the guide bar gets only the
     * bean.
     */
    void updatePriceBar(ReactBean reactBean, Map<String, Object> variables);

    void updateGuideBar(ReactBean reactBean);

    void showRecommendTitleView(DetailsGoodsRecommendTitleEntity goodsRecommendTitleEntity);

    void showRecommendListView(List<GeneralGoodsEntity> recommendListEntity);

    void finishRecommendRequest(String title, String desc);

    void showDiscountBubbleView(GoodsOrderInfoResponse orderInfoResponse);

    void showMallExpoView(MallExpoEntity mallExpoEntity);

    void loadMallExpoFail();

    void showMallInfoView(ShopInfoEntity shopInfoEntity);

    void loadMallInfoFail();

    void showEmptyCommentView();

    void showCommentListView(GoodsCommentListResponse.Data data);

    void showCommentArticleView(GoodsArticleResponse goodsArticleResponse);

    void removeLoadingUIView();

    void removeRecommendIndicator();

    void groupOrderNextAction();

    void commentArticleNextAction();

    void showGroupOrderInfoView();

    /**
     * The response's data is the GoodsDiscountInfo that GoodsDetailsCouponView can be built from.
     */
    void showDiscountLabelView(GoodsDiscountResponse discountResponse);

    void showGetCoinDialogView();

    /**
     * Receives the SKU the coupon was taken for and an int source type.
     */
    void onTakeCouponFinished(Sku goodsSku,int sourceType);

    void showTakeCouponResultMsg(String msg);

    void placeOrderAction();
}
