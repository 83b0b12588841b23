/*
 * Stand-in for the Tencent QQ open SDK: the result listener of a share.
 */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
