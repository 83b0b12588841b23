/*
 * Stand-in for AndPermission 2.x (not served by Maven Central): resumes a request that a
 * rationale paused.
 */
package com.yanzhenjie.permission;

public interface RequestExecutor {

    /** Goes on with the request. */
    void a();
}
