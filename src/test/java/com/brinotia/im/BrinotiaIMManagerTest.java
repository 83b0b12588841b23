package com.brinotia.im;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.entity.response.ImAccountEntity;
import com.brinotia.im.util.IMLoginError;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;
import com.brinotia.innotechchat.ChatClientService;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.core.SessionUtil;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.MsgDB;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat client: signed in with the app's login, kept alive by its heartbeat, keeping read offsets. */
@RunWith(RobolectricTestRunner.class)
public class BrinotiaIMManagerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void signInConnectsWithHeartbeatAndLeavingAChatKeepsTheReadOffset() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("client");
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("uwclient", BrinotiaIMManager.getInstance().getMyUid());
        assertTrue(ChatManager.getInstance().isConnected());

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ChatClientService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(ChatClientService.class, service).create();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm heartbeat = shadowOf(alarms).getNextScheduledAlarm();
        Intent beat = shadowOf(heartbeat.operation).getSavedIntent();
        alarms.cancel(heartbeat.operation);
        assertNull(shadowOf(alarms).getNextScheduledAlarm());
        app.sendBroadcast(beat);
        StartApp.settle();
        assertNotNull("the heartbeat arms the next one", shadowOf(alarms).getNextScheduledAlarm());

        ActivityController<NewChatActivity> screen = NewChatActivityTest.openChat(main, "103");
        NewChatActivity chat = screen.get();
        NewChatActivityTest.say(chat, "Hello");
        NewChatActivityTest.say(chat, "Anyone there?");
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.pause().stop().destroy();
        StartApp.settle();
        String session = SessionUtil.getSessionId("uwclient", "103");
        assertEquals(2, DbUtils.getThreadBySessionId(session).getOffset());
        List<MsgDB> stored = DbUtils.getMsgDBList(session);
        assertEquals(2, stored.size());
        for (MsgDB msg : stored) {
            assertTrue(msg.isRead());
        }
    }

    /**
     * A login the chat server refuses for its token signs the chat out and in again with the
     * account fetched anew, once in 5 s; other refusals are only reported.
     */
    @Test
    public void aRefusedTokenFetchesTheAccountAgainAtMostOnceIn5Seconds() throws Exception {
        NewChatActivityTest.signedInMain("token");
        BrinotiaIMModel model = BrinotiaIMModel.getInstance();
        ShadowSystemClock.advanceBy(Duration.ofSeconds(6));
        ITMessageClient.getImReceiver().onLogin(500, "busy");
        assertNotNull(model.getMyImAccount());

        ITMessageClient.getImReceiver().onLogin(IMLoginError.IM_LOGIN_TOKEN_OVER_DUE, "over due");
        assertNull(model.getMyImAccount());
        StartApp.settle();
        ImAccountEntity account = model.getMyImAccount();
        assertEquals("uwtoken", account.getData().getU());
        assertTrue(ChatManager.getInstance().isConnected());

        ITMessageClient.getImReceiver().onLogin(IMLoginError.IM_TOKEN_IS_EMPTY, "");
        assertSame("not again within 5 s", account, model.getMyImAccount());
    }
}
