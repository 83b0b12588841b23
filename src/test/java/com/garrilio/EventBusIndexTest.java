package com.garrilio;

import com.brimevex.mall.MallTestServer;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/** Each entry of the subscriber index app start installs names a method its subscriber declares. */
@RunWith(RobolectricTestRunner.class)
public class EventBusIndexTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void everyIndexEntryResolvesAgainstItsSubscriber() throws Exception {
        Field index = GarriLioExtra.class.getDeclaredField("SUBSCRIBER_INDEX");
        index.setAccessible(true);
        Map<?, ?> entries = (Map<?, ?>) index.get(null);
        assertTrue(entries.size() > 10);
        ModuleEventBusIndex installed = new ModuleEventBusIndex();
        for (Object subscriber : entries.keySet()) {
            SubscriberInfo info = installed.getSubscriberInfo((Class<?>) subscriber);
            // Throws EventBusException for an entry whose method is not declared as indexed.
            assertTrue(info.getSubscriberMethods().length > 0);
        }
    }
}
