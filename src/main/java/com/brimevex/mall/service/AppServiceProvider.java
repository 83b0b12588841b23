package com.brimevex.mall.service;

/**
 * The Application's service locator under the name the goods and order screens use; the same as
 * {@link com.brimevex.mall.core.AppServiceProvider}.
 */
public interface AppServiceProvider extends com.brimevex.mall.core.AppServiceProvider {
}
