/*
 * Exposes the chat screen's activity class to other modules through an ARouter provider registered
 * at a fixed route path, and its init step does nothing.
 */
package com.brinotia.imui.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotia.imui.activity.NewChatActivity;
import com.provider.IIMUIToSupportProvider;

/**
 * Chat模块对外依赖的接口类
 */
@Route(path = "/imui/IMUItoSupportProvider")
public class IMUItoSupportProvider implements IIMUIToSupportProvider {


    @Override
    public Class newChatActivity() {
        return NewChatActivity.class;
    }

    @Override
    public void init(Context context) {

    }
}
