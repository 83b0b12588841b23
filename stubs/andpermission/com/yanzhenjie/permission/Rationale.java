/*
 * Stand-in for AndPermission 2.x (not served by Maven Central): explains a request before it is
 * repeated, then resumes it through the executor.
 */
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {

    void a(Context context, T data, RequestExecutor executor);
}
