/*
 * Turns the build channel name into a channel id once, when the singleton is first requested. A
 * name starting with otg_ keeps the positive number after the prefix, and a name starting with mt_
 * maps to a fixed code. An empty name or any other prefix leaves the id null.
 */
package com.manager;

import android.text.TextUtils;

import com.brimevex.mall.utils.ChannelUtils;

public class ChannelProvider {
    /**
     * Stays null when the channel name is empty, has neither prefix, or carries an otg_ number
     * that is not a positive integer.
     */
    private String channelId;

    public String getChannelId() {
        return channelId;
    }

    public static ChannelProvider getInstance() {
        return ChannelProviderHolder.INSTANCE;
    }

    private static class ChannelProviderHolder {
        private final static ChannelProvider INSTANCE = new ChannelProvider();
    }

    private ChannelProvider() {
        String originChannel = ChannelUtils.getChannelName();
        if (TextUtils.isEmpty(originChannel)) {
            return;
        }
        if (originChannel.startsWith("otg_")) {
            // otg_6858 解析成 6858,
            String otg = originChannel.replace("otg_", "");
            try {
                int otgId = Integer.parseInt(otg);
                // Zero, negative or non-numeric values leave channelId null: otg_0 and otg_x give
                // null, while otg_007 gives 7 because the number is parsed and printed again.
                if (otgId > 0) {
                    channelId = String.valueOf(otgId);
                }
            } catch (Exception ignore) {
                ignore.printStackTrace();
            }
        } else if (originChannel.startsWith("mt_")) {
            // Names are matched as whole strings; mt_yingyongbao and mt_yingyongbao_1 share one
            // code.
            switch (originChannel) {
                case "mt_qh360"://360安全卫士
                    channelId = "911";
                    break;
                case "mt_yingyongbao":
                case "mt_yingyongbao_1"://应用宝
                    channelId = "912";
                    break;
                case "mt_baidu_android"://百度安卓市场
                    channelId = "913";
                    break;
                case "mt_baidu_91"://百度91手机助手
                    channelId = "914";
                    break;
                case "mt_yingyonghui"://应用汇
                    channelId = "915";
                    break;
                case "mt_anzhi"://安智
                    channelId = "916";
                    break;
                case "mt_lenovo"://联想乐商店
                    channelId = "917";
                    break;
                case "mt_sogou"://soguSout
                    channelId = "918";
                    break;
                case "mt_meizu"://魅族应用商店
                    channelId = "919";
                    break;
                case "mt_vivo"://vivo应用商店
                    channelId = "920";
                    break;
                case "mt_oppo"://oppo
                    channelId = "921";
                    break;
                case "mt_huawei"://华为
                    channelId = "922";
                    break;
                case "mt_wandoujia"://豌豆荚
                    channelId = "923";
                    break;
                case "mt_xiaomi"://小米
                    channelId = "924";
                    break;
                // Any other mt_ name, such as mt_other, gets the generic id mt.
                default:
                    channelId = "mt";
                    break;
            }
        }
    }
}
