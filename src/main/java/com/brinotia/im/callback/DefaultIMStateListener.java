/*
 * Default status receiver for the chat SDK: connect is only logged, while disconnect is logged,
 * rebroadcast as an IMLoginStateChangedEvent carrying the manager's current login flag, and
 * reported as a DISCONNECT error.
 */
package com.brinotia.im.callback;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.bean.IMLoginStateChangedEvent;
import com.brinotia.im.bean.MtIMErrorType;
import com.brinotia.im.util.IMErrorReporter;
import com.brinotia.im.util.MtIMReportUtil;
import com.brinotia.innotechchat.ChatManager;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 默认的IM状态监听器
 */
public class DefaultIMStateListener implements ChatManager.StatusReceiver {
    @Override
    public void onConnect() {
        IMErrorReporter.log("it_chat","DefaultIMStateListener onConnect");
    }

    @Override
    public void onDisConnect() {
        IMErrorReporter.log("it_chat","DefaultIMStateListener onDisConnect");
        //断开连接后，给外抛一个登录状态事件
        EventBus.getDefault().post(new IMLoginStateChangedEvent(BrinotiaIMManager.getInstance().isLogin()));
        // Extra and reason are empty; the type alone marks the disconnect.
        MtIMReportUtil.reportIMError(MtIMErrorType.DISCONNECT, "", "");
    }
}
