/*
 * Builds one shared Retrofit instance on first use and hands it out for service creation.
 * Construction sets up the config, then the HTTP client, then Retrofit, and the base URL and
 * converters are read only at that point.
 */
package com.brimevex.mall.http;

import okhttp3.OkHttpClient;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.http.config.RetrofitConfig;

/**
 * Retrofit Client
 */
public class RetrofitClient {

  // Singleton
  private static class SingletonHolder {
    /**
     * The holder class is loaded on the first getInstance call, so the client is created lazily
     * and, by JVM class initialisation rules, only once.
     */
    public static RetrofitClient INSTANCE = new RetrofitClient();
  }
  /**
   * 获取 API 请求对象
   * @return RetrofitClient
   */
  public static RetrofitClient getInstance() {
    return SingletonHolder.INSTANCE;
  }

  private RetrofitConfig apiConfig; // Retrofit API Config
  private OkHttpClient okHttpClient;
  private Retrofit.Builder retrofitBuilder;
  private Retrofit retrofit;


  private RetrofitClient() {
    init();
  }

  /**
   * Order matters: initRetrofit reads apiConfig and uses okHttpClient as its call factory, so both
   * must be set first.
   */
  private void init() {
    initConfig();
    initOkHttp();
    initRetrofit();
  }

  private void initConfig() {
    apiConfig = new RetrofitConfig();
  }

  private void initOkHttp() {
    okHttpClient = com.socks.okhttp.plus.b_2.a();
  }

  private void initRetrofit() {
    retrofitBuilder = new Retrofit.Builder();
    retrofitBuilder.callFactory(okHttpClient).baseUrl(apiConfig.getBaseUrl());
    // Add Converter Factories
    if (!CollectionUtils.isEmpty(apiConfig.getConverterFactories())) {
      for (Converter.Factory converterFactory : apiConfig.getConverterFactories()) {
        retrofitBuilder.addConverterFactory(converterFactory);
      }
    }
    // Add Rx Call Adapter Factory
    retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    // Build Retrofit
    retrofit = retrofitBuilder.build();
  }

  /**
   * 获取 Retrofit 对象
   * @return Retrofit 对象
   */
  public Retrofit getRetrofit() {
    return retrofit;
  }
}
