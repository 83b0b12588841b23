/*
 * Process-wide registry that keeps one RouterServiceBuilder and looks up router services by string
 * key through it. Only the first non-null builder passed to register is kept, and later ones are
 * ignored. A lookup with no match returns null, while the typed overloads throw instead. The
 * context argument is accepted but never passed to the builder.
 */
package com.github.galnobex.libs.basic.router.service;

import android.content.Context;
import android.support.annotation.Nullable;

import com.github.galnobex.libs.utils.env.ConfigChecker;

/**
 * 路由服务器管理
 */
public class RouterManager {

  private static RouterManager instance;

  private RouterServiceBuilder routerBuilder;

  private RouterManager() {
  }

  /**
   * Double-checked locking creates the single instance on the first call.
   */
  public static RouterManager getInstance() {
    if (instance == null) {
      synchronized (RouterManager.class) {
        if (instance == null) {
          instance = new RouterManager();
        }
      }
    }
    return instance;
  }

  public void register(@Nullable RouterServiceBuilder builder) {
    registerIfAbsent(builder);
  }

  private void registerIfAbsent(@Nullable RouterServiceBuilder builder) {
    if (builder == null) {
      return;
    }
    if (this.routerBuilder == null) {
      this.routerBuilder = builder;
    }
  }

  @Nullable
  private RouterServiceBuilder requireBuilder() {
    if (routerBuilder == null) {
      // With no builder registered, a non-debug build fails here with NullPointerException, while
      // a debug build returns null so lookups quietly find nothing.
      if (!ConfigChecker.isDebug()) {
        throw new NullPointerException("RouterManager:<HasRouterServiceBuilder>实例为空");
      }
      return null;
    }
    return routerBuilder;
  }

  /**
   * 找不到服务时返回 null，没有错误提示
   */
  @Nullable
  public RouterService getRouterService(String key) throws ClassCastException, NullPointerException {
    return getRouterService(null, key);
  }

  @Nullable
  public RouterService getRouterService(@Nullable Context context, String key) {
    RouterService service = null;
    RouterServiceBuilder builder = requireBuilder();
    if (builder != null) {
      service = builder.findService(key);
    }
    return service;
  }

  /**
   * 如果有异常会有错误提示
   *
   * @param key 服务名称
   */
  public <T extends RouterService> T getRouterService(@Nullable Context context, String key, Class<T> kClass) throws ClassCastException, NullPointerException {
    RouterService service = getRouterService(context, key);
    if (service == null) {
      throw new NullPointerException("RouterService Key:[" + key + "] is not exists,please check module_name");
    }
    // isAssignableFrom also accepts subclasses and implementations of kClass, so the unchecked
    // cast below holds.
    if (!kClass.isAssignableFrom(service.getClass())) {
      throw new ClassCastException("RouterService Key:[" + key + "] can not cast to [" + kClass.getName() + "] please check routerService");
    }
    return (T) service;
  }

  public <T extends RouterService> T getRouterService(String key, Class<T> clazz) throws ClassCastException, NullPointerException {
    return getRouterService(null, key, clazz);
  }
}
