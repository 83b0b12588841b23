/*
 * Adapts an Android Handler to Executor: every runnable is posted to the handler and runs later on
 * its looper thread in post order, never on the caller's stack.
 */
package com.brimevex.mall.download.executor;

import android.os.Handler;

import com.brimevex.mall.download.task.TaskExecutor;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements TaskExecutor, Executor {
    private Executor executor;

    public MainThreadExecutor(Handler handler) {
        executor = new Executor() {
            @Override
            public void execute(Runnable runnable) {
                handler.post(runnable);
            }
        };
    }

    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
