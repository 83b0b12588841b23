/*
 * Delivers a refund card into open chat 103. It then sends an update message that names the card
 * by message id and lists changes keyed by dotted paths into the card's JSON content, and checks
 * the listed card once the app settles. The changes cover a plain key, a field inside an array
 * element, an array item by index, and a number aimed at a key that holds text, which must stay
 * unchanged. The list staying at one item shows the update itself is not listed.
 */
package com.brinotia.imui.helper;

import android.support.v7.widget.RecyclerView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.business.main.MainActivity;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.CustomMsgType;
import com.brinotia.imui.R;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;
import com.brinotia.imui.adapter.MessageAdapter;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.data.Msg;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * An update message (as a refund card sends one when the user answers it) edits the listed message
 * it names, field by dotted path, and is not listed itself.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateMsgHelperTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void updateMessageEditsTheNamedMessageByPath() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("chat-update");
        ActivityController<NewChatActivity> screen = NewChatActivityTest.openChat(main, "103");
        Msg card = NewChatActivityTest.sellerSays("103",
                "{\"id\":\"r1\",\"pre_refund_status\":0,\"goods\":[{\"price\":\"9.90\"}],\"tags\":[\"a\",\"b\"]}");
        // Typed as a refund before delivery through ChatManager, so it is listed as a refund card.
        card.setType(CustomMsgType.MSG_REFUND);
        ChatManager.getInstance().deliver(card);
        StartApp.settle();
        RecyclerView list = screen.get().findViewById(R.id.recyclerView);
        // Keeps the adapter's list reference; the assertions read it after the update, so they
        // expect the card to be edited inside this same list.
        List<Msg> listed = ((MessageAdapter) list.getAdapter()).getMsgList();
        // Each key is a dot-separated path starting at "content", and numeric segments index
        // arrays. So "content.goods.0.price" is goods[0].price, and "content.tags.1" turns
        // ["a","b"] into ["a","c"].
        JSONObject changes = new JSONObject()
                .put("content.pre_refund_status", 2)
                .put("content.id", 7)
                .put("content.goods.0.price", "0.00")
                .put("content.tags.1", "c");
        // The update names the card at position 0 through change_message_id, given as the string
        // form of its message id.
        BrinotiaIMManager.getInstance().sendUpdateMsg(listed.get(0), new JSONObject()
                .put("change_message_id", String.valueOf(listed.get(0).getMsg_id()))
                .put("change_list", changes).toString());
        StartApp.settle();

        assertEquals(1, listed.size());
        JSONObject content = new JSONObject(listed.get(0).getContent());
        assertEquals(2, content.getInt("pre_refund_status"));
        // id holds the text "r1", so the number 7 sent for "content.id" must leave it as "r1".
        assertEquals("a number does not replace a text", "r1", content.getString("id"));
        assertEquals("0.00", content.getJSONArray("goods").getJSONObject(0).getString("price"));
        assertEquals("c", content.getJSONArray("tags").getString(1));
        screen.pause().stop().destroy();
    }
}
