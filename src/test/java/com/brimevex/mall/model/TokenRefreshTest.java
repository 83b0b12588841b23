/*
 * Checks the refresh path of LoginAndRefreshTokenModel against the local test server, with each
 * test first signing in a user by phone number. A test either makes the stored token look expired
 * or changes how the server answers the refresh call, then calls refreshToken with recorder
 * callbacks. It then lets the app's queued work run and compares the recorded answers with the
 * model's login state and stored session. The answer-changing tests undo the server change in a
 * finally block, because the same server object is fetched again through MallTestServer.start().
 */
package com.brimevex.mall.model;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;

import mallserver.MallServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Token refresh: due once the token's life has passed, one request for all waiting callers, logout when the server refuses it, the stored session kept when the refresh fails, the callers failed when it answers neither. */
@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @BeforeClass
    public static void server() {
        // Started before any test, because signIn and refreshToken both talk to this server.
        MallTestServer.start();
    }

    /** Records what each waiting caller was told. */
    static LoginAndRefreshTokenModel.RefreshTokenCallback recorder(final List<String> answers) {
        // Each callback adds exactly one entry to the shared list: the new token on success,
        // "login" when the user must sign in again, "failure" otherwise. Two recorders on one list
        // therefore give the number of answers and their order.
        return new LoginAndRefreshTokenModel.RefreshTokenCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity entity) {
                answers.add(entity.getToken());
            }

            @Override
            public void callLogin() {
                answers.add("login");
            }

            @Override
            public void onFailure() {
                answers.add("failure");
            }
        };
    }

    @Test
    public void expiredTokenIsRefreshedOnceForAllCallers() throws Exception {
        signIn("13800006666");
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        assertFalse(model.tokenNeedUpdate());
        // getExpires_in is in seconds and the timestamp is in milliseconds, hence the factor 1000;
        // for example 7200 becomes 7,200,000 ms.
        long life = model.getLoginAndRefreshTokenEntity().getExpires_in() * 1000;
        // Backdates the session's save time by its full life plus one second, so it expired a
        // second ago. commit writes synchronously, so tokenNeedUpdate reads the new value on the
        // next line.
        MainApp.getSharePrefer().edit().putLong("login_and_refresh_timestamp", System.currentTimeMillis() - life - 1000).commit();
        assertTrue(model.tokenNeedUpdate());

        String old = model.getToken();
        List<String> answers = new ArrayList<>();
        // Both calls are made before the queued work runs, so the second caller waits on the
        // request the first one started.
        model.refreshToken(recorder(answers));
        model.refreshToken(recorder(answers));
        StartApp.settle();
        assertEquals(2, answers.size());
        // Both callers were given the same token, which shows that one refresh answered both.
        assertEquals(answers.get(0), answers.get(1));
        assertNotEquals(old, model.getToken());
        // The refresh writes a fresh save time, so the session is no longer due.
        assertFalse(model.tokenNeedUpdate());
        // The server still resolves a request made after the refresh to the signed-in user.
        assertEquals("m13800006666", api("GET", "v1/users/me", null).getAsJsonObject().get("user_id").getAsString());
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        signIn("13800007777");
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        // The refresh token is spent elsewhere (another device's refresh).
        api("POST", "v1/users/refresh_token", "{\"refresh_token\":\"" + model.getLoginAndRefreshTokenEntity().getRefresh_token() + "\"}");
        List<String> answers = new ArrayList<>();
        // The refresh token was spent above, so the server refuses it. The only answer is a
        // request to sign in again, and the model drops the session.
        model.refreshToken(recorder(answers));
        StartApp.settle();
        assertEquals("[login]", answers.toString());
        assertFalse(model.getIsLogin());
    }

    @Test
    public void failedRefreshKeepsTheStoredSession() throws Exception {
        signIn("13800008888");
        LoginAndRefreshTokenModel model = LoginAndRefreshTokenModel.getInstance();
        String token = model.getToken();
        // Makes the server fail requests to the refresh path until the list is cleared.
        MallTestServer.start().failing.add("/v1/users/refresh_token");
        List<String> answers = new ArrayList<>();
        try {
            model.refreshToken(recorder(answers));
            // Waits until a callback has answered rather than for a fixed amount of work.
            StartApp.until(() -> !answers.isEmpty());
        } finally {
            MallTestServer.start().failing.clear();
        }
        assertEquals("[failure]", answers.toString());
        // A failed refresh leaves the old token in the persisted session, so the user stays signed
        // in.
        assertTrue(MainApp.getSharePrefer().getString("login_and_refresh_token", "").contains(token));
    }

    /** A refresh answered with neither a new session nor a logout (an unknown code) fails the waiting callers. */
    @Test
    public void unknownRefreshAnswerFailsTheWaitingCallers() throws Exception {
        signIn("13800009999");
        MallServer server = MallTestServer.start();
        // route returns the handler it replaces, and that handler is put back in the finally
        // block. The replacement answers with an error code that means neither success nor a
        // refused refresh.
        MallServer.Handler refresh = server.route("POST", "/v1/users/refresh_token", r -> {
            throw new MallServer.ApiError(500100, "系统繁忙");
        });
        List<String> answers = new ArrayList<>();
        try {
            LoginAndRefreshTokenModel.getInstance().refreshToken(recorder(answers));
            StartApp.until(() -> !answers.isEmpty());
        } finally {
            server.route("POST", "/v1/users/refresh_token", refresh);
        }
        assertEquals("[failure]", answers.toString());
    }
}
