/*
 * The cart screen's MVP contract. The view gets one callback per cart operation, and some
 * operations have a separate failure callback. The presenter is a PagePresenter over that view and
 * starts each operation. The cart and recommendation loads return Observables that the caller
 * subscribes to and disposes. Every other operation returns nothing and answers only through the
 * view.
 */
package com.brimevex.mall.business.shoppingcar;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.business.shoppingcar.model.CartItem;
import com.brimevex.mall.model.bean.CalculatePriceResp;
import com.brimevex.mall.model.bean.GoodsPromotionResp;
import com.brimevex.mall.model.bean.Recommend;
import com.obvelia.base.mvp.BaseModel;
import com.obvelia.base.mvp.BaseView;
import com.obvelia.base.net.Response;
import com.solrato.base.mvp.PagePresenter;

import java.util.List;

import io.reactivex.Observable;

public interface ShoppingCarContract {

    interface View extends BaseView {
        void showMessage(String msg);

        void delSkuSuccess(CartItem cartItem);

        void delSkusSuccess(List<CartItem> cartItems);

        void delUnableSuccess(List<CartItem> cartItems);

        void changeSkuCountSuccess();

        void preOrderSuccess(List<CartItem> cartItems);

        void goodsLikesSuccess(List<CartItem> cartItems);

        void goodsLikeSuccess(CartItem cartItem);

        void onCalculateSuccess(CalculatePriceResp resp);

        void onCalculateFailed();

        void onGoodsPromotion(GoodsPromotionResp resp);

        void onGoodsPromotionFail();
    }

    abstract class Presenter extends PagePresenter<View, BaseModel> {

        public Presenter(Context context, @NonNull View view) {
            super(context, view);
        }

        /**
         * Returns the raw observable, so the caller chooses the threads and owns the subscription.
         * ShoppingCarFragment passes empty strings for both arguments.
         */
        abstract Observable<Response<ShoppingCartResp>> getCartData(String sortType, String addressId);

        /**
         * ShoppingCarFragment passes null mall and address ids, and the cart's goods ids joined
         * with commas.
         */
        abstract Observable<Response<Recommend>> getRecommendData(String mallId, String addressId, String goods_ids);

        abstract void delSku(CartItem cartItem);

        abstract void delSkus(List<CartItem> cartItems);

        abstract void delUnable(List<CartItem> cartItems);

        abstract void changeSkuCount(CartItem cartItem);

        /**
         * ShoppingCarFragment passes null for promotion_id and the coupon ids. Success comes back
         * through preOrderSuccess.
         */
        abstract void preOrder(List<CartItem> cartItems, String promotion_id, String[] received_coupon_ids);

        abstract void goodsLikes(List<CartItem> cartItems);

        abstract void goodsLike(CartItem cartItem);

        /**
         * ShoppingCarFragment passes the current time as requestTime and true for selected. The
         * result comes back through onCalculateSuccess or onCalculateFailed.
         */
        abstract void calculatePriceAndDiscount(List<CartItem> item, String promotion_id, boolean selected, long requestTime);

        abstract void getGoodsPromotion(String goods_id, String promotion_id, long sku_id, long mall_id);
    }
}
