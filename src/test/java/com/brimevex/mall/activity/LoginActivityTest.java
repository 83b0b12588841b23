/*
 * Drives the phone login through Robolectric against the local test server and holds static
 * helpers that the other screen tests import. next opens the activity the app last asked for,
 * viewOf searches a view tree, signIn logs a user in without the screens, and api calls the server
 * with the login model's current token. signIn relies on api to poll until the server knows the
 * new user, so api must read the token the login model holds after the login callback. The test
 * walks the My tab, the login chooser, the phone screen and the captcha screen in that order,
 * opening each through next.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.entity.LoginAndRefreshTokenEntity;
import com.brimevex.mall.model.CaptchePictureModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.SessionUtils;
import com.brimevex.mall.view.PictureCodeInputView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.AccountEndpoints;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login from the "My" tab's header: phone number, picture captcha, SMS code, then the header shows the user. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Runs once before the class's tests so the server is up before any screen calls it; the
     * helpers below call MallTestServer.start again only to get its base URL.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Starts the activity the app opened last, as the system would. */
    public static <T extends Activity> T next(Class<T> type) throws Exception {
        // Each call takes one intent off the application's queue of started activities; if the app
        // started nothing, the intent is null and the next line throws a NullPointerException
        // instead of failing the assertion.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so it is laid out
        // before StartApp.settle runs and it is handed back.
        T shown = Robolectric.buildActivity(type, intent).setup().get();
        StartApp.settle();
        return shown;
    }

    /** The first view of a type under a root, depth first. */
    @SuppressWarnings("unchecked")
    public static <T extends View> T viewOf(View root, Class<T> type) {
        // The root itself is checked first, so a matching root is returned even when it has
        // children.
        if (type.isInstance(root)) {
            return (T) root;
        }
        // The instanceof test sits in the loop condition, so a plain View ends the loop at once
        // and the search yields null; children are searched in index order, and the first hit in
        // any subtree wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = viewOf(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Signs a user in as the phone login does once it has the SMS code: the code is asked for
     * with the server's captcha, then the app's login model and login success run.
     */
    public static void signIn(String mobile) throws Exception {
        // Logging out first drops any earlier session, so the isLogin check at the end reflects
        // only this sign-in.
        SessionUtils.logout();
        OkHttpClient http = new OkHttpClient();
        String base = MallTestServer.start().baseUrl();
        // The picture captcha is fetched straight over HTTP rather than through the app; the token
        // is read from data.token in its JSON answer.
        String captcha = http.newCall(new Request.Builder().url(base + "v1/captcha_picture").build()).execute().body().string();
        String token = new JsonParser().parse(captcha).getAsJsonObject().getAsJsonObject("data").get("token").getAsString();
        // The captcha value is the answer that the test server's AccountEndpoints gives for this
        // token, so the code request below is accepted.
        String body = "{\"mobile\":\"" + mobile + "\",\"token\":\"" + token + "\",\"captcha\":\"" + AccountEndpoints.captchaOf(token) + "\"}";
        // The get_code request goes out before the login because the login passes the SMS code
        // that AccountEndpoints.smsCodeOf gives for this mobile; the response is closed unread.
        http.newCall(new Request.Builder().url(base + "v1/users/mobile/get_code")
                .post(RequestBody.create(MediaType.parse("application/json"), body)).build()).execute().close();
        // On success the callback runs LoginActivity.onLoginSuccess with the type "phone", as the
        // app's flow does. onFail does nothing, so a failed login shows only when the polling runs
        // out and the final assertion fails.
        LoginAndRefreshTokenModel.getInstance().login(null, new LoginAndRefreshTokenModel.ILoginCallback() {
            @Override
            public void onSuccess(LoginAndRefreshTokenEntity data) {
                LoginActivity.onLoginSuccess(RuntimeEnvironment.getApplication(), "phone");
            }

            @Override
            public void onFail(Throwable t) {
            }
        }, AccountEndpoints.smsCodeOf(mobile), mobile, 1, null);
        StartApp.settle();
        // the login answers on the network thread: waits up to 15 s more for the new user's token
        for (int i = 0; i < 5; i++) {
            JsonElement me = api("GET", "v1/users/me", null);
            // The server's user_id is the mobile with an "m" in front, so for 13800004444 the loop
            // stops once data.user_id is "m13800004444". A null or non-object answer leads to
            // another round.
            if (me != null && me.isJsonObject() && ("m" + mobile).equals(me.getAsJsonObject().get("user_id").getAsString())) {
                break;
            }
            StartApp.settle();
        }
        // The loop ends after five rounds even if the user never matched; in that case only this
        // check fails the sign-in.
        assertTrue(LoginAndRefreshTokenModel.getInstance().getIsLogin());
    }

    /** Calls the server as the signed-in user (a step outside the app, such as the checkout page's or the merchant's); answers the data. */
    public static JsonElement api(String method, String path, String json) throws Exception {
        // The token goes into the Authorization header as it is. With no JSON the body is null,
        // which OkHttp accepts for GET but rejects for POST, so POST callers pass at least "{}".
        Request.Builder request = new Request.Builder().url(MallTestServer.start().baseUrl() + path)
                .header("Authorization", LoginAndRefreshTokenModel.getInstance().getToken())
                .method(method, json == null ? null : RequestBody.create(MediaType.parse("application/json"), json));
        String answer = new OkHttpClient().newCall(request.build()).execute().body().string();
        // Only the data member of the answer is returned; an answer that is not a JSON object
        // makes getAsJsonObject throw.
        return new JsonParser().parse(answer).getAsJsonObject().get("data");
    }

    @Test
    public void phoneLoginFromTheMyTab() throws Exception {
        SessionUtils.logout();
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        // While logged out, the My tab shows this layout, and clicking it starts LoginActivity,
        // which next then opens.
        main.findViewById(R.id.loggedOutLayout).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.login_phone_btn).performClick();
        LoginPhoneActivity phone = next(LoginPhoneActivity.class);
        ((EditText) phone.findViewById(R.id.login_phone_et)).setText("13800001111");
        // Asking for the code opens the picture captcha screen first, which next checks by class.
        phone.findViewById(R.id.login_get_code_btn).performClick();
        PictureCodeActivity captcha = next(PictureCodeActivity.class);
        // The captcha's picture, refresh and input stand on the screen, the picture drawn.
        for (int id : new int[]{R.id.picture_code_iv, R.id.picture_code_refresh, R.id.picture_code_view}) {
            View view = captcha.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // A view at y 400 with height 120 in a decor view 800 high gives 520 ≤ 800 and passes;
            // a zero height fails even when the view is in range.
            assertTrue(view.getHeight() > 0 && at[1] + view.getHeight() <= captcha.getWindow().getDecorView().getHeight());
        }
        assertTrue(((ImageView) captcha.findViewById(R.id.picture_code_iv)).getDrawable() != null);
        // The token is read from the app's captcha model, so the typed answer matches the picture
        // this screen loaded.
        String token = CaptchePictureModel.getInstance().getCaptchePictureEntity().getToken();
        ((PictureCodeInputView) captcha.findViewById(R.id.picture_code_view)).getEt().setText(AccountEndpoints.captchaOf(token));
        StartApp.settle();
        // After the captcha is typed, the phone screen's get-code button is disabled.
        assertFalse(phone.findViewById(R.id.login_get_code_btn).isEnabled());

        ((EditText) phone.findViewById(R.id.login_code_et)).setText(AccountEndpoints.smsCodeOf("13800001111"));
        // Submitting closes both login screens. The main activity is still the same instance, and
        // its header shows a name ending in the phone's last four digits.
        phone.findViewById(R.id.login_submit_btn).performClick();
        StartApp.settle();
        assertTrue(LoginAndRefreshTokenModel.getInstance().getIsLogin());
        assertTrue(phone.isFinishing());
        assertTrue(login.isFinishing());
        assertEquals("用户1111", ((TextView) main.findViewById(R.id.txtUserName)).getText().toString());
    }
}
