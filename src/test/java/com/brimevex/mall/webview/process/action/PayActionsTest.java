/*
 * The tests drive the payment and WeChat-binding actions and check the JSON each one answers.
 * Alipay's outcome is chosen before each pay through PayTask.setResultStatus. WeChat counts as
 * absent unless installWeChat registers its package. After that, weChatAnswers plays WeChat's
 * side: it sends an auth response through the SDK's message channel to the app's WXEntryActivity
 * and settles the app. A successful bind is also checked against the mall server's record of bound
 * accounts.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.activity.LoginActivityTest;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.WxApiHelper;
import com.brimevex.mall.webview.WebPage;
import com.brimevex.mall.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import mallserver.ModuleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** JS actions that hand an order or an account to Alipay and WeChat (stand-ins here) and answer the page. */
@RunWith(RobolectricTestRunner.class)
public class PayActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void aliPayAnswersPaidOrNotPaid() {
        WebPage page = WebPage.open("https://m.shop.example/order/pay");
        // Status "9000" is answered as paid, code 1, and "6001" as not paid, code 0. Each pay uses
        // its own callback id so the two answers stay apart.
        PayTask.setResultStatus("9000");
        page.doAction("aliPay", "{\"content\":\"order_no=77&total=39.90\"}", "cb1");
        WebPage.idle();
        assertEquals("{\"code\":1}", page.callbackAnswer("cb1"));
        PayTask.setResultStatus("6001");
        page.doAction("aliPay", "{\"content\":\"order_no=78&total=39.90\"}", "cb2");
        WebPage.idle();
        assertEquals("{\"code\":0}", page.callbackAnswer("cb2"));
    }

    @Test
    public void wxPayWithoutWeChatAnswersNotPaid() {
        WebPage page = WebPage.open("https://m.shop.example/order/pay");
        // No WeChat package is installed in this test, so the action answers code 0 straight away,
        // with no idle needed.
        page.doAction("wxPay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre77\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "cb");
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    private static JsonObject answer(WebPage page, String cb) {
        // The answer is parsed as JSON so its fields can be compared regardless of key order.
        return new JsonParser().parse(page.callbackAnswer(cb)).getAsJsonObject();
    }

    @Test
    public void bindWxNeedsASignedInUserAndWeChat() {
        // Clearing the entity leaves no signed-in user, and the first answer is code 1 with the
        // not-signed-in message.
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(null);
        WebPage page = WebPage.open("https://m.shop.example/my/bind");
        page.doAction("bindWx", "{}", "cb1");
        assertEquals(1, answer(page, "cb1").get("code").getAsInt());
        assertEquals("未登录", answer(page, "cb1").get("msg").getAsString());
        // With a token set but still no WeChat installed, the answer is again code 1, now with the
        // bind-failure message. The sign-in check comes before the WeChat check.
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-3");
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        page.doAction("bindWx", "{}", "cb2");
        assertEquals(1, answer(page, "cb2").get("code").getAsInt());
        assertEquals("绑定微信失败", answer(page, "cb2").get("msg").getAsString());
    }

    /** With WeChat on the device the bind waits for its answer: granted, the account is bound; given up, -2. */
    @Test
    public void bindWxAnswersAcceptedAndRefusedBinds() throws Exception {
        LoginActivityTest.signIn("13800003232");
        // WeChat must be registered before the action runs, so that the SDK finds it and the
        // action starts WeChat instead of failing.
        installWeChat();
        WebPage page = WebPage.open("https://m.shop.example/my/bind");
        page.doAction("bindWx", "{}", "ok");
        // On ERR_OK the server records the bind as "w" plus the code under "m" plus the signed-in
        // number, so "wx-bind-1" is stored as "wwx-bind-1".
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "wx-bind-1");
        assertEquals(0, answer(page, "ok").get("code").getAsInt());
        assertEquals("wwx-bind-1", ModuleEndpoints.WX_BINDS.get("m13800003232"));
        page.doAction("bindWx", "{}", "no");
        // A cancelled auth carries no code, and the page is answered with the give-up message.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        assertEquals("绑定放弃", answer(page, "no").get("msg").getAsString());
    }

    /** WeChat on the device: its package signed as the SDK checks it. */
    private static void installWeChat() throws Exception {
        // The SDK compares the installed WeChat package's signature with the WX_APP_SIGNATURE
        // constant in its WXApiImplComm class. The test reads that constant by reflection and
        // signs the registered package with it.
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature((String) signature.get(null))};
        // Registering the package with the shadow package manager makes it visible to the SDK's
        // package lookups.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    }

    /** WeChat takes the app's auth request and answers it to the app's WXEntryActivity through the SDK's channel. */
    private static void weChatAnswers(int errCode, String code) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The bind must have started an activity in WeChat's package. Taking that intent off the
        // queue also leaves the next started activity free for the answer below.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        // The response carries state "bind", the state of the app's bind request.
        resp.state = "bind";
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        // The answer intent gets this same token again as the wx_token_key extra before
        // WXEntryActivity is built from it.
        args.token = "com.tencent.mm.openapi.token";
        // The content carries the app id from WxApiHelper, so the response is addressed to this
        // app.
        args.content = "weixin://sendresp?appid=" + WxApiHelper.APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        MMessageActV2.send(app, args);
        Intent answer = shadowOf(app).getNextStartedActivity();
        answer.putExtra("wx_token_key", args.token);
        // setup runs the entry activity's lifecycle so it handles the response; settle then lets
        // the bind request and the page's answer finish before the asserts.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        StartApp.settle();
    }
}
