/*
 * React Native activity registered under the /rn/router route. Its delegate turns the launching
 * intent's extras into string launch options and adds shared client parameters. It also keeps a
 * per-request-code map of result listeners, consulted after the React delegate has handled each
 * activity result.
 */
package com.solrato.rn;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.sylelix.innosdk.pb.InnoMain;
import com.manager.FeatureManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.AppVersionUtils;
import com.report.ReportManager;
import com.report.ReportPage;

import java.util.Set;

import javax.annotation.Nullable;

@Route(path = "/rn/router")
public class BaseRnActivity extends ReactActivity {
    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    private ReportPage reporter;

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new BaseRnActivity.LaunchOptionsDelegate(this, getMainComponentName());
    }

    /**
     * Supplies launch options built from the activity's intent.
     */
    private class LaunchOptionsDelegate extends ReactActivityDelegate {

        public LaunchOptionsDelegate(ReactActivity activity, @Nullable String mainComponentName) {
            super(activity, mainComponentName);
        }

        @Nullable
        @Override
        protected Bundle getLaunchOptions() {

            Bundle launchOptions = new Bundle();

            Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                // When the intent has no extras, or no extra keys, an empty bundle is returned
                // early, so none of the shared parameters below are added.
                return launchOptions;
            }
            Set<String> keys = bundle.keySet();
            if (CollectionUtils.isEmpty(keys)) {
                return launchOptions;
            }

            for (String key : keys) {
                Object obj = bundle.get(key);
                // Extras with null values are skipped rather than sent as the text "null".
                if (obj == null) {
                    continue;
                }
                if (obj instanceof String) {
                    launchOptions.putString(key, (String) obj);
                } else {
                    // Non-string values become text, for example Integer 5 becomes "5" and Boolean
                    // true becomes "true".
                    launchOptions.putString(key, String.valueOf(obj));
                }
            }

            // Shared parameters are written after the extras, so an extra with the same key is
            // overwritten.
            launchOptions.putString(MTWebView.CommonUrlParam.x_device.value, LoginHelper.getInstance().getDeviceInfo());
            launchOptions.putString(MTWebView.CommonUrlParam.exp_ids.value, ReportManager.getInstance().getExpIds());
            launchOptions.putString(MTWebView.CommonUrlParam.openid.value, SpUtils.getString("open_id_key", ""));
            launchOptions.putString(MTWebView.CommonUrlParam.tk.value, InnoMain.loadInfo(getContext()));
            launchOptions.putString(MTWebView.CommonUrlParam.uid_h.value, LoginAndRefreshTokenModel.getInstance().getUid_h());
            launchOptions.putString(MTWebView.CommonUrlParam.app_session_id.value, TimeTracker.getInstance().getSessionId());
            launchOptions.putString("appVersion", AppVersionUtils.getVersionName());
            // The env value is turned into text by string concatenation.
            launchOptions.putString(MTWebView.CommonUrlParam.env.value, BuildConfigs.getEnv() + "");
            String featureStr = FeatureManager.getInstance().getFeatureString();
            // The feature key is left out entirely when no feature string exists.
            if (featureStr != null) {
                launchOptions.putString(MTWebView.CommonUrlParam.x_feature.value, featureStr);
            }
            return launchOptions;
        }
    }

    /**
     * Created on the first addResultListener call; stays null until then.
     */
    private ArrayMap<String, ActivityResultListener> resultListeners;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results go to the React delegate, then to a listener registered for the request code.
        // Listeners stay registered after they fire.
        super.onActivityResult(requestCode, resultCode, data);
        // Without any registered listeners, only the React delegate sees the result.
        if (resultListeners == null || resultListeners.isEmpty()) return;
        String key = toRequestKey(requestCode);
        ActivityResultListener listener = resultListeners.get(key);
        if (listener != null) {
            listener.onActivityResult(this, data, resultCode);
        }
    }

    public void addResultListener(int requestCode, ActivityResultListener listener) {
        if (listener == null) return;
        if (resultListeners == null) {
            resultListeners = new ArrayMap<>();
        }
        // Putting under an existing key replaces the earlier listener, so each request code has at
        // most one listener.
        resultListeners.put(toRequestKey(requestCode), listener);
    }

    private static String toRequestKey(int requestCode) {
        // Example: request code 42 becomes the key "42_".
        return String.valueOf(requestCode) + "_";
    }

    /**
     * Receives this activity as the context, plus the result data and code.
     */
    public interface ActivityResultListener {
        void onActivityResult(Context context, Intent data, int resultCode);
    }
}
