package com.brimevex.mall.net;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.basic.net.config.NetConfig;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.network.HttpDnsResolver;
import com.brimevex.mall.http.interceptor.ApiEventInterceptor;
import com.brimevex.mall.http.interceptor.EncryptionInterceptor;
import com.brimevex.mall.http.interceptor.HeaderInterceptor;
import com.brimevex.mall.http.interceptor.ReportBundleInterceptor;
import com.brimevex.mall.utils.HostConfig;
import com.socks.okhttp.plus.OkHttpClientFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Network settings for the mall API. The base URL and DNS come from shared singletons and are read
 * on every getter call.
 */
public class MallNetConfig implements NetConfig {
    private static OkHttpClient client;

    @NonNull
    @Override
    public String getBaseUrl() {
        return HostConfig.getApiHost();
    }

    @Override
    public int getConnectTimeout() {
        return 0;
    }

    @Override
    public int getReadTimeout() {
        return 0;
    }

    @Override
    public boolean isDebug() {
        return !BuildConfigs.isRelease();
    }

    @Nullable
    @Override
    public List<Interceptor> getInterceptors() {
        // A new list is built on every call. The order is header, event, then encryption. The
        // report interceptor is added last, and only in non-release builds.
        List<Interceptor> list = new ArrayList<>();
        list.add(new HeaderInterceptor());
        list.add(new ApiEventInterceptor());
        list.add(new EncryptionInterceptor());
        // 仅非线上环境添加
        if (!BuildConfigs.isRelease()) {
            list.add(new ReportBundleInterceptor());
        }
        return list;
    }

    @Nullable
    @Override
    public Dns getDns() {
        // The result of init() is used as the Dns; init() runs again each time this getter is
        // called.
        return HttpDnsResolver.getInstance().init();
    }

    /**
     * The shared OkHttpPlus client, which RetrofitClient and the models call through: it is made
     * once with this config's interceptors and DNS, and handed to OkHttpPlus.
     */
    @Nullable
    @Override
    public OkHttpClient getOkHttpClient() {
        synchronized (MallNetConfig.class) {
            if (client == null) {
                OkHttpClient.Builder builder = OkHttpClientFactory.getClient().newBuilder().dns(getDns());
                for (Interceptor interceptor : getInterceptors()) {
                    builder.addInterceptor(interceptor);
                }
                client = builder.build();
                OkHttpClientFactory.setClient(client);
            }
            return client;
        }
    }
}
