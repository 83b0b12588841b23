package com.solrato.core.ubt;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.LoginActivityTest;
import com.brimevex.mall.utils.ReportDataUtils;
import com.google.gson.JsonObject;
import com.github.galnobex.libs.utils.SpUtils;
import com.solrato.core.ubt.db.EventDataEntity;
import com.solrato.core.ubt.db.UBTEventDBManager;
import com.solrato.core.ubt.impl.UBTBasicProtocolImpl;
import com.solrato.core.ubt.queue.VersionCompensationTask;
import com.solrato.core.ubt.service.consumer.EventReporter;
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
import java.util.function.BooleanSupplier;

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

    /** The tracker's store (on external storage) gathers the events of a start into batches. */
    @Test
    public void appEventsReachTheServerInBatches() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // what earlier starts still hold reaches the server first
        await(true, UbtTrackerTest::storeIsEmpty);
        int launches = count("launch");
        int before = ModuleEndpoints.UBT_BATCHES.size();
        StartAppTest.startMain();
        await(true, () -> count("launch") > launches && storeIsEmpty());
        assertEquals(launches + 1, count("launch"));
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
        await(true, UbtTrackerTest::storeIsEmpty);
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
        await(false, () -> {
            for (int i = 0; i < 12; i++) {
                if (count("retry_" + i) == 0) return false;
            }
            return true;
        });
        for (int i = 0; i < 12; i++) {
            assertEquals(Integer.valueOf(1), ModuleEndpoints.UBT_COUNTS.get("retry_" + i));
        }
    }

    /** The old SDK's saved events are sent once, at the tracker's start; a start without them looks once. */
    @Test
    public void legacyEventsAreCompensatedOnce() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StartAppTest.startMain();
        await(true, () -> SpUtils.getInstance().getBoolean("KEY_VERSION_FLAG_V2", false));
        assertTrue(SpUtils.getInstance().getBoolean("KEY_VERSION_FLAG_V2", false));
        // the first start after an update from the old SDK
        SpUtils.getInstance().putBoolean("KEY_VERSION_FLAG_V2", false);
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit()
                .putString("commoninnotechParam", "{\"event\":\"legacy_click\"}").commit();
        new VersionCompensationTask().run();
        await(true, () -> SpUtils.getInstance().getBoolean("KEY_VERSION_FLAG_V2", false));
        new VersionCompensationTask().run();
        await(true, () -> count("legacy_click") > 0 && storeIsEmpty());
        assertEquals(Integer.valueOf(1), ModuleEndpoints.UBT_COUNTS.get("legacy_click"));
    }

    /** After sign-in the app's reports carry the experiment ids the server gives and the user's uid. */
    @Test
    public void reportsCarryExpIdsAndTheUid() throws Exception {
        StartAppTest.startMain();
        LoginActivityTest.signIn("13800003131");
        track("signed", 10);
        await(true, () -> count("signed_0") > 0);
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
     * Runs the app's clock and threads until the experiment ids are known (the reports they held
     * handed on a pass earlier) and done holds, for about 20 s at most. Reports wait for the ids,
     * which the app asks for at once with an open id and without one (the attribution stand-in
     * gives none) 8 s after its start, each report asking again. With send, what the tracker's
     * store holds is sent as an instant event sends it.
     */
    private static void await(boolean send, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            boolean known = !ExpIdsManager.getInstance().hasNoExpIds();
            ExpIdsManager.getInstance().getExpIds();
            Thread.sleep(100);
            if (send && !storeIsEmpty()) {
                EventReporter.report(true, null);
            }
            if (known && done.getAsBoolean()) {
                return;
            }
        }
    }

    private static boolean storeIsEmpty() {
        return UBTEventDBManager.Companion.getInstance().queryPending(1).isEmpty();
    }

    private static int count(String event) {
        return ModuleEndpoints.UBT_COUNTS.getOrDefault(event, 0);
    }

    /** Reports count events, until the last is stored or sent. */
    private static void track(String prefix, int count) throws InterruptedException {
        for (int i = 0; i < count; i++) {
            ReportDataUtils.reportEvent(prefix + "_" + i, null);
            Thread.sleep(50);
        }
        String last = "\"" + prefix + "_" + (count - 1) + "\"";
        await(false, () -> {
            for (EventDataEntity e : UBTEventDBManager.Companion.getInstance().queryPending(1000)) {
                if (String.valueOf(e.getEventAttr()).contains(last)) return true;
            }
            return count(prefix + "_" + (count - 1)) > 0;
        });
    }
}
