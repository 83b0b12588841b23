/*
 * Fetches ad slot resources with Retrofit and RxJava and reduces each response to a plain list of
 * AdsBean. Callers build an AdsParam with a slot key and pass headers. getAds creates the Retrofit
 * service on first use, runs the call on the io scheduler and delivers the result on the main
 * thread. A response that failed or has no data becomes an empty list, while transport errors
 * still reach onError.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.http.ApiServiceFactory;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public class AdsModel {

    private static final String TAG = "AdsModel";

    public static final String PERSONAL_CENTER = "Y2xpZW50LmJpbGxib2FyZC5wZXJzb25hbF92Mg==";

    private static final boolean debug = false;

    private AdsModel() {

    }

    /**
     * The JVM initializes Holder on the first getInstance call, which makes the singleton lazy
     * without locking.
     */
    private static class Holder {
        static AdsModel instance = new AdsModel();
    }

    public static AdsModel getInstance() {
        return Holder.instance;
    }


    /**
     * Request body: key selects the slot, and data starts as an empty string rather than null.
     */
    public static class AdsParam {

        public String key;

        public String data = "";

        public AdsParam(String key) {
            this.key = key;
        }
    }

    interface AdsRequest {
        @POST("/v1/ads_platform/resources_slot")
        Observable<com.obvelia.base.net.Response<AdsData>> getAds(@Body AdsParam param, @HeaderMap HashMap<String, String> headerMap);
    }

    public static class AdsBean {

        /**
         * equals and hashCode cover every field except posId, so beans that differ only in posId
         * compare equal and hash alike.
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) return true;
            if (obj == null || getClass() != obj.getClass()) return false;
            AdsBean ads = (AdsBean) obj;
            return show_up == ads.show_up &&
                    Objects.equals(image, ads.image) &&
                    Objects.equals(image_ratio, ads.image_ratio) &&
                    Objects.equals(resources_type, ads.resources_type) &&
                    Objects.equals(target_url, ads.target_url) &&
                    Objects.equals(name, ads.name) &&
                    Objects.equals(tdata, ads.tdata);
        }

        @Override
        public int hashCode() {
            return Objects.hash(image, image_ratio, resources_type, target_url, name, show_up, tdata);
        }

        public String posId;

        public String image;

        public String image_ratio;

        public String resources_type;

        public String target_url;

        public String name;

        public boolean show_up;

        public String tdata;
    }

    public static class AdsData {
        public List<AdsBean> resources_info;
    }

    public Observable<List<AdsBean>> getAds(AdsParam param, HashMap<String, String> hashMap) {
        // Created on the first call and reused by every later call.
        if (adsRequest == null) {
            adsRequest = ApiServiceFactory.createService(AdsRequest.class);
        }
        // map comes after observeOn, so the unwrapping below runs on the main thread.
        return adsRequest.getAds(param, hashMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<Response<AdsModel.AdsData>, List<AdsBean>>() {
                    @Override
                    public List<AdsBean> apply(com.obvelia.base.net.Response<AdsData> adsDataResponse) {
                        // Example: success() false, null data or a null resources_info each yield
                        // Collections.emptyList(), which is immutable, so callers must not add to
                        // it.
                        if (adsDataResponse != null && adsDataResponse.success() && adsDataResponse.getData() != null
                                && adsDataResponse.getData().resources_info != null) {
                            return adsDataResponse.getData().resources_info;
                        } else {
                            return Collections.emptyList();
                        }
                    }
                });
    }

    /**
     * The Retrofit service that getAds builds on first use; null until then.
     */
    private AdsRequest adsRequest;
}
