/*
 * A static front to ApiConnectionSingleImpl, so every service made here shares its one client.
 */
package com.github.galnobex.libs.basic.net;

/**
 * Creates Retrofit services on the shared client ({@link ApiConnectionSingleImpl}).
 */
public class ApiCreator {

  public static <T> T create(Class<T> service) {
    return ApiConnectionSingleImpl.getInstance().createService(service);
  }

  public static <T> T create(String baseUrl, Class<T> service) {
    return ApiConnectionSingleImpl.getInstance().createService(baseUrl, service);
  }

  /**
   * Another name for create with a base URL, with the same result.
   */
  public static <T> T createApi(String baseUrl, Class<T> service) {
    return create(baseUrl, service);
  }
}
