package com.brimevex.mall.business.live;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.router.UrlRouter;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The live link opens the room with the server's counters. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void liveLinkShowsTheRoomWithItsCounters() throws Exception {
        Activity main = StartAppTest.startMain();
        UrlRouter.build("brimevex://live?id=2001").navigate(main);
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveRoomActivity room = Robolectric.buildActivity(LiveRoomActivity.class, open).setup().get();
        StartApp.settle();
        TextView likes = room.findViewById(R.id.live_click_like_count_tv);
        assertEquals("560", likes.getText().toString());
    }
}
