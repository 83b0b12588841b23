/*
 * Opens H5 dialogs through real app links and checks them on Robolectric shadows. In the popup
 * test, a __modal=1 link opened through a main deep link builds a hidden WebViewDialog. The test
 * reaches it by reflection through WebViewDialogManager's private static WeakReference. It then
 * drives the dialog through the JS bridge: showModal shows it, and closeModal hides it and clears
 * the reference. The sheet tests tap rows on a goods detail page, find the WebViewDialogFragment
 * by its tag, and check the URL its web view loaded. Link opening, row lookup and view search all
 * come from GoodsDetailsActivityTest helpers.
 */
package com.brimevex.mall.webview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.im.dialog.WebViewDialogFragment;
import com.brimevex.mall.webview.JsToNative;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** H5 dialogs: a popup link (__modal=1) as a modal over the screen, and the goods page's notes in a web sheet. */
@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest {

    /**
     * Starts the test server once, before any test opens a link.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /**
     * Reads the URL last loaded into the system web view that an MTWebView wraps.
     */
    private static String loaded(MTWebView webView) {
        return shadowOf((WebView) webView.getView()).getLastLoadedUrl();
    }

    @Test
    public void popupLinkOpensAModalThatThePageShowsAndCloses() throws Exception {
        // The popup link is URL-encoded into the push_schema parameter of a main deep link;
        // opening that link lands on MainActivity.
        Activity shown = GoodsDetailsActivityTest.openLink("shopapp://main?push_schema="
                + URLEncoder.encode("https://m.shop.example/pop/newcomer?__modal=1", "UTF-8"));
        assertTrue(String.valueOf(shown), shown instanceof MainActivity);
        // The field name must match the manager's private static field exactly, or
        // getDeclaredField throws.
        Field field = WebViewDialogManager.class.getDeclaredField("dialogInstance");
        field.setAccessible(true);
        // The cast is unchecked; at this point the dialog exists but is not shown until the page
        // asks for it.
        WebViewDialog dialog = ((WeakReference<WebViewDialog>) field.get(null)).get();
        assertFalse(dialog.isShowing());
        MTWebView webView = GoodsDetailsActivityTest.find(dialog.getWindow().getDecorView(), MTWebView.class);
        // The hidden dialog's web view has already loaded the popup page; on failure the message
        // shows the loaded URL.
        assertTrue(loaded(webView), loaded(webView).startsWith("https://m.shop.example/pop/newcomer"));
        JsToNative bridge = (JsToNative) shadowOf((WebView) webView.getView()).getJavascriptInterface(MTWebView.JS_INTERFACE);

        // Each bridge call is followed by an idle, so the main looper runs the action before the
        // checks.
        bridge.doAction("{\"action\":\"showModal\",\"data\":{}}", "cb");
        WebPage.idle();
        assertTrue(dialog.isShowing());
        // The dialog the page showed is also the latest dialog Robolectric saw.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        bridge.doAction("{\"action\":\"closeModal\",\"data\":{}}", "cb");
        WebPage.idle();
        assertFalse(dialog.isShowing());
        // After closing, the static field itself is null, not a reference that points to nothing.
        assertNull(((WeakReference<WebViewDialog>) field.get(null)));
    }

    /**
     * Settles the page, finds the sheet fragment by tag, checks that its dialog is showing, and
     * returns the MTWebView inside it.
     */
    private static MTWebView sheet(Activity page) throws InterruptedException {
        GoodsDetailsActivityTest.settle();
        Fragment sheet = ((AppCompatActivity) page).getSupportFragmentManager().findFragmentByTag("webViewDialogFragment");
        assertTrue(String.valueOf(sheet), sheet instanceof WebViewDialogFragment);
        Dialog dialog = ((WebViewDialogFragment) sheet).getDialog();
        assertTrue(dialog.isShowing());
        return GoodsDetailsActivityTest.find(dialog.getWindow().getDecorView(), MTWebView.class);
    }

    @Test
    public void goodsImportNoteOpensItsDetailInTheWebSheet() throws Exception {
        Activity page = GoodsDetailsActivityTest.openLink("brimevex://goods?id=1007");
        // Row 1 of the goods list is the banner; the check below needs it to show the import
        // notice text before it is tapped.
        View banner = GoodsDetailsActivityTest.row(page, 1).itemView;
        assertTrue(GoodsDetailsActivityTest.texts(banner).toString(), GoodsDetailsActivityTest.texts(banner).contains("Import notice"));
        banner.findViewById(R.id.goods_haitao_layout).performClick();
        MTWebView webView = sheet(page);
        // The sheet loads the import notice page with the goods id 1007 appended as goods_id.
        assertEquals("https://m.mall.local/x/import_notice.html?goods_id=1007", loaded(webView));
    }

    @Test
    public void goodsActivityRowOpensItsFloatPageInTheWebSheet() throws Exception {
        Activity page = GoodsDetailsActivityTest.openLink("brimevex://goods?id=1007");
        // Row 15 holds the activity layout, and tapping it opens the sheet.
        View activity = GoodsDetailsActivityTest.row(page, 15).itemView.findViewById(R.id.details_activity_layout);
        activity.performClick();
        MTWebView webView = sheet(page);
        assertEquals("https://m.mall.local/x/tea_week.html?goods_id=1007", loaded(webView));
    }
}
