package com.brimevex.mall.http;

/**
 * API 请求接口工厂类
 */
public class ApiServiceFactory {

  /**
   * 构造网络请求接口
   * @param service 请求接口类
   * @param <T> 请求接口类型
   * @return 请求接口对象
   */
  public static <T> T createService(Class<T> service) {
    if (service == null) {
      return null;
    }

    return RetrofitClient.getInstance().getRetrofit().create(service);
  }
}
