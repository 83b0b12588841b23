/*
 * One shared instance sends all three request kinds through the send helper. The requests differ
 * only in the call the helper starts from and in the url, which is filled with an id.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;

/**
 * 关注店铺-model层: follows (POST) or unfollows (DELETE) a mall (favorite/malls/like/{mall_id}), and collects or
 * stops collecting a goods the same way (favorite/goods/like/{goods_id}); the callback gets the raw text.
 */
public class CollectModel {

    private static final CollectModel INSTANCE = new CollectModel();

    public static CollectModel getInstance() {
        return INSTANCE;
    }

    public void collectShop(ReportPage page, CollectCallback callback, String mallId) {
        // Following and unfollowing a mall use the same formatted url and differ only in the
        // starting call: b_2.e() here, b_2.f() in delShop.
        send(b_2.e(), page, callback, String.format(StorageConfig.ApiEndpoints.favoriteMallLikeUrl, mallId));
    }

    public void delShop(ReportPage page, CollectCallback callback, String mallId) {
        send(b_2.f(), page, callback, String.format(StorageConfig.ApiEndpoints.favoriteMallLikeUrl, mallId));
    }

    /** Collects (POST) or stops collecting (DELETE) a goods: favorite/goods/like/{goods_id}. */
    public void collectGoods(ReportPage page, CollectCallback callback, String goodsId, boolean collect) {
        // When collect is true this uses the same starting call as collectShop; when false, the
        // one delShop uses.
        send(collect ? b_2.e() : b_2.f(), page, callback, String.format(StorageConfig.ApiEndpoints.favoriteGoodsLikeUrl, goodsId));
    }

    private void send(b_2 request, ReportPage page, final CollectCallback callback, String url) {
        // The app id is resolved from the page, with null passed as the first argument.
        request.a(AppIdResolver.resolve(null, page))
                .a(url)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        // A null callback is allowed, and the result is then dropped; the code and
                        // body reach the callback as received, without parsing.
                        if (callback != null) {
                            callback.onSuccess(code, s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }
}
