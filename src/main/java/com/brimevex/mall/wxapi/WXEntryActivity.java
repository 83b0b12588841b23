/*
 * Handles callbacks from the WeChat SDK. onCreate passes the launching intent to
 * WxApiHelper.wxapi.handleIntent, which calls back onReq or onResp on this activity. A message
 * shown from WeChat is routed through UrlRouter using its extension info. An auth response goes to
 * WxAuthManager when that manager is waiting for one; otherwise a successful auth code drives
 * loginWithWechat here. A successful login is announced through broadcasts to several screens and
 * an EventBus event.
 */
package com.brimevex.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.brimevex.mall.app.R;
import com.brimevex.mall.bus.event.EventMessages;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.WxApiHelper;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.wxapi.auth.WxAuthManager;
import com.report.PageInfo;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信请求与响应回调
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WxEntryActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.debug(TAG, "==> onCreate");
        // This call is the only place that triggers onReq or onResp. Without it, the activity
        // opens and never processes or finishes.
        WxApiHelper.wxapi.handleIntent(getIntent(), this);
    }

    /**
     * The lifecycle overrides from here to onDestroy only log, so they can be traced alongside the
     * SDK callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "==> onResume");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.debug(TAG, "==> onStart");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.debug(TAG, "==> onStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "==> onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.debug(TAG, "==> onDestroy");
    }

    @Override
    public void onReq(BaseReq req) {
        Log.e(TAG, req.toString() + "!!!");
        // Only show-message requests are handled. Any other request type falls to default without
        // calling finish(), so the activity stays open.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                // 微信发过来的信息
                WXAppExtendObject obj = (WXAppExtendObject) ((ShowMessageFromWX.Req) req).message.mediaObject;
                // The router receives a page info with the fixed name "WXEntry" and the id that
                // ReportUtils.getPageId returns for that name.
                PageInfo pageInfo = new PageInfo();
                pageInfo.pageName = "WXEntry";
                pageInfo.pageId = ReportUtils.getPageId(pageInfo.pageName);
                // The extInfo string carried by the WeChat message is the route that gets opened.
                // The activity then finishes right after the route is opened.
                UrlRouter.from(obj.extInfo)
                        .pageInfo(pageInfo)
                        .open();
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.debug(TAG, "onResp:[" + resp.getType() + "]");
        // Pay responses return before any finish() call, so this activity is not closed on that
        // path.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            return;
        }

        // When WxAuthManager is waiting, only a SendAuth.Resp is forwarded, with its errCode and
        // code. Any other response type in this branch is neither forwarded nor finished.
        if (WxAuthManager.getInstance().isWaitingForAuth()) {
            if (resp instanceof SendAuth.Resp) {
                String code = ((SendAuth.Resp) resp).code;
                WxAuthManager.getInstance().onAuthResult(resp.errCode, code);
                LogUtils.debug(TAG, "onResp to finish:[" + resp.getType() + "," + resp + "]");
                finish();
                // No enter animation is used, and push_right_out is the exit animation. This call
                // is placed right after finish().
                overridePendingTransition(0, R.anim.push_right_out);
            }
        } else {
            boolean isAuthRes = resp instanceof SendAuth.Resp;
            // Only failed auth responses are reported, with both errCode and errStr. Non-auth
            // responses with error codes are not reported.
            if (isAuthRes && resp.errCode != BaseResp.ErrCode.ERR_OK) {
                SendAuth.Resp sendResp = (SendAuth.Resp) resp;
                ReportDataUtils.reportError("errCode:" + resp.errCode + " errStr:" + sendResp.errStr);
            }

            LogUtils.debug(TAG, "onResp check resp code:[" + resp.errCode + "," + resp + "]");
            // Only ERR_OK on an auth response leads to a login. Denied, cancelled and any other
            // code skip straight to the shared cleanup below.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    break;

                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    break;

                case BaseResp.ErrCode.ERR_OK:
                    if (isAuthRes) {
                        loginWithWechat(((SendAuth.Resp) resp).code);
                    }
                    break;
                default:
                    break;
            }
            // This cleanup runs for every response in this branch, including the one that just
            // started a login.
            LoadingDialogUtils.dismiss();
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        }
    }


    /**
     * The login call passes the current page, the callback, the WeChat code, an empty string, 0
     * and the shared login params from WxApiHelper to LoginAndRefreshTokenModel.login.
     */
    private void loginWithWechat(String code) {
        LogUtils.debug(TAG, "onResp login Wx");
        LoginAndRefreshTokenModel.getInstance().login(
                WxApiHelper.getCurrentPage(),
                new LoginAndRefreshTokenModel.ILoginCallback() {
                    @Override
                    public void onSuccess(LoginAndRefreshTokenEntity LoginAndRefreshTokenEntity) {
                        LogUtils.debug(TAG, "login Wx onSuccess:" + LoginAndRefreshTokenEntity.toString());
                        // keyParams stays empty when no current page is set. Receivers then get ""
                        // for key_params.
                        String keyParams = "";
                        ReportPage reportPage = WxApiHelper.getCurrentPage();
                        if (reportPage != null) {
                            keyParams = reportPage.getPageInfo().keyParam;
                        }

                        // Loads the profile and posts the login event, as the phone login does.
                        LoginActivity.onLoginSuccess(getApplicationContext(), "wechat");
                        //登录成功后通知登录页
                        Intent loginActivityIntent = new Intent("LoginActivity");
                        loginActivityIntent.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        loginActivityIntent.putExtra("key_params", keyParams);
                        loginActivityIntent.putExtra("loginType", "wechat");
                        sendBroadcast(loginActivityIntent);

                        //登录成功后通知登录页
                        Intent loginPhoneActivityIntent = new Intent("LoginPhoneActivity");
                        loginPhoneActivityIntent.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        loginPhoneActivityIntent.putExtra("key_params", keyParams);
                        loginPhoneActivityIntent.putExtra("loginType", "wechat");
                        sendBroadcast(loginPhoneActivityIntent);

                        Intent loginQuicklyPhoneActivityIntent = new Intent("LoginQuicklyPhoneActivity");
                        loginQuicklyPhoneActivityIntent.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        loginQuicklyPhoneActivityIntent.putExtra("loginType", "wechat");
                        loginQuicklyPhoneActivityIntent.putExtra("key_params", keyParams);
                        sendBroadcast(loginQuicklyPhoneActivityIntent);

                        Intent browserActivityIntent = new Intent("BrowserActivity");
                        browserActivityIntent.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        sendBroadcast(browserActivityIntent);

                        Intent homeH5FrgtIntent = new Intent("HomeH5Frgt");
                        homeH5FrgtIntent.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        sendBroadcast(homeH5FrgtIntent);

                        Intent webViewDialogAction = new Intent("WebViewDialog");
                        webViewDialogAction.putExtra("what", LoginActivity.WHAT_LOGIN_SUCCESS);
                        sendBroadcast(webViewDialogAction);

                        // MarkerEvent is posted on the default EventBus only after all six
                        // broadcasts have been sent.
                        EventBus.getDefault().post(new EventMessages.MarkerEvent());
                    }

                    @Override
                    public void onFail(Throwable e) {
                        LogUtils.debug(TAG, "login Wx onError:" + e);
                        // A toast appears only when the throwable and its message are both
                        // non-empty. Otherwise a failure is just logged.
                        if (e != null && !TextUtils.isEmpty(e.getMessage()))
                            ToastUtils.show("微信登录失败：" + e.getMessage());
                    }
                },
                code,
                "",
                0,
                WxApiHelper.getLoginParams());
    }
}
