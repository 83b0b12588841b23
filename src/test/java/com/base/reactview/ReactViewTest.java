/*
 * Drives the template page and the ReactView engine under Robolectric at 720 px wide, with native
 * graphics so drawn pixels can be read. The first test starts the app, opens the /main/react route
 * and fetches the "demo" template from the local server. It then checks the rendered texts, the
 * layout positions, the corner clipping in a drawn bitmap and the screen a tap opens. The other
 * two tests build ReactBean trees by hand: one checks that an item of an unknown type is dropped,
 * and one checks that a pager nested in a group still turns its pages.
 */
package com.base.reactview;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.base.corner.CornerView;
import com.base.reactview.view.LoopViewPager;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.utils.ChannelUtils;
import com.yingwushopping.mall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The template page (/main/react) fetches a template by id and the engine renders it, with its
 * rounded (corner) views and clipping.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ReactViewTest {

    /**
     * The local server must be up before the app starts, so the app's first requests reach it.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void templatePageRendersTheServersTemplate() throws Exception {
        Activity main = StartAppTest.startMain();
        // The system parameters the engine gives templates: the platform, the OS version and the
        // app's channel.
        Map<String, Object> sys = ReactView.getSysParams();
        assertEquals("1", sys.get("_platform"));
        assertNotNull(sys.get("_sysVersion"));
        assertEquals(ChannelUtils.getChannelName(), sys.get("channel"));

        ARouter.getInstance().build("/main/react").navigation(main);
        // Robolectric only records the intent that navigation starts, so the test builds that
        // activity from the recorded intent itself.
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup().get();
        ((EditText) page.findViewById(R.id.react_et)).setText("demo");
        // The refresh fetches the template with the id typed above; settle lets the request answer
        // and its result reach the main thread.
        page.findViewById(R.id.refresh_btn).performClick();
        StartApp.settle();

        ScrollView scroll = page.findViewById(R.id.scrollview);
        // The rendered template is the scroll view's only child that the test reads, at index 0.
        ReactView view = (ReactView) scroll.getChildAt(0);
        assertEquals("Ceramic Tea Cup Set", text(view, "title"));
        assertEquals("¥19.9", text(view, "price"));
        // The "sold" view is rendered but hidden, so templates can set visibility from data.
        assertEquals(View.GONE, view.findViewByAlias("sold").getVisibility());
        assertEquals("包邮", text(view, "tag1"));
        // 360 design units on a 720 px wide screen: x 270 + 1 * 45 is 630 px.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 720, view.getMeasuredHeight());
        assertEquals(630, view.findViewByAlias("tag1").getLeft());
        // 120 px is 60 design units at 2 px each.
        assertEquals(120, view.getMeasuredHeight());
        // The alias "badge" resolves to a CornerView, the engine's rounded view.
        assertTrue(view.findViewByAlias("badge") instanceof CornerView);
        // Corners of 10 units (20 px) clip the square band along the top edge.
        Bitmap bitmap = Bitmap.createBitmap(720, 120, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The top-left pixel lies inside the rounded corner, so it stays fully transparent.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)));
        // At x 360 and y 2, mid-width and just below the top edge, the band is painted with its
        // color.
        assertEquals(Color.parseColor("#333333"), bitmap.getPixel(360, 2));

        // A tap on the title starts the goods details screen, recorded as the next started intent.
        view.findViewByAlias("title").performClick();
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(goods.getComponent().getClassName().endsWith(".GoodsDetailsActivity"));
        goods.getExtras().keySet();
        // The extras' text is also the failure message, so a failed run shows what was passed; it
        // must contain 1001.
        assertTrue(goods.getExtras().toString(), goods.getExtras().toString().contains("1001"));
    }

    @Test
    public void anItemOfAnUnknownTypeIsLeftOut() {
        ReactBean odd = new ReactBean();
        odd.type = "nosuch";
        ReactBean title = new ReactBean();
        title.type = "txt";
        title.text = "Tea";
        ReactBean bean = new ReactBean();
        bean.items = Arrays.asList(odd, title);
        ReactView view = new ReactView(RuntimeEnvironment.getApplication());
        // The "nosuch" item is skipped and the txt item still renders, so only one child remains.
        view.update(bean);
        assertEquals(1, view.getChildCount());
        assertEquals("Tea", ((TextView) view.getChildAt(0)).getText().toString());
    }

    /** A pager in a group, as a template may nest one, turns to the page the user swipes to. */
    @Test
    public void aPagerInAGroupTurnsItsPages() {
        ReactBean pager = new ReactBean();
        pager.type = "page";
        pager.items = Arrays.asList(new ReactBean(), new ReactBean());
        ReactBean group = new ReactBean();
        group.type = "group";
        group.items = Arrays.asList(pager);
        ReactBean bean = new ReactBean();
        bean.items = Arrays.asList(group);
        ReactView view = new com.obvelia.base.view.react.ReactView(RuntimeEnvironment.getApplication());
        view.update(bean);
        // The group becomes a nested ReactView, and the pager is that group's first child.
        LoopViewPager<?> pages = (LoopViewPager<?>) ((ReactView) view.getChildAt(0)).getChildAt(0);
        pages.setCurrentItem(1);
        // Turning to page 1 sticks, so the nested pager accepts the page change.
        assertEquals(1, pages.getCurrentItem());
    }

    private static String text(ReactView view, String alias) {
        return ((TextView) view.findViewByAlias(alias)).getText().toString();
    }
}
