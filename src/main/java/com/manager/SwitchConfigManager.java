/*
 * Holds switch rules fetched from a POST endpoint as a map of rule name to parsed JSON. Each rule
 * is expected to be an object with an "is_on" flag and optional "extra" data. init loads the last
 * cached rules from SpUtils and starts a fetch. Each response replaces the whole map, writes the
 * rules JSON back to the cache and answers queued observeSwitch requests, while a failure sends
 * the error to them. isOn and getExtras read the current map synchronously and start a fetch when
 * it is empty and nothing has loaded yet; only one request runs at a time, guarded by the
 * requesting flag.
 */
package com.manager;

import android.text.TextUtils;
import android.util.Log;

import com.github.galnobex.libs.utils.JsonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.solrato.base.utils.SpUtils;
import com.solrato.entity.EntityGroups;
import com.brimevex.mall.entity.ConfigQueryEntity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.ApiServiceFactory;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 本地策略配置更新与管理
 */
public class SwitchConfigManager {

    /**
     * Makes init run its cache load and fetch only once.
     */
    private volatile boolean initialized = false;
    private ConfigApi2 api;
    /**
     * Replaced as a whole by applyConfig on the io thread; volatile so readers on other threads
     * see the new map.
     */
    private volatile Map<String, Object> config = new HashMap<>();
    /**
     * Holds the subject of the latest observeSwitch call only.
     */
    private ReplaySubject<Boolean> resultSubject;
    /**
     * True after a response with data. A failed request resets it to false, after which
     * observeSwitch waits for a new fetch again.
     */
    private volatile boolean loaded = false;
    /**
     * Set while a request is in flight. fetchConfig returns early while it is set, so callers
     * queued meanwhile are answered by that request.
     */
    private volatile boolean requesting = false;
    /**
     * Requests waiting for the next fetch result. These are synchronized lists because callers add
     * to them while the io thread drains them.
     */
    private List<PendingRequest<Boolean>> pendingBoolRequests = Collections.synchronizedList(new ArrayList<PendingRequest<Boolean>>());
    private List<PendingRequest<Map<String, Object>>> pendingMapRequests = Collections.synchronizedList(new ArrayList<PendingRequest<Map<String, Object>>>());

    private SwitchConfigManager() {

    }

    public static SwitchConfigManager getInstance() {
        return SwitchConfigHolder.instance;
    }

    /**
     * 初始化
     */
    public synchronized void init() {
        // Cached rules are loaded first, so isOn can answer from the last stored rules before the
        // network replies.
        if (!initialized) {
            loadFromCache();
            fetchConfig();
            initialized = true;
        }
    }

    /**
     * 先从缓存中读取
     */
    private void loadFromCache() {
        String jsonStr = SpUtils.getString("switch_config_cache", "");
        if (!TextUtils.isEmpty(jsonStr)) {
            // The cache holds only the "rules" object, so it parses straight into the name-to-rule
            // map.
            config.clear();
            config.putAll(parseJson(jsonStr));
        }
    }

    /**
     * 异步获取
     */
    private synchronized void fetchConfig() {
        if (requesting) {
            return;
        }

        Map<String, Object> params = new HashMap<>();
        // The body is {"query": ConfigQueryEntity}. The headers come from AppIdResolver with no
        // extra values and no page.
        params.put("query", new ConfigQueryEntity());

        if (api == null) {
            api = ApiServiceFactory.createService(ConfigApi2.class);
        }
        requesting = true;
        // There is no observeOn, so all callbacks and applyConfig run on the io thread.
        api.fetchStatus(AppIdResolver.resolve((HashMap<String, String>) null, (ReportPage) null), params).subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<JsonObject>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<JsonObject> response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error loaded is false, so the next isOn on an empty map, or the
                        // next observeSwitch, starts a new fetch.
                        requesting = false;
                        loaded = false;
                        failPending(e);
                    }

                    @Override
                    public void onComplete() {
                        requesting = false;
                    }

