/*
 * Each test opens a page, fires one action on its own screen, and checks the native state it
 * changed: the title bar's colour mode, layout, alpha, text, colours and buttons, plus the soft
 * keyboard, web view size, page name, pull-to-refresh wrapper and the activity below. The three
 * title-state tests then read the value back through the bridge's getData. Its answer is posted,
 * so it is readable only after WebPage.idle. What the title draws is checked by drawing it into a
 * Canvas subclass that records drawText and drawRect calls instead of pixels.
 */
package com.brimevex.mall.webview.process.action;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.view.title.ColorMode;
import com.brimevex.mall.view.title.LayoutMode;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions on the page's own screen: title bar, keyboard, size, page name, the screen below it. */
@RunWith(RobolectricTestRunner.class)
public class PageActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void setTitleModelStateTurnsTheTitleBarLightAndThePageReadsItBack() {
        WebPage page = WebPage.open("https://m.shop.example/act/dark");
        // State "1" maps to ColorMode.LIGHT, and getData for titleModelState answers that same 1
        // as its result.
        page.doAction("setTitleModelState", "{\"state\":\"1\"}", "cb1");
        assertEquals(ColorMode.LIGHT, page.title().getColorMode());
        page.bridge().getData("{\"dataType\":\"titleModelState\"}", "cb2");
        WebPage.idle();
        assertEquals("{\"result\":1}", page.callbackAnswer("cb2"));
    }

    @Test
    public void changeModelStyleLaysTheTitleOverThePage() {
        WebPage page = WebPage.open("https://m.shop.example/act/full");
        // Style "1" maps to LayoutMode.IMMERSION, where the title is laid over the page, and
        // modelStyle reads back as 1.
        page.doAction("changeModelStyle", "{\"style\":\"1\"}", "cb1");
        assertEquals(LayoutMode.IMMERSION, page.title().getLayoutMode());
        page.bridge().getData("{\"dataType\":\"modelStyle\"}", "cb2");
        WebPage.idle();
        assertEquals("{\"result\":1}", page.callbackAnswer("cb2"));
    }

    @Test
    public void changeTitleAlphaFadesTheTitleBar() {
        WebPage page = WebPage.open("https://m.shop.example/act/fade");
        // Alpha "80" is stored unscaled as transparency 80 and read back as result 80.
        page.doAction("changeTitleAlpha", "{\"alpha\":\"80\"}", "cb1");
        assertEquals(80, page.title().getTransparency());
        page.bridge().getData("{\"dataType\":\"titleAlpha\"}", "cb2");
        WebPage.idle();
        assertEquals("{\"result\":80}", page.callbackAnswer("cb2"));
    }

    @Test
    public void keyBoardShowsAndHidesTheSoftKeyboard() {
        WebPage page = WebPage.open("https://m.shop.example/form");
        // The shadow of the system InputMethodManager records show and hide requests, so
        // visibility can be checked without a real keyboard.
        InputMethodManager imm = (InputMethodManager) page.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        page.doAction("keyBoard", "{\"show\":\"1\"}", "cb");
        assertTrue(shadowOf(imm).isSoftInputVisible());
        page.doAction("keyBoard", "{\"show\":\"0\"}", "cb");
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    @Test
    public void changeWebViewSizeSetsTheViewHeight() {
        WebPage page = WebPage.open("https://m.shop.example/card");
        // Width and height are in dp. With exact "1" the layout params get the pixel values
        // DensityUtils.dp2px gives, so height 120 becomes dp2px(120f) and width 300 becomes
        // dp2px(300f).
        page.doAction("changeWebViewSize", "{\"width\":\"300\",\"height\":\"120\",\"exact\":\"1\"}", "cb");
        assertEquals(DensityUtils.dp2px(120f), page.webView.getLayoutParams().height);
        assertEquals(DensityUtils.dp2px(300f), page.webView.getLayoutParams().width);
    }

    @Test
    public void setPageInfoNamesTheScreenForReports() {
        WebPage page = WebPage.open("https://m.shop.example/act/named");
        page.doAction("setPageInfo", "{\"page_name\":\"spring_sale\"}", "cb");
        // page_name replaces the activity's page name, which is read back through getPageName.
        assertEquals("spring_sale", page.activity.getPageName());
    }

    @Test
    public void closeRefPageClosesTheScreenBelow() {
        // Opening a second page leaves the first as the activity below it. closeRefPage must
        // finish that one and keep the current page open.
        WebPage below = WebPage.open("https://m.shop.example/list");
        WebPage page = WebPage.open("https://m.shop.example/detail");
        page.doAction("closeRefPage", "{}", "cb");
        assertTrue(below.activity.isFinishing());
        assertFalse(page.activity.isFinishing());
    }

    @Test
    public void refreshActionsTurnPullToRefreshOffAndOn() {
        WebPage page = WebPage.open("https://m.shop.example/feed");
        // Pull-to-refresh belongs to the web view's parent, so the two actions toggle the parent's
        // enabled flag.
        View wrapper = (View) page.webView.getParent();
        page.doAction("disablePullToRefresh", "{}", "cb");
        assertFalse(wrapper.isEnabled());
        page.doAction("enablePullToRefresh", "{}", "cb");
        assertTrue(wrapper.isEnabled());
    }

    private static void tapRightButton(WebPage page) {
        // A single ACTION_UP 10 pixels in from the title's bottom-right corner, where the
        // right-side button sits. Idling then lets the click's callback reach the page.
        page.title().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, page.title().getWidth() - 10, page.title().getHeight() - 10, 0));
        WebPage.idle();
    }

    @Test
    public void titleButtonAddedByThePageCallsItBackUntilRemoved() throws Exception {
        // The icon is a real 8 by 8 PNG in the cache directory, so addTitleBtn can load it from
        // the path given in btnIcon.
        File icon = new File(RuntimeEnvironment.getApplication().getCacheDir(), "share_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        WebPage page = WebPage.open("https://m.shop.example/act/btn");
        page.doAction("addTitleBtn", "{\"btnIcon\":\"" + icon.getPath() + "\",\"btnId\":\"share\",\"click\":\"onShare\"}", "cb");
        tapRightButton(page);
        // The handler named in click is called with an empty string, which reaches the page
        // serialised as "\"\"".
        assertEquals("\"\"", page.callbackAnswer("onShare"));
        page.doAction("removeTitleBtn", "{\"btnId\":\"share\"}", "cb");
        // An unrelated action on another callback id runs between removing the button and tapping
        // it again.
        page.doAction("getClipBoard", "{}", "cb2");
        tapRightButton(page);
        // With the button removed, the same tap must leave onShare reading null.
        assertNull(page.callbackAnswer("onShare"));
    }

    @Test
    public void changeTitleShowsTheTextInTheTitleBar() {
        WebPage page = WebPage.open("https://m.shop.example/act/named");
        page.doAction("changeTitle", "{\"txt\":\"Spring sale\"}", "cb");
        List<String> drawn = new ArrayList<>();
        // The recording canvas collects every string the title draws, and only the title text is
        // expected, so nothing else on the bar draws text.
        page.title().draw(new Canvas(Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        assertEquals(Collections.singletonList("Spring sale"), drawn);
    }

    @Test
    public void changeTitleViewColoursTheTitleBarAndItsText() {
        WebPage page = WebPage.open("https://m.shop.example/act/named");
        page.doAction("changeTitle", "{\"txt\":\"Spring sale\"}", "cb");
        page.doAction("changeTitleView", "{\"titleBgColor\":\"#FF0000\",\"titleTxtColor\":\"#00FF00\"}", "cb");
        List<Integer> colours = new ArrayList<>();
        page.title().draw(new Canvas(Bitmap.createBitmap(720, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                colours.add(paint.getColor());
            }

            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                colours.add(paint.getColor());
            }
        });
        // The background rectangle is drawn first, then the text. The six-digit colours come back
        // with full alpha: "#FF0000" as 0xFFFF0000 and "#00FF00" as 0xFF00FF00.
        assertEquals(Arrays.asList(0xFFFF0000, 0xFF00FF00), colours);
    }
}
