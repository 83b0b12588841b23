package com.brimevex.mall.webview.process.action;

import com.alipay.sdk.app.PayTask;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.webview.WebPage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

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
        page.doAction("wxPay", "{\"appid\":\"wx1\",\"partnerid\":\"p1\",\"prepayid\":\"pre77\",\"noncestr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}", "cb");
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    private static JsonObject answer(WebPage page, String cb) {
        return new JsonParser().parse(page.callbackAnswer(cb)).getAsJsonObject();
    }

    @Test
    public void bindWxNeedsASignedInUserAndWeChat() {
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(null);
        WebPage page = WebPage.open("https://m.shop.example/my/bind");
        page.doAction("bindWx", "{}", "cb1");
        assertEquals(1, answer(page, "cb1").get("code").getAsInt());
        assertEquals("未登录", answer(page, "cb1").get("msg").getAsString());
        LoginAndRefreshTokenEntity entity = new LoginAndRefreshTokenEntity();
        entity.setToken("token-3");
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(entity);
        page.doAction("bindWx", "{}", "cb2");
        assertEquals(1, answer(page, "cb2").get("code").getAsInt());
        assertEquals("绑定微信失败", answer(page, "cb2").get("msg").getAsString());
    }
}
