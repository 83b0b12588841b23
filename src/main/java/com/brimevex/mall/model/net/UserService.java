/*
 * Declares no requests, so the service UserApi builds has nothing to call.
 */
package com.brimevex.mall.model.net;

public interface UserService {

}
