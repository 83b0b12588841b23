/*
 * Tests of the order list's footer buttons against order states set up through the server's order
 * API. Each test signs in and moves its orders through steps such as pay, ship, refund, cancel or
 * review. It then opens the order list and reads each footer's button tags with
 * OrderMineActivityTest.buttons. act taps one button by its tag, then lets the list reload and lay
 * out, so the next assertions see the new state. The tall screen qualifier keeps footers as deep
 * as index 8 laid out.
 */
package com.brimevex.mall.business.order.helper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.activity.AssessActivity;
import com.brimevex.mall.activity.OrderMineActivity;
import com.brimevex.mall.app.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.OrderMineActivityTest.buttons;
import static com.brimevex.mall.activity.OrderMineActivityTest.frame;
import static com.brimevex.mall.activity.OrderMineActivityTest.openOrders;
import static com.brimevex.mall.activity.OrderMineActivityTest.order;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The order row's buttons follow the order's state (to ship, refund asked, cancelled, reviewed) and change with it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class OrderAdapterHelperTest {

    /**
     * The server is started once for the class, before any sign-in or order call.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void buttonsByStateAndTheirActions() throws Exception {
        signIn("13800008888");
        String user = "m13800008888";
        // order returns the id of the user's order for the given SKU. Each order then gets
        // different steps: one is cancelled, one is paid only, and the third is paid, shipped and
        // put under a refund.
        api("POST", "v1/order/" + order(user, 100301L) + "/cancel", "{}");
        api("POST", "v1/order/" + order(user, 100601L) + "/pay", "{}");
        String refunded = order(user, 100201L);
        api("POST", "v1/order/" + refunded + "/pay", "{}");
        api("POST", "v1/order/" + refunded + "/ship", "{}");
        api("POST", "v1/order/" + refunded + "/refund", "{}");
        OrderMineActivity orders = openOrders();
        RecyclerView list = orders.findViewById(R.id.order_list_recycler_view);
        // The laid-out children at indexes 2, 5 and 8 are the footers of the refunded, paid and
        // cancelled orders, as these expected button lists show.
        assertEquals("[cancelRefund]", buttons(list.getChildAt(2)));
        assertEquals("[urge]", buttons(list.getChildAt(5)));
        assertEquals("[delect, again]", buttons(list.getChildAt(8)));

        act(list, 2, "cancelRefund");
        // Cancelling the refund brings back the buttons of a shipped order.
        assertEquals("[extend, express, confirm]", buttons(list.getChildAt(2)));
        act(list, 5, "urge");
        // Urging is offered once; after it the footer has no buttons.
        assertEquals("[]", buttons(list.getChildAt(5)));
        act(list, 8, "delect");
        // Deleting the cancelled order removes its rows, leaving 6 items in the adapter.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aReviewedOrderOffersOneFollowUp() throws Exception {
        signIn("13800008889");
        String order = order("m13800008889", 100101L);
        // The steps must run in this order, pay, ship and then sign, before the order can be
        // reviewed.
        for (String step : new String[]{"pay", "ship", "sign"}) {
            api("POST", "v1/order/" + order + "/" + step, "{}");
        }
        api("POST", "v1/order/" + order + "/review", "{\"review_text\":\"Good cups.\",\"description_rating\":5}");
        RecyclerView list = openOrders().findViewById(R.id.order_list_recycler_view);
        // After one review the order offers appendAssess in place of a first review.
        assertEquals("[express, again, appendAssess]", buttons(list.getChildAt(2)));
        act(list, 2, "appendAssess");
        AssessActivity followUp = next(AssessActivity.class);
        ((EditText) followUp.findViewById(R.id.assess_text)).setText("Still good.");
        followUp.findViewById(R.id.assess_submit).performClick();
        StartApp.settle();
        // If the screen is still open, the latest toast text becomes the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), followUp.isFinishing());
        // Once the follow-up is stored, the server reports can_add_review as 0 for the order.
        assertEquals(0, api("POST", "v1/order/" + order, "{}").getAsJsonObject().get("can_add_review").getAsInt());
    }

    /** Taps a footer's button and lets the list load again. */
    private static void act(RecyclerView list, int footer, String button) throws Exception {
        // Every child of the footer's buttonLayout whose tag reads as button is clicked; if none
        // matches, nothing is tapped.
        ViewGroup layout = list.getChildAt(footer).findViewById(R.id.buttonLayout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            View b = layout.getChildAt(i);
            if (button.equals(String.valueOf(b.getTag()))) {
                b.performClick();
            }
        }
        // settle runs the answers to the tap's calls, and frame lays the reloaded list out before
        // it is read again.
        StartApp.settle();
        frame();
    }
}
