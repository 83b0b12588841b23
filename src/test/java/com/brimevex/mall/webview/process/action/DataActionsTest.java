/*
 * Checks JS bridge actions that pass data between a page and the app. Each test opens a page,
 * sends one action through WebPage, and checks the callback answer, which is the text
 * WebPage.callbackAnswer cuts from the last script run. Some tests also check the side effect,
 * such as the clipboard, a log entry or a saved file. Some answers are JSON strings that
 * themselves hold JSON, so those are parsed twice.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.webview.WebPage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solrato.step.utils.StepPrefs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** JS actions that hand data between the page and the app: clipboard, prefetched data, reports, requests, snapshots, steps. */
@RunWith(RobolectricTestRunner.class)
public class DataActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * The clipboard service is taken from the browser activity's context.
     */
    private static ClipboardManager clipboard(WebPage page) {
        return (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    @Test
    public void copyPutsTheContentOnTheClipboard() {
        WebPage page = WebPage.open("https://m.shop.example/coupon");
        page.doAction("copy", "{\"content\":\"SPRING50\"}", "cb");
        assertEquals("SPRING50", clipboard(page).getPrimaryClip().getItemAt(0).getText().toString());
        // Besides the system clipboard, the copied text is also kept in a static field of
        // CopyActionProcessor.
        assertEquals("SPRING50", CopyActionProcessor.clipboardContent);
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    @Test
    public void getClipBoardAnswersTheClipboardText() {
        WebPage page = WebPage.open("https://m.shop.example/paste");
        // The clip is set before the action, so the answer reflects this text.
        clipboard(page).setPrimaryClip(ClipData.newPlainText("t", "order 1001"));
        page.doAction("getClipBoard", "{}", "cb");
        assertEquals("{\"content\":\"order 1001\"}", page.callbackAnswer("cb"));
    }

    @Test
    public void getRequestDataAnswersTheDataPrefetchedWithThePage() {
        // The landing link is opened from the main activity, and WebPage.started takes the browser
        // intent from that activity's started intents.
        Activity main = WebPage.startMain();
        UrlRouter.build("https://m.shop.example/act/goods-landing?goods_id=1002").open(main);
        WebPage page = WebPage.started(main);
        page.doAction("getRequestData", "{\"key\":\"landing_goods\"}", "cb");
        // The answer is a JSON string, and its content is the prefetched response, which is parsed
        // a second time.
        String data = new JsonParser().parse(page.callbackAnswer("cb")).getAsString();
        JsonObject goods = new JsonParser().parse(data).getAsJsonObject();
        assertEquals(0, goods.get("code").getAsInt());
        assertTrue(data, data.contains("1002"));
    }

    @Test
    public void getRequestDataWithoutPrefetchAnswersEmpty() {
        WebPage page = WebPage.open("https://m.shop.example/act/plain");
        page.doAction("getRequestData", "{\"key\":\"goods_list\"}", "cb");
        // With nothing prefetched, the answer is a JSON string that holds {}, hence the escaped
        // quotes.
        assertEquals("\"{}\"", page.callbackAnswer("cb"));
    }

    @Test
    public void commonReportSendsThePageParams() {
        WebPage page = WebPage.open("https://m.shop.example/act/report");
        page.doAction("commonReport", "{\"event\":\"banner_click\",\"pos\":\"3\"}", "cb");
        // The report is logged under the tag "report-h5", and the first entry holds the event
        // name.
        String logged = ShadowLog.getLogsForTag("report-h5").get(0).msg;
        assertTrue(logged, logged.contains("banner_click"));
    }

    @Test
    public void netWorkAkSkAnswersTheServersReplyOrTheFailure() {
        WebPage page = WebPage.open("https://m.shop.example/act/search");
        // The URL is built from the configured API host; a known path answers netCode 0 and a
        // result holding the server's words.
        page.doAction("netWorkAKSK", "{\"url\":\"" + HostConfig.getApiHost() + "v1/search/words\",\"method\":\"get\"}", "cb1");
        JsonObject answer = new JsonParser().parse(page.callbackAnswer("cb1")).getAsJsonObject();
        assertEquals(0, answer.get("netCode").getAsInt());
        assertTrue(answer.toString(), answer.get("result").toString().contains("running shoes"));
        // A path the server does not know gets only {"netCode":1}, with no result.
        page.doAction("netWorkAKSK", "{\"url\":\"" + HostConfig.getApiHost() + "v1/no/such\"}", "cb2");
        assertEquals("{\"netCode\":1}", page.callbackAnswer("cb2"));
    }

    @Test
    public void snapshotSavesThePageToAFile() throws Exception {
        WebPage page = WebPage.open("https://m.shop.example/act/snap");
        page.doAction("snapshot", "{\"url\":\"https://m.shop.example/act/snap\",\"content\":\"<html>snap</html>\",\"expire_timestamp\":\"99999999999999\"}", "cb");
        // Exactly one file is expected in the snapshot folder under the cache root, holding the
        // page content as it was sent.
        File[] saved = new File(StorageConfig.StoragePaths.cacheRoot, "snapshot").listFiles();
        assertEquals(1, saved.length);
        File file = saved[0];
        assertEquals("<html>snap</html>", new String(Files.readAllBytes(file.toPath())));
    }

    @Test
    public void getStepCountAnswersTodaysSteps() {
        WebPage page = WebPage.open("https://m.shop.example/act/walk");
        // The step count is set after the page opens but before the action, and it comes back as
        // stepCount 4321.
        StepPrefs.setCurrStep(page.activity.getApplicationContext(), 4321);
        page.doAction("getStepCount", "{}", "cb");
        assertEquals("{\"stepCount\":4321}", page.callbackAnswer("cb"));
    }
}
