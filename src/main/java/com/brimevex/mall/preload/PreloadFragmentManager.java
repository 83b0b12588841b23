/*
 * Preloads one web page at a time inside a hidden fragment added to an activity, and hands that
 * fragment to a caller that opens the same url. startPreload checks the url, the opt-out parameter
 * and the activity, removes any earlier preload fragment and adds a new WebPreloadFragment with
 * the url as argument and a lifecycle observer. On resume the observer attaches a progress
 * listener to the fragment's web view. The listener calls the ready listener once, when progress
 * reaches a threshold or a wait time passes, and after 20 seconds it resets the manager if that
 * fragment is still preloading the same url. acquireFragment and isReady match the requested url
 * against preloadUrl and check readiness, and a successful acquire detaches the fragment and
 * clears the shared state.
 */
package com.brimevex.mall.preload;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.manager.ABTestManager;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.url.UrlMatcher;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.webview.OnPageLoadStateChangeListener;

public class PreloadFragmentManager {

    /**
     * Static main-thread handler, so the delayed timeout runnables run on the main thread like the
     * fragment work they touch.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * State of the single current preload; startPreload replaces it and reset clears it.
     */
    private WebPreloadFragment preloadFragment;
    private String preloadUrl;
    private PreloadReadyListener readyListener;
    /**
     * One observer instance is reused, so it can be removed from an old fragment before it is
     * added to the new one.
     */
    private MyLifeCycleObserver lifeCycleObserver = new MyLifeCycleObserver();

