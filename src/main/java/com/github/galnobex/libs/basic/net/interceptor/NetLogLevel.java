/*
 * Source-only IntDef of network log levels: NONE is 0, BASIC is 1, HEADERS is 2 (1 << 1) and BODY
 * is 3 (2 | 1).
 */
package com.github.galnobex.libs.basic.net.interceptor;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@IntDef({
    NetLogLevel.NONE,
    NetLogLevel.BASIC,
    NetLogLevel.HEADERS,
    NetLogLevel.BODY
})
public @interface NetLogLevel {

  int NONE = 0;
  int BASIC = 1;
  int HEADERS = 1 << 1;
  int BODY = 1 << 1 | 1;
}
