/*
 * Prefetches API data for H5 pages so a page can pick up the response instead of waiting on its
 * own request. initConfig loads a static on/off flag and a list of configs from a remote switch,
 * and each instance copies that list in init. preRequest(url) takes the first config whose regex
 * matches the page URL, fills its {{name}} placeholders from the page's query parameters and sends
 * a GET or POST. Each result is stored in a per-key bean that moves from ongoing to success or
 * failed. fetchPreRequestData hands a finished result to the caller at once, or queues the caller
 * until requestSuccess or requestFailed delivers it; network results are observed on the main
 * thread.
 */
package com.brimevex.mall.webview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.manager.ABTestManager;
import com.manager.SwitchConfigManager;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.LogUtils2;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class H5PreRequestHelper {

    private static final String TAG = "H5PreRequestHelper";

    /**
     * Switch name passed to observeSwitch and getExtras in initConfig.
     */
    private static final String key = "prefetch_config";
    /**
     * Captures the name inside each {{name}} placeholder; the lazy group keeps "{{a}}/{{b}}" as
     * two separate matches rather than one.
     */
    private static final String regex = "\\{\\{(.*?)\\}\\}";
    private static final Pattern pattern = Pattern.compile(regex);

    private static final String action_h5_prerequest_begin = "action_h5_prerequest_begin";
    private static final String action_h5_prerequest_success = "action_h5_prerequest_success";
    private static final String action_h5_prerequest_failed = "action_h5_prerequest_failed";
    private static final String action_h5_prerequest_passtoh5 = "action_h5_prerequest_passtoh5";
    private static final String action_h5_prerequest_update_config_success = "action_h5_prerequest_update_config_success";
    private static final String action_h5_prerequest_update_config_failed = "action_h5_prerequest_update_config_failed";

    /**
     * requestBegin creates beans directly in the ongoing state, so state_prepare is only the
     * field's default value.
     */
    private static int state_prepare = 10;
    private static int state_request_ongoing = 20;
    private static int state_success = 30;
    private static int state_failed = 40;

    /**
     * what-code for the delayed message that drops a successful bean 20 seconds after it arrives.
     */
    private static int msg_clear_data = 1000;

    /**
     * Static flag shared by all instances; initConfig's subscriber writes it on the main thread
     * and preRequest reads it.
     */
    private static boolean isOn = false;
    /**
     * Instances copy this list in init, so a config refresh reaches an existing instance only when
     * init is called again.
     */
    private static List<H5PreRequestConfig> staticPreRequestConfigs = new ArrayList<>();

    private PreRequest preRequest;
    private List<H5PreRequestConfig> preRequestConfigs;
    /**
     * Holds at most one bean per key, because requestBegin removes any existing bean before adding
     * a new one.
     */
    private List<H5PreRequestBean> h5PreRequestBeans = new ArrayList<>();
    /**
     * Listeners waiting on a key whose request has not finished; invokeH5 notifies them and then
     * drops the entry.
     */
    private HashMap<String, List<PreRequestResultListener>> cachedListeners = new HashMap<>();

    /**
     * Removes by object identity, so nothing happens if invokeH5 already removed the bean or
     * requestBegin replaced it with a newer one.
     */
    private Handler H = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == msg_clear_data) {
                h5PreRequestBeans.remove(msg.obj);
            }
        }
    };

    private static final boolean debug = false;

    public H5PreRequestHelper() {
        preRequest = ApiServiceFactory.createService(PreRequest.class);
        preRequestConfigs = new ArrayList<>();

        init();
    }

    /**
     * Replaces this instance's configs with the current static list.
     */
    public void init() {
        preRequestConfigs.clear();
        preRequestConfigs.addAll(staticPreRequestConfigs);
    }

    /**
     * Sample config showing the template format: for a page URL ending in test.html?activity_id=5,
     * update yields /v1/activity/group/5?size=1&nav=1&ext_args=&offset=&activity_idd=5.
     */
    private void mock() {
        H5PreRequestConfig config = new H5PreRequestConfig();
        config.h5_url_regexp = ".*test.html.*";
        config.prefetch_url = "/v1/activity/group/{{activity_id}}?size=1&nav=1&ext_args=&offset=";
        config.query = "activity_idd={{activity_id}}";
        config.method = "GET";
        config.key = "get_goods_list_in_test_page";

        preRequestConfigs.add(config);
    }

    /**
     * 1. 是否有与 H5 URL 匹配的配置
     * 2. 根据配置，调整API URL, 符合要求则可以发起预请求
     */
    public void preRequest(String url) {
        if (!isOn) {
            return;
        }

        if (TextUtils.isEmpty(url) || !url.toLowerCase().startsWith("http")) {
            return;
        }

        // List order decides which config wins; later configs that also match this URL are
        // ignored.
        H5PreRequestConfig matchedConfig = null;
        for (H5PreRequestConfig config : preRequestConfigs) {
            if (config != null && config.match(url)) {
                matchedConfig = config;
                break;
            }
        }

        if (matchedConfig == null) {
            return;
        }

        /**
         * 按照服务器返回的规则，可能与当前H5 URL不相干
         * 所以要根据当前URL，调整预请求的 URL
         */
        matchedConfig.update(url);
        // update resets updatedUrl to empty before rebuilding it, so a template that cannot be
        // built leaves the config illegal and nothing is sent.
        if (!matchedConfig.isLegal()) {
            return;
        }

        // isGet is also true when method is empty, so such configs are sent as GET; methods other
        // than GET and POST send nothing.
        if (matchedConfig.isGet()) {
            get(matchedConfig);
        } else if (matchedConfig.isPost()) {
            post(matchedConfig);
        }
    }

    /**
     * With no bean for the key, the callback gets "{}" at once, because invokeH5 uses "{}" when
     * bean is null.
     */
    public void fetchPreRequestData(String key, PreRequestResultListener callback) {
        H5PreRequestBean bean = getBeanByKey(key);

        if (bean == null) {
            /**
             * 没有预请求数据，返回空数据
             */
            invokeH5(key, null, callback);
            return;
        }

        // Results that are not ready yet are queued and delivered later by requestSuccess or
        // requestFailed.
        if (bean.state == state_prepare) {
            cacheFetchRequest(key, callback);
        } else if (bean.state == state_request_ongoing) {
            cacheFetchRequest(key, callback);
        } else if (bean.state == state_success) {
            // Delivering removes the bean, so a second fetch for the same key finds no bean and
            // gets "{}".
            invokeH5(key, bean, callback);
        } else if (bean.state == state_failed) {
            // A failed bean never has data set, so the callback receives null here, not "{}".
            invokeH5(key, bean, callback);
        }
    }

    /**
     * A new bean replaces any earlier bean for the same key, so getBeanByKey finds the one for the
     * latest request.
     */
    private void requestBegin(String key) {
        // Passing null to remove when no bean exists finds nothing, because beans added to the
        // list are never null.
        h5PreRequestBeans.remove(getBeanByKey(key));
        H5PreRequestBean bean = new H5PreRequestBean();
        bean.key = key;
        bean.state = state_request_ongoing;
        h5PreRequestBeans.add(bean);

        report(action_h5_prerequest_begin, key);
    }

    /**
     * Returns silently when no bean exists for the key.
     */
    private void requestSuccess(String key, String data) {
        H5PreRequestBean bean = getBeanByKey(key);
        if (bean == null) {
            return;
        }

        bean.state = state_success;
        bean.data = data;

        report(action_h5_prerequest_success, key);
        // Queued listeners get the data now. If there were none, the bean stays for a later fetch
        // until the timer below removes it.
        invokeH5(key, bean, null);

        // The message carries this exact bean, so the delayed removal cannot drop a newer bean for
        // the same key.
        Message msg = Message.obtain();
        msg.what = msg_clear_data;
        msg.obj = bean;

        /**
         * 20s后，清除缓存的数据
         */
        H.sendMessageDelayed(msg, 20 * 1000);
    }

    /**
     * Queued listeners get "{}" because a null bean is passed. The failed bean stays in the list,
     * and a later fetch for it returns null data.
     */
    private void requestFailed(String key) {
        H5PreRequestBean bean = getBeanByKey(key);
        if (bean != null) {
            bean.state = state_failed;
        }

        report(action_h5_prerequest_failed, key);
        invokeH5(key, null, null);
    }

    private void cacheFetchRequest(String key, PreRequestResultListener callback) {
        if (callback == null || TextUtils.isEmpty(key)) {
            return;
        }

        if (cachedListeners.containsKey(key)) {
            List<PreRequestResultListener> cachedCallbacks = cachedListeners.get(key);
            if (cachedCallbacks == null) {
                cachedCallbacks = new ArrayList<>();
            }
            cachedCallbacks.add(callback);
        } else {
            // The first listener for a key creates that key's list.
            List<PreRequestResultListener> newList = new ArrayList<>();
            newList.add(callback);
            cachedListeners.put(key, newList);
        }
    }

    /**
     * Falls back to "{}" only when bean is null. The direct callback is called first, then queued
     * listeners in the order they were added.
     */
    private void invokeH5(String key, H5PreRequestBean bean, PreRequestResultListener callback) {
        String data = "{}";

        if (bean != null) {
            data = bean.data;
        }

        boolean isInvoked = false;

        if (callback != null) {
            isInvoked = true;
            callback.onResult(data);
        }

        List<PreRequestResultListener> list = cachedListeners.get(key);
        if (!CollectionUtils.isEmpty(list)) {
            for (PreRequestResultListener listener : list) {
                if (listener == null) {
                    continue;
                }
                isInvoked = true;
                listener.onResult(data);
            }
        }

        // Reporting and bean removal happen only when at least one listener received the data, so
        // a result nobody collected stays available.
        if (isInvoked) {
            report(action_h5_prerequest_passtoh5, key);
            h5PreRequestBeans.remove(bean);
        }

        // The queue is cleared whether or not anyone was notified, so each queued listener is
        // called at most once.
        cachedListeners.remove(key);
    }

    /**
     * Linear scan that returns the first bean with an equal key, or null; TextUtils.equals also
     * treats two null keys as equal.
     */
    private H5PreRequestBean getBeanByKey(String key) {
        H5PreRequestBean result = null;

        for (H5PreRequestBean bean : h5PreRequestBeans) {
            if (bean != null && TextUtils.equals(bean.key, key)) {
                result = bean;
                break;
            }
        }

        return result;
    }

    private boolean canPreRequest(String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        ABTestManager.getInstance().getExpParam("", "0");

        return false;
    }


    /**
     * GET 请求
     */
    @SuppressLint("CheckResult")
    private void get(final H5PreRequestConfig config) {
        // Checks isLegal again because this method depends on url() having been built by update.
        if (preRequest == null || config == null || !config.isLegal()) {
            return;
        }

        Map<String, String> map = new HashMap<>();
        // Every prefetch request sends the header ignore_check_page_id: 1.
        map.put("ignore_check_page_id", "1");

        // The bean is created before subscribing, so fetches that arrive while the request is in
        // flight are queued rather than answered with "{}".
        requestBegin(config.key);
        // The network call runs on the io scheduler, and the result is handled on the main thread,
        // where the bean and listener maps are also changed.
        preRequest.get(config.url(), map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        onRequestResult(config.key, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestFailed(config.key);
                    }
                });
    }


    /**
     * POST 请求
     */
    @SuppressLint("CheckResult")
    private void post(final H5PreRequestConfig config) {
        if (preRequest == null || config == null || !config.isLegal()) {
            return;
        }
        requestBegin(config.key);
        Map<String, String> map = new HashMap<>();
        map.put("ignore_check_page_id", "1");
        // The body is the flattened top-level JSON that update built from the config's body
        // template.
        preRequest.post(config.url(), map, config.body())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String data) {
                        onRequestResult(config.key, data);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        requestFailed(config.key);
                    }
                });
    }

    /**
     * Success needs non-empty JSON-object text whose "code" is 0. optInt returns 0 when "code" is
     * missing, so {"data":1} counts as success, {"code":401} fails, and "[]" throws and fails.
     */
    private void onRequestResult(String key, String data) {
        if (TextUtils.isEmpty(data)) {
            requestFailed(key);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.optInt("code") == 0) {
                requestSuccess(key, data);
            } else {
                requestFailed(key);
            }
        } catch (Exception e) {
            requestFailed(key);
        }
    }

    /**
     * The config key, or the error message in initConfig, is sent as the report's extra.
     */
    private static void report(String action, String key) {
        ReportDataUtils.create()
                .action(action)
                .extra(key)
                .report();
    }


    /**
     * Clears configs and turns prefetching off first, so nothing is prefetched until the switch
     * emits. Each emission replaces the configs in the static list.
     */
    @SuppressLint("CheckResult")
    public static void initConfig() {
        staticPreRequestConfigs.clear();
        isOn = false;

        SwitchConfigManager
                .getInstance()
                .observeSwitch(key, false, 2 * 60 * 1000)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean switchOn) {
                        // Clearing first means that an off emission, or extras that cannot be
                        // read, leave no configs in place.
                        staticPreRequestConfigs.clear();
                        isOn = switchOn != null ? switchOn.booleanValue() : false;
                        if (!isOn) {
                            return;
                        }

                        Map<String, Object> map = SwitchConfigManager.getInstance().getExtras(key);
                        if (CollectionUtils.isEmpty(map)) {
                            return;
                        }

                        // config_list must be a list of maps, and entries that are not maps are
                        // skipped.
                        Object obj = map.get("config_list");
                        if (!(obj instanceof List)) {
                            return;
                        }

                        List objList = (List) obj;
                        if (CollectionUtils.isEmpty(objList)) {
                            return;
                        }

                        for (Object object : objList) {
                            if (!(object instanceof Map)) {
                                continue;
                            }

                            Map item = (Map) object;
                            H5PreRequestConfig config = new H5PreRequestConfig();
                            config.h5_url_regexp = CollectionUtils.getString(item, "h5_url_regexp");
                            config.key = CollectionUtils.getString(item, "key");
                            config.method = CollectionUtils.getString(item, "method");
                            config.prefetch_url = CollectionUtils.getString(item, "prefetch_url");
                            config.query = CollectionUtils.getString(item, "query");
                            config.body = CollectionUtils.getString(item, "body");

                            staticPreRequestConfigs.add(config);
                        }
                        // Reported once the list is rebuilt, even when no entry was usable.
                        report(action_h5_prerequest_update_config_success, "");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // An error ends the Rx stream, so prefetching stays off until initConfig
                        // is called again.
                        isOn = false;
                        staticPreRequestConfigs.clear();

                        report(action_h5_prerequest_update_config_failed,
                                throwable == null ? "" : throwable.getMessage());
                    }
                });

    }


    private interface PreRequest {
        @GET
        Observable<String> get(@Url String url, @HeaderMap Map<String, String> headers);

        @POST
        Observable<String> post(@Url String url, @HeaderMap Map<String, String> headers,
                                @Body Map<String, String> body);
    }

    private static class H5PreRequestBean {
        String key;
        String data;
        int state = state_prepare;
    }

    /**
     * The first six fields come from the server config. updatedUrl and bodyMap are derived by
     * update for the page that matched.
     */
    private static class H5PreRequestConfig {

        String h5_url_regexp;
        String prefetch_url;
        String method;
        String query;
        String body;

        String key;
        String updatedUrl;
        Map<String, String> bodyMap = new HashMap<>();

        /**
         * Pattern.matches must match the whole URL, so a regex needs wildcards around a fragment,
         * as in ".*test.html.*". An invalid regex is logged and treated as no match.
         */
        boolean match(String url) {
            if (TextUtils.isEmpty(h5_url_regexp)
                    || TextUtils.isEmpty(url)
                    || !url.toLowerCase().startsWith("http")) {
                return false;
            }

            try {
                return Pattern.matches(h5_url_regexp, url);
            } catch (Exception e) {
                LogUtils2.log(TAG, e.getMessage());
                return false;
            }
        }

        boolean isGet() {
            return "GET".equalsIgnoreCase(method) || TextUtils.isEmpty(method);
        }


        boolean isPost() {
            return "POST".equalsIgnoreCase(method);
        }

        boolean isLegal() {
            return !TextUtils.isEmpty(updatedUrl);
        }

        /**
         * Builds the request for one page URL: placeholders in prefetch_url, query and body are
         * filled from that page's query parameters, then the query pairs are appended.
         */
        void update(String expectedUrl) {
            // Returning here skips the reset below, so updatedUrl keeps whatever an earlier call
            // set, which is null on a fresh config.
            if (TextUtils.isEmpty(prefetch_url) || TextUtils.isEmpty(expectedUrl)) {
                return;
            }

            updatedUrl = "";
            bodyMap.clear();

            String urlStr = prefetch_url;
            String queryStr = query;
            String bodyStr = body;

            try {
                Uri current = Uri.parse(expectedUrl);

                urlStr = replaceParam(current, urlStr);
                queryStr = replaceParam(current, queryStr);
                bodyStr = replaceParam(current, bodyStr);

                Uri.Builder builder = Uri.parse(urlStr).buildUpon();

                if (!TextUtils.isEmpty(queryStr)) {
                    // Pairs must split into exactly two parts. "k=" splits to one part because
                    // Java drops trailing empty strings, and "a=b=c" splits to three, so both are
                    // dropped.
                    String[] queryArr = queryStr.split("&");
                    for (String query : queryArr) {
                        if (!TextUtils.isEmpty(query)) {
                            String[] kv = query.split("=");
                            if (kv.length == 2 && !TextUtils.isEmpty(kv[0])) {
                                builder.appendQueryParameter(kv[0], kv[1]);
                            }

                        }
                    }
                }

                updatedUrl = builder.build().toString();

                if (TextUtils.isEmpty(bodyStr)) {
                    return;
                }

                // The body must be a JSON object. Each top-level value becomes its string form, so
                // a nested object is stored as its JSON text.
                JSONObject jsonObject = new JSONObject(bodyStr);

                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String value = jsonObject.optString(key);
                    bodyMap.put(key, value);
                }

            } catch (Exception e) {
                // Any parse failure clears both outputs, making isLegal false.
                e.printStackTrace();
                updatedUrl = "";
                bodyMap.clear();
            }
        }

        /**
         * Returns "" for empty input. Each placeholder becomes the page's decoded query value, or
         * "" if the page lacks it: "id={{a}}&b={{b}}" with page query a=7 becomes "id=7&b=".
         */
        private String replaceParam(Uri srcUri, String srcStr) {
            if (srcUri == null) {
                return srcStr;
            }

            if (TextUtils.isEmpty(srcStr)) {
                return "";
            }

            Matcher matcher = pattern.matcher(srcStr);
            while (matcher.find()) {
                String param = matcher.group(1);
                if (TextUtils.isEmpty(param)) {
                    param = "";
                }

                String value = srcUri.getQueryParameter(param);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }

                // replace swaps every copy of this placeholder at once. The matcher keeps scanning
                // the original string, so repeated placeholders are handled correctly.
                srcStr = srcStr.replace(matcher.group(), value);
            }

            return srcStr;
        }

        String url() {
            return updatedUrl;
        }

        Map<String, String> body() {
            return bodyMap;
        }

        @Override
        @NonNull
        public String toString() {
            return "{"
                    + "updatedUrl=" + updatedUrl
                    + " bodyMap=" + bodyMap
                    + "}";
        }

    }

    /**
     * data is the JSON response text, "{}" when nothing was prefetched, or null for a failed
     * request.
     */
    public interface PreRequestResultListener {
        /**
         * data 为请求结果
         */
        void onResult(String data);
    }
}
