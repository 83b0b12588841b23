/*
 * One subscriber is registered on the process-wide default EventBus, a single page fires five
 * notify actions, and each resulting event is checked by its position in the subscriber's list.
 * The asserts read the list straight after each doAction, with no idle, so the test relies on
 * every post reaching the subscriber on the calling thread. At the end the subscriber is
 * unregistered, so the shared bus stops feeding it in later tests.
 */
package com.brimevex.mall.webview.process.action;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.bus.event.Payload;
import com.brimevex.mall.business.my.event.RefreshUserInfoFromH5;
import com.brimevex.mall.entity.MessageWrap;
import com.brimevex.mall.support.UpdateEvents;
import com.brimevex.mall.webview.WebPage;
import com.solrato.entity.EntityGroups;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** JS actions that tell the app's other screens that something changed: the user, orders, search words, the cart. */
@RunWith(RobolectricTestRunner.class)
public class NotifyActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The screens' side: what reaches the app's event bus. */
    public static class Screens {
        /**
         * Events are kept in arrival order and the test reads them by index, so one extra event
         * from any action would shift every later index.
         */
        final List<Object> events = new ArrayList<>();

        @Subscribe
        public void onUser(RefreshUserInfoFromH5 event) {
            events.add(event);
        }

        @Subscribe
        public void onOrder(Payload.Tag event) {
            events.add(event);
        }

        @Subscribe
        public void onWord(MessageWrap event) {
            events.add(event);
        }

        @Subscribe
        public void onCart(EntityGroups.TagFilter event) {
            events.add(event);
        }

        /**
         * Update results are collected too, so the final size check would also catch an update
         * event posted by any of the actions.
         */
        @Subscribe
        public void onUpgrade(UpdateEvents.UpdateResultEvent event) {
            events.add(event);
        }
    }

    @Test
    public void actionsTellTheScreensThatShowTheChangedData() {
        Screens screens = new Screens();
        EventBus.getDefault().register(screens);
        WebPage page = WebPage.open("https://m.shop.example/order/detail");
        page.doAction("userInfoUpdated", "{}", "cb");
        assertTrue(screens.events.get(0) instanceof RefreshUserInfoFromH5);
        page.doAction("orderUpdated", "{}", "cb");
        // orderUpdated and deleteOrder both post a Payload.Tag, so they fill indexes 1 and 2 with
        // the same type.
        page.doAction("deleteOrder", "{\"order_id\":\"9\"}", "cb");
        assertTrue(screens.events.get(1) instanceof Payload.Tag && screens.events.get(2) instanceof Payload.Tag);
        page.doAction("addSearchWord", "{\"keyWord\":\"green tea\",\"page_name\":\"act\"}", "cb");
        MessageWrap word = (MessageWrap) screens.events.get(3);
        assertEquals("green tea", word.message);
        assertEquals("act", word.ref_page_name);
        // selected_skus is one comma-separated string, and it arrives as the filter's tag set:
        // "100101,100103" becomes {"100101", "100103"}.
        page.doAction("refreshCart", "{\"selected_skus\":\"100101,100103\"}", "cb");
        assertEquals(new HashSet<>(Arrays.asList("100101", "100103")), ((EntityGroups.TagFilter) screens.events.get(4)).tags);
        // Five actions gave exactly five events, so no action posted twice and none posted an
        // update result.
        assertEquals(5, screens.events.size());
        EventBus.getDefault().unregister(screens);
    }
}
