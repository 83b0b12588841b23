/*
 * Starts the main screen against the local test server, then checks which feature flags
 * FeatureManager holds after activation and how a later update map changes them. The update merges
 * into what activation gave rather than replacing it, and the "prime" entry is also reflected in
 * PrimeManager.
 */
package com.manager;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The main screen's activation hands the server's features to FeatureManager. */
@RunWith(RobolectricTestRunner.class)
public class FeatureManagerTest {

    @BeforeClass
    public static void server() {
        // Started once for the class, before any test, so the requests made by startMain get the
        // server's answers.
        MallTestServer.start();
    }

    @Test
    public void activationFeaturesAreMergedAndJoined() throws Exception {
        StartAppTest.startMain();
        FeatureManager features = FeatureManager.getInstance();
        assertTrue(features.isFeatureEnabled("h5_prefetch"));
        assertFalse(features.isFeatureEnabled("home_rubik"));
        assertFalse(features.isFeatureEnabled("prime"));
        assertFalse(features.isFeatureEnabled("no_such_feature"));
        assertEquals("h5_prefetch", features.getFeatureString());

        Map<String, Integer> update = new HashMap<>();
        update.put("prime", 1);
        update.put("a_new", 1);
        features.update(update);
        // After merging prime=1 and a_new=1, h5_prefetch from activation is still there, so the
        // joined string holds all three, in name order here.
        assertEquals("a_new,h5_prefetch,prime", features.getFeatureString());
        assertTrue(PrimeManager.getInstance().isPrime());
        // The same map is sent again with prime set to 0, so the only change is prime being
        // switched off, which PrimeManager must follow.
        update.put("prime", 0);
        features.update(update);
        assertFalse(PrimeManager.getInstance().isPrime());
    }
}
