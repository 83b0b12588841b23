/*
 * Gathers process information and blacklist version data for the device report, and persists
 * blacklist settings through SpUtils. The constructor reads the stored versions, which default to
 * "-1". It then keeps only the blacklist entries that occur in the process information as bp. If
 * none occur, pro is dropped, so process data is reported only alongside a match. The setters for
 * ba, blackVersion and buv write each non-empty value back under the same keys the constructor and
 * the list lookups read. This lets a value set on one instance seed the next.
 */
package com.solrato.core.ubt.model.device;

import android.content.Context;
import android.text.TextUtils;

import com.github.galnobex.libs.utils.SpUtils;
import com.google.gson.annotations.SerializedName;
import com.solrato.core.ubt.safe.util.DeviceInfoUtils;

/**
 * 其它信息
 */
public class OtherInfoEntity extends ADeviceEntity {
    /**
     * 180 days in milliseconds: 180 * 86400 = 15,552,000 fits an int, and the 1000L factor makes
     * the product a long, 15,552,000,000.
     */
    private static final long
            ORIGIN_TIME = 180 * 86400 * 1000L;
    private String appsInfo;
    private String pro;
    /**
     * Gson writes this field under the JSON key "bv" rather than its field name.
     */
    @SerializedName("bv")
    private String blackVersion;
    private String buv;
    private String ba;
    private String bp;

    public OtherInfoEntity(Context context) {
        // Runs first so that buildAppsInfo can reset ba before anything else reads it.
        appsInfo = buildAppsInfo(context);
        pro = DeviceInfoUtils.getProcessInfo(context);


        blackVersion = SpUtils.getInstance().getString("commoninnotechBlackVersion", "-1");
        buv = SpUtils.getInstance().getString("commoninnotechBlackUpVersion", "-1");

        // Must follow the pro assignment, because the match is made against that process string.
        bp = getBlackProApps(pro);

        // Covers both a null result (no process info or no list) and an empty result (no entry
        // matched).
        if (TextUtils.isEmpty(bp)) {
            pro = null;
        }
    }

    public String getAppsInfo() {
        return appsInfo;
    }

