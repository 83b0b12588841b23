package com.brimevex.mall.model;

import android.os.SystemClock;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;

/**
 * 公共配置-model层: the app's common config (config/common), the price instruction text and the server clock
 * (the last server time seen, in ms, advanced by the elapsed time since).
 */
public class CommonModel {

    /** True once the common config has been loaded in this process. */
    public static boolean commonDataLoaded;

    private static final CommonModel INSTANCE = new CommonModel();

    private CommonEntity commonEntity;
    private String priceInstruction;
    private long svrTime;
    private long svrTimeSetAt;

    public static CommonModel getInstance() {
        return INSTANCE;
    }

    public CommonEntity getCommonEntity() {
        return commonEntity;
    }

    public void setCommonEntity(CommonEntity commonEntity) {
        this.commonEntity = commonEntity;
        commonDataLoaded = commonEntity != null;
    }

    public String getPriceInstruction() {
        return priceInstruction;
    }

    public void setPriceInstruction(String priceInstruction) {
        this.priceInstruction = priceInstruction;
    }

    /** @param serverTime the server's time in ms, from a response */
    public void setSvrTime(long serverTime) {
        svrTime = serverTime;
        svrTimeSetAt = SystemClock.elapsedRealtime();
    }

    /** The server's time now, in ms; the device clock until a server time was seen. */
    public long currentSvrTime() {
        if (svrTime <= 0) {
            return System.currentTimeMillis();
        }
        return svrTime + (SystemClock.elapsedRealtime() - svrTimeSetAt);
    }

    /** GETs the common config; the callback gets the raw text. */
    public void loadData(ReportPage page, CollectCallback callback) {
        get(page, StorageConfig.ApiEndpoints.commonConfigUrl, callback);
    }

    /** GETs the price instruction from the config's instruction url. */
    public void loadPriceInstructionData(ReportPage page, CollectCallback callback, String url) {
        get(page, url, callback);
    }

    private void get(ReportPage page, String url, final CollectCallback callback) {
        b_2.b()
                .a(AppIdResolver.resolve(null, page))
                .a(url)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        if (callback != null) {
                            callback.onSuccess(code, s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (callback != null) {
                            callback.onFailure(e);
                        }
                    }
                });
    }

    /** The app process is going away: the config is loaded again on the next start. */
    @Subscribe
    public void onAPPDied(CommonEvents.AppDiedEvent event) {
        commonDataLoaded = false;
    }
}
