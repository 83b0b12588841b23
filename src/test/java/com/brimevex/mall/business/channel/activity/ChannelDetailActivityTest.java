package com.brimevex.mall.business.channel.activity;

import android.content.Intent;
import android.view.View;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.router.LinkTypeChecker;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

import static com.brimevex.mall.StartApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel link opens the channel page, which lists that channel's goods from the server. */
@RunWith(RobolectricTestRunner.class)
public class ChannelDetailActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void channelLinkOpensTheChannelPage() throws Exception {
        MainActivity main = StartAppTest.startMain();
        assertTrue(LinkTypeChecker.handleLink(main, "brimevex://channels?id=clothes", new HashMap<>()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
        ChannelDetailActivity page = Robolectric.buildActivity(ChannelDetailActivity.class, next).setup().get();
        settle();
        View root = page.getWindow().getDecorView();
        assertFalse(page.isFinishing());
        assertTrue(has(root, "Canvas Running Shoes"));
        assertTrue(has(root, "Wool Winter Scarf"));
        assertFalse(has(root, "Green Tea 250g"));
    }

    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
