/*
 * Maps a key to a RouterService, returning null when none is known.
 */
package com.github.galnobex.libs.basic.router.service;

import android.support.annotation.Nullable;

public interface RouterServiceBuilder {

  @Nullable
  RouterService findService(String key);
}
