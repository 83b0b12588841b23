/*
 * Loads the signed-in user's profile, VIP and prime card data and shows them in the header card
 * held by UserInfoHolder. onBindViewHolder binds a UserInfoDataWrapper already stored on the item;
 * if there is none, it starts a load through request(), as refresh() always does. A logged-in user
 * gets three requests, each reading cache first and then remote, zipped into one wrapper; a
 * logged-out user gets only the VIP and prime card requests, with each failure turned into an
 * empty response. The disposable field stops a second load from starting while one runs, and
 * haveResetUserInfo keeps the view from being cleared more than once per logout.
 */
package com.brimevex.mall.business.mine.controller;

import com.google.gson.reflect.TypeToken;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.brimevex.mall.business.mine.MineItem;
import com.brimevex.mall.business.mine.viewholder.UserInfoHolder;
import com.brimevex.mall.business.my.request.PersonRequest;
import com.brimevex.mall.business.my.response.PrimeCardData;
import com.brimevex.mall.business.my.response.ProfileResponse;
import com.brimevex.mall.business.my.response.VipResponse;
import com.brimevex.mall.utils.LogUtils2;
import com.report.ReportPage;
import com.report.AppIdResolver;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Objects;

public class UserInfoController extends BaseMineController<UserInfoHolder> {
    private PersonRequest personRequest;
    /**
     * Holds the running load. It is non-null from subscribe until a callback sets it back to null.
     */
    private Disposable disposable;
    /**
     * Runs isLogin() while the object is built, so a controller created while logged out starts as
     * already cleared and its first request skips bind(null).
     */
    private boolean haveResetUserInfo = !isLogin();

    public UserInfoController(ReportPage ipvPage) {
        super(ipvPage);
    }

    @Override
    public void onBindViewHolder(MineItem data) {
        super.onBindViewHolder(data);
        // instanceof is false for null, so any item without a wrapper, including an empty one,
        // falls through to a fresh load.
        if (Objects.nonNull(data.getData()) && data.getData() instanceof UserInfoDataWrapper) {
            bind((UserInfoDataWrapper) data.getData());
        } else {
            request();
        }
    }

    @Override
    public void refresh() {
        super.refresh();
        request();
    }

    public void request() {
        if (!isLogin()) {
            // Clears the view only on the first logged-out request after a login; later logged-out
            // requests just reload the public VIP and prime card data.
            if (!haveResetUserInfo) {
                haveResetUserInfo = true;
                bind(null);
            }
            refreshWhenNotLogin();
            return;
        } else {
            // A logged-out load still running is dropped so the logged-in load can start.
            if (haveResetUserInfo && Objects.nonNull(disposable)) {
                disposable.dispose();
                disposable = null;
            }
            // Reset on every logged-in request, so the next logout clears the view again.
            haveResetUserInfo = false;
        }
        // A load still in flight is not restarted. The subscriber sets the field back to null when
        // it completes or fails.
        if (Objects.nonNull(disposable) && !disposable.isDisposed()) return;
        if (Objects.isNull(personRequest)) personRequest = createApi(PersonRequest.class);
        // If createApi gives nothing, no load starts and the view keeps what it shows.
        if (Objects.isNull(personRequest)) return;
        // One parameter map is built and passed to all three requests.
        HashMap<String, String> initState = AppIdResolver.resolve(null, ipvPage);
        // The anonymous TypeToken subclass keeps the full generic type, so the cache can rebuild
        // ProfileResponse, and later Response<PrimeCardData> with its type argument, when it reads
        // stored data.
        Type profileResponseType = new TypeToken<ProfileResponse>() {
        }.getType();
        Observable<ProfileResponse> profileObservable = personRequest.getProfile(initState);
        Type vipInfoResponseType = new TypeToken<VipResponse>() {
        }.getType();
        Observable<VipResponse> vipInfoObservable = personRequest.getVipInfo(initState);
        Type primeProfileResponseType = new TypeToken<Response<PrimeCardData>>() {
        }.getType();
        Observable<Response<PrimeCardData>> primeProfileObservable = personRequest.getPrimeProfile(initState);

        // Profile, VIP and prime card data come from cache first, then from remote; combined into one wrapper
        disposable = Observable.zip(RxCacheManager.wrapperObservable(profileObservable, "cache_key_of_user_me", profileResponseType, StrategyType.CACHE_AND_REMOTE).map(profileResponseRxCacheResult -> {
            ProfileResponse response;
            // An empty response stands in for missing data because RxJava 2 does not allow map to
            // return null, and zip needs an item from every source.
            if (Objects.isNull(profileResponseRxCacheResult.data)) {
                response = new ProfileResponse();
            } else {
                response = profileResponseRxCacheResult.data;
            }
            // Anything not from Remote, including cached data, is flagged isCache = true.
            response.isCache = profileResponseRxCacheResult.from != DataFromType.Remote;
            return response;
        }), RxCacheManager.wrapperObservable(vipInfoObservable, "cache_key_of_sign", vipInfoResponseType, StrategyType.CACHE_AND_REMOTE).map(vipResponseRxCacheResult -> {
            VipResponse response;
            if (Objects.isNull(vipResponseRxCacheResult.data)) {
                response = new VipResponse();
            } else {
                response = vipResponseRxCacheResult.data;
            }
            response.isCache = vipResponseRxCacheResult.from != DataFromType.Remote;
            return response;
        }), RxCacheManager.wrapperObservable(primeProfileObservable, "cache_key_of_prime_card", primeProfileResponseType, StrategyType.CACHE_AND_REMOTE).map(vipResponseRxCacheResult -> {
            Response<PrimeCardData> response;
            if (Objects.isNull(vipResponseRxCacheResult.data)) {
                response = new Response<>();
            } else {
                response = vipResponseRxCacheResult.data;
            }
            // The cache flag is set only on the inner PrimeCardData, and only when there is one.
            if (Objects.nonNull(response.getData()))
                response.getData().isCache = vipResponseRxCacheResult.from != DataFromType.Remote;
            return response;
        }), (profileResponse, vipResponse, primeResponse) -> {
            UserInfoDataWrapper resultData = new UserInfoDataWrapper();
            // Code 0 counts as success; any other response leaves its field null, and bind then
            // passes null for that part.
            if (Objects.nonNull(profileResponse) && profileResponse.getCode() == 0) {
                resultData.profileResponse = profileResponse;
            }
            if (Objects.nonNull(primeResponse) && primeResponse.success()) {
                resultData.primeCardData = primeResponse.getData();
            }
            if (Objects.nonNull(vipResponse) && vipResponse.getCode() == 0) {
                resultData.vipResponse = vipResponse;
            }
            // Called before observeOn moves the result to the main thread.
            setDataToSource(resultData);
            return resultData;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Login is checked again on the main thread because the user may have logged
                    // out while the load ran; in that case the view is cleared rather than filled
                    // with the old user's data.
                    if (!isLogin()) {
                        bind(null);
                        return;
                    }
                    bind(result);
                }, throwable -> {
                    LogUtils2.log(throwable.getMessage());
                    // Clearing the field lets the next request() start a new load. The view keeps
                    // whatever it last showed.
                    disposable = null;
                    setDataToSource(null);
                }, () -> disposable = null);
    }

