/*
 * Handles the page's tokenExpired action by asking the login model to refresh the token; the model
 * then answers through one of three callbacks. A refreshed token is sent back to the page under
 * the callback key. When the model asks for a login, a login screen chosen by the page's loginType
 * opens, but only once the page is visible.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.RouteNavigator;
import com.report.AppIdResolver;

import java.util.Map;

public class TokenExpiredActionProcessor implements ActionProcess {

    @Override
    public void process(final MTWebView webView, final Map<String, String> data, final String key) {
        // On success the page callback under key receives the new token and uid_h, on the app's own
        // pages only; on failure the page gets no callback.
        LoginAndRefreshTokenModel.getInstance().refreshToken(
                new LoginAndRefreshTokenModel.RefreshTokenCallback() {
                    @Override
                    public void onSuccess(LoginAndRefreshTokenEntity entity) {
                        // Only the app's own pages, on its hosts or from its local copies, get the new token.
                        if (!MTWebView.ownPage(webView.getUrl())) {
                            return;
                        }
                        // The payload holds just two entries, both read from the refreshed entity.
                        ArrayMap map = new ArrayMap<>();
                        map.put("token", entity.getToken());
                        map.put("uid_h", entity.getUid_h());
                        webView.doCallback(key, map);
                    }


                    @Override
                    public void callLogin() {
                        // Opening a login screen needs a visible page, so the work is wrapped in a
                        // runnable that can run now or later.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                if(webView == null){
                                    return ;
                                }
                                Context context = webView.getRealContext();
                                String loginType = "";
                                String extra = "";
                                String hideWeChat = "";
                                String phone = "";
                                // A map with no data leaves every option empty, which leads to the
                                // default login below.
                                if(data != null){
                                    loginType = data.get("loginType");
                                    extra = data.get("extra");
                                    hideWeChat = data.get("hideWeChat");
                                    phone = data.get("phoneNumber");
                                }
                                // Without a context no screen opens, and nothing is queued to try
                                // again.
                                if (context != null) {
                                    // Both loginType "0" and a missing or empty loginType open the
                                    // plain login with the page's report id. Type "1" opens the
                                    // login with options, passing extra, hideWeChat and
                                    // phoneNumber. Any other value opens nothing.
                                    if(!TextUtils.isEmpty(loginType)){
                                        if("0".equals(loginType)){
                                            RouteNavigator.openLogin(context, AppIdResolver.fromPage(webView.getPage(),
                                                    null), null, -1, extra);
                                        } else if ("1".equals(loginType)){
                                            RouteNavigator.openLoginWithOptions(context,extra,hideWeChat,webView.getPage(),phone);
                                        }
                                    }else{
                                        RouteNavigator.openLogin(context, AppIdResolver.fromPage(webView.getPage(),
                                                null), null, -1, extra);
                                    }
                                }
                            }
                        };

                        // A hidden page gets the runnable queued on the web view, to run once the
                        // page becomes visible.
                        if (webView.isPageVisible()) {
                            runnable.run();
                        } else {
                            webView.addPageVisibleRunnable(runnable);
                        }

                    }

                    @Override
                    public void onFailure() {

                    }
                });
    }

    @Override
    public String action() {
        return "tokenExpired";
    }
}
