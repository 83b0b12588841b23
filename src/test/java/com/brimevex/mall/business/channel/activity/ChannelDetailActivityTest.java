package com.brimevex.mall.business.channel.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.activity.Topic2Activity;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.common.view.BrandWallLayout;
import com.brimevex.mall.business.common.view.BrickItemView;
import com.brimevex.mall.business.common.view.GradientPriceItemView;
import com.brimevex.mall.business.common.itemview.GradientPriceTitle;
import com.brimevex.mall.business.common.view.GradientPriceView;
import com.brimevex.mall.business.common.view.MtBannerView;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.router.LinkTypeChecker;
import com.brimevex.mall.view.TitleBarView;
import com.google.gson.JsonNull;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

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

    /**
     * Runs once before any test of the class, so every test here talks to the same running server.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void channelLinkOpensTheChannelPage() throws Exception {
        MainActivity main = StartAppTest.startMain();
        // The assert requires handleLink to report the link as handled. The handler only starts an
        // Intent, and the shadow of main records it instead of launching it.
        assertTrue(LinkTypeChecker.handleLink(main, "brimevex://channels?id=clothes", new HashMap<>()));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChannelDetailActivity.class.getName(), next.getComponent().getClassName());
        // setup takes the activity through create, start, resume and visible, so its requests are
        // already sent when settle lets them answer.
        ChannelDetailActivity page = Robolectric.buildActivity(ChannelDetailActivity.class, next).setup().get();
        settle();
        View root = page.getWindow().getDecorView();
        assertFalse(page.isFinishing());
        assertTrue(has(root, "Canvas Running Shoes"));
        assertTrue(has(root, "Wool Winter Scarf"));
        // Green Tea 250g belongs to other pages (channel 31 and topic s1 below), so its absence
        // shows that this list is limited to the clothes channel.
        assertFalse(has(root, "Green Tea 250g"));
        // Each card shows its price in yuan and its sales as the server words them.
        assertTrue(has(root, "已售410件"));
        // Fails if the card puts its own 已售 in front of server text that already starts with it.
        assertFalse(has(root, "已售已售"));
        // has matches by containment, so this only needs some shown text that holds the digits
        // 129.
        assertTrue(has(root, "129"));
        // A long press on a card shows the not-interested rows the server's negative config names.
        StaggeredGridItemView card = GoodsDetailsActivityTest.find(root, StaggeredGridItemView.class);
        assertFalse(has(card, "不感兴趣"));
        card.performLongClick();
        assertTrue(has(card, "不感兴趣"));
    }

    /** A channel whose bricks answer carries no data skips its bricks and still lists its goods. */
    @Test
    public void channelWithoutBrickDataStillListsItsGoods() throws Exception {
        // Answers this channel's bricks request with a JSON null body, so the page gets a reply
        // that carries no brick data.
        MallTestServer.start().route("GET", "/v2/channels/bricks/31", r -> JsonNull.INSTANCE);
        // openLink starts the app with the link as a VIEW intent and returns the last screen it
        // built.
        Activity channel = GoodsDetailsActivityTest.openLink("brimevex://channels?id=31");
        assertTrue(has(channel.getWindow().getDecorView(), "Green Tea 250g"));
    }

    /** The kitchen channel shows its bricks (banner, title and entry picture) above its goods. */
    @Test
    public void channelPageShowsItsBricksAboveItsGoods() throws Exception {
        Activity channel = GoodsDetailsActivityTest.openLink("brimevex://channels?id=kitchen");
        View root = channel.getWindow().getDecorView();
        assertTrue(has(root, "厨房好物"));
        MtBannerView banner = GoodsDetailsActivityTest.find(root, MtBannerView.class);
        assertEquals(1, banner.getBanner().getCount());
        // The banner is a direct child of the page's RecyclerView, so its parent is the list that
        // holds both the bricks and the goods.
        RecyclerView list = (RecyclerView) banner.getParent();
        // After layout only the rows near the top are bound. Scrolling to the last adapter
        // position and settling binds the goods at the end of the list.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertTrue(has(root, "Bamboo Cutting Board"));
    }

    /** The kitchen channel's titled brick shows its goods, its gradient-price sale its goods and tiers, its brand wall the brands; a brand opens its link. */
    @Test
    public void channelPageShowsGradientPriceAndBrandWall() throws Exception {
        Activity channel = GoodsDetailsActivityTest.openLink("brimevex://channels?id=kitchen");
        View root = channel.getWindow().getDecorView();
        RecyclerView list = (RecyclerView) GoodsDetailsActivityTest.find(root, MtBannerView.class).getParent();
        // scrollTo returns null when no row of the class is bound after every position has been
        // tried, and has would then throw a NullPointerException.
        assertTrue(has(scrollTo(list, BrickItemView.class), "Ceramic Tea Cup Set"));
        GradientPriceView gradient = scrollTo(list, GradientPriceView.class);
        assertTrue(has(gradient, "阶梯价 越早越省"));
        assertTrue(has(gradient, "Non-stick Frying Pan"));
        assertTrue(has(gradient, "¥39.9 剩20"));
        BrandWallLayout brands = scrollTo(list, BrandWallLayout.class);
        assertTrue(has(brands, "竹木工坊"));
        // The first brand's image carries a goods link, so the started Intent must name
        // GoodsDetailsActivity.
        brands.getBrandWallOneImg().performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The topic page draws its subject's bricks: the banner, the title and coupon, the flash sale and its goods, the gradient-price title and goods. */
    @Test
    public void topicPageShowsItsBricksAndGoods() throws Exception {
        // A subject_group link must open Topic2Activity, and no other screen class passes this
        // check.
        Activity topic = GoodsDetailsActivityTest.openLink("brimevex://subject_group?id=s1");
        assertEquals(Topic2Activity.class, topic.getClass());
        View root = topic.getWindow().getDecorView();
        assertTrue(has(root, "茶饮精选"));
        assertTrue(has(root, "茶饮立减券"));
        assertTrue(has(root, "春季秒杀"));
        // The first RecyclerView in tree order is taken as the topic's list.
        RecyclerView list = GoodsDetailsActivityTest.find(root, RecyclerView.class);
        assertTrue(has(scrollTo(list, GradientPriceTitle.class), "距开始"));
        assertTrue(has(scrollTo(list, GradientPriceItemView.class), "¥19.9 剩30"));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertTrue(has(root, "Green Tea 250g"));
    }

    /** A titled brick's goods (kitchen channel) and a gradient-price goods (topic s1) open their goods pages. */
    @Test
    public void brickGoodsOpenTheirGoodsPages() throws Exception {
        Activity channel = GoodsDetailsActivityTest.openLink("brimevex://channels?id=kitchen");
        // The first bound BrickItemView is tapped, and its Intent must carry goods_id 1001.
        scrollTo((RecyclerView) GoodsDetailsActivityTest.find(channel.getWindow().getDecorView(), MtBannerView.class).getParent(), BrickItemView.class).performClick();
        Intent goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1001", goods.getStringExtra("goods_id"));
        // Opening the topic starts the app again. The earlier click's Intent was already taken by
        // getNextStartedActivity, so the next one read belongs to this click.
        Activity topic = GoodsDetailsActivityTest.openLink("brimevex://subject_group?id=s1");
        scrollTo(GoodsDetailsActivityTest.find(topic.getWindow().getDecorView(), RecyclerView.class), GradientPriceItemView.class).performClick();
        goods = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1008", goods.getStringExtra("goods_id"));
    }

    /** The channel's share goes to the chosen target with its picture, fetched from the picture host. */
    @Test
    public void channelShareReachesItsTarget() throws Exception {
        MainActivity main = StartAppTest.startMain();
        LinkTypeChecker.handleLink(main, "brimevex://channels?id=kitchen", new HashMap<>());
        ChannelDetailActivity page = Robolectric.buildActivity(ChannelDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settle();
        // A file named share_*.jpg in this activity's cache directory is taken as the picture the
        // share wrote.
        File cache = page.getCacheDir();
        // titleBar searches the decor view depth-first for the TitleBarView, and the button on its
        // right opens the share dialog.
        titleBar(page.getWindow().getDecorView()).getIbtnRight().performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.share_qq).performClick();
        // Polls at most 50 times at 100 ms intervals, about 5 seconds, until a share file with
        // bytes appears. settle then runs what the work posted to the main thread.
        for (int i = 0; i < 50 && shared(cache) == null; i++) {
            Thread.sleep(100);
        }
        settle();
        File picture = shared(cache);
        // decodeFile returns null for bytes that are not an image, so the file must hold a picture
        // that decodes.
        assertTrue(picture != null && BitmapFactory.decodeFile(picture.getPath()) != null);
        // The latest toast after the share must not be this one, which the page shows when the
        // picture data fails to load.
        assertFalse("图片数据加载异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The channel's and the goods' share links are whole links that answer. */
    @Test
    public void shareLinksAreWholeAndAnswer() throws Exception {
        Activity channel = GoodsDetailsActivityTest.openLink("brimevex://channels?id=kitchen");
        // The channel screen's first fragment is the ChannelFrgt, which holds the share
        // parameters.
        ChannelFrgt frgt = (ChannelFrgt) ((FragmentActivity) channel).getSupportFragmentManager().getFragments().get(0);
        String channelLink = frgt.getShareParamModel().link;
        // The link is also the assert message, so a failure prints it. startsWith allows further
        // query parameters after id=kitchen.
        assertTrue(channelLink, channelLink.startsWith("http://m.mall.local/channels.html?id=kitchen"));
        // The link must answer with status 200 as read by StartAppTest.status.
        assertEquals(200, StartAppTest.status(channelLink));
        GoodsDetailsActivity goods = (GoodsDetailsActivity) GoodsDetailsActivityTest.openLink("brimevex://goods?id=1001");
        String goodsLink = goods.mGoodsDetailsEntity.getShare().url;
        assertTrue(goodsLink, goodsLink.startsWith("http://m.mall.local/goods.html?goods_id=1001"));
        assertEquals(200, StartAppTest.status(goodsLink));
    }

    /**
     * Checks the list before scrolling, then scrolls one adapter position at a time and settles
     * after each step until a view of the class is bound. For example, with 10 rows and the wanted
     * row at 6, it scrolls to positions 0 through 6 and stops. It returns null only after position
     * itemCount - 1 has been tried. A view that is already bound is returned without moving the
     * list.
     */
    private static <T extends View> T scrollTo(RecyclerView list, Class<T> type) throws InterruptedException {
        T found = GoodsDetailsActivityTest.find(list, type);
        for (int i = 0; found == null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            settle();
            found = GoodsDetailsActivityTest.find(list, type);
        }
        return found;
    }

    /**
     * A depth-first search that returns the first TitleBarView in child order, or null. For a view
     * that is not a ViewGroup, the loop condition fails at once.
     */
    private static TitleBarView titleBar(View view) {
        if (view instanceof TitleBarView) {
            return (TitleBarView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TitleBarView found = titleBar(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Returns the first share_*.jpg file in the cache. It returns null when listFiles gives null,
     * when nothing matches, or when the first match is still empty, so the polling waits until the
     * file has bytes. Only files[0] is checked, and listFiles returns files in no defined order.
     */
    private static File shared(File cache) {
        File[] files = cache.listFiles((dir, name) -> name.startsWith("share_") && name.endsWith(".jpg"));
        return files == null || files.length == 0 || files[0].length() == 0 ? null : files[0];
    }

    /**
     * True when any view under root, root included, shows text that contains the string, ignoring
     * case. ViewGroup.findViewsWithText only descends into VISIBLE children, so hidden views never
     * count.
     */
    private static boolean has(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }
}
