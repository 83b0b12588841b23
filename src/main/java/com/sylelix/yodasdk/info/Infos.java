package com.sylelix.yodasdk.info;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.sylelix.yodasdk.utils.sensor.SensorMonitor;

import java.util.HashMap;
import java.util.Map;

/**
 * The device and request facts a scene's token request carries. One shared instance per process;
 * each scene session keeps its own clone.
 */
public class Infos implements Cloneable {
    public static final String SDK_VERSION = "1.0";

    private static Infos instance;

    public String cid = "";
    public String scene = "";
    public String tk = "";
    public String sid = "";
    public String ext = "";
    public String package_name = "";
    public String app_version = "";
    public String sdk_version = SDK_VERSION;
    public String os_version = "";
    public String brand = "";
    public String model = "";
    public String sensor = "";
    public boolean sensor_stable;
    public long time;

    public static synchronized Infos getInstance(Context context) {
        if (instance == null) {
            instance = new Infos();
            instance.reloadAllInfo(context);
        }
        return instance;
    }

    /**
     * Reads the facts that change only with an update of the app or the system, then the others.
     */
    public void reloadAllInfo(Context context) {
        package_name = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(package_name, 0);
            app_version = info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            app_version = "";
        }
        os_version = Build.VERSION.RELEASE;
        brand = Build.BRAND;
        model = Build.MODEL;
        reloadSomeInfo(context);
    }

    /**
     * Reads the facts that change while the app runs: the accelerometer readings and the time.
     */
    public void reloadSomeInfo(Context context) {
        sensor = SensorMonitor.getReadings();
        sensor_stable = SensorMonitor.stable;
        time = System.currentTimeMillis();
    }

    public Map<String, Object> getMapValue(Infos infos) {
        Map<String, Object> map = new HashMap<>();
        map.put("cid", infos.cid);
        map.put("scene", infos.scene);
        map.put("tk", infos.tk);
        map.put("sid", infos.sid);
        map.put("ext", infos.ext);
        map.put("package_name", infos.package_name);
        map.put("app_version", infos.app_version);
        map.put("sdk_version", infos.sdk_version);
        map.put("os_version", infos.os_version);
        map.put("brand", infos.brand);
        map.put("model", infos.model);
        map.put("sensor", infos.sensor);
        map.put("sensor_stable", infos.sensor_stable);
        map.put("time", infos.time);
        return map;
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
