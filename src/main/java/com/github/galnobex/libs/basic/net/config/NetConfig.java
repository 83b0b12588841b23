/*
 * Settings a network client is built from. Implementations must supply the base url, the debug
 * flag, both timeouts and the interceptor list. Client, cache, cookie jar and DNS default to null
 * unless an implementation overrides them.
 */
package com.github.galnobex.libs.basic.net.config;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import okhttp3.Cache;
import okhttp3.CookieJar;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public interface NetConfig {

  boolean isDebug();

  @NonNull
  String getBaseUrl();

  @Nullable
  default OkHttpClient getOkHttpClient() {
    return null;
  }

  @Nullable
  default Cache getCache() {
    return null;
  }

  int getConnectTimeout();

  int getReadTimeout();

  @Nullable
  List<Interceptor> getInterceptors();

  @Nullable
  default CookieJar getCookieJar() {
    return null;
  }

  @Nullable
  default Dns getDns() {
    return null;
  }
}
