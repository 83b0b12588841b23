/*
 * Service that a router can find by key; onInit receives a Context and does nothing unless
 * overridden.
 */
package com.github.galnobex.libs.basic.router.service;

import android.content.Context;

public interface RouterService {

  default void onInit(Context context) {
  }
}