    public static PreloadFragmentManager getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static PreloadFragmentManager instance = new PreloadFragmentManager();
    }

    private PreloadFragmentManager() {

    }

    public void startPreload(String preloadUrl, FragmentActivity activity, PreloadReadyListener readyListener) {
        if (TextUtils.isEmpty(preloadUrl)) {
            return;
        }
        if (!shouldPreload(preloadUrl)) {
            return;
        }
        // All checks run before anything is reported or replaced, so a rejected call leaves the
        // current preload as it was.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        ReportDataUtils.getInstance().setEvent("android_url_preload_begin_preload").setValue(preloadUrl).report();
        // Removing the observer first stops the old fragment's resume from attaching a listener
        // that would read the new url and ready listener. The fragment is removed through its own
        // activity when attached, otherwise through the given activity's fragment manager.
        if (this.preloadFragment != null) {
            this.preloadFragment.getLifecycle().removeObserver(lifeCycleObserver);
            if (this.preloadFragment.getActivity() != null) {
                removeFragment(this.preloadFragment);
            } else {
                activity.getSupportFragmentManager().beginTransaction().remove(this.preloadFragment).commit();
            }
        }
        this.preloadUrl = preloadUrl;
        this.readyListener = readyListener;
        this.preloadFragment = new WebPreloadFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", preloadUrl);
        preloadFragment.setArguments(bundle);
        // The web view is looked up only when ON_RESUME fires, and the listener is attached only
        // if it is not null.
        preloadFragment.getLifecycle().addObserver(lifeCycleObserver);
        addFragment(activity, preloadFragment);
    }

    private class MyLifeCycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            if (preloadFragment != null) {
                // The observer removes itself, so each fragment gets at most one progress
                // listener.
                preloadFragment.getLifecycle().removeObserver(this);
                MTWebView webView = preloadFragment.getWebView();
                if (webView != null) {
                    preloadFragment.getWebView().addListener(new PreloadProgressListener(webView));
                }
            }
        }
    }

    private class PreloadProgressListener implements OnPageLoadStateChangeListener {

        /**
         * Defaults are a one second wait and a progress threshold of 80; url and ready listener
         * are copied from the manager at construction, so a later startPreload does not change
         * what this listener reports.
         */
        private MTWebView view;
        private long maxWaitTime = 1000;
        private int minProgress = 80;
        private long startTime;
        private boolean finished = false;
        private PreloadReadyListener readyListener;
        private String url;
        private int progress;

        public PreloadProgressListener(MTWebView view) {
            this.view = view;
            this.url = preloadUrl;
            this.readyListener = PreloadFragmentManager.this.readyListener;
            readParams();
        }

        // Optional overrides from the url: wait time in seconds and minimum load progress.
        private void readParams() {
            try {
                Uri uri = Uri.parse(url);
                String waitTimeStr = uri.getQueryParameter("__maxwaittime");
                if (!TextUtils.isEmpty(waitTimeStr)){
                    // Example: "__maxwaittime=3" gives 3000 ms and "__minpreloadprogress=50" makes
                    // progress 50 count as ready. A non-numeric value throws, the catch leaves the
                    // defaults, and a bad wait time also skips reading the progress.
                    int waitTime = Integer.parseInt(waitTimeStr);
                    maxWaitTime = 1000L * waitTime;
                }
                String progressStr = uri.getQueryParameter("__minpreloadprogress");
                if (!TextUtils.isEmpty(progressStr)){
                    minProgress = Integer.parseInt(progressStr);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public void onPageLoadStart() {
            reportEvent("android_url_preload_onPageLoadStart");
            // Timers start when the page starts loading, not when startPreload was called.
            scheduleTimeouts();
        }

        @Override
        public void onPageLoadProgressChanged(int progress) {
            this.progress = progress;
            // With the default threshold, progress 85 reports ready, while 79 waits for more
            // progress or the timer.
            if (progress >= minProgress) {
                notifyReady();
            }
        }

        @Override
        public void onPageLoadFinish() {
            // Finish and error only detach and report; readiness still comes from progress or the
            // wait timer, which stays posted.
            detachListener();
            reportEvent("android_url_preload_onPageLoadFinish");
        }

        @Override
        public void onPageLoadError() {
            detachListener();
            reportEvent("android_url_preload_onPageLoadError");
        }

        private void notifyReady() {
            // The finished flag lets the ready listener be called at most once, even when progress
            // and the wait timer both fire.
            if (finished) {
                return;
            }
            detachListener();
            finished = true;
            if (readyListener != null) {
                readyListener.onPreloadReady();
            }
        }

        private void detachListener() {
            if (view != null) {
                view.removeListener(this);
            }
        }

        // Reports ready after the wait time at the latest, and drops a still unused preload after 20 seconds.
        private void scheduleTimeouts() {
            startTime = System.currentTimeMillis();
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyReady();
                }
            }, maxWaitTime);
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The url check makes sure a stale timer resets only the fragment it was set
                    // for, and only while that fragment is still preloading, so a newer preload of
                    // another url is left alone.
                    if (preloadFragment != null && preloadFragment.isPreloading() && TextUtils.equals(url, PreloadFragmentManager.this.preloadFragment.getUrl())) {
                        reset();
                        detachListener();
                    }
                }
            }, 20_000);
        }

        /**
         * Reports the url the web view shows at that moment, or an empty string when there is no
         * view.
         */
        private void reportEvent(String event) {
            String preloadUrl = "";
            if (view != null) {
                preloadUrl = view.getUrl();
            }
            ReportDataUtils.getInstance().setEvent(event).setValue(preloadUrl).report();
        }
    }

    /**
     * Hands over the preloaded fragment when it was preloaded for the given url and is ready.
     *
     * @param url the url to open
     * @return the preloaded fragment, or null
     */
    public WebPreloadFragment acquireFragment(String url) {
        if (UrlMatcher.isSameUrl(url, preloadUrl, true)) {
            if (preloadFragment != null &&
                    preloadFragment.isPreloadReady()) {
                // The fragment is removed from the hidden activity first, then takeFragment gives
                // the instance to hand over, which leaves preload mode. reset clears the manager,
                // so a second call for the same url returns null.
                removeFragment(preloadFragment);
                WebPreloadFragment readyPreloadFragment = preloadFragment.takeFragment();
                if (readyPreloadFragment != null) {
                    readyPreloadFragment.setPreloadMode(false);
                }
                reset();
                return readyPreloadFragment;
            }
        }
        return null;
    }

    /**
     * Whether a ready preloaded fragment exists for the given url.
     */
    public boolean isReady(String url) {
        // Any exception from matching or the checks is swallowed and reported as not ready.
        try {
            if (UrlMatcher.isSameUrl(url, preloadUrl, true) &&
                    preloadFragment != null &&
                    preloadFragment.isPreloadReady()) {
                return true;
            }
        } catch (Exception e) {

        }
        return false;
    }

    private void addFragment(FragmentActivity activity, Fragment targetFragment) {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (targetFragment != null && !targetFragment.isAdded()) {
                // The container id is 0 unless the activity implements ContainerIdProvider; the
                // tag is the fragment's string form, and the report carries the id.
                int id = 0;
                if (activity instanceof ContainerIdProvider) {
                    id = ((ContainerIdProvider) activity).getId();
                }
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.add(id, targetFragment, String.valueOf(targetFragment));
                transaction.commit();
                ReportDataUtils.getInstance().setEvent("android_url_preload_addfrgt").setValue(id+"").report();
            }
        }
    }

    private void removeFragment(Fragment targetFragment) {
        // A fragment with no activity throws when its fragment manager is fetched, and the catch
        // swallows it, so removing a detached fragment does nothing.
        try {
            FragmentTransaction transaction = targetFragment.getActivity().getSupportFragmentManager().beginTransaction();
            transaction.remove(targetFragment);
            transaction.commit();
        } catch (Exception e) {

        }
    }

    public interface ContainerIdProvider {
        int getId();
    }

    public interface PreloadReadyListener {
        void onPreloadReady();
    }

    /**
     * preloadUrl becomes an empty string rather than null, and the fragment is removed from its
     * activity before the reference is dropped.
     */
    private void reset() {
        this.preloadUrl = "";
        removeFragment(this.preloadFragment);
        this.preloadFragment = null;
        this.readyListener = null;
    }

    /**
     * Preloading is skipped when the url sets __preload=0 or the experiment switches it off.
     */
    public boolean shouldPreload(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String param = uri.getQueryParameter("__preload");
        boolean shutDownByExp = TextUtils.equals(ABTestManager.getInstance().getExpParam("APP_android_close_urlpreload2", "0"), "1");
        return !TextUtils.equals("0", param) && !shutDownByExp;
    }
}
