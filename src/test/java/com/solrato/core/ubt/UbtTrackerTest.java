package com.solrato.core.ubt;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.LoginActivityTest;
import com.brimevex.mall.utils.ReportDataUtils;
import com.google.gson.JsonObject;
import com.solrato.core.ubt.impl.UBTBasicProtocolImpl;
import com.solrato.core.ubt.queue.VersionCompensationTask;
import com.solrato.protocol.ubt.model.UbtEvent;
import com.report.ExpIdsManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.List;

import mallserver.ModuleEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's events go through the tracker's queue and store and reach the local server in batches. */
@RunWith(RobolectricTestRunner.class)
public class UbtTrackerTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** External storage stays unmounted, as in the app's start: each upload still reads every registered entry. */
    @Test
    public void appEventsReachTheServerInBatches() throws Exception {
        int launches = ModuleEndpoints.UBT_COUNTS.getOrDefault("launch", 0);
        int before = ModuleEndpoints.UBT_BATCHES.size();
        StartAppTest.startMain();
        awaitExpIds();
        assertEquals(launches + 1, (int) ModuleEndpoints.UBT_COUNTS.get("launch"));
        boolean full = false;
        for (List<JsonObject> batch : ModuleEndpoints.UBT_BATCHES.subList(before, ModuleEndpoints.UBT_BATCHES.size())) {
            assertTrue(batch.size() <= 10);
            full |= batch.size() == 10;
        }
        assertTrue(full);
    }

    /** Stored events wait for a full batch; an upload that fails keeps them for the next one, each sent once. */
    @Test
    public void failedUploadIsRetriedWithTheNextBatch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        awaitExpIds();
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UBTBasicProtocolImpl tracker = UBTBasicProtocolImpl.getInstance();
        tracker.trackEvent(new UbtEvent.Builder().setHost("http://127.0.0.1:" + closedPort + "/").build());
        track("retry", 12);
        assertNull(ModuleEndpoints.UBT_COUNTS.get("retry_0"));

        tracker.trackEvent(new UbtEvent.Builder().setHost(MallTestServer.start().baseUrl()).build());
        track("after", 10);
        for (int i = 0; i < 12; i++) {
            assertEquals(Integer.valueOf(1), ModuleEndpoints.UBT_COUNTS.get("retry_" + i));
        }
    }

    /** The old SDK's saved events are sent once, at the tracker's start. */
    @Test
    public void legacyEventsAreCompensatedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("commoninnotechParam", "{\"event\":\"legacy_click\"}").commit();
        new VersionCompensationTask().run();
        track("drain", 10);
        new VersionCompensationTask().run();
        track("drain", 10);
        assertEquals(Integer.valueOf(1), ModuleEndpoints.UBT_COUNTS.get("legacy_click"));
    }

    /** After sign-in the app's reports carry the experiment ids the server gives and the user's uid. */
    @Test
    public void reportsCarryExpIdsAndTheUid() throws Exception {
        StartAppTest.startMain();
        LoginActivityTest.signIn("13800003131");
        awaitExpIds();
        track("signed", 10);
        JsonObject event = null;
        for (List<JsonObject> batch : ModuleEndpoints.UBT_BATCHES) {
            for (JsonObject e : batch) {
                if (e.toString().contains("signed_0")) event = e;
            }
        }
        assertEquals("APP_android_ignore_snapshot:1", event.get("exp_ids").getAsString());
        assertEquals("m13800003131", event.get("uid").getAsString());
    }

    /**
     * Reports wait for the experiment ids, which the app asks for at once with an open id and
     * without one (the attribution stand-in gives none) 8 s after its start: the clock goes past
     * that.
     */
    private static void awaitExpIds() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        ExpIdsManager.getInstance().getExpIds();
        StartApp.settle();
    }

    private static void track(String prefix, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            ReportDataUtils.reportEvent(prefix + "_" + i, null);
            Thread.sleep(50);
        }
        StartApp.settle();
    }
}
