/*
 * Runs the chat screen's message adapter over a table of messages. Each row gives a type, a
 * content, the view holder class expected, and a text the bound row must show, or null to skip
 * that check. The rows become seller messages in chat 103 and are loaded into the screen's own
 * adapter. Each position is then created and bound by hand, and its holder class and shown text
 * are checked. The last row reuses type 0 but gets sender "0", so it must come out as a robot row.
 * The video row takes its data from ext instead of its content.
 */
package com.brinotia.imui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.business.main.MainActivity;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.imui.R;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;
import com.brinotia.imui.viewholder.AutoReplyViewHolder;
import com.brinotia.imui.viewholder.BaseViewHolder;
import com.brinotia.imui.viewholder.OrderViewHolder;
import com.brinotia.imui.viewholder.RefundViewHolder;
import com.brinotia.imui.viewholder.RobotViewHolder;
import com.brinotia.imui.viewholder.TextTipViewHolder;
import com.brinotia.imui.viewholder.TipGoodsViewHolder;
import com.brinotia.imui.viewholder.VideoViewHolder;
import com.brinotia.imui.viewholder.ViewHolderImage;
import com.brinotia.imui.viewholder.ViewHolderNotSupport;
import com.brinotia.imui.viewholder.ViewHolderText;
import com.brinotia.imui.viewholder.ViewHolderVoice;
import com.brinotia.innotechchat.data.Msg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The chat screen's rows: each message type gets its view holder, which shows the message; a text
 * from the system uid is shown as the robot's.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageAdapterTest {

    /**
     * Starts the test server once for the class, before the signed-in main screen and the chat are
     * opened.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void eachMessageTypeIsShownByItsViewHolder() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("chat-rows");
        // Opens chat "103", the same id sellerSays is given below, so the messages fall in this
        // conversation.
        ActivityController<NewChatActivity> screen = NewChatActivityTest.openChat(main, "103");
        NewChatActivity chat = screen.get();
        // Columns are type, content, expected holder class, and expected text (null when not
        // checked). Row order matters: index 3 gets its ext later, and the last index gets its
        // sender changed.
        Object[][] rows = {
                {0, "Hello", ViewHolderText.class, "Hello"},
                {11, "{\"urls\":[\"http://127.0.0.1/chat/files/p.png\"]}", ViewHolderImage.class, null},
                {3, "{\"url\":\"http://127.0.0.1/chat/files/v.amr\",\"length\":3}", ViewHolderVoice.class, "3“"},
                {4, "", VideoViewHolder.class, null},
                {5, "{\"id\":\"1001\",\"title\":\"Green tea\",\"price\":\"9.90\"}", TipGoodsViewHolder.class, "Green tea"},
                {6, "{\"id\":\"o1\",\"title\":\"Green tea\",\"price\":\"9.90\",\"status\":\"paid\"}", OrderViewHolder.class, "订单编号：o1"},
                {CustomMsgType.MSG_REFUND, "{\"id\":\"r1\",\"goods_name\":\"Green tea\",\"amount\":990}", RefundViewHolder.class, "Green tea"},
                {CustomMsgType.MSG_ROBOT, "How can I help?", RobotViewHolder.class, "How can I help?"},
                {CustomMsgType.AUTO_REPLY, "{\"title\":\"Asked often\",\"questions\":[{\"question\":\"Ship abroad?\",\"answer\":\"Yes\"}]}", AutoReplyViewHolder.class, "Ship abroad?"},
                {CustomMsgType.TIP_TEXT, "The seller is away", TextTipViewHolder.class, "The seller is away"},
                {9999, "?", ViewHolderNotSupport.class, null},
                {0, "Your parcel has shipped", RobotViewHolder.class, "Your parcel has shipped"},
        };
        List<Msg> msgs = new ArrayList<>();
        for (Object[] row : rows) {
            // The type is set after sellerSays, so the row's type replaces whatever type the
            // helper gave the message.
            Msg msg = NewChatActivityTest.sellerSays("103", (String) row[1]);
            msg.setType((Integer) row[0]);
            msgs.add(msg);
        }
        // The last message and the first are both type 0 and differ only by sender. The table
        // expects ViewHolderText for the first and RobotViewHolder for this one.
        msgs.get(rows.length - 1).setFrom_uid("0");
        // Row index 3 is the video row, whose content is empty; its snapshot, url and duration of
        // 12 come only from this ext.
        msgs.get(3).setExt("{\"video\":{\"snapshot\":\"http://127.0.0.1/chat/files/s.png\",\"url\":\"http://127.0.0.1/chat/files/v.mp4\",\"duration\":12}}");
        RecyclerView list = chat.findViewById(R.id.recyclerView);
        MessageAdapter adapter = (MessageAdapter) list.getAdapter();
        // The loop below reads position i against rows[i], so it passes only if the adapter lists
        // these messages in this order from position 0.
        adapter.loadMore(msgs);

        for (int i = 0; i < rows.length; i++) {
            // Creates and binds each holder directly instead of laying out the RecyclerView, so
            // every position is checked, including ones that would be off screen.
            BaseViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            assertEquals("type " + rows[i][0], rows[i][2], holder.getClass());
            // Rows with a null text, such as the image, video and unsupported rows, are checked
            // only by holder class.
            if (rows[i][3] != null) {
                assertTrue("type " + rows[i][0], shows(holder.itemView, (String) rows[i][3]));
            }
        }
        screen.pause().stop().destroy();
    }

    /**
     * Depth-first search of the view tree. It returns true when the view is a TextView whose text
     * equals the given one character for character, or when any descendant matches. For example,
     * "Green tea" matches a TextView showing "Green tea" but not one showing "Green tea x1".
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test sits in the loop condition, so a view that is not a ViewGroup runs
        // no iterations and falls through to false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
