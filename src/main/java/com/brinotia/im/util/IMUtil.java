package com.brinotia.im.util;

import android.text.TextUtils;

import com.brinotia.im.BrinotiaIMModel;

public class IMUtil {
    /**
     *   如果第一个值是官方客服id，在第二个值后加 _robots 返回，否则返回第二个值
     */
    public static String asRobot(String csId, String uid) {
        // Example: asRobot(officialId, "abc") gives "abc_robots"; any other csId gives "abc".
        if (!TextUtils.equals(csId, BrinotiaIMModel.getInstance().getGuanFangIMCSId())){
            return uid;
        }else {
            return uid + "_robots";
        }
    }

}
