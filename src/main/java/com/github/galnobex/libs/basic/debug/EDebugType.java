/*
 * Source-only StringDef that limits debug-type arguments to five lowercase keys; lint does the
 * check, and nothing is kept at runtime.
 */
package com.github.galnobex.libs.basic.debug;

import android.support.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
@StringDef({
    EDebugType.LOG,
    EDebugType.H5_LOG,
    EDebugType.ROUTER,
    EDebugType.API,
    EDebugType.REPORT
})
public @interface EDebugType {

  String LOG = "log";
  String H5_LOG = "h5_log";
  String ROUTER = "router";
  String API = "api";
  String REPORT = "report";
}
