/*
 * Tests the goods page's full review list under Robolectric. The test server starts once for the
 * class. The test opens a goods link, taps the header in the page's row at position 4 to open the
 * review list, and then finds one review by its exact text to check its rating, pictures, merchant
 * reply and follow-up. Both static helpers are public so other tests can reuse them.
 */
package com.brimevex.mall.business.goods.helper;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.business.comment.view.GoodsCommentItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.openLink;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.row;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.settle;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The goods page's full review list, opened from its reviews' header. */
@RunWith(RobolectricTestRunner.class)
public class CommentListHelperTest {

    /**
     * Runs once before any test in the class, because the goods link and its reviews are loaded
     * from this server.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The review shown with a text, scrolled into view. */
    public static GoodsCommentItemView review(RecyclerView list, String text) {
        // RecyclerView binds holders only for positions that are laid out, so each position is
        // scrolled to and the main looper idled before its holder is read. A null holder, or a row
        // that is not a review view, is skipped.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && holder.itemView instanceof GoodsCommentItemView
                    && ((GoodsCommentItemView) holder.itemView).getGoodsMsg().getText().toString().equals(text)) {
                return (GoodsCommentItemView) holder.itemView;
            }
        }
        // Reached when the list is empty or no review's text matches exactly, which fails the test
        // with the text that was sought.
        throw new AssertionError("no review " + text);
    }

    /** The review list of the goods shown on a page, as a tap on its reviews' header opens it. */
    public static RecyclerView openReviews(Activity page) throws Exception {
        // Settling after the click lets the list load before it is looked up.
        row(page, 4).itemView.findViewById(R.id.layout_header).performClick();
        settle();
        // Searching inside the comment list layout returns the recycler view there rather than the
        // first view with that id anywhere on the page.
        return page.findViewById(R.id.comment_list_layout).findViewById(R.id.recycler_view);
    }

    @Test
    public void reviewsShowTheirStarsPicturesReplyAndFollowUp() throws Exception {
        Activity page = openLink("brimevex://goods?id=1001");
        GoodsCommentItemView review = review(openReviews(page), "Lovely cups, well packed.");
        // A zero delta means the rating must be exactly 5.
        assertEquals(5f, review.getRatingBar().getRating(), 0f);
        // The review has two pictures, and its follow-up below has one.
        assertEquals(2, review.getRecyclerView().getAdapter().getItemCount());
        // The reply and follow-up texts are compared with the label prefix the view puts before
        // them.
        assertEquals("商家回复：Thank you for your kind words!", review.getBusinessReply().getText().toString());
        assertEquals("追加评论：Still perfect after a month.", review.getTvAppend().getText().toString());
        assertEquals(1, review.getAppendRecyclerView().getAdapter().getItemCount());
    }
}