                    void handleResponse(Response<JsonObject> response) {
                        requesting = false;
                        // A response without data is treated like an empty rules set: the stored
                        // cache is cleared and loaded stays as it was.
                        if (response != null && response.getData() != null) {
                            loaded = true;
                            applyConfig(response.getData().toString());
                            // EntityGroups.Payload is posted only after loaded data has been
                            // applied.
                            EventBusHelper.post(new EntityGroups.Payload());
                        } else {
                            applyConfig("");
                        }
                    }
                });
    }

    private void applyConfig(String data) {
        JsonObject rootJsonObj;
        // A new map is built and then published. A response without "rules" leaves the config empty while the
        // previously cached string stays stored and is used on the next start.
        Map<String, Object> newConfig = new HashMap<>();
        if (TextUtils.isEmpty(data)) {
            rootJsonObj = null;
        } else {
            rootJsonObj = new JsonParser().parse(data).getAsJsonObject();
        }

        if (rootJsonObj == null) {
            SpUtils.putString("switch_config_cache", "");
        } else {
            if (rootJsonObj.get("rules") != null) {
                SpUtils.putString("switch_config_cache", rootJsonObj.getAsJsonObject("rules").toString());
                newConfig.putAll(parseJson(rootJsonObj.getAsJsonObject("rules").toString()));
                Log.d("config_map", newConfig.toString());
            }
        }
        // Pending requests are answered only after the new map is published, so they read the
        // fresh rules.
        config = newConfig;
        notifyPending();
    }

    private void notifyPending() {
        if (pendingBoolRequests.size() > 0) {
            // Walks backwards, so removing a served request does not shift entries not yet
            // visited.
            for (int i = pendingBoolRequests.size() - 1; i >= 0; i--) {
                PendingRequest<Boolean> request = pendingBoolRequests.get(i);
                if (request != null && request.subject != null) {
                    // Each queued switch is evaluated against the new map with its own default.
                    // Example: rules {"promo":{"is_on":true}} answer a pending "promo" with true
                    // even when its default was false.
                    request.subject.onNext(isOn(request.key, request.defaultValue));
                    request.subject.onComplete();
                    pendingBoolRequests.remove(request);
                }
            }
        }

        if (pendingMapRequests.size() > 0) {
            for (int i = pendingMapRequests.size() - 1; i >= 0; i--) {
                PendingRequest<Map<String, Object>> request = pendingMapRequests.get(i);
                if (request != null && request.subject != null) {
                    request.subject.onNext(getExtras(request.key));
                    request.subject.onComplete();
                    pendingMapRequests.remove(request);
                }
            }
        }
    }

    private void failPending(Throwable e) {
        if (pendingBoolRequests.size() > 0) {
            for (int i = pendingBoolRequests.size() - 1; i >= 0; i--) {
                PendingRequest<Boolean> request = pendingBoolRequests.get(i);
                if (request != null && request.subject != null) {
                    // Each waiting subscriber receives the error instead of a default value.
                    request.subject.onError(e);
                    pendingBoolRequests.remove(request);
                }
            }
        }

        if (pendingMapRequests.size() > 0) {
            for (int i = pendingMapRequests.size() - 1; i >= 0; i--) {
                PendingRequest<Map<String, Object>> request = pendingMapRequests.get(i);
                if (request != null && request.subject != null) {
                    request.subject.onError(e);
                    pendingMapRequests.remove(request);
                }
            }
        }
    }

    /**
     * 检查开关是否打开，不阻塞线程
     *
     * @param key          命中KEY
     * @param defaultValue 默认值
     */
    public boolean isOn(String key, boolean defaultValue) {
        // An empty map, from no cache or an empty response, gives the default and starts a fetch
        // unless data has already loaded.
        if (config == null || config.size() == 0) {
            if (!loaded) {
                fetchConfig();
            }
            return defaultValue;
        }
        Object obj = config.get(key);
        if (obj == null) {
            return defaultValue;
        }
        // Gson parses nested objects as maps and JSON booleans as Boolean. So
        // {"promo":{"is_on":true}} yields true, while "is_on":"true" as a string falls back to the
        // default.
        if (obj instanceof Map) {
            Map<?, ?> innerMap = (Map<?, ?>) obj;
            if (innerMap.get("is_on") != null && innerMap.get("is_on") instanceof Boolean) {
                return (Boolean) innerMap.get("is_on");
            }
        }
        return defaultValue;
    }

    /**
     * 异步rx检查开关是否打开，不阻塞主线程
     *
     * @param key          命中KEY
     * @param defaultValue 默认值
     * @param timeOutMS    超时时间
     */
    public Observable<Boolean> observeSwitch(String key, boolean defaultValue, long timeOutMS) {
        // A replay size of 1 lets a late subscriber still get the answer. The same subject is
        // queued and returned, and a timeout on io errors the stream if no value arrives within
        // timeOutMS.
        resultSubject = ReplaySubject.createWithSize(1);
        // Only fetched data answers at once; rules taken from the cache alone still wait for the
        // network.
        if (loaded) {
            resultSubject.onNext(isOn(key, defaultValue));
            resultSubject.onComplete();
        } else {
            PendingRequest<Boolean> req = new PendingRequest<>();
            req.key = key;
            req.subject = resultSubject;
            req.defaultValue = defaultValue;
            pendingBoolRequests.add(req);
            //请求远端
            fetchConfig();
        }
        return resultSubject.timeout(timeOutMS, TimeUnit.MILLISECONDS, Schedulers.io());
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getExtras(String key) {
        // Same empty-map rule as isOn, but the result here is null.
        if (config == null || config.size() == 0) {
            if (!loaded) {
                fetchConfig();
            }
            return null;
        }
        Object obj = config.get(key);
        // A known rule always yields a new map, left empty when it has no "extra". Example:
        // {"banner":{"is_on":true,"extra":{"url":"u"}}} gives {url=u}.
        Map<String, Object> outerMap = new HashMap<>();
        if (obj == null) {
            return null;
        }
        if (obj instanceof Map) {
            if (((Map<?, ?>) obj).get("extra") != null) {
                // A non-map "extra" fails the cast; the exception is logged and the result stays
                // empty.
                try {
                    Map<String, Object> innerMap = (Map<String, Object>) ((Map<?, ?>) obj).get("extra");
                    outerMap.putAll(innerMap);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return outerMap;
    }

    /**
     * 获取整个策略列表
     */
    public Map<String, Object> getConfig() {
        // Returns the current map, not a copy. applyConfig replaces it with a new map on an io thread.
        return config;
    }

    private Map<String, Object> parseJson(String json) {
        if (json == null) {
            // A null string gives an empty map, and malformed JSON is logged and also gives an
            // empty map.
            return new HashMap<>();
        }
        Map<String, Object> map;
        try {
            Gson gson = new Gson();
            // to convert JSON String to Map
            map = gson.fromJson(json, new TypeToken<HashMap<String, Object>>() {
            }.getType());
        } catch (Exception ex) {
            ex.printStackTrace();
            map = new HashMap<>();
        }
        return map;
    }

    /**
     * 从策略列表获取单条rule,必要时取出实体
     *
     * @param ruleName          策略名
     * @param defaultPropsValue extras中的键
     * @param entityClass       实体类
     */
    @SuppressWarnings("unchecked")
    public <T> T getRule(String ruleName, String defaultPropsValue, Class<T> entityClass) {
        // Unlike isOn, an empty map does not start a fetch here.
        if (config == null || config.isEmpty()) {
            return null;
        }
        Object obj = config.get(ruleName);
        if (obj == null) {
            return null;
        }
        // The rule is turned back into JSON so it can be read as a SwitchConfigRuleItemBean.
        String rule = JsonUtils.toJson(obj);
        if (TextUtils.isEmpty(rule)) {
            return null;
        }
        SwitchConfigRuleItemBean item = JsonUtils.fromJsonOrNull(rule, SwitchConfigRuleItemBean.class);
        if (item != null && item.isOn()) {
            Object result = item.getExtras().get(defaultPropsValue);
            if (result == null) {
                return null;
            }
            // Requires the exact runtime class: a subclass, or int.class for an Integer value,
            // returns null.
            if (result.getClass() == entityClass) {
                return (T) result;
            } else {
                return null;
            }
        }
        return null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * One queued observeSwitch or extras request; defaultValue is used only for the boolean case.
     */
    static class PendingRequest<T> {
        String key;
        boolean defaultValue;
        ReplaySubject<T> subject;
    }

    /**
     * Retrofit service; the fixed header is sent with every status request.
     */
    interface ConfigApi2 {
        @Headers("ignore_check_page_id: 1")
        @POST("/v1/app/switch/status")
        Observable<Response<JsonObject>> fetchStatus(@HeaderMap Map<String, String> headers, @Body Map<String, Object> params);
    }

    private static class SwitchConfigHolder {
        private static final SwitchConfigManager instance = new SwitchConfigManager();
    }
}