    public void setAppsInfo(String appsInfo) {
        this.appsInfo = appsInfo;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getBa() {
        return ba;
    }

    /**
     * 设置黑应用列表
     *
     * @param ba 黑名单
     */
    public void setBa(String ba) {
        // Storing under "commoninnotechBlackApps" replaces the built-in default list read by
        // buildAppsInfo and getBlackProApps on later instances. A null or empty value keeps the
        // previously stored list.
        this.ba = ba;


        if (!TextUtils.isEmpty(ba)) {
            SpUtils.getInstance().putString("commoninnotechBlackApps", ba);
        }
    }

    public String getBp() {
        return bp;
    }

    public void setBp(String bp) {
        this.bp = bp;
    }

    public String getBlackVersion() {
        return blackVersion;
    }

    /**
     * 设置应用列表版本号
     *
     * @param version 版本号
     */
    public void setBlackVersion(String version) {
        // Only non-empty values are persisted, so passing null clears the field on this instance
        // but the stored version survives for the next constructor.
        this.blackVersion = version;

        if (!TextUtils.isEmpty(version)) {
            SpUtils.getInstance().putString("commoninnotechBlackVersion", version);
        }
    }

    /**
     * 获取黑名单版本号
     *
     * @return 黑名单版本号
     */
    public String getBuv() {
        return buv;
    }

    /**
     * 设置黑名单版本号
     *
     * @param sv 黑名单版本号
     */
    public void setBuv(String sv) {
        // Same persistence rule as setBlackVersion, but under the "commoninnotechBlackUpVersion"
        // key, which the constructor reads back into buv.
        this.buv = sv;

        if (!TextUtils.isEmpty(sv)) {

            SpUtils.getInstance().putString("commoninnotechBlackUpVersion", sv);
        }
    }

    /**
     * 构建应用列表
     *
     * @param context 上下文
     * @return 应用列表
     */
    private String buildAppsInfo(Context context) {
        // Cleared on each build so a value from an earlier build never leaks into this one.
        ba = null;
        String denyApps = SpUtils.getInstance().getString("commoninnotechBlackApps", "cn.shadowsocks.ow,cn.wq.myandroidtoolsxposed," + "com.applisto.appcloner," +
                        "com.bocharov" + ".xposed.fsbi," + "com.chuangdian.ipjl2," +
                        "com.cyjh.mobileanjian," + "com.deruhai.guangzi.noroot2," +
                        "com.dingweizshou," + "com.doubee.ig," + "com.dracrays.fakeloc," +
                        "com.dracrays.fakelocc," + "com.example.myxposed," +
                        "com.fkzhang.qqxposed," + "com.gmail.heagoo.apkeditor.pro," +
                        "com.godinsec.godinsec_private_space," + "com.guopao.luckymoney," +
                        "com.huihui.multopen," + "com.huluxia.gametools," +
                        "com.jbelf.imei," + "com.jhjjjhjmjgjljkjljgjmjm.supersu," +
                        "com.leaves.mulopen," + "com.mcmonjmb.yggb," +
                        "com.mmnjjhjojljgjojljnjojh.qutoutiao," + "com.mobileuncle.toolhero," +
                        "com.nomnmnjhjjjhjh.qutoutiao.denglu.ziyong," +
                        "com.nomnmnjhjjjhjh.qutoutiao.yaoqingziyong.com," +
                        "com.nomnmnjhjjjhjh.qutoutiao.zhuce.ziyong," +
                        "com.phoneinfo.changerpro," + "com.ruokuai.rktech," +
                        "com.saurik.substrate," + "com.scriptelf," + "com.sigma_rt.totalcontrol," +
                        "com.smartzone.checkpass," + "com.soft.apk008," + "com.soft.apk008Tool," +
                        "com.soft.apk008v," + "com.soft.controllers," +
                        "com.sollyu.xposed.hook.model," + "com.sollyu.xposed.hook.model.dev," +
                        "com.stardust.scriptdroid," + "com.tandy.android.mockwxlocation," +
                        "com.topjohnwu.magisk," + "com.touchsprite.android," +
                        "com.txy.anywhere," + "com.txy.anywhere.clone," +
                        "com.virtualdroid.gps," + "com.virtualdroid.kit," +
                        "com.virtualdroid.loc," + "com.virtualdroid.txl," +
                        "com.virtualdroid.wxg," + "com.virtualdroid.wzs," +
                        "com.wifi99.android" + ".locationcheater," + "com.xxAssistant," +
                        "com.zhima.bianjibao," + "de.robv.android.xposed.installer," +
                        "in.zhaoj.shadowsocksr," + "net.anylocation," + "net.anylocation.ultra"
                        + "," + "pro.burgerz.wsm.manager," + "top.a1024bytes.mockloc.ca.pro," +
                        "xiake.xserv");
        // A stored empty string overrides the default list and makes the method return null
        // immediately.
        if (TextUtils.isEmpty(denyApps)) {
            return null;
        }

        // 两个列表均不再填充，因此这里总是返回 null
        StringBuilder appsInfoStringBuilder = new StringBuilder();
        StringBuilder systemBuilder = new StringBuilder();

        // If content were present, ba would take the first builder's text while the returned
        // appsInfo comes from the second builder.
        if (appsInfoStringBuilder.length() > 0) {
            ba = appsInfoStringBuilder.toString();
            return systemBuilder.toString();
        }
        return null;
    }


    /**
     * Returns the comma-joined blacklist entries that appear anywhere inside proApps. Null means
     * no input or no list; an empty string means nothing matched.
     */
    private String getBlackProApps(String proApps) {
        if (TextUtils.isEmpty(proApps)) {
            return null;
        }

        StringBuilder blackProBuilder = new StringBuilder();

        String[] blackLists;
        // Any exception while reading or splitting the list is treated the same as having no list.
        try {
            String denyApps = SpUtils.getInstance().getString("commoninnotechBlackApps", "cn.shadowsocks.ow,cn.wq.myandroidtoolsxposed," + "com.applisto.appcloner," +
                            "com.bocharov" + ".xposed.fsbi," + "com.chuangdian.ipjl2," +
                            "com.cyjh.mobileanjian," + "com.deruhai"
                            + ".guangzi.noroot2," + "com.dingweizshou," +
                            "com.doubee.ig," + "com.dracrays.fakeloc," +
                            "com.dracrays.fakelocc," + "com.example.myxposed," +
                            "com.fkzhang.qqxposed," + "com.gmail.heagoo.apkeditor.pro," +
                            "com.godinsec.godinsec_private_space," + "com.guopao.luckymoney," +
                            "com.huihui.multopen," + "com.huluxia.gametools," +
                            "com.jbelf.imei," + "com.jhjjjhjmjgjljkjljgjmjm.supersu," +
                            "com.leaves.mulopen," + "com.mcmonjmb.yggb," +
                            "com.mmnjjhjojljgjojljnjojh.qutoutiao," + "com.mobileuncle.toolhero," +
                            "com.nomnmnjhjjjhjh.qutoutiao.denglu.ziyong," +
                            "com.nomnmnjhjjjhjh.qutoutiao.yaoqingziyong.com," +
                            "com.nomnmnjhjjjhjh.qutoutiao.zhuce.ziyong," +
                            "com.phoneinfo.changerpro," + "com.ruokuai" +
                            ".rktech," + "com.saurik.substrate," + "com.scriptelf," +
                            "com.sigma_rt.totalcontrol," + "com.smartzone.checkpass," +
                            "com.soft.apk008," + "com.soft.apk008Tool," +
                            "com.soft.apk008v," + "com.soft.controllers," +
                            "com.sollyu.xposed.hook.model," + "com.sollyu" +
                            ".xposed.hook.model.dev," + "com.stardust.scriptdroid," +
                            "com.tandy.android.mockwxlocation," + "com.topjohnwu.magisk," +
                            "com.touchsprite.android," + "com.txy.anywhere," +
                            "com.txy.anywhere.clone," + "com.virtualdroid.gps," +
                            "com.virtualdroid.kit," + "com.virtualdroid.loc," +
                            "com.virtualdroid.txl," + "com.virtualdroid.wxg," +
                            "com.virtualdroid.wzs," + "com.wifi99.android" +
                            ".locationcheater," + "com.xxAssistant," + "com.zhima.bianjibao," +
                            "de.robv.android.xposed.installer," + "in.zhaoj.shadowsocksr," +
                            "net.anylocation," + "net.anylocation" + ".ultra," +
                            "pro.burgerz.wsm.manager," + "top.a1024bytes.mockloc.ca.pro," +
                            "xiake.xserv");
            if (TextUtils.isEmpty(denyApps)) {
                return null;
            }
            blackLists = denyApps.split(",");
        } catch (Exception e) {
            blackLists = null;
        }

        if (blackLists == null || blackLists.length == 0) {
            return null;
        }

        for (String s : blackLists) {
            // This is a substring test, not an exact name match. With a list "a.b,a.b.c" and
            // proApps containing "a.b.c", both "a.b" and "a.b.c" are appended, giving "a.b,a.b.c".
            if (proApps.contains(s)) {
                // The comma is only added between entries, so the result never starts or ends with
                // one.
                if (blackProBuilder.length() != 0) {
                    blackProBuilder.append(",");
                }
                blackProBuilder.append(s);
            }
        }

        return blackProBuilder.toString();
    }

}
