/*
 * Reads HostConfig's hosts and env suffix under the test build's default env 2, then switches the
 * env through DeviceUtils and saves it. The test then checks that BuildConfigs and the suffix
 * follow the switch. A saved custom api host replaces the default passed to
 * DeviceUtils.getApiHost.
 */
package com.brimevex.mall.utils;

import com.brimevex.mall.MallTestServer;
import com.solrato.base.config.BuildConfigs;
import com.solrato.base.config.DeviceUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The api host follows the dev-host setting: env 2 names the local server; a saved setting switches the env. */
@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void devHostSettingSwitchesTheEnv() {
        // Under env 2 the api host is the local test server's base URL.
        assertEquals(MallTestServer.start().baseUrl(), HostConfig.getApiHost());
        assertEquals("http://dev.help.shop.example/", HostConfig.getHelpHost());
        assertEquals("cdndev_", HostConfig.appendEnvSuffix("cdn"));

        // Settings take effect only after saveChanges; env 1 is not a dev env and gives the "sit_"
        // suffix.
        DeviceUtils.setEnvType(1);
        DeviceUtils.saveChanges();
        assertEquals(1, BuildConfigs.getNetEnv());
        assertFalse(DeviceUtils.isDevEnv());
        assertEquals("cdnsit_", HostConfig.appendEnvSuffix("cdn"));

        DeviceUtils.setEnvType(2);
        DeviceUtils.setApiHost("http://dev-box.example/");
        DeviceUtils.saveChanges();
        // The saved host wins over the default passed in.
        assertEquals("http://dev-box.example/", DeviceUtils.getApiHost("http://dev.api.shop.example/"));
        // The hybrid host ignores the passed default and gives the test server's base URL.
        assertEquals(MallTestServer.start().baseUrl(), DeviceUtils.getHybridHost("http://app-dev.shop.example/"));
    }
}
