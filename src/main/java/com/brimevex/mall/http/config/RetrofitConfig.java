/*
 * Supplies the Retrofit base URL and the converter factory list used when the shared client is
 * built.
 */
package com.brimevex.mall.http.config;

import com.brimevex.mall.utils.HostConfig;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit 配置
 */
public class RetrofitConfig {
  private List<Interceptor> interceptors; // Interceptors
  private List<Converter.Factory> converterFactories; // Converter Factories

  public RetrofitConfig() {
    initInterceptors();
    initConverterFactories();
  }

  private void initInterceptors() {
    interceptors = new ArrayList<>();
  }

  private void initConverterFactories() {
    converterFactories = new ArrayList<>();
    // Order matters: Retrofit uses the first factory that accepts a type, so scalars handles
    // String and primitive bodies and Gson takes the rest.
    converterFactories.add(ScalarsConverterFactory.create());
    converterFactories.add(GsonConverterFactory.create());
  }

  /**
   * 获取 BaseUrl
   *
   * @return BaseUrl
   */
  public String getBaseUrl() {
    // The host is read from HostConfig on every call rather than cached here.
    return HostConfig.getApiHost();
  }

  /**
   * Retrofit Converter Factory
   * @return Converter.Factory
   */
  public List<Converter.Factory> getConverterFactories() {
    return converterFactories;
  }
}
