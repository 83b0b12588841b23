/*
 * Implements the ShakeService contract for the mall app. It opens the issue-report page, launches
 * an image picker and reads the selected paths back from the result Intent, and builds a map of
 * device, app and session values for debug reporting. Page and URL opening are delegated to
 * ClickEventBuilder and ViewInflater. The debug map is one instance kept in a field: values fixed
 * for the process are written on the first call, and live session values are refreshed on every
 * call.
 */
package com.brimevex.mall.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.imnjh.imagepicker.SImagePicker;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.utils.NetworkUtils;
import com.solrato.protocol.shake.ShakeService;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.helper.OaidHelper;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.webview.X5Helper;
import com.manager.FeatureManager;
import com.report.ReportPage;
import com.obvelia.location.LocationHelper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class AppProtocolImpl implements ShakeService {

    /**
     * Created lazily by getDebugParams and reused afterwards. The same map object is returned to
     * every caller, so any change a caller makes to it persists into later calls.
     */
    private Map<String, String> debugParams = null;

    @Override
    public void startPage(@NonNull Context context, int requestCode) {

        // The issue page URL is the help host followed by the relative path page/issue;
        // requestCode is not read in this method.
        String url = HostConfig.getHelpHost() + "page/issue";

        // When the context is itself a ReportPage, it is handed to the builder as the originating
        // page. Any other Context opens the same URL without page data.
        if (context instanceof ReportPage) {
            ClickEventBuilder.of(url).withPage((ReportPage) context).open(context);
        } else {
            ClickEventBuilder.of(url).open(context);
        }
    }

    @Override
    public void startPageForResult(@NonNull Context context, int requestCode, int maxSelectNum) {

        // The context must be an Activity or the cast throws ClassCastException. maxSelectNum,
        // requestCode and the shot_sdk value from the common server config are fed into the picker
        // chain.
        SImagePicker
                .a((Activity) context)
                .a(maxSelectNum)
                .b(3)
                .a(true)
                .c(1)
                .d(CommonModel.getInstance().getCommonEntity().shot_sdk)
                .e(requestCode);
    }

    @NonNull
    @Override
    public List<String> extractKeys(Intent intent) {
        // A missing extra yields null, which is replaced by an immutable empty list so callers
        // never receive null.
        List<String> paths = intent.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
        return paths == null ? Collections.emptyList() : paths;
    }

    @Override
    public Map<String, String> getDebugParams() {

        // Values that stay constant for the process are written only on the first call.
        if (debugParams == null) {

            debugParams = new ArrayMap<>();
            debugParams.put("app_source", ChannelUtils.getChannelName());
            debugParams.put("app_version", AppVersionUtils.getVersionName());
            // environment is "0" in the test environment and "1" otherwise; app_version_number
            // below is a fixed literal string.
            debugParams.put("environment", BuildConfigs.isTestEnvironment() ? "0" : "1");
            debugParams.put("app_version_number", "3030000");
            debugParams.put("sdk_tk", LoginHelper.getInstance().getSdkToken());
            debugParams.put("oaid", OaidHelper.getInstance().getOaid());
            // A failure reading system properties drops only device_system; the keys already put
            // remain.
            try {
                String arch = System.getProperty("os.arch");
                String version = System.getProperty("os.version");
                // With os.arch aarch64, os.version 4.19 and the X5 core active this gives
                // 系统:aarch64-4.19,H5:x5; without the X5 core the suffix is H5:sys.
                debugParams.put("device_system", "系统:" + arch + "-" + version + ",H5:" + (X5Helper.getInstance().isX5Core() ? "x5" : "sys"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // From here on, keys are rewritten on every call. Entries are only put and never removed,
        // so a uid, location or user_tag set earlier stays in the map when a later call finds
        // none.
        LoginAndRefreshTokenEntity loginAndRefreshTokenEntity = LoginAndRefreshTokenModel.getInstance().getLoginAndRefreshTokenEntity();
        if (loginAndRefreshTokenEntity != null) {
            debugParams.put("uid", loginAndRefreshTokenEntity.getUid_h());
        }
        String location = LocationHelper.getInstance().getLocation();
        if (!TextUtils.isEmpty(location)) {
            debugParams.put("location", location);
        }
        // Milliseconds since the recorded app start, as a decimal string. A start time of 1000 and
        // a current time of 61000 give "60000".
        debugParams.put("use_time", (System.currentTimeMillis() - BuildConfigs.getAppStartTime()) + "");

        String userTag = FeatureManager.getInstance().getFeatureString();
        if (!TextUtils.isEmpty(userTag)) {
            debugParams.put("user_tag", userTag);
        }

        // The network key is refreshed only while the application context is available.
        MainApp mainApp = MainApp.getContext();
        if (mainApp != null) {
            String networkType = NetworkUtils.getNetworkName(mainApp);
            debugParams.put("network", networkType);
        }

        return debugParams;
    }

    @Override
    public void openUrl(Context context, String url) {
        // The context must be an Activity; otherwise the cast throws before ViewInflater is
        // reached.
        ViewInflater.openUrl(((Activity) context), url);
    }

    @Override
    public void dismiss() {
        ViewInflater.dismiss();
    }
}
