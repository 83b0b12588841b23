/*
 * Fetches one recommended card for a goods id over HTTP and returns it through a callback. Callers
 * get the lazily created singleton from getInstance, fill a FavRequest and call fetch. The private
 * constructor builds the GuessYourFavApi service once. fetch runs the wind-channel GET on the IO
 * scheduler and delivers on the main thread. A null response, a non-zero code or any thrown error
 * becomes onFailure; otherwise the FavData is passed on together with the request's data as extra
 * data.
 */
package com.brimevex.mall.icard;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solrato.base.response.BaseResponse;
import com.brimevex.mall.business.common.response.Custom;
import com.brimevex.mall.http.ApiServiceFactory;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

public class GuessYourFavModel {

    @Keep
    public static class FavData {
        public int type;
        public String res_id;
        public String pos_id;
        public Custom customs;
    }

    @Keep
    public static class GuessYourFavResponse extends BaseResponse {
        public FavData data;
    }

    public interface FavCallback {

        void onFailure();

        void onSuccess(GuessYourFavModel.FavData card, Object extraData);

        void onSubscribe(Disposable d);
    }

    /**
     * fetch requires a non-empty goodsId and a non-null data; data is returned untouched as
     * extraData on success, and reportInfo only feeds the request headers.
     */
    public static class FavRequest {
        public Object data;
        public String goodsId;
        public String referer;
        public String clue;
        public ReportPage reportInfo;

        @Override
        @NonNull
        public String toString() {
            return "goodsId=" + goodsId + " data=" + data;
        }
    }

    public interface GuessYourFavApi {

        @GET("v2/channels/wind")
        Observable<Response<FavData>> getWindChannel(
                @HeaderMap Map<String, String> headers,
                @Query("goods_id") String goodsId,
                @Query("referer") String referer,
                @Query("clue") String clue);
    }

    private static class GuessYourFavHolder {
        /**
         * The holder class is initialised on the first getInstance call, which creates the single
         * instance and its API service.
         */
        static GuessYourFavModel INSTANCE = new GuessYourFavModel();
    }

    public static GuessYourFavModel getInstance() {
        return GuessYourFavHolder.INSTANCE;
    }

    private GuessYourFavApi api;

    @SuppressLint("CheckResult")
    public void fetch(final FavRequest request, final FavCallback callback) {
        // Invalid input is dropped silently: no callback method is called, not even onFailure.
        if (request == null || TextUtils.isEmpty(request.goodsId) || request.data == null || callback == null) {
            return;
        }
        api.getWindChannel(AppIdResolver.buildHeaders(request.reportInfo), request.goodsId, request.referer, request.clue)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(final Disposable disposable) throws Exception {
                        // Hands the Disposable to the caller, so the caller can cancel the request
                        // before a result arrives.
                        callback.onSubscribe(disposable);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<GuessYourFavModel.FavData>>() {
            @Override
            public void accept(Response<GuessYourFavModel.FavData> favData) throws Exception {
                // Only a code of 0 counts as success; a success response may still carry null
                // data, which is passed on as is.
                if (favData == null || favData.getCode() != 0) {
                    callback.onFailure();
                } else {
                    callback.onSuccess(favData.getData(), request.data);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                callback.onFailure();
            }
        });

    }

    private GuessYourFavModel() {
        api = ApiServiceFactory.createService(GuessYourFavApi.class);
    }
}
