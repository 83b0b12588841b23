package com.sylelix.yodasdk;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.LoginActivityTest;
import com.sylelix.yodasdk.core.YodaSdk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.ModuleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The app's start sets the token SDK up; signing in fetches the login scene's device token from the local server. */
@RunWith(RobolectricTestRunner.class)
public class YodaTokenTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void signInFetchesTheDeviceToken() throws Exception {
        StartAppTest.startMain();
        LoginActivityTest.signIn("13900000011");
        String issued = ModuleEndpoints.YODA_TOKENS.get("solrato_login");
        assertNotNull(issued);
        assertEquals(issued, YodaSdk.generateToken("solrato_login", false, null));
    }
}
