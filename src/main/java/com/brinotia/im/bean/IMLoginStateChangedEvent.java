/*
 * Event posted with the current IM login state as a boolean.
 */
package com.brinotia.im.bean;

/**
 * Description: IM登录状态变更事件
 */
public class IMLoginStateChangedEvent {
    public boolean isLogin;

    public IMLoginStateChangedEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
