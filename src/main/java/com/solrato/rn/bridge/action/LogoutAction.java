/*
 * Ties the "logout" action name used by doAction to a session logout, ignoring the calling
 * context.
 */
package com.solrato.rn.bridge.action;

import android.content.Context;

import com.facebook.react.bridge.Promise;
import com.brimevex.mall.utils.SessionUtils;

import java.util.Map;

public class LogoutAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        // Logs out via SessionUtils.logout; data and promise are unused.
        SessionUtils.logout();
    }

    public String getActionName(){
        return "logout";
    }
}
