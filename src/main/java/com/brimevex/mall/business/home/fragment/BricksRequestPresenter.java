/*
 * Builds the home and channel brick requests and a home template request, and turns a fetched
 * brick list into bricks whose targetModel holds a typed model parsed from their conf. The core is
 * buildBrickProcess. It tags each brick with its input index, then sends each brick_type 8 brick
 * through its own observable and all other bricks through one batch in transformBrickList; both
 * paths call processSingleBrick. It then zips the two results and rebuilds the list in input
 * order. The oper string picks the scheduler for this work ("cache" versus anything else), and the
 * finished list is delivered on the Android main thread.
 */
package com.brimevex.mall.business.home.fragment;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.strategy.StrategyType;
import com.brimevex.mall.business.common.model.BannerConfModel;
import com.brimevex.mall.business.common.model.BrickConfModel;
import com.brimevex.mall.business.common.model.BrickGroupConfModel;
import com.brimevex.mall.business.common.model.BrickReactModel;
import com.brimevex.mall.business.common.model.CouponConfModel;
import com.brimevex.mall.business.common.model.FlashSaleConfModel;
import com.brimevex.mall.business.common.model.GradientPriceConfModel;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.frgt.v3.data.V3HomeListResponseDTO;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.scheduler.SchedulerFactory;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.webview.PageQueryParam;
import com.report.ReportPage;
import com.report.AppIdResolver;
import com.obvelia.base.ExceptionReporter;
import com.obvelia.base.view.react.ReactDataUtil;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class BricksRequestPresenter {
    /**
     * Used only when oper is "cache" in any letter case; mainScheduler serves every other oper
     * value.
     */
    private Scheduler cacheScheduler = new SchedulerFactory(2).create();
    private Scheduler mainScheduler = new SchedulerFactory(3).create();

    /**
     * 首页入口推荐商品请求
     */
    public Observable<BrickResponse> requestHomeBricks(Context context, ReportPage page, String offset) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        // size goes in as an Integer here, while the other requests pass it as a String.
        params.put("size", 20);
        params.put("offset", offset);
        // Channel and page query parameters are added after size and offset, so a key they share
        // with those replaces the earlier value.
        params.putAll(ChannelUtils.getChannelParams(context));
        params.putAll(PageQueryParam.getInstance().getParamMap("index"));
        return NetHelper.newRequestDto().path("/v2/home/bricks")
                .params(params)
                .headers(AppIdResolver.resolve(null, page))
                .get(BrickResponse.class);
    }

    /**
     * 推荐
     */
    public Observable<CacheResult<BrickResponse>> requestChannelBricks(ReportPage page, String channelCode, String size, String offset, boolean isNeedCache) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("size", size);
        params.put("offset", offset);

        // channelCode is appended directly to the path, so each channel calls its own endpoint.
        Observable<BrickResponse> remote = NetHelper.newRequestDto().path("/v2/channels/bricks/" + channelCode)
                .headers(AppIdResolver.resolve(null, page))
                .params(params)
                .get(BrickResponse.class);

        // 获取缓存的处理
        StrategyType type = isNeedCache ? StrategyType.CACHE_AND_REMOTE : StrategyType.ONLY_REMOTE;
        // With isNeedCache false, only the remote request is used; true selects CACHE_AND_REMOTE.
        // channelCode is passed to the wrapper together with the request.
        Observable<CacheResult<BrickResponse>> cacheResultObservable =
                RxCacheManager.wrapperObservable(remote, channelCode, BrickResponse.class, type);

        return cacheResultObservable;
    }

    public Observable<List<BrickResponse.Brick>> buildBrickProcess(List<BrickResponse.Brick> srcList, String oper) {

        if (srcList == null) {
            // A null list gives an observable that completes without emitting, so subscribers
            // never receive onNext.
            return Observable.empty();
        }

        // The input length is captured before processing. It bounds the reordering loop and is
        // compared with the merged count.
        final int size = srcList.size();

        return Observable.just(srcList)
                .flatMap(list -> {

                    // 分类元素到合并和非合并集合
                    List<Observable<BrickResponse.Brick>> parallelList = new ArrayList<>();
                    List<BrickResponse.Brick> srcTempList = new ArrayList<>();
                    int tempSize = list.size();
                    for (int i = 0; i < tempSize; i++) {
                        BrickResponse.Brick b = list.get(i);
                        // originIndex records each brick's place so the two paths can be merged
                        // back in order. For bricks A, B (type 8) and C, the indices 0, 1 and 2
                        // later put B back between A and C.
                        b.originIndex = i;
                        // Each type 8 brick gets its own observable with its own subscribeOn, so
                        // the zip below subscribes to them separately and they may run
                        // concurrently on the chosen scheduler.
                        if (b.brick_type == 8) {
                            Observable processObservable = Observable
                                    .just(b)
                                    .map(brick -> {
                                        long st = System.currentTimeMillis();
                                        BrickResponse.Brick processed = processSingleBrick(brick);
                                        LogUtils2.log("TimeTracker", "apply [" + oper + "] one brick end" + brick.brick_type + " - " + brick.posid + " duration:[" + (System.currentTimeMillis() - st) + "]");
                                        return processed;
                                    })
                                    .subscribeOn(getScheduler(oper));
                            parallelList.add(processObservable);
                        } else {
                            srcTempList.add(b);
                        }
                    }

                    // Without any type 8 brick no zip is needed, and the batch returns every brick
                    // in input order.
                    if (parallelList.isEmpty()) {
                        return transformBrickList(srcTempList, oper);
                    }

                    // 先并行处理，后串行处理
                    return Observable.zipIterable(parallelList, objects -> {
                                LogUtils2.log("TimeTracker", "zip apply start");
                                List<BrickResponse.Brick> kept = new ArrayList<>();
                                for (Object o : objects) {
                                    if ((o instanceof BrickResponse.Brick)) {
                                        BrickResponse.Brick b = (BrickResponse.Brick) o;
                                        if (b.targetModel != null) {
                                            kept.add(b);
                                        }
                                    }
                                }
                                return kept;
                            }, true, parallelList.size())
                            .zipWith(
                                    transformBrickList(srcTempList, oper),
                                    (parallelBricks, batchBricks) -> {
                                        // Keyed by originIndex, so bricks from both paths land in
                                        // their original slots whichever path produced them.
                                        SparseArray<BrickResponse.Brick> bricks = new SparseArray<>();
                                        for (BrickResponse.Brick brick : parallelBricks) {
                                            if (brick != null) {
                                                bricks.put(brick.originIndex, brick);
                                            }
                                        }
                                        for (BrickResponse.Brick brick : batchBricks) {
                                            if (brick != null) {
                                                bricks.put(brick.originIndex, brick);
                                            }
                                        }

                                        int newBricksSize = bricks.size();
                                        // A smaller count is only reported, not fatal. With 10
                                        // input bricks where one of two type 8 bricks was dropped,
                                        // 9 remain; an IndexOutOfBoundsException is sent to
                                        // ExceptionReporter and processing continues.
                                        if (size != newBricksSize) {
                                            ExceptionReporter.report(new IndexOutOfBoundsException("home brick size changed from:" + oper + ",size changed:[" + size + "] to [" + newBricksSize + "]"));
                                        }

                                        List<BrickResponse.Brick> ordered = new ArrayList<>();
                                        // Walking indices 0 to size-1 restores input order and
                                        // skips the gaps left by dropped bricks.
                                        for (int i = 0; i < size; i++) {
                                            BrickResponse.Brick brick = bricks.get(i);
                                            if (brick != null) {
                                                ordered.add(brick);
                                            }
                                        }
                                        return ordered;
                                    });
                })
                .subscribeOn(getScheduler(oper))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> TimeTracker.getInstance().trackSilentEvent("new Process[" + oper + "] onStart"))
                .doOnError(throwable -> TimeTracker.getInstance().trackSilentEvent("new Process[" + oper + "] error [" + throwable.getMessage() + "]"))
                .doOnNext(bricks -> TimeTracker.getInstance().trackSilentEvent("new Process[" + oper + "] onNext [" + bricks.size() + "]"));
    }

    private static final String THREAD_CACHE = "cache";

    private Scheduler getScheduler(String oper) {

        // equalsIgnoreCase returns false for null, so a null oper selects mainScheduler.
        if (THREAD_CACHE.equalsIgnoreCase(oper)) {
            return cacheScheduler;
        }

        return mainScheduler;
    }

    /**
     * Processes the bricks in place and emits the same list object. Unlike the type 8 path, no
     * brick is removed here, even when its parse fails.
     */
    private Observable<List<BrickResponse.Brick>> transformBrickList(List<BrickResponse.Brick> srcList, String oper) {
        return Observable
                .just(srcList)
                .map(bricks -> {
                    for (BrickResponse.Brick brick : bricks) {
                        processSingleBrick(brick);
                    }
                    return bricks;
                })
                .subscribeOn(getScheduler(oper));
    }

    /**
     * 处理单个元素
     */
    private BrickResponse.Brick processSingleBrick(BrickResponse.Brick brickModel) {
        // Serializes conf back to JSON and parses it into the model class chosen by brick_type 1
        // to 8, then stores the result in targetModel.
        int brickType = brickModel.brick_type;
        String confString = com.github.galnobex.libs.utils.JsonUtils.toJson(brickModel.conf);
        // When the serialized conf is null or empty, the brick is returned with targetModel
        // unchanged.
        if (TextUtils.isEmpty(confString)) {
            return brickModel;
        }
        Object confModel = null;
        if (brickType == 1) {// 入口类型
            confModel = JsonUtils.fromJsonOrNull(confString, ShortcutConfModel.class);
        } else if (brickType == 2) {
            confModel = JsonUtils.fromJsonOrNull(confString, BrickGroupConfModel.class);
        } else if (brickType == 3) {
            confModel = JsonUtils.fromJsonOrNull(confString, BrickConfModel.class);
        } else if (brickType == 4) {
            confModel = JsonUtils.fromJsonOrNull(confString, FlashSaleConfModel.class);
        } else if (brickType == 5) {
            confModel = JsonUtils.fromJsonOrNull(confString, BannerConfModel.class);
        } else if (brickType == 6) {
            confModel = JsonUtils.fromJsonOrNull(confString, CouponConfModel.class);
        } else if (brickType == 7) {
            confModel = JsonUtils.fromJsonOrNull(confString, GradientPriceConfModel.class);
        } else if (brickType == 8) {
            // Any exception is caught and printed, leaving confModel null; this includes a null
            // BrickReactModel being dereferenced.
            try {
                BrickReactModel brickReactModel = JsonUtils.fromJsonOrNull(confString, BrickReactModel.class);
                confModel = ReactDataUtil.parseReactBean(brickReactModel.template, brickReactModel.data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs for every brick type, so an unknown brick_type or a failed parse sets targetModel
        // to null.
        brickModel.targetModel = confModel;
        return brickModel;
    }

    public Observable<V3HomeListResponseDTO> requestV3IndexTemplate(Context context, ReportPage page, String mLastOffsetId, int tplId) {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("size", "20");
        // offset is sent only when mLastOffsetId is not the string "0". A null id is not equal to
        // "0", so it is put as null.
        if (!"0".equals(mLastOffsetId)) {
            params.put("offset", mLastOffsetId);
        }
        // A tplId of -1 leaves tpl_id out; any other value is sent as a string.
        if (tplId != -1) {
            params.put("tpl_id", tplId + "");
        }
        // The channel and page parameters added after this can replace size, offset, tpl_id or
        // version if they use the same keys.
        params.put("version", TemplateDispatcher.getInstance().getVersion("waterflow"));
        params.putAll(ChannelUtils.getChannelParams(context));
        params.putAll(PageQueryParam.getInstance().getParamMap("index"));
        // Unlike the brick requests, this one is sent as POST.
        Observable<V3HomeListResponseDTO> request = NetHelper.newRequestDto()
                .path("/v2/home/rubik")
                .params(params)
                .post(V3HomeListResponseDTO.class);
        return request;
    }
}
