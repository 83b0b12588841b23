package com.brimevex.mall.model;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Login (its body encrypted by the app's interceptor) and token refresh against the local server:
 * later requests carry the token the model keeps, an invalid token is refreshed, a refused refresh
 * signs the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginAndRefreshTokenModelTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The user the server sees behind the app's next request, sent with the given token or the model's. */
    private static String me(String token) throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        b_2.b().a("v1/users/me").a("Authorization", token).a(new a_2<String>(new c_2()) {
            @Override
            public void onSuccess(int statusCode, String response) {
                answer.set(response);
            }

            @Override
            public void onFailure(Throwable t) {
                answer.set(String.valueOf(t));
            }
        });
        StartApp.settle();
        JsonObject json = new JsonParser().parse(answer.get()).getAsJsonObject();
        return json.get("code").getAsInt() == 0 ? json.getAsJsonObject("data").get("user_id").getAsString() : null;
    }

    @Test
    public void loginRefreshAndLogout() throws Exception {
        StartApp.settle();
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        AtomicReference<LoginAndRefreshTokenEntity> signedIn = new AtomicReference<>();
        model.login(null, new LoginAndRefreshTokenModel.ILoginCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity data) {
                signedIn.set(data);
            }

            @Override
            public void onFail(Throwable t) {
                throw new AssertionError(t);
            }
        }, "wx-auth-1", null, 0, null);
        StartApp.settle();
        assertNotNull(signedIn.get());
        assertTrue(model.getIsLogin());
        assertEquals("wwx-auth-1", model.getUid_h());
        assertEquals("wwx-auth-1", me(null));

        String token = model.getToken();
        model.updateToken(true);
        StartApp.settle();
        assertNotEquals(token, model.getToken());
        assertTrue(model.getIsLogin());
        assertEquals("wwx-auth-1", me(null));

        // A request with a token no longer valid makes the app refresh its token.
        String refreshed = model.getToken();
        assertNull(me(token));
        StartApp.settle();
        assertNotEquals(refreshed, model.getToken());
        assertEquals("wwx-auth-1", me(null));

        // A refresh the server refuses signs the user out.
        model.getLoginAndRefreshTokenEntity().setRefresh_token("gone");
        model.updateToken(true);
        StartApp.settle();
        assertFalse(model.getIsLogin());
        assertNull(me(null));
    }
}
