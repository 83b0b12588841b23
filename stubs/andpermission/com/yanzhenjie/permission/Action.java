/*
 * Stand-in for AndPermission 2.x (not served by Maven Central): result callback.
 */
package com.yanzhenjie.permission;

public interface Action<T> {

    void a(T data);
}
