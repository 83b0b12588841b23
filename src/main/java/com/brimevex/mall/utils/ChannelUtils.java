/*
 * Parses the channel string that WalleChannelReader reads from the installed package into a main
 * channel name, an optional sub-channel, a tag and a map of sub-channel entries. All of this is
 * kept in static fields. initChannel splits the string on the first dot-separated parts.
 * getChannelParams runs initChannel lazily when no channel name is set, then turns the tag into a
 * request parameter. The getters return whatever was parsed last, so they return null until
 * initChannel has run.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.meituan.android.walle.WalleChannelReader;
import com.obvelia.base.ErrorReporter;

import java.util.HashMap;

/**
 * 解析渠道名称
 */
public class ChannelUtils {
    private static String channelName;
    private static String channelSubName;
    private static String channelTag;

    /**
     * Holds each comma-separated sub-channel entry mapped to 1. It is built only when the
     * sub-channel is not empty and has text left after any bracketed tag.
     */
    private static ArrayMap<String, Integer> channelMap;

    public static String getChannelName() {
        return channelName;
    }

    public static String getChannel() {
        return getChannelName();
    }

    public static String getPassTag() {
        return channelTag;
    }

    public static String getChannelSubName() {
        return channelSubName;
    }

    /**
     * 初始化渠道名称
     *
     * @param context 上下文
     */
    public static void initChannel(Context context) {
        String marketName = WalleChannelReader.getChannel(context);
        try {
            if (TextUtils.isEmpty(marketName)) {
                channelName = "unknown";
                channelSubName = null;
                return;
            }
            // The string is split on literal dots, and only the first two pieces are used. For
            // "a.b.c", the channel is "a" and the sub-channel is "b".
            String[] channel = marketName.split("\\.");
            if (channel.length == 1) {
                channelName = channel[0];
                channelSubName = null;
            } else if (channel.length > 1) {
                channelName = channel[0];
                channelSubName = channel[1];
                // 子渠道中 [] 内为渠道标示
                if (!TextUtils.isEmpty(channelSubName)) {
                    int s = channelSubName.indexOf("[");
                    int e = channelSubName.indexOf("]");
                    // Example: for the sub-channel "b[x]c,d", s is 1 and e is 3, so the tag is "x"
                    // and "c,d" remains. That produces map entries for "c" and "d".
                    if (s >= 0 && e > 0) {
                        channelTag = channelSubName.substring(s + 1, e);
                        if (e >= channelSubName.length() - 1) {
                            // When the bracketed tag ends the string, for example "b[x]", the
                            // sub-channel becomes "" and the method returns before channelMap is
                            // built.
                            channelSubName = "";
                            return;
                        } else {
                            channelSubName = channelSubName.substring(e + 1);
                        }
                    }
                    channelMap = new ArrayMap<>();
                    String[] temp = channelSubName.split(",");
                    for (String str : temp) {
                        channelMap.put(str, 1);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            //错误上报
            ErrorReporter.report(new Exception("渠道解析错误！！：" + marketName));
            // After a parse error the name becomes "unknown", which is not empty, so
            // getChannelParams will not call initChannel again.
            channelName = "unknown";
            channelMap = null;
        }
    }

    /**
     * 第一句执行：初始化 & 通过渠道名称 获取标示
     */
    public static HashMap<String, String> getChannelParams(Context appCtx) {
        if (TextUtils.isEmpty(channelName)) {
            initChannel(appCtx);
        }

        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(channelTag)) {
            return params;
        } else {
            // The tag is put into a small JSON object by string joining, so a tag of "x" gives
            // {"tag":"x"}. Quotes in the tag are not escaped.
            params.put("pass_param", "{\"tag\":\"" + channelTag + "\"}");
        }
        return params;
    }
}
