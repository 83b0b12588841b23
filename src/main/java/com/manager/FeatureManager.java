/*
 * Keeps the set of enabled feature flags as a map of names to 1 or 0. It also keeps a sorted,
 * comma-joined string of the enabled names, which is saved in private preferences and reused on
 * the next start. The constructor seeds both from the saved string, falling back to the channel
 * sub name, and subscribes to login and logout events, each of which calls refresh. refresh
 * fetches the channel's feature map, first waiting up to seven seconds for a login token on a
 * first open without one. The response, like updateFeatures, goes through applyFeatures, which
 * merges, saves, resets the user agent and prime state, and posts FeatureChangedEvent when the
 * string changes.
 */
package com.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.api.ApiHolder;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.http.UserAgentProvider;
import com.brimevex.mall.model.DeepLinkModel;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeatureManager {

    /**
     * Maps a feature name to its state, where only the value 1 counts as enabled. Entries are only
     * added or overwritten, never removed, so a name left out of a later response keeps its last
     * value.
     */
    private HashMap<String, Integer> features = new HashMap<>();
    /**
     * True while no saved, fetched or merged feature set is in force; it is set back to true after
     * a failed or unsuccessful fetch.
     */
    private boolean usingDefaults = true;
    /**
     * Subscription of the fetch in flight. It is disposed before a new fetch starts, so only the
     * latest response is applied.
     */
    private Disposable pendingRequest;
    private SharedPreferences preferences;
    /**
     * Cached comma-joined string of enabled names, e.g. "a,b". It is also the value saved under
     * the "feature" key.
     */
    private String featureList;
    /**
     * Set once any fetch response or error arrives, whether or not the fetch succeeded.
     */
    private boolean fetched;

    private FeatureManager() {
        preferences = MainApp.getContext().getSharedPreferences("__mt_config_feature",
                Context.MODE_PRIVATE);
        EventBus.getDefault().register(this);
        // The saved string wins, and the channel sub name is used as the feature list only when
        // nothing has been saved. Each comma-separated name is marked enabled, so "a,b" gives
        // {a=1, b=1}.
        featureList = preferences.getString("feature", ChannelUtils.getChannelSubName());
        if (!TextUtils.isEmpty(featureList)) {
            String[] list = featureList.split(",");
            for (String featureName : list) {
                features.put(featureName, 1);
            }
            usingDefaults = false;
        }
    }

    public static FeatureManager getInstance() {
        return FeatureHolder.instance;
    }

    /**
     * 功能是否已从网络获取到
     */
    public boolean isFetched() {
        return fetched;
    }

    /**
     * Whether no feature is known yet.
     */
    public boolean hasNoFeatures() {
        // Example: with nothing saved and an empty channel sub name, usingDefaults stays true and
        // the map stays empty, so this returns true and getFeatureString returns null.
        return usingDefaults && features.isEmpty();
    }

    /**
     * Get the enabled features as a string.
     */
    public synchronized String getFeatureString() {
        if (hasNoFeatures()) {
            return null;
        } else {
            return buildFeatureString();
        }
    }

    public String getFeature() {
        return getFeatureString();
    }

    public String getFeatures() {
        return getFeatureString();
    }

    public String getFeatureInfo() {
        return getFeatureString();
    }

    public void update(Map<String, Integer> features) {
        updateFeatures(features);
    }

    /**
     * Build a string from the features array.
     */
    private synchronized String buildFeatureString() {
        // Once featureList is set it is returned as is. It is rebuilt from the map only while
        // still null, and an empty map then yields the empty string.
        if (featureList != null) {
            return featureList;
        } else {
            if (features.size() > 0) {
                featureList = joinEnabledFeatures(features);
            }
            return featureList == null ? "" : featureList;
        }
    }

    /**
     * 启动时获取配置
     */
    public void refresh() {
        // Only a first open with no token takes the delayed path; otherwise the fetch starts at
        // once.
        if (TextUtils.isEmpty(LoginHelper.getInstance().getToken()) && DeepLinkModel.firstOpenApp) {
            //首次启动并且没有token，延迟获取
            Observable.just("")
                    .observeOn(Schedulers.io())
                    .map(new Function<String, String>() {
                        // Polls the token every 10 ms on an io thread for at most 7000 ms. The
                        // returned token is ignored, because the fetch starts from onComplete or
                        // onError either way.
                        @Override
                        public String apply(String s) throws Exception {
                            String token = LoginHelper.getInstance().getToken();
                            long time = System.currentTimeMillis();
                            while (TextUtils.isEmpty(token) && System.currentTimeMillis() - time < 7000) {
                                //等待token回来，最晚等待7S
                                try {
                                    token = LoginHelper.getInstance().getToken();
                                    Thread.sleep(10);
                                } catch (Exception e) {
                                }
                            }
                            return token;
                        }
                    }).subscribe(new Observer<String>() {

                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String s) {

                }

                @Override
                public void onError(Throwable e) {
                    fetchFeatures();
                }

                @Override
                public void onComplete() {
                    fetchFeatures();
                }
            });
        } else {
            fetchFeatures();
        }
    }

    /**
     * Merges the given features into the current ones.
     */
    public void updateFeatures(Map<String, Integer> features) {
        // Null or empty input is ignored. Anything else is merged as a local update, which saves
        // and announces only when the enabled string actually changes.
        if (features != null && features.size() > 0) {
            applyFeatures(features, false);
        }
    }

    /**
     * 请求获取配置
     */
    private void fetchFeatures() {
        // Disposing the previous subscription drops its response, so overlapping refreshes from
        // login, logout and startup apply only the latest result.
        if (pendingRequest != null && !pendingRequest.isDisposed()) {
            pendingRequest.dispose();
        }
        // The request runs on io and its callbacks run on the main thread, so field updates from
        // the response happen there.
        ApiHolder.getInstance().fetchFeatureMap(ChannelUtils.getChannelSubName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<ArrayMap<String, Integer>>>() {
            @Override
            public void onSubscribe(Disposable d) {
                pendingRequest = d;
            }

            @Override
            public void onNext(Response<ArrayMap<String, Integer>> response) {
                handleResponse(response);
            }

            @Override
            public void onError(Throwable e) {
                // A failed request still counts as fetched and puts the flag back into default
                // mode, while the features already in memory are kept.
                fetched = true;
                usingDefaults = true;
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }

            void handleResponse(Response<ArrayMap<String, Integer>> response) {
                fetched = true;
                // A successful response marks the defaults as replaced even when its data is
                // empty; in that case applyFeatures returns without saving.
                if (response != null && response.success()) {
                    usingDefaults = false;
                    ArrayMap<String, Integer> data = response.getData();
                    // Passing fromNetwork as true forces the save and network reset even when the
                    // enabled string is unchanged.
                    applyFeatures(data, true);
                } else {
                    usingDefaults = true;
                }
            }
        });
    }

    /**
     * Refreshes the features after the user logged out.
     *
     * @param event event that triggered this call
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLoginOut(LoginActivity.LoginEvents.LoginRefreshEvent event) {
        refresh();
    }

    /**
     * Refreshes the features after the user logged in.
     *
     * @param event event that triggered this call
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userLogin(LoginActivity.LoginEvents.LoginSuccessEvent event) {
        refresh();
    }

    /**
     * 加载配置后，总是刷新网络状态
     */
    private void resetNetworkState() {
        // Runs after every applied change: the user agent provider is reset and the cached prime
        // flag is rechecked against the new features.
        UserAgentProvider.reset();
        PrimeManager.getInstance().refresh();
        usingDefaults = false;
    }

    /**
     * Run through the array building a string.
     */
    private String joinEnabledFeatures(Map<String, Integer> features) {
        // Builds the string from enabled entries only, skipping values other than 1 and empty
        // names. The names are sorted, so the same set always gives the same string. Example:
        // {b=1, a=1, c=0} gives "a,b", and an empty map gives "".
        ArrayList<String> activeFeatures = new ArrayList<>();
        if (features.size() > 0) {
            for (Map.Entry<String, Integer> entry : features.entrySet()) {
                if (entry.getValue() == 1 && !TextUtils.isEmpty(entry.getKey())) {
                    activeFeatures.add(entry.getKey());
                }
            }
        }

        StringBuilder buffer = new StringBuilder();
        Collections.sort(activeFeatures, String::compareTo);
        for (String feature : activeFeatures) {
            // A comma goes before every name except the first.
            if (!TextUtils.isEmpty(buffer)) {
                buffer.append(",");
            }
            buffer.append(feature);
        }

        return buffer.toString();
    }

    /**
     * Merges the features, saves them and announces a change.
     */
    private void applyFeatures(Map<String, Integer> features, boolean fromNetwork) {
        if (features == null || features.isEmpty()) {
            return;
        }

        // Incoming values overwrite existing ones for the same name, so a value of 0 disables a
        // feature that was on.
        this.features.putAll(features);

        String features2 = joinEnabledFeatures(this.features);

        // Compared with the stored string. Example: a response turning on "x" while "a" is stored
        // gives "a,x", so update is true.
        boolean update = !features2.equals(featureList);
        LogUtils2.log("==> feature update changed:[" + update + "," + fromNetwork + "],[" + features2 + "][" + featureList + "]");
        // A local update with no change stops here. A network update is always saved and always
        // resets state, but only a real change posts FeatureChangedEvent.
        if (update || fromNetwork) {
            this.featureList = features2;
            //保存一次
            preferences.edit().putString("feature", featureList).apply();

            resetNetworkState();
            if (update) {
                EventBus.getDefault().post(new FeatureChangedEvent());
            }
        }
    }

    /**
     * 检查功能是否开启
     */
    public boolean isFeatureEnabled(String featureName) {
        Integer value = features.get(featureName);
        // Missing names and any value other than 1 are reported as disabled.
        return value != null && value == 1;
    }

    public void onReset() {
    }

    /**
     * Posted on EventBus when the enabled string changes. It carries no data, so subscribers read
     * the new state from this manager.
     */
    public static class FeatureChangedEvent {

    }

    private static class FeatureHolder {
        private static final FeatureManager instance = new FeatureManager();
    }
}
