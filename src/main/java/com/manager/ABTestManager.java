/*
 * Keeps AB test values as a map from experiment name to parameter and answers lookups through
 * getExpParam. loadWithCallback first starts a network fetch and opens the disk cache. It then
 * checks loaded on an io thread and applies cached values unless the fetch has already set it,
 * running the callback from the observer's data or error handler. fetchAbTests turns the response
 * items into a map, replaces abTests, and writes or removes the cache entry. getExpParam answers
 * from the current map and, when nothing is initialized or loaded, starts another load without
 * waiting for it.
 */
package com.manager;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.solrato.base.cache.disk.DiskCache;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.ABTestEntity;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.ReportDataUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ABTestManager {
    private PublishSubject<String> changeSubject;
    /**
     * Set true by a network result with at least one entry and false after a network error;
     * readCache checks it so cached values never overwrite a network result.
     */
    private volatile boolean loaded = false;
    /**
     * Replaced as a whole rather than edited, so a reader on another thread sees either the old
     * map or the new one.
     */
    private volatile Map<String, String> abTests = new HashMap<>();
    private ABTestApi apiService;
    private Disposable requestDisposable;
    /**
     * True from the start of a request until handleResult, onError or onComplete, so only one
     * fetch runs at a time.
     */
    private boolean requesting = false;
    private DiskCache cache;
    /**
     * Set only after loadWithCallback finished its setup without throwing; getExpParam clears it
     * again when the cache is missing.
     */
    private boolean initialized = false;

    /**
     * The holder class creates the instance on the first call, which also fixes createdAt at that
     * moment.
     */
    public static ABTestManager getInstance() {
        return ABTestManagerHolder.INSTANCE;
    }

    private static class ABTestManagerHolder {
        private final static ABTestManager INSTANCE = new ABTestManager();
        /**
         * Start of the five-minute window getExpParam waits before forcing a first load.
         */
        private final static long createdAt = System.currentTimeMillis();
    }

    private ABTestManager() {
    }

    /**
     * Non-forced, so without a login token it does nothing.
     */
    public void refresh() {
        loadWithCallback(false, null);
    }

    public void load(boolean force) {
        loadWithCallback(force, null);
    }

    public void loadWithCallback(boolean force, Action callback) {
        // Without a token a non-forced load ends at once but still runs the callback; a forced
        // load goes on without a token.
        if (TextUtils.isEmpty(LoginHelper.getInstance().getToken()) && !force) {
            if (callback != null) {
                try {
                    callback.run();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
            return;
        }
        // Once initialized, later calls return without running the callback.
        if (initialized) {
            return;
        }
        try {
            // The fetch starts before cache is assigned, so a response handled that early skips
            // the cache write because cache is still null.
            fetchAbTests(force);
            cache = new DiskCache(MainApp.getContext(), "abtest_entity_file");
            // The disk read runs on the io scheduler. Reading loaded when the read runs means the
            // cache is applied only if the network result has not filled the values yet.
            Observable.fromCallable(() -> loaded)
                    .subscribeOn(Schedulers.io())
                    .map(this::readCache)
                    .subscribe(new ARequestObserver() {
                        @Override
                        protected void handleData(Object data) {
                            runCallback((Boolean) data);
                        }

                        protected void runCallback(Boolean data) {
                            if (callback != null) {
                                try {
                                    callback.run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        protected void handleError(String message, int errorCode) {
                            if (callback != null) {
                                try {
                                    callback.run();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
            // Reached only when no step threw; otherwise initialized stays false and a later call
            // or getExpParam can retry the setup.
            initialized = true;
        } catch (Exception e) {
            // A failed setup still releases the caller through the callback.
            if (callback != null) {
                try {
                    callback.run();
                } catch (Exception ignore) {
                }
            }
            e.printStackTrace();
        }
    }

    /**
     * Receives loaded as read on the io thread; when it is false or null, the SerializableMap
     * under abtest_cache is used only if it has entries, and the flag is returned unchanged for
     * the observer.
     */
    private Boolean readCache(Boolean data) throws Exception {
        if (data == null || !data) {
            SerializableMap map = (SerializableMap) this.cache.get("abtest_cache");
            if (map != null && !CollectionUtils.isEmpty(map.values)) {
                abTests = map.values;
                notifyChanged();
            }
        }
        return data;
    }

    /**
     * Used by getExpParam when the cache already exists, so only the network fetch is repeated;
     * non-forced, so it needs a token.
     */
    private void refreshFromNetwork() {
        fetchAbTests(false);
    }

    public void fetchAbTests(boolean force) {
        if (TextUtils.isEmpty(LoginHelper.getInstance().getToken()) && !force) {
            return;
        }
        if (requesting) {
            return;
        }
        if (apiService == null) {
            apiService = ApiServiceFactory.createService(ABTestApi.class);
        }
        // A stored subscription that is already disposed blocks new requests; onError and
        // onComplete clear the field before that can matter.
        if (requestDisposable != null && requestDisposable.isDisposed()) {
            return;
        }
        requesting = true;
        if (apiService != null) {
            apiService.fetchAppScope()
                    .subscribeOn(Schedulers.io())
                    .map(new Function<Response<ABTestEntity>, Map<String, String>>() {
                        @Override
                        public Map<String, String> apply(Response<ABTestEntity> response) throws Exception {
                            Map<String, String> map = new HashMap<>();
                            // Only a non-null body with code 0 yields entries; any other response
                            // maps to an empty map, which handleResult treats as having no
                            // experiments.
                            if (response != null && response.getData() != null && response.getCode() == 0) {
                                ArrayList<ABTestEntity.TestItem> items = response.getData().items;
                                if (CollectionUtils.isEmpty(items)) {
                                    return map;
                                }
                                for (ABTestEntity.TestItem item : items) {
                                    // Items without an experiment name are skipped; a repeated
                                    // name keeps the last ab_param, so items (a,1) and (a,2) give
                                    // {a=2}.
                                    if (item == null || TextUtils.isEmpty(item.exp_name)) {
                                        continue;
                                    }
                                    map.put(item.exp_name, item.ab_param);
                                }
                            }
                            return map;
                        }
                    })
                    .subscribe(new Observer<Map<String, String>>() {
                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            // Kept so a later fetchAbTests call can check whether this
                            // subscription was disposed.
                            requestDisposable = d;
                        }

                        @Override
                        public void onNext(@NonNull Map<String, String> map) {
                            handleResult(map);
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            // An error keeps the current abTests and disk cache but marks loaded
                            // false, so getExpParam keeps starting new fetches.
                            loaded = false;
                            requesting = false;
                            requestDisposable = null;
                        }

                        @Override
                        public void onComplete() {
                            requesting = false;
                            requestDisposable = null;
                        }

                        public void handleResult(Map<String, String> map) {
                            requesting = false;
                            // Values are cleared first; a non-empty map then replaces them, while
                            // an empty result leaves them empty.
                            abTests = new HashMap<>();

                            if (!CollectionUtils.isEmpty(map)) {
                                loaded = true;
                                abTests = map;
                                notifyChanged();
                                reportData(abTests.toString());

                                if (changeSubject != null) {
                                    changeSubject.onNext("");
                                }
                                if (cache != null) {
                                    // Saved so a later loadWithCallback can restore these values
                                    // through readCache before the network answers.
                                    cache.put("abtest_cache", new SerializableMap(abTests));
                                }

                            } else {
                                if (cache != null) {
                                    // An empty result also drops the saved copy, so readCache
                                    // cannot bring back older values.
                                    cache.remove("abtest_cache");
                                }
                            }
                        }
                    });
        }
    }

    private void reportData(String abTestsStr) {
        // The content is the map's toString, for example {a=1, b=2}.
        ReportDataUtils.create().setEventName("abtest.data")
                .setContent(abTestsStr)
                .report();
    }

    /**
     * Never blocks: a load started here only affects later calls, so an early call returns def.
     */
    public String getExpParam(@NonNull String name, @NonNull String def) {
        if (!initialized) {
            // 5分钟重试一次初始化
            if (System.currentTimeMillis() - ABTestManagerHolder.createdAt > 5 * 60 * 1000L) {
                // Forced, so it runs even without a login token; once 5 * 60 * 1000 = 300000 ms
                // have passed since createdAt, every call made while uninitialized starts it
                // again.
                load(true);
            }
        } else if (!loaded || CollectionUtils.isEmpty(abTests)) {
            // Initialized but without values: with no cache the whole setup is redone through
            // refresh, which needs a token; otherwise only the network fetch runs.
            if (cache == null) {
                initialized = false;
                refresh();
            } else {
                refreshFromNetwork();
            }
        }
        String abTest = abTests.get(name);
        // A missing or empty value falls back to def, so {a=} looked up with name a returns def.
        return TextUtils.isEmpty(abTest) ? def : abTest;
    }

    /**
     * Hook for reacting to changed AB test values; currently does nothing.
     */
    private void notifyChanged() {
    }
}
