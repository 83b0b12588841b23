/*
 * Keeps the signed-in user's own IM account and looks up IM account details for shops. It is a
 * lazily created singleton. The user's account is restored from preferences at construction,
 * refreshed from the server by getMyIMInfo and cleared by logOut, and canLoginLocally checks that
 * it holds both a user field and an IM token. Shop entries are looked up in a 15-entry memory
 * cache, then in BrinotiaIMDB, and only ids still missing or older than seven days are fetched
 * from the server, which writes back to both stores. Network and database work runs on the io
 * scheduler, and callbacks are delivered on the Android main thread.
 */
package com.brinotia.im;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.LruCache;

import com.google.gson.Gson;
import com.brinotia.im.request.IMRequest;
import com.brinotia.im.util.IMErrorReporter;
import com.brinotia.im.util.IMPreferenceUtil;
import com.solrato.util.LogUtils2;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.entity.response.ImAccountEntity;
import com.brimevex.mall.entity.response.ImAccountsEntity;
import com.brimevex.mall.entity.response.ImShopAccount;
import com.brimevex.mall.listener.HttpResponseListener;
import com.provider.IIMProvider;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayDeque;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class BrinotiaIMModel {
    private final String tag = "BrinotiaIMModel";
    /**
     * Response code that marks a successful server reply; any other code is passed on to callbacks
     * as the failure code.
     */
    private final int NET_OK = 0;
    /**
     * Preference key under which the user's own account is stored as Gson JSON; logOut overwrites
     * it with an empty string.
     */
    private final String KEY_MYIMINFO = "myImEntity";
    private static final String KEY_DEVICE_ID = "deviceId";
    private Gson gson = new Gson();

    /**
     * 1000 * 60 * 60 is evaluated as an int (3,600,000), which fits; DAY then multiplies this long
     * value by 24.
     */
    private static long HOUR = 1000 * 60 * 60;
    private static long DAY = 24 * HOUR;

    /**
     * Maximum age of a usable shop entry: 7 * 86,400,000 = 604,800,000 ms, compared against
     * getUpdateTime in isUsable.
     */
    private static long IM_INFO_CACHE_TIME = 7 * DAY;

    /**
     * Memory cache keyed by mall id as a decimal string; LruCache counts each entry as size 1 by
     * default, so it holds at most 15 entries.
     */
    private LruCache<String, ItemsBean> imInfoBeanLruCache = new LruCache(15);

    /**
     * True while a getMyIMInfo request is in flight; both completion handlers clear it, so a later
     * call can start a new request.
     */
    private boolean isLoadingMyIMInfo = false;
    /**
     * Listeners waiting for the in-flight account request; all of them are drained in order when
     * it finishes, so one network call answers many callers.
     */
    Queue<IBuyerIMInfoCallback> iBuyerIMInfoCallbackQueue = new ArrayDeque();

    private IMRequest imRequest;

    /**
     * Account of the signed-in user as last loaded or stored; logOut sets it to null.
     */
    private ImAccountEntity myImAccount;

    public static BrinotiaIMModel getInstance() {
        return Holder.model;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and the JVM runs
     * class initialization once.
     */
    static class Holder {
        static BrinotiaIMModel model = new BrinotiaIMModel();
    }

    /**
     * Clears the stored account when the provider reports no login, so the previous user's token
     * is not restored before parsing the preference.
     */
    private BrinotiaIMModel() {
        if (!getIMProvider().isLogin()) {
            IMPreferenceUtil.putString(KEY_MYIMINFO, "");
        }

        myImAccount = gson.fromJson(IMPreferenceUtil.getString(KEY_MYIMINFO, ""), ImAccountEntity.class);
    }

    public IIMProvider getIMProvider() {
        return BrinotiaIMManager.getInstance().getIMProvider();
    }

    /**
     * Created from the provider on first use and reused afterwards.
     */
    private IMRequest getIMRequest() {
        if (imRequest == null) {
            imRequest = getIMProvider().createService(IMRequest.class);
        }
        return imRequest;
    }

    public ImAccountEntity getMyImAccount() {
        return myImAccount;
    }

    /**
     * True only when the stored account has non-empty getU() and getIm_token(); if the provider is
     * logged out it first calls logOut, so the check then returns false.
     */
    boolean canLoginLocally() {
        if (!getIMProvider().isLogin()) {
            logOut();
        }

        boolean can = myImAccount != null && myImAccount.getData() != null
                && !TextUtils.isEmpty(myImAccount.getData().getU())
                && !TextUtils.isEmpty(myImAccount.getData().getIm_token());

        IMErrorReporter.log(tag, "canLoginLocally->" + can);

        return can;
    }

    public void logOut() {
        myImAccount = null;
        IMPreferenceUtil.putString(KEY_MYIMINFO, "");
    }

    /**
     * Same as the three-argument form with reconnect set to true.
     */
    public void getMyIMInfo(IBuyerIMInfoCallback listener, Map<String, String> headers) {
        getMyIMInfo(listener, headers, true);
    }

    /**
     * Fails at once with -1 when not logged in, or with 401000 when the API token is illegal, in
     * which case the provider is also notified. Otherwise the listener is queued, and a network
     * call starts only when none is already running.
     */
    public void getMyIMInfo(IBuyerIMInfoCallback listener, Map<String, String> headers, boolean reconnect) {
        if (!getIMProvider().isLogin()) {
            if (listener != null) {
                listener.onFailed(-1, "");
            }
            return;
        }

        if (getIMProvider().isApiTokenIllegal()) {
            if (listener != null) {
                listener.onFailed(401000, "api token is NOT legal");
            }

            getIMProvider().onApiTokenIllegal();

            return;
        }

        // The queue field is package-visible and not final, so it is recreated here if it was set
        // to null.
        if (iBuyerIMInfoCallbackQueue == null) {
            iBuyerIMInfoCallbackQueue = new ArrayDeque<>();
        }
        if (listener != null) {
            iBuyerIMInfoCallbackQueue.offer(listener);
        }

        // A request is already running; its completion handler will deliver to the listener just
        // queued.
        if (isLoadingMyIMInfo) {
            return;
        }

        Map<String, String> localHeaders = headers;
        if (localHeaders == null) {
            localHeaders = new HashMap<>();
        }

        IMErrorReporter.log(tag, "BrinotiaIMModel begin getMyIMInfo()");
        // Set before subscribing so that calls arriving during the request only queue their
        // listeners.
        isLoadingMyIMInfo = true;
        getIMRequest().getMyIMAccount(localHeaders, getIMProvider().getMyIMAccountUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ImAccountEntity, Integer>() {
                    @Override
                    public Integer apply(ImAccountEntity response) {
                        // On success the account is stored in memory and preferences on the io
                        // thread and 0 is emitted; otherwise the server code is emitted, or -1 for
                        // a null response.
                        if (response != null && response.getCode() == NET_OK) {
                            IMErrorReporter.log(tag, "get my IM info success");
                            myImAccount = response;
                            IMPreferenceUtil.putString(KEY_MYIMINFO, gson.toJson(response));
                            return 0;
                        } else {
                            IMErrorReporter.log(tag, "get my IM info failed");

                            return response != null ? response.getCode() : -1;
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) {
                        // Success also needs canLoginLocally, so a reply with code 0 but no user
                        // field or token reaches listeners as onFailed with code 0.
                        boolean success = integer == 0 && canLoginLocally();

                        if (success && reconnect) {
                            //启动IM聊天服务
                            BrinotiaIMManager.getInstance().reConnect(null, true);
                        }

                        IBuyerIMInfoCallback iBuyerIMInfoCallback;
                        // Delivers the same outcome to every queued listener; the flag is cleared
                        // only after the queue is empty.
                        while ((iBuyerIMInfoCallback = iBuyerIMInfoCallbackQueue.poll()) != null) {
                            if (success) {
                                iBuyerIMInfoCallback.onSuccess(myImAccount);
                            } else {
                                iBuyerIMInfoCallback.onFailed(integer, "");
                            }
                        }

                        isLoadingMyIMInfo = false;
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or mapping error fails every queued listener with -1 and
                        // resets the flag so the next call can retry.
                        IMErrorReporter.log(tag, "BrinotiaIMModel-> " + throwable.getMessage());

                        IBuyerIMInfoCallback iBuyerIMInfoCallback;
                        while ((iBuyerIMInfoCallback = iBuyerIMInfoCallbackQueue.poll()) != null) {
                            iBuyerIMInfoCallback.onFailed(-1, "");
                        }

                        isLoadingMyIMInfo = false;
                    }
                });
    }

    /**
     * Receives the resolved entries keyed by mall id; the map may be partial or empty after
     * errors.
     */
    public interface ISellerMInfoCallback {
        void onReady(Map<String, ItemsBean> result);
    }

    /**
     * onFailed receives -1, 401000 or the server's code; msg is an empty string except for the
     * illegal-token case.
     */
    public interface IBuyerIMInfoCallback {
        void onSuccess(ImAccountEntity account);

        void onFailed(int code, String msg);
    }


    /**
     * An empty id returns without calling the listener; otherwise the id is wrapped in a
     * one-element set.
     */
    public void getIMInfoById(String id, ISellerMInfoCallback listener, Map<String, String> headers) {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        Set<String> ids = new HashSet<>();
        ids.add(id);
        getIMInfoById(ids, listener, headers);
    }

    /**
     * Resolves ids in three stages: memory cache, database, then the server through updateInfoById
     * for whatever remains. A null listener means nothing is done, and a null or empty set gives
     * an empty map at once. The caller's set is modified, because ids that are found are removed
     * from it.
     */
    public void getIMInfoById(Set<String> ids, ISellerMInfoCallback listener, Map<String, String> headers) {
        if (listener == null) {
            return;
        }
        final Map<String, ItemsBean> result = new HashMap<>();

        if (ids == null || ids.isEmpty()) {
            listener.onReady(result);
            return;
        }

        Observable.just(ids).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<Set<String>, Set<String>>() {
                    @Override
                    public Set<String> apply(Set<String> ids) {
                        result.clear();
                        for (Iterator<String> it = ids.iterator(); it.hasNext(); ) {
                            String id = it.next();
                            // Empty ids are removed from the set so they are never queried.
                            if (TextUtils.isEmpty(id)) {
                                it.remove();
                                continue;
                            }

                            ItemsBean bean = imInfoBeanLruCache.get(id);
                            if (bean == null) {
                                continue;
                            }

                            // A fresh cached entry goes into result and its id leaves the set; a
                            // stale one is evicted, so the database or server supplies a newer
                            // copy.
                            if (isUsable(bean)) {
                                result.put(String.valueOf(bean.getMall_id()), bean);
                                it.remove();
                            } else {
                                imInfoBeanLruCache.remove(String.valueOf(bean.getMall_id()));
                            }
                        }

                        // Every id was answered from memory, so the database is not queried.
                        if (ids.isEmpty()) {
                            return ids;
                        }

                        // Fresh database rows go into result and the memory cache, and their ids
                        // leave the set; stale rows leave their ids for the server.
                        List<ItemsBean> dbBeans = BrinotiaIMDB.getInstance().getInfoByImId(ids);
                        for (ItemsBean bean : dbBeans) {
                            if (bean == null) {
                                continue;
                            }

                            if (isUsable(bean)) {
                                ids.remove(String.valueOf(bean.getMall_id()));

                                result.put(String.valueOf(bean.getMall_id()), bean);

                                imInfoBeanLruCache.put(String.valueOf(bean.getMall_id()), bean);
                            }
                        }

                        return ids;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Set<String>>() {
                    @Override
                    public void accept(Set<String> s) {
                        // An empty remainder means every id was resolved locally; otherwise the
                        // leftover ids and the partial result go to the server.
                        if (s.isEmpty()) {
                            if (listener != null) {
                                listener.onReady(result);
                            }
                        } else {
                            updateInfoById(s, listener, result, headers);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // On error the listener still gets whatever was collected before the
                        // failure.
                        LogUtils2.logError(tag, throwable.getMessage());
                        if (listener != null) {
                            listener.onReady(result);
                        }
                    }
                });
    }

    /**
     * Usable means a non-empty user id and an age within IM_INFO_CACHE_TIME; an entry updated
     * eight days ago is 691,200,000 ms old, which exceeds 604,800,000, so it is stale.
     */
    private boolean isUsable(ItemsBean bean) {
        if (bean == null) {
            return false;
        }

        if (TextUtils.isEmpty(bean.getUser_id())) {
            return false;
        }

        long curTime = System.currentTimeMillis();
        return (curTime - bean.getUpdateTime()) <= IM_INFO_CACHE_TIME;
    }

    /**
     * 根据商铺主Id去服务器获取客服账号
     */
    public void updateInfoById(Set<String> ids, ISellerMInfoCallback listener, Map<String, ItemsBean> result, Map<String, String> headers) {
        // Returns without calling the listener for a null or empty set.
        if (ids == null || ids.isEmpty()) {
            return;
        }
        // Builds a body of the form {"mall_ids":[...]}. The array is attached before it is filled,
        // and later entries still appear because the object holds that same array. Ids that do not
        // parse as a long are skipped, so {"12","ab"} becomes {"mall_ids":[12]}.
        JSONObject jsonObject = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        boolean allEmpty = true;
        try {
            jsonObject.put("mall_ids", jsonArray);
            for (String id : ids) {
                if (TextUtils.isEmpty(id)) {
                    continue;
                }

                try {
                    jsonArray.put(Long.parseLong(id));
                    allEmpty = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no id parses as a long, the listener gets result as it stands, or a new empty map
        // when result is null.
        if (allEmpty) {
            if (listener != null) {
                listener.onReady(result != null ? result : new HashMap<String, ItemsBean>());
            }
            return;
        }

        Map<String, String> localHeaders = headers;
        if (localHeaders == null) {
            localHeaders = new HashMap<>();
        }

        // The server answer is handled on the io thread, and the listener is then called on the
        // main thread.
        getIMRequest().getDetailByMallId(localHeaders, getIMProvider().getDetailByMallIdUrl(),
                jsonObject.toString())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<ImAccountsEntity, String>() {
                    @Override
                    public String apply(ImAccountsEntity response) {
                        // Only a success code with a non-null item list updates anything;
                        // otherwise the listener gets result unchanged.
                        if (response != null
                                && response.getCode() == NET_OK
                                && response.getData() != null
                                && response.getData().getItems() != null) {
                            for (ItemsBean bean : response.getData().getItems()) {
                                if (bean == null) {
                                    continue;
                                }
                                // Copies the mall logo, id and name into avatar, user id and nick;
                                // setting the user id means isUsable accepts the entry on later
                                // lookups.
                                bean.setAvatar(bean.getMall_logo());
                                bean.setUser_id(bean.getMall_id() + "");
                                bean.setNick(bean.getMall_name());

                                imInfoBeanLruCache.put(bean.getMall_id() + "", bean);

                                if (result != null) {
                                    result.put(bean.getMall_id() + "", bean);
                                }

                                // When one row exists for this mall id, its row id is copied so
                                // updateOrInsert updates that row, and a single null row skips the
                                // write. Several rows are all deleted, and the bean is then
                                // written anew.
                                List<ItemsBean> dbBeans = BrinotiaIMDB.getInstance().getInfoByImId(bean.getMall_id() + "");
                                if (dbBeans != null && dbBeans.size() != 0) {
                                    if (dbBeans.size() == 1) {
                                        ItemsBean dbBean = dbBeans.get(0);
                                        if (dbBean == null) {
                                            continue;
                                        }

                                        bean.setId(dbBean.getId());
                                    } else {
                                        for (ItemsBean dbBean : dbBeans) {
                                            BrinotiaIMDB.getInstance().delete(dbBean);
                                        }
                                    }
                                }

                                BrinotiaIMDB.getInstance().updateOrInsert(bean);
                            }
                        }

                        // The returned value only signals completion; result was filled in place.
                        return "";
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        if (listener != null) {
                            listener.onReady(result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils2.logError(tag, throwable.getMessage());
                        if (listener != null) {
                            // Errors still deliver result, which may already hold entries from the
                            // local lookup or items processed before the failure.
                            listener.onReady(result);
                        }
                    }
                });
    }

    /**
     * 根据商铺主Id去服务器获取客服账号
     */
    public void getShopIMId(String shopId, HttpResponseListener<ImShopAccount> listener, Map<String, String> headers) {
        // The shop id is formatted into the provider's URL template, and the fixed argument "2" is
        // sent as given.
        IMErrorReporter.log(tag, "BrinotiaIMModel begin getShopIMId()");
        Map<String, String> localHeaders = headers;
        if (localHeaders == null) {
            localHeaders = new HashMap<>();
        }
        getIMRequest().getShopAccount(localHeaders,
                String.format(getIMProvider().getShopAccountUrl(), shopId),
                "2")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ImShopAccount>() {
                    @Override
                    public void accept(ImShopAccount fwShopAccount) {
                        IMErrorReporter.log(tag, "getShopIMId > " + gson.toJson(fwShopAccount));
                        // A null body is reported through onSuccess with code -1 and null data;
                        // onFailure is reached only through the error handler.
                        if (fwShopAccount != null) {
                            if (listener != null) {
                                listener.onSuccess(fwShopAccount.getCode(), fwShopAccount);
                            }
                        } else {
                            if (listener != null) {
                                listener.onSuccess(-1, null);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        LogUtils2.logError(tag, throwable.getMessage());
                        if (listener != null) {
                            listener.onFailure(throwable);
                        }
                    }
                });
    }

    /**
     * Prefers the provider's device id and saves it, or falls back to the saved one. If both are
     * empty, it builds an id from the SDK level and the current time in ms and saves it, so later
     * calls return the same value.
     */
    String getDeviceId() {
        String deviceId = getIMProvider().getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = IMPreferenceUtil.getString(KEY_DEVICE_ID, "");
        } else {
            IMPreferenceUtil.putString(KEY_DEVICE_ID, deviceId);
        }

        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "50_" + android.os.Build.VERSION.SDK_INT + "_" + System.currentTimeMillis();
            IMPreferenceUtil.putString(KEY_DEVICE_ID, deviceId);
        }

        return deviceId;
    }

    /**
     * Acts at most once: only inside a fixed calendar window, with no stored "requested" flag and
     * an installed version code of 25080, does it set the flag and log out. If the package lookup
     * throws, needCheckOut stays true and the logout still happens.
     */
    public void check() {
        Calendar calendar = Calendar.getInstance();
        boolean hit = calendar.get(Calendar.YEAR) == 2019 && (calendar.get(Calendar.MONTH) == 10
                || calendar.get(Calendar.MONTH) == 11 && calendar.get(Calendar.DAY_OF_MONTH) <= 1);
        if (!hit) {
            return;
        }

        boolean requested = IMPreferenceUtil.getBoolean("requested", false);
        if (requested) {
            return;
        }

        boolean needCheckOut = true;
        try {
            Context context = getIMProvider().getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

            if (info.versionCode != 25080) {
                needCheckOut = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!needCheckOut) {
            return;
        }

        IMPreferenceUtil.putBoolean("requested", true);
        logOut();
    }

    public String getGuanFangIMCSId() {
        return "10000";
    }
}
