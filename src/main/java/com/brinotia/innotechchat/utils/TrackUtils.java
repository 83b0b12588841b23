/*
 * Sends one analytics event per call through TrackerController, tagged with the Android platform
 * and the mid_im module. Each event is also mirrored to the debug log.
 */
package com.brinotia.innotechchat.utils;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.brinotia.innotechchat.ITMessageClient;
import com.norvarel.platform.datatracker.TrackerController;

import java.util.HashMap;
import java.util.Map;

public class TrackUtils {
    public static void uploadTrack(String page, String event, @Nullable Integer sCode, int nCode, String msg) {

        try {
            TrackerController.Builder builder = TrackerController.getInstance().page(page).event(event).platform("android").module("mid_im");

            Map<String, Object> infoMap = new HashMap<>();
            // n_code, the SDK version and the native id are always sent. s_code and msg are added
            // only when present, so a null sCode or an empty msg leaves that key out.
            infoMap.put("n_code", nCode);

            infoMap.put("sdk_version", "1.5.13");
            infoMap.put("native_id", ITMessageClient.getNativeId());

            if (sCode != null) {
                infoMap.put("s_code", sCode);
            }
            if (!TextUtils.isEmpty(msg)) {
                infoMap.put("msg", msg);
            }
            builder.params(infoMap).send();

            LogUtils.eDebug("track page:" + page + ",event:" + event + ",s_code:" + sCode + ",n_code:" + nCode + ",msg:" + msg + ",extendinfo:" + infoMap.toString());
        } catch (Exception e) {
            LogUtils.eDebug("track page:" + page + ",event:" + event + ",s_code:" + sCode + ",n_code:" + nCode + ",msg:" + msg + ",FAIL!!!");
        }
    }
}