    private void refreshWhenNotLogin() {
        if (Objects.isNull(personRequest)) personRequest = createApi(PersonRequest.class);
        if (Objects.isNull(personRequest)) return;

        HashMap<String, String> initState = AppIdResolver.resolve(null, ipvPage);
        // onErrorReturn turns a failed call into an empty response, so one failure does not cancel
        // the other. The success checks below then leave that part null.
        Observable<VipResponse> vipInfoObservable = personRequest.getVipInfo(initState).onErrorReturn(throwable -> new VipResponse());
        Observable<Response<PrimeCardData>> primeProfileObservable = personRequest.getPrimeProfile(initState).onErrorReturn(throwable -> new Response<>());

        disposable = Observable.zip(vipInfoObservable, primeProfileObservable, (vipResponse, primeResponse) -> {
            UserInfoDataWrapper resultData = new UserInfoDataWrapper();
            if (Objects.nonNull(primeResponse) && primeResponse.success()) {
                resultData.primeCardData = primeResponse.getData();
            }
            if (Objects.nonNull(vipResponse) && vipResponse.getCode() == 0) {
                resultData.vipResponse = vipResponse;
            }
            setDataToSource(resultData);
            return resultData;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    bind(result);
                    // There is no completion handler here, so the field is cleared when the result
                    // arrives.
                    disposable = null;
                }, throwable -> {
                    LogUtils2.log(throwable.getMessage());
                    disposable = null;
                    setDataToSource(null);
                    // Unlike the logged-in path, an error here also clears the view.
                    bind(null);
                });
    }

    private void bind(UserInfoDataWrapper data) {
        // Nothing is bound while checkViewStateIsLegal() is false.
        if (!checkViewStateIsLegal()) return;
        viewHolder.getContentView().setPage(ipvPage);
        if (Objects.isNull(data)) {
            // A null wrapper clears all three parts and passes an empty position id.
            viewHolder.getContentView().setData(null, null, null, "");
            return;
        }
        viewHolder.getContentView().setData(data.profileResponse, data.vipResponse, data.primeCardData, getPosId());
    }

    /**
     * Carries the three results into bind. Each field stays null when its request failed its
     * success check.
     */
    public static class UserInfoDataWrapper {
        ProfileResponse profileResponse;
        VipResponse vipResponse;
        PrimeCardData primeCardData;
    }
}
