/*
 * Acts as the process-wide download coordinator: a lazily created singleton that init configures
 * with a checked DownloadConfig. init also sets up the shared DbManager, a fixed worker pool sized
 * by maxThreadNum, and a dispatcher that posts work to the main thread. init must run before any
 * of these fields are used, since they stay null until then.
 */
package com.brimevex.mall.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.brimevex.mall.download.db.DbManager;
import com.brimevex.mall.download.executor.MainThreadExecutor;
import com.brimevex.mall.download.task.TaskExecutor;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager {
    public static final String TAG = "b";
    private static DownloadManager instance;
    private DownloadConfig config;
    private DbManager dbManager;
    private TaskExecutor dispatcher;
    /**
     * Bound to the main looper when the singleton is constructed, so the dispatcher always targets
     * the main thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private ExecutorService executor;
    private Map<String, Object> tasks = new LinkedHashMap<>();

    private DownloadManager() {

    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void init(Context context, @NonNull DownloadConfig config) {
        // Rejects a threadNum above maxThreadNum; equal values, such as 10 and 10, pass.
        if (config.getThreadNum() > config.getMaxThreadNum()) {
            throw new IllegalArgumentException("thread num must < max thread num");
        }
        this.config = config;
        dbManager = DbManager.getInstance(context);
        // The pool size equals maxThreadNum, so the default config yields ten worker threads.
        executor = Executors.newFixedThreadPool(this.config.getMaxThreadNum());
        dispatcher = new MainThreadExecutor(mainHandler);
    }
}
