/*
 * Opens the cart tab of the main screen against the test server and checks selection totals, the
 * plus button, the unsold row and deletion. The test seeds the signed-in account's cart map before
 * the main screen starts, so the cart tab shows those three goods. It then drives the rows through
 * their buttons. After each click, settle lets the screen update before the next check. The cart
 * map is read again at the end to see what the delete left behind. The row helper finds a goods
 * row by its title among the list's laid-out children.
 */
package com.brimevex.mall.business.shoppingcar;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import mallserver.AccountEndpoints;

import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.OrderMineActivityTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Cart rules: a shop's discount starts once its selected goods reach the threshold, a count stops
 * at the stock, goods no longer sold are listed apart, can't be selected and are cleared together.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ShoppingCarPresenterTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void discountThresholdStockLimitAndUnsoldGoods() throws Exception {
        signIn("13800009999");
        // The same map object is checked again after the delete, so the test sees what the server
        // side kept as well as what the screen shows.
        Map<Long, Integer> cart = AccountEndpoints.cartOf("m13800009999");
        cart.put(100301L, 3);
        cart.put(100501L, 5);
        cart.put(100104L, 1);
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(3).performClick();
        StartApp.settle();
        RecyclerView list = main.findViewById(R.id.cart_list);
        frame();
        TextView total = main.findViewById(R.id.cart_total);

        View board = row(list, "Bamboo Cutting Board");
        board.findViewById(R.id.cart_item_check).performClick();
        StartApp.settle();
        // 3 x 25.50 is under the shop's 99.00: no discount yet
        assertEquals("合计：¥76.50", ShoppingCarFragmentTest.totalOnceShown(total, "合计：¥76.50"));
        // One more board makes 4 x 25.50 = 102.00, which passes 99.00; the asserted 92.00 is 10.00
        // below that, so the shop's discount now applies.
        board.findViewById(R.id.cart_item_plus).performClick();
        StartApp.settle();
        assertEquals("合计：¥92.00", ShoppingCarFragmentTest.totalOnceShown(total, "合计：¥92.00"));

        View shoes = row(list, "Canvas Running Shoes");
        // The shoes were seeded with a count of 5, and at that count their plus button is
        // disabled.
        assertFalse(shoes.findViewById(R.id.cart_item_plus).isEnabled());
        View cup = row(list, "Ceramic Tea Cup Set");
        assertTrue(cup.findViewById(R.id.cart_item_check).getVisibility() != View.VISIBLE);
        cup.findViewById(R.id.cart_item_delete).performClick();
        StartApp.settle();
        frame();
        // The delete removed only the cup's entry: the shoes keep their count of 5.
        assertNull(cart.get(100104L));
        assertNull(row(list, "Ceramic Tea Cup Set"));
        assertEquals(Integer.valueOf(5), cart.get(100501L));
    }

    /** The goods row with that name, or null. */
    private static View row(RecyclerView list, String name) {
        // Only laid-out children are scanned, so a row scrolled out of view gives null, just like
        // a row that is gone; children without a plus button are skipped before the title is
        // compared.
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.cart_item_title);
            if (list.getChildAt(i).findViewById(R.id.cart_item_plus) != null && name.contentEquals(((TextView) title).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
