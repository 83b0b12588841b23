/*
 * Static entry points for networking. create builds an API service interface through the
 * ApiConnectionSingleImpl singleton, optionally against a given url, and returns null when the
 * class is null. Each new*Dto method returns a fresh request object.
 */
package com.github.galnobex.libs.basic.net;

import com.github.galnobex.libs.basic.net.dto.DeleteRequest;
import com.github.galnobex.libs.basic.net.dto.GetRequest;
import com.github.galnobex.libs.basic.net.dto.RequestBuilder2;

public class NetHelper {

  public static <T> T create(Class<T> apiService) {
    if (apiService == null) {
      return null;
    }
    return ApiConnectionSingleImpl.getInstance().createService(apiService);
  }

  public static <T> T create(String url, Class<T> apiService) {
    if (apiService == null) {
      return null;
    }
    return ApiConnectionSingleImpl.getInstance().createService(url, apiService);
  }

  public static GetRequest newRequestDto() {
    return new GetRequest();
  }

  public static RequestBuilder2 newResponseDto() {
    return new RequestBuilder2();
  }

  public static DeleteRequest newParamsDto() {
    return new DeleteRequest();
  }
}
