/*
 * Robolectric tests of the find-similar screen, which is reached through the ARouter path
 * /main/findsimilar with a GoodsBean parcel. openSimilar starts the app with a MAIN intent and
 * builds the first screen that start records. It then routes from that screen and builds
 * FindSimilarActivity from the Intent the router started. One test checks the order of the texts
 * on the page. The other makes the recommend endpoint fail and checks that the retry view loads
 * the page.
 */
package com.brimevex.mall.business.findsimilar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mallserver.MallServer;

import java.util.List;

import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.settle;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Find similar, opened by its route from the main screen for a goods: the goods, then goods like it. */
@RunWith(RobolectricTestRunner.class)
public class FindSimilarActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** Find similar for a goods, as its route opens it from the main screen. */
    private static Activity openSimilar(String goodsId, String goodsName) throws Exception {
        StartAppTest.launch(new Intent(Intent.ACTION_MAIN));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The class of the start screen is loaded by the name in the Intent, so this works
        // whichever screen the launch opens first.
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        ShoppingCartResp.GoodsBean goods = new ShoppingCartResp.GoodsBean();
        goods.goods_id = goodsId;
        goods.goods_name = goodsName;
        goods.min_price = 3990;
        ARouter.getInstance().build("/main/findsimilar").withParcelable("goodsBean", goods).navigation(main);
        next = shadowOf(main).getNextStartedActivity();
        Activity similar = Robolectric.buildActivity(FindSimilarActivity.class, next).setup().get();
        settle();
        return similar;
    }

    @Test
    public void routeListsTheGoodsThenSimilarGoods() throws Exception {
        Activity similar = openSimilar("1001", "Ceramic Tea Cup Set");
        List<String> shown = texts(similar.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("Ceramic Tea Cup Set"));
        // indexOf gives -1 for absent text, and texts lists views depth-first in tree order. So
        // each comparison requires the later text to follow the earlier one in the tree.
        assertTrue(shown.toString(), shown.indexOf("相似商品") > shown.indexOf("Ceramic Tea Cup Set"));
        assertTrue(shown.toString(), shown.indexOf("Non-stick Frying Pan") > shown.indexOf("相似商品"));
        // The goods' name may appear only once, so the similar list must not repeat the goods
        // itself.
        assertFalse(shown.toString(), shown.subList(shown.indexOf("Ceramic Tea Cup Set") + 1, shown.size()).contains("Ceramic Tea Cup Set"));
    }

    @Test
    public void aFailedLoadShowsTheErrorPageWhoseRetryLoads() throws Exception {
        MallServer server = MallTestServer.start();
        // Requests to /v1/recommend fail while the page first loads. The finally block empties the
        // list even if opening throws, so the retry and the later tests get answers.
        server.failing.add("/v1/recommend");
        Activity similar;
        try {
            similar = openSimilar("1003", "Bamboo Cutting Board");
        } finally {
            server.failing.clear();
        }
        View retry = similar.findViewById(R.id.error_retry);
        assertTrue(retry != null && retry.isShown());
        retry.performClick();
        settle();
        // After a successful reload the retry view must be gone from the tree, so findViewById
        // returns null.
        assertNull(similar.findViewById(R.id.error_retry));
        assertTrue(texts(similar.getWindow().getDecorView()).contains("Bamboo Cutting Board"));
    }
}
