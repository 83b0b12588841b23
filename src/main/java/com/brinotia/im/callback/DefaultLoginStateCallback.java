/*
 * Reports each login failure, and for the four token-related codes in IMLoginError logs the model
 * out and asks the manager to reconnect, at most once per five seconds.
 */
package com.brinotia.im.callback;

import android.os.SystemClock;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.BrinotiaIMModel;
import com.brinotia.im.bean.MtIMErrorType;
import com.brinotia.im.util.IMLoginError;
import com.brinotia.im.util.MtIMReportUtil;

public class DefaultLoginStateCallback implements LoginStateCallback {
    //最大重试次数
    private static final int MAX_RETRY_TIMES = 3;
    //上一次reconnect时候的时间戳
    private long lastTimeOfReconnect;

    @Override
    public void onLoginSuccess() {
    }


    @Override
    public void onLoginFailed(int code, String msg) {
        MtIMReportUtil.reportIMError(MtIMErrorType.LOGIN, code+"", msg);
        if (IMLoginError.IM_LOGIN_TOKEN_ILLEGAL == code ||
                IMLoginError.IM_TOKEN_NOT_MATCH_ACCESS_TOKEN == code ||
                IMLoginError.IM_LOGIN_TOKEN_OVER_DUE == code||
                IMLoginError.IM_TOKEN_IS_EMPTY == code
                ) {
            //在两次IM请求中间时间小于5s，此情况属于IM端异常情况，不重新获取IM token，不重试
            if((SystemClock.elapsedRealtime() - lastTimeOfReconnect)> 5*1000) {
                // Stamped before logOut and reConnect run, so a failure that arrives during them
                // falls inside the window. Example: a reconnect at 10,000 ms and a failure at
                // 12,000 ms differ by 2,000, which is not over 5,000, so nothing is retried.
                lastTimeOfReconnect = SystemClock.elapsedRealtime();
                BrinotiaIMModel.getInstance().logOut();
                BrinotiaIMManager.getInstance().reConnect(null);
            }
        }
    }

    @Override
    public void onLogout() {

    }
}
