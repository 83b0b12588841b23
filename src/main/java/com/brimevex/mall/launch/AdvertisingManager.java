/*
 * Fetches the launch ad for slot 6, finds its image in the dynamic resource cache and hands a
 * ready AdvertisingImageVo to the caller, reporting outcomes on the way. requestAdStrategy stores
 * the chosen ad in currentAd and calls requestResource, which checks the link and type, looks up
 * the cached file and passes it to loadImage; loadImage builds the value with toImageObservable
 * and delivers it to success on the main thread. Each failing step calls failed, and all but image
 * loading also call reportFailed. The report methods share currentAd and the reportParams map,
 * which reset empties between launches.
 */
package com.brimevex.mall.launch;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.github.galnobex.libs.basic.image.ImageFileLoader;
import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.dto.BaseResponseDTO;
import com.github.galnobex.libs.basic.net.error.NetCustomerException;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.github.galnobex.libs.utils.JsonUtils;
import com.solrato.middle.dynamic.resource.ResourceStore;
import com.solrato.middle.dynamic.resource.dto.ResourceLightVo;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.tracker.StageCostTracker;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.Logger;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ReportPage;
import com.obvelia.base.expand.glide.GlideLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.observables.ConnectableObservable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AdvertisingManager {
    /**
     * Ad from the latest successful strategy request; every report method returns early while it
     * is null.
     */
    private AdvertisingVO currentAd = null;
    /**
     * Report parameters shared across calls; created lazily by prepareReportParams and emptied,
     * not dropped, by reset.
     */
    private HashMap<String, String> reportParams = null;

    /**
     * Forgets the current ad, so report calls are skipped until a new strategy arrives, and
     * empties the shared parameters.
     */
    public void reset() {
        if (currentAd != null) {
            currentAd = null;
        }

        if (reportParams != null) {
            reportParams.clear();
        }
    }

    /**
     * The fetch runs on the io scheduler with no observeOn, so handleData and the lookup in
     * requestResource run off the main thread; only loadImage moves to the main thread before
     * success. failed receives the message from whichever step stops the chain.
     */
    public void requestAdStrategy(ReportPage page, Consumer<AdvertisingImageVo> success, Consumer<String> failed) {
        Logger.debug("AdvertisingManager", "==> limited requestAdStrategy");
        // 使用 API 请求
        NetHelper.create(AdvertisingApi.class)
                .fetchStrategy("6")
                .flatMap(AdvertisingManager::extractStrategy)
                .map(AdvertisingStrategyDTO::getCurrentShow)
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        // When getCurrentShow returns null, RxJava's map emits a
                        // NullPointerException error rather than a value, so that case arrives at
                        // handleError, not here.
                        onAdvertisingReceived((AdvertisingVO) o);
                    }

                    protected void onAdvertisingReceived(AdvertisingVO advertisingVO) {
                        Logger.debug("AdvertisingManager", "==> limited requestAdStrategy onNext");
                        // Stored before the resource lookup so the RES_IN and failure reports sent
                        // from requestResource can use its id.
                        currentAd = advertisingVO;
                        requestResource(page, advertisingVO, success, failed);
                    }


                    @Override
                    protected void handleError(String err, int errCode) {
                        Logger.debug("AdvertisingManager", "==> limited requestAdStrategy onError [" + err + "]");
                        super.handleError(err, errCode);
                        if (failed != null) {
                            try {
                                failed.accept(err);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // reportFailed sends only when currentAd is set, so a failure before any
                        // ad arrived is not reported, while one after an earlier ad that was not
                        // reset is reported under that ad's id.
                        reportFailed(page, EADReportReasonType.FAILED, err);
                    }
                });
    }

    /**
     * Unwraps the response envelope: a response that is not successful or has null data becomes a
     * NetCustomerException error; otherwise the data is emitted as one item.
     */
    private static Observable<AdvertisingStrategyDTO> extractStrategy(BaseResponseDTO<AdvertisingStrategyDTO> it) throws Exception {
        if (!it.isSuccess()) {
            return Observable.error(new NetCustomerException("Request $it is not success"));
        }

        if (it.getData() == null) {
            return Observable.error(new NetCustomerException("Response $it #data is NULL"));
        }
        return Observable.just(it.getData());
    }


    /**
     * Three checks run in order, each ending the chain with failed and a report: an empty resLink,
     * a material type other than image, and no local file for the link. Only when the resource
     * store already has the file does it report RES_IN and go on to loading.
     */
    private void requestResource(ReportPage page, AdvertisingVO advertisingVO, Consumer<AdvertisingImageVo> success, Consumer<String> failed) {
        Logger.debug("AdvertisingManager", "==> request resLink map:[" + advertisingVO + "]");

        String resLink = advertisingVO.getResLink();
        if (TextUtils.isEmpty(resLink)) {
            Logger.debug("AdvertisingManager", "==> request resLink is NULL");
            if (failed != null) {
                try {
                    failed.accept("request resLink is NULL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            reportFailed(page, EADReportReasonType.FAILED, null);
            return;
        }


        // 判断资源类型
        if (!advertisingVO.getType().equals("image")) {
            if (failed != null) {
                try {
                    failed.accept("material type is not image");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            reportFailed(page, EADReportReasonType.FAILED, "material type is not image");
            return;
        }

        // The store comes from the router under DYNAMIC_RESOURCES and is queried with the popup
        // source key plus resLink; a hit needs both a result and a non-empty local path.
        ResourceStore resourceStore = RouterManager.getInstance().getRouterService("DYNAMIC_RESOURCES", ResourceStore.class);
        ResourceLightVo method = resourceStore.fetchResource("client_popup.source.6", resLink);
        if (method != null && !TextUtils.isEmpty(method.getLocalPath())) {
            // RES_IN is sent when the file is found, before any decoding, so it does not mean the
            // image was shown.
            reportEvent(page, EAdvertisingReportType.RES_IN);
            loadImage(page, method.getLocalPath(), advertisingVO, success, failed);
        } else {
            Logger.debug("AdvertisingManager", "==> getResourceData is NULL");
            if (failed != null) {
                try {
                    failed.accept("getResourceData is NULL");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            reportFailed(page, EADReportReasonType.RES_MISS, null);
        }

    }

    /**
     * Screen size is read once and passed on so the value's screen fields match the width given to
     * ImageFileLoader. The observer runs on the main thread, so success may touch views; errors
     * here call failed but send no report.
     */
    private void loadImage(ReportPage page, final String localPath, final AdvertisingVO advertisingVO, Consumer<AdvertisingImageVo> success, Consumer<String> failed) {
        final int screenW = DisplayUtils.getScreenWidth(null);
        final int screenH = DisplayUtils.getScreenHeight(null);

        ImageFileLoader.load(localPath, screenW)
                .flatMap(file -> toImageObservable(localPath, advertisingVO, screenW, screenH, file))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object o) {
                        onImageLoaded((AdvertisingImageVo) o);
                    }

                    protected void onImageLoaded(AdvertisingImageVo image) {
                        Logger.debug("AdvertisingManager", "==> request limit onSuccess");
                        if (success != null) {
                            try {
                                success.accept(image);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    protected void handleError(String err, int errCode) {
                        Logger.debug("AdvertisingManager", "==> request limit onError :[" + err + "]");
                        super.handleError(err, errCode);
                        if (failed != null) {
                            try {
                                failed.accept(err);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Builds the value, fills screen and original sizes, then branches on isGif(): true decodes
     * the file at once and scales it with scaleBitmap, false hands the file to Glide and returns a
     * replayed stream that emits once a Glide callback connects it.
     */
    private ObservableSource toImageObservable(String localPath, AdvertisingVO advertisingVO, int screenW, int screenH, File file) throws Exception {
        final AdvertisingImageVo value = new AdvertisingImageVo(localPath, advertisingVO);
        value.buildScreen(screenW, screenH);
        readOriginSize(file.getAbsolutePath(), value);
        if (value.isGif()) {
            // decodeFile returns null for a file it cannot decode; scaleBitmap passes null
            // through, so the value then has no bitmap.
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            value.setLocalBmp(scaleBitmap(bitmap));
            return Observable.just(value);
        } else {
            // replay() holds the single emission until connect() and replays it to a subscriber
            // that comes later, as when Glide finishes inside into(). The ready, failed and
            // cleared callbacks connect, so the stream completes either way. A failed or cleared
            // load emits the value without a bitmap.
            ConnectableObservable<AdvertisingImageVo> connectable = Observable.just(value).replay();

            GlideLoader.with(MainApp.getContext())
                    .asBitmap()
                    .load(file)
                    .into(new CustomTarget() {
                        @Override
                        public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
                            onBitmapReady((Bitmap) resource, transition);
                        }


                        public void onBitmapReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            TimeTracker.getInstance().trackSilentEvent("==> Glide onResourceReady");
                            value.setLocalBmp(resource);
                            connectable.connect();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            TimeTracker.getInstance().trackSilentEvent("==> Glide onLoadCleared");
                            connectable.connect();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            connectable.connect();
                        }
                    });
            return connectable;
        }
    }

    /**
     * Decodes only the header (inJustDecodeBounds) to read the pixel size without allocating the
     * image. If opening the file fails, the options keep width and height 0, which
     * getImageViewHeight treats as unknown.
     */
    private void readOriginSize(String localPath, AdvertisingImageVo value) {
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        File file = new File(localPath);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        try (FileInputStream in = new FileInputStream(file)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            e.printStackTrace();
        }
        value.buildOrigin(options.outWidth, options.outHeight);
    }

    @Nullable
    private Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int originW = bitmap.getWidth();
        int screenW = DisplayUtils.getScreenWidth(null);
        int screenH = DisplayUtils.getScreenHeight(null);

        Logger.debug("AdvertisingManager", "==> scaled bitmap " + originW + " to " + screenW);

        // 需要处理的情况：
        // 1. 宽高一样 无需缩放
        // 2. 普通缩放（高度小于SHeight）
        // 3. 特殊缩放（高度大于SHeight）

        // 相同不处理
        if (screenW == originW) {
            return bitmap;
        }

        // 缩放逻辑
        int targetH = bitmap.getHeight() * screenW / bitmap.getWidth();
        Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, screenW, targetH, true);


        // 高度小于SHeight 不处理
        if (targetH > screenH) {
            Bitmap subBitmap = Bitmap.createBitmap(scaleBitmap, 0, 0, screenW, screenH);
            Logger.debug("AdvertisingManager", "==> crop down " + subBitmap.getWidth() + " to " + subBitmap.getHeight());
            return subBitmap;
        }

        Logger.debug("AdvertisingManager", "==> scaled down " + scaleBitmap.getWidth() + " to " + scaleBitmap.getHeight());
        return scaleBitmap;
    }

    /**
     * Does nothing without a current ad. RES_IMP sends an impression, RES_IN a success result,
     * RES_MISS a RES_MISS failure with an empty message, and RES_CLICK stops the stage timer
     * before sending slot_jump; RES_CLOSE and other codes only refresh the parameters, since
     * closing is reported by reportClose.
     */
    public void reportEvent(ReportPage page, @EAdvertisingReportType int type) {
        if (currentAd == null) {
            return;
        }

        prepareReportParams();

        if (type == EAdvertisingReportType.RES_IMP) {
            reportLaunch(page);
        } else if (type == EAdvertisingReportType.RES_IN) {
            ReportDataUtils.reportResult(page, "ad.launch", currentAd.getId(), null, reportParams, "1", "", "");
        } else if (type == EAdvertisingReportType.RES_MISS) {
            reportFailed(page, EADReportReasonType.RES_MISS, "");
        } else if (type == EAdvertisingReportType.RES_CLICK) {
            stopTracking();
            ReportDataUtils.reportAction("slot_jump", "1", currentAd.getId(), page, "ad.launch", null, reportParams);
        }
    }

    /**
     * Builds its own map rather than reportParams, so impressions carry tdata but not topic,
     * report_instant or extra.
     */
    private void reportLaunch(ReportPage page) {
        HashMap<String, String> params = new HashMap<>(3);
        if (!TextUtils.isEmpty(currentAd.getTdata())) {
            params.put("tdata", currentAd.getTdata());
        }

        ReportDataUtils.reportImpression(page, "ad.launch", currentAd.getId(), null, params);
    }

    /**
     * Stops the stage timer before the null check, so timing ends even with no ad. is_user_click
     * goes into the shared map and stays in later reports until reset.
     */
    public void reportClose(ReportPage page, boolean isUserClick) {
        stopTracking();
        if (currentAd == null) {
            return;
        }

        prepareReportParams();

        reportParams.put("is_user_click", isUserClick ? "1" : "0");
        ReportDataUtils.reportAction("slot_close", "1", currentAd.getId(), page, "ad.launch", null, reportParams);
    }


    /**
     * Result code 0 marks failure; message may be null, as requestResource passes for empty links
     * and cache misses.
     */
    private void reportFailed(ReportPage page, @EADReportReasonType String reason, String message) {
        if (currentAd == null) {
            return;
        }

        prepareReportParams();

        ReportDataUtils.reportResult(page, "ad.launch", currentAd.getId(), null, reportParams, "0", message, reason);
    }

    /**
     * topic and report_instant are added on every call. extra is written once
     * per map, so it keeps the first ad's report data until reset clears it.
     */
    private void prepareReportParams() {
        if (reportParams == null) {
            reportParams = new HashMap<>(3);
        }
        // 附属参数
        reportParams.put("topic", "log_slot_solrato");
        reportParams.put("report_instant", "1");

        if (currentAd != null) {
            if (!reportParams.containsKey("extra")) {
                reportParams.put("extra", JsonUtils.toJson(currentAd.getReportMaps()));
            }

            // Unlike extra, tdata is overwritten on each call when present; an empty tdata leaves
            // the value stored before.
            if (!TextUtils.isEmpty(currentAd.getTdata())) {
                reportParams.put("tdata", currentAd.getTdata());
            }
        }
    }


    /**
     * Starts the ad stage timer in StageCostTracker; a click report or reportClose stops it.
     */
    public void startTracking() {
        StageCostTracker.getInstance().startAd();
    }

    public void stopTracking() {
        StageCostTracker.getInstance().stopAd();
    }

    interface AdvertisingApi {
        /**
         * Retrofit endpoint built by NetHelper.create; slot_id selects the ad slot, which
         * requestAdStrategy sets to 6.
         */
        @GET("v1/ads_platform/ads/list")
        Observable<BaseResponseDTO<AdvertisingStrategyDTO>> fetchStrategy(@Query("slot_id") String adId);
    }
}
