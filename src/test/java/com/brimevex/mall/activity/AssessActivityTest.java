/*
 * Drives the review screen against the local mall server in three ways: links handed in from
 * outside are routed by the launcher and main screen to AssessActivity with the extras it reads,
 * the picture grid is fed a faked picker result, and a rated, anonymous review plus its follow-up
 * is sent and then read back on the goods page. review() opens the screen through the app's own
 * Navigator and builds it from the intent that call started, so each test sees the screen as the
 * app launches it. The last test depends on its order: sign in, create the order, move it through
 * pay, ship and sign by API, and only then review.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.adapter.ImageQuickAdapter;
import com.brimevex.mall.business.comment.view.GoodsCommentItemView;
import com.brimevex.mall.business.goods.helper.CommentListHelperTest;
import com.brimevex.mall.utils.Navigator;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.OrderMineActivityTest.order;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.openLink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The review links (goods_assess, order_evaluate) open the review screen (ARouter /main/assessgoods)
 * with the extras it reads (one test only: ARouter starts these from the application it was
 * initialised with, the first test's); the review it sends, and a follow-up, on the goods page.
 */
@RunWith(RobolectricTestRunner.class)
public class AssessActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class, so the launcher's start, the link routing and
        // the review submit all reach the local server.
        MallTestServer.start();
    }

    @Test
    public void reviewLinksOpenTheReviewScreen() throws Exception {
        // startWith checks that the launcher hands the link to MainActivity under PUSH_SCHEMA and
        // builds that screen; the review screen it then opens is the last started intent, which
        // nextScreen returns. The link's keys id and goods_Id land in the extras id and goodsID.
        StartAppTest.startWith("brimevex://goods_assess?id=o1&goods_Id=1001");
        Intent assess = StartAppTest.nextScreen();
        assertEquals(AssessActivity.class.getName(), assess.getComponent().getClassName());
        assertEquals("o1", assess.getStringExtra(AssessActivity.ExtraCode.id.name()));
        assertEquals("1001", assess.getStringExtra(AssessActivity.ExtraCode.goodsID.name()));
        // setup() takes the screen through create, start and resume; settle() lets the work it
        // posts finish before the button text is read.
        AssessActivity screen = Robolectric.buildActivity(AssessActivity.class, assess).setup().get();
        StartApp.settle();
        assertEquals("提交评价", ((TextView) screen.findViewById(R.id.assess_submit)).getText().toString());

        // The order_evaluate route uses other query keys (orderId, goodsId, type), yet fills the
        // same extras, with type=1 arriving as the append extra "1".
        StartAppTest.startWith("brimevex://order_evaluate?orderId=o2&goodsId=1002&type=1");
        assess = StartAppTest.nextScreen();
        assertEquals("o2", assess.getStringExtra(AssessActivity.ExtraCode.id.name()));
        assertEquals("1002", assess.getStringExtra(AssessActivity.ExtraCode.goodsID.name()));
        assertEquals("1", assess.getStringExtra(AssessActivity.ExtraCode.append.name()));
    }

    /** The review screen of an order's goods 1001 as the app's navigator opens it. */
    private static AssessActivity review(String orderId, String append) {
        // Always goods 1001 with an empty extra map; append may be null for a first review or "1"
        // for a follow-up, as the callers below pass.
        Navigator.openAssess(RuntimeEnvironment.getApplication(), orderId, "1001", append, new HashMap<String, String>());
        // nextScreen drains every queued started intent and keeps the last, so intents left over
        // from earlier steps cannot be mistaken for this screen.
        return Robolectric.buildActivity(AssessActivity.class, StartAppTest.nextScreen()).setup().get();
    }

    @Test
    public void removingOneOfNinePicturesBringsBackTheAddTile() throws Exception {
        // A null append opens the form for a first review, whose grid starts with the add tile at
        // position 0.
        AssessActivity form = review("o9", null);
        RecyclerView images = form.findViewById(R.id.assess_images);
        // Tapping the image of the first tile starts the picture picker; the intent it started is
        // taken from the form's shadow so a result can be sent back to it.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // Nine copies of one absolute path to a picture on disk, resolved against the test's
        // working directory, so the grid is full.
        ArrayList<String> picked = new ArrayList<>(Collections.nCopies(9, new File("stubs/mall-server/files/goods/1001/g2.jpg").getAbsolutePath()));
        // receiveResult calls the form's result handler with RESULT_OK and the paths under the
        // EXTRA_RESULT_SELECTION key, as the picker would return them.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", picked));
        StartApp.settle();
        // Taps the close mark of the first picture, which removes that picture from the grid.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.close).performClick();
        List<String> shown = ((ImageQuickAdapter) images.getAdapter()).getData();
        // Worked case: 9 picked, 1 removed leaves 8 pictures, and the add tile comes back as the
        // ninth entry, so the list still holds 9.
        assertEquals(9, shown.size());
        // The add tile is stored as an empty string, and it is last.
        assertEquals("", shown.get(8));
    }

    @Test
    public void aRatedAnonymousReviewWithAPictureAndItsFollowUpShowOnTheGoodsPage() throws Exception {
        // A fresh phone number per test keeps this user's orders and reviews apart from other
        // tests.
        signIn("13800004470");
        String order = order("m13800004470", 100101L);
        // The steps go in this order on the order's endpoints, each with an empty JSON body, so
        // the order has been paid, shipped and signed for before it is reviewed.
        for (String step : new String[]{"pay", "ship", "sign"}) {
            api("POST", "v1/order/" + order + "/" + step, "{}");
        }
        AssessActivity form = review(order, null);
        ((RatingBar) form.findViewById(R.id.assess_rating_description)).setRating(4);
        ((RatingBar) form.findViewById(R.id.assess_rating_service)).setRating(3);
        ((EditText) form.findViewById(R.id.assess_text)).setText("Sturdy and pretty.");
        ((CheckBox) form.findViewById(R.id.assess_anonymous)).setChecked(true);
        // Same picker round trip as the previous test, but with a single picture.
        RecyclerView images = form.findViewById(R.id.assess_images);
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imageview).performClick();
        Intent picker = shadowOf(form).getNextStartedActivity();
        ArrayList<String> picked = new ArrayList<>(Collections.singletonList(new File("stubs/mall-server/files/goods/1001/g2.jpg").getAbsolutePath()));
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", picked));
        // The progress bar reads 70 once both ratings, the text, the anonymous box and one picture
        // are set; the test pins that value.
        assertEquals(70, ((ProgressBar) form.findViewById(R.id.assess_progress)).getProgress());
        form.findViewById(R.id.assess_submit).performClick();
        StartApp.settle();
        // A finishing form means the submit succeeded; the latest toast is the failure message, so
        // a server refusal shows in the report.
        assertTrue(ShadowToast.getTextOfLatestToast(), form.isFinishing());

        // Append "1" opens the same order's form as a follow-up; only its text is filled.
        AssessActivity followUp = review(order, "1");
        ((EditText) followUp.findViewById(R.id.assess_text)).setText("Still sturdy.");
        followUp.findViewById(R.id.assess_submit).performClick();
        StartApp.settle();
        assertTrue(ShadowToast.getTextOfLatestToast(), followUp.isFinishing());

        // Opens the goods page by link so both the review and its follow-up are read back as the
        // app shows them.
        Activity page = openLink("brimevex://goods?id=1001");
        // Opens the page's review list and picks the item whose text is the review sent above.
        GoodsCommentItemView shown = CommentListHelperTest.review(CommentListHelperTest.openReviews(page), "Sturdy and pretty.");
        // The anonymous box makes the item show the anonymous label in place of the user's name.
        assertEquals("匿名用户", shown.getUserName().getText().toString());
        // The item's stars carry the description rating (4), not the service rating (3).
        assertEquals(4f, shown.getRatingBar().getRating(), 0f);
        // One picture was sent, so the item's picture list holds exactly one entry.
        assertEquals(1, shown.getRecyclerView().getAdapter().getItemCount());
        // The follow-up is shown on the same item, its text after a fixed prefix.
        assertEquals("追加评论：Still sturdy.", shown.getTvAppend().getText().toString());
    }
}
