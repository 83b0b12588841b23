/*
 * Captures a snapshot of device, app and user state sent with a config query. Every value is read
 * once, in the constructor, so an instance reflects the moment it was built.
 */
package com.brimevex.mall.entity;

import android.os.Build;

import com.sylelix.innosdk.pb.InnoMain;
import com.brimevex.mall.helper.DeviceIdHelper;
import com.manager.FeatureManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.ChannelUtils;
import com.brimevex.mall.utils.DeviceUtils;
import com.obvelia.location.LocationHelper;

import java.io.Serializable;

public class ConfigQueryEntity implements Serializable{

    public String imei;
    public String oaid;
    public String sdk_tk;
    public String os_version;
    public int os_version_level;
    public String brand_name;
    public String device_name;
    public String device_system;
    public String network;
    public String location;
    public String app_version;
    public int app_version_number;
    public String app_source;
    public String uid;
    public int platform;
    public int environment;
    public String user_tag;

    /**
     * A reused instance keeps the network, location, uid and user_tag values read at construction.
     */
    public ConfigQueryEntity() {
        imei = DeviceUtils.getImei();
        oaid = DeviceIdHelper.getInstance().getOaid();
        // Needs MainApp.getContext() during construction, as does the network lookup below.
        sdk_tk = InnoMain.loadInfo(MainApp.getContext());
        os_version = System.getProperty("os.version"); // 操作系统版本号
        os_version_level = Build.VERSION.SDK_INT;
        brand_name = DeviceUtils.getBrandName();
        device_name = DeviceUtils.getDeviceName();
        // device_system holds only the os.arch property.
        device_system = System.getProperty("os.arch");
        network = NetworkUtils.getNetworkName(MainApp.getContext());
        location = LocationHelper.getInstance().getLocation();
        app_version = AppVersionUtils.getVersionName();
        app_version_number = AppVersionUtils.getVersionCode();
        app_source = ChannelUtils.getChannelName();
        uid = LoginAndRefreshTokenModel.getInstance().getUid_h();
        // platform is always the fixed value 50.
        platform = 50;
        // environment is 1 in the test environment and 0 otherwise.
        environment = BuildConfigs.isTestEnvironment() ? 1 : 0;
        user_tag = FeatureManager.getInstance().getFeatureString();
    }


}
