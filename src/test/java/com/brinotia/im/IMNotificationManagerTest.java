package com.brinotia.im;

import android.app.Instrumentation;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.business.main.MainActivity;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.db.DbUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A seller's message posts a notification while the app is away, none while its chat is open; the
 * notification opens the chat titled with the shop's name.
 */
@RunWith(RobolectricTestRunner.class)
public class IMNotificationManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void sellerMessageNotifiesOnlyWhileTheAppIsAway() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("notify");
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        instrumentation.callActivityOnPause(main);
        instrumentation.callActivityOnStop(main);
        ChatManager.getInstance().deliver(NewChatActivityTest.sellerSays("101", "Your parcel is packed"));
        StartApp.settle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        assertEquals(1, notifications.size());
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("Red Maple Store", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your parcel is packed", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.mt_ic_launcher, posted.getSmallIcon().getResId());
        assertEquals(NewChatActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
        ActivityController<NewChatActivity> tapped = Robolectric.buildActivity(NewChatActivity.class, shadowOf(posted.contentIntent).getSavedIntent()).setup();
        assertEquals("Red Maple Store", ((TextView) tapped.get().findViewById(R.id.top_center)).getText().toString());
        tapped.pause().stop().destroy();
        manager.cancelAll();

        instrumentation.callActivityOnStart(main);
        instrumentation.callActivityOnResume(main);
        ActivityController<NewChatActivity> chat = NewChatActivityTest.openChat(main, "101");
        ChatManager.getInstance().deliver(NewChatActivityTest.sellerSays("101", "Anything else?"));
        StartApp.settle();
        assertEquals(0, notifications.size());
        String session = SessionUtil.getSessionId(BrinotiaIMManager.getInstance().getMyUid(), "101");
        assertEquals("the open chat has read both", 2, DbUtils.getThreadBySessionId(session).getOffset());
        chat.pause().stop().destroy();
    }
}
