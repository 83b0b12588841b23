/*
 * Lets the app's start settle against the local server, then reads switch rules, their extras and
 * experiment params back through SwitchConfigManager and ABTestManager. The asserts cover both the
 * server's values and the fallbacks: an unknown switch gives the default passed in, unknown extras
 * give null, and a rule read as the wrong type gives null. It ends by checking that the same start
 * also initialised reporting and registered the shake router service.
 */
package com.manager;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.report.ReportSdk;
import com.solrato.base.utils.CollectionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App start (MainApp through AppStartupManager) loads the switch rules and experiments from the server. */
@RunWith(RobolectricTestRunner.class)
public class SwitchConfigManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void appStartLoadsSwitchesAndExperiments() throws Exception {
        StartApp.settle();
        SwitchConfigManager switches = SwitchConfigManager.getInstance();
        // Loading must be complete before any read, or isOn would fall back to its default
        // arguments and the next checks would prove nothing.
        assertTrue(switches.isLoaded());
        // The default only counts when the switch is absent: negative_config is on although the
        // default is false, order_list_ads_switch is off although the default is true, and
        // no_such_switch returns the true it was given.
        assertTrue(switches.isOn("negative_config", false));
        assertFalse(switches.isOn("order_list_ads_switch", true));
        assertTrue(switches.isOn("no_such_switch", true));
        // Read as NegativeFeedbackCommon reads its entries.
        Map<?, ?> negative = (Map<?, ?>) ((List<?>) switches.getExtras("negative_config").get("config_list")).get(0);
        assertEquals("不感兴趣", CollectionUtils.getString(negative, "negative_tap"));
        assertEquals(1.5f, CollectionUtils.getFloat(negative, "negative_icon_ratio"), 0f);
        // Reading a text entry as a float gives 0 rather than throwing.
        assertEquals(0f, CollectionUtils.getFloat(negative, "negative_tap"), 0f);
        assertNull(CollectionUtils.getString(negative, "no_such_key"));
        assertNull(switches.getExtras("no_such_switch"));
        // getRule returns the value only when it has the asked type: the same rule is
        // Boolean.FALSE as a Boolean but null as a String, and a switch without that rule gives
        // null.
        assertEquals(Boolean.FALSE, switches.getRule("http_dns_config", "android_is_open", Boolean.class));
        assertNull(switches.getRule("http_dns_config", "android_is_open", String.class));
        assertNull(switches.getRule("order_list_ads_switch", "any", Object.class));

        assertEquals("1", ABTestManager.getInstance().getExpParam("APP_android_ignore_snapshot", "0"));
        // An unknown experiment returns the fallback passed in.
        assertEquals("0", ABTestManager.getInstance().getExpParam("no_such_exp", "0"));
        assertTrue(ReportSdk.isInitialized());
        assertNotNull(RouterManager.getInstance().getRouterService("SHAKE-SUPPORT"));
    }
}
