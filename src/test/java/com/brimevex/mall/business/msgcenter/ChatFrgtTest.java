/*
 * Robolectric tests of the main screen's message tab, run against the local test server. Each test
 * signs in under its own name through NewChatActivityTest's helpers. It then puts messages in
 * place, either by chatting or by handing a seller's Msg to ChatManager. Next it taps the tab
 * bar's third child and reads the first shown RecyclerView. texts flattens each row into its
 * visible, non-empty texts, each followed by "|". Assertions therefore match a row's first field
 * (title) and last fields (message, then an unread count when there is one) and ignore whatever
 * lies between.
 */
package com.brimevex.mall.business.msgcenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.activity.NotifyActivity;
import com.brimevex.mall.business.main.MainActivity;
import com.brimevex.mall.im.utils.Config;
import com.brimevex.mall.utils.SessionUtils;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.imui.activity.NewChatActivityTest;
import com.brinotia.innotechchat.ChatManager;
import com.brinotia.innotechchat.data.Msg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab: notice kinds with their unread counts, then the user's chats with malls; a
 * notice kind opens the notices, a chat its chat screen, and signing out empties the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFrgtTest {

    /**
     * Starts the local server once, before any test of the class, so sign-in, chat and notice
     * calls have something to answer them.
     */
    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void listsNoticesWithUnreadCountsAndChatsThatOpenTheChat() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("msg-tab");
        ActivityController<NewChatActivity> chat = NewChatActivityTest.openChat(main, "102");
        NewChatActivityTest.say(chat.get(), "Do you ship abroad?");
        // The chat screen is taken through pause, stop and destroy so that leaving it has run in
        // full before the tab is read.
        chat.pause().stop().destroy();

        ViewGroup tabBar = main.findViewById(R.id.main_tab_bar);
        // The tab bar's child at index 2 is the message tab, as these tests use it.
        tabBar.getChildAt(2).performClick();
        // Lets posted work run so the tab's list is loaded and laid out before it is read.
        StartApp.settle();
        // Searching from the decor view picks the message tab's list because find only returns a
        // list that is shown.
        RecyclerView list = find(main.getWindow().getDecorView());
        List<String> rows = new ArrayList<>();
        // Only the laid-out children are read, which here are the notice rows followed by the chat
        // rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        // Notice rows come first and end with their unread count as a separate field, so "…|2|"
        // means two unread.
        assertTrue(rows.toString(), rows.get(0).startsWith("物流通知|") && rows.get(0).endsWith("|Your parcel has left the warehouse|1|"));
        assertTrue(rows.toString(), rows.get(1).startsWith("活动优惠|") && rows.get(1).endsWith("|New coupons are waiting in your account|2|"));
        // The user's chat is the last laid-out row.
        int chatRow = rows.size() - 1;
        // The user's own message leaves nothing unread, so this row ends with the message text and
        // has no count field.
        assertTrue(rows.toString(), rows.get(chatRow).startsWith("Blue River Outfitters|") && rows.get(chatRow).endsWith("|Do you ship abroad?|"));

        list.getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent, so the next call below sees only what the
        // chat row's tap starts.
        assertEquals(NotifyActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(chatRow).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), opened.getComponent().getClassName());
        // The chat row passes on the seller number its chat was opened with ("102").
        assertEquals("102", opened.getStringExtra(Config.EXTRA_SERVICE_IM_NUMBER));

        SessionUtils.logout();
        // Signing out reloads the lists asynchronously; until waits for the list to have no
        // children.
        StartApp.until(() -> list.getChildCount() == 0);
        assertEquals("signed out, the lists load again and are empty", 0, list.getChildCount());
    }

    /** A conversation a seller began reaches the tab through the chat client's threads, unread. */
    @Test
    public void aSellerMessageIsListedWithItsUnreadCount() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("msg-seller");
        // The message arrives before the tab is first shown, so its row has to come from the
        // threads loaded when the tab opens.
        ChatManager.getInstance().deliver(NewChatActivityTest.sellerSays("103", "New stock arrived"));
        StartApp.settle();

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        StartApp.settle();
        RecyclerView list = find(main.getWindow().getDecorView());
        String row = lastRow(list);
        assertTrue(row, row.startsWith("Green Leaf Foods|") && row.endsWith("|New stock arrived|1|"));
    }

    /** With the tab shown, a seller's new message shows in its row with its count. */
    @Test
    public void aSellerMessageShowsInTheShownTab() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("msg-live");
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        StartApp.settle();
        // Delivered while the tab is already shown, so the row has to be updated in place rather
        // than on a reload.
        ChatManager.getInstance().deliver(NewChatActivityTest.sellerSays("101", "Your size is back"));
        StartApp.settle();
        RecyclerView list = find(main.getWindow().getDecorView());
        String row = lastRow(list);
        assertTrue(row, row.startsWith("Red Maple Store|") && row.endsWith("|Your size is back|1|"));
    }

    /** Opened from its row, a chat is titled with the shop's name; read and left, its unread count is gone. */
    @Test
    public void readingAChatFromTheTabClearsItsUnreadCount() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("msg-read");
        ChatManager.getInstance().deliver(NewChatActivityTest.sellerSays("103", "New stock arrived"));
        StartApp.settle();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        StartApp.settle();
        RecyclerView list = find(main.getWindow().getDecorView());
        // The last row is the chat of seller "103". Robolectric only records the started intent,
        // so the chat screen is built from that intent by hand.
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<NewChatActivity> chat = Robolectric.buildActivity(NewChatActivity.class, opened).setup();
        StartApp.settle();
        assertEquals("Green Leaf Foods", ((TextView) chat.get().findViewById(R.id.top_center)).getText().toString());

        // Taps the title bar's back button, then destroys the screen. until then waits for the row
        // to drop its count field, which leaves the message text last.
        chat.get().findViewById(R.id.top_left).performClick();
        chat.pause().stop().destroy();
        StartApp.until(() -> lastRow(list).endsWith("|New stock arrived|"));
        String row = lastRow(list);
        assertTrue(row, row.startsWith("Green Leaf Foods|") && row.endsWith("|New stock arrived|"));
    }

    /** A chat whose newest message is a picture, the user's or a seller's, reads "[图片]". */
    @Test
    public void aPictureIsListedByTheTextThatStandsForIt() throws Exception {
        MainActivity main = NewChatActivityTest.signedInMain("msg-picture");
        ActivityController<NewChatActivity> chat = NewChatActivityTest.openChat(main, "101");
        NewChatActivityTest.sendAlbumPicture(chat.get());
        chat.pause().stop().destroy();
        // The seller's picture message carries a JSON body of URLs, type 11 and an ext whose
        // "desc" is the text the row is expected to show.
        Msg picture = NewChatActivityTest.sellerSays("103", "{\"urls\":[\"http://127.0.0.1/chat/files/p.png\"]}");
        picture.setType(11);
        picture.setExt("{\"desc\":\"[图片]\"}");
        ChatManager.getInstance().deliver(picture);
        StartApp.settle();

        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(2).performClick();
        StartApp.settle();
        RecyclerView list = find(main.getWindow().getDecorView());
        // Scrolling to the adapter's last item lays out the final rows, so the last two children
        // are the two chats.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        StartApp.settle();
        List<String> rows = new ArrayList<>();
        // Starts two children before the end so that exactly the last two laid-out rows are read.
        for (int i = list.getChildCount() - 2; i < list.getChildCount(); i++) {
            rows.add(texts(list.getChildAt(i), new StringBuilder()).toString());
        }
        // The seller's picture counts as one unread message. The user's own picture, in the next
        // row, has no count.
        assertTrue(rows.toString(), rows.get(0).startsWith("Green Leaf Foods|") && rows.get(0).endsWith("|[图片]|1|"));
        assertTrue(rows.toString(), rows.get(1).startsWith("Red Maple Store|") && rows.get(1).endsWith("|[图片]|"));
    }

    /**
     * Searches depth-first from view and returns the first RecyclerView that is shown, or null
     * when there is none. A list that is not shown is skipped, but its own children are still
     * searched because it is a ViewGroup.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView && view.isShown()) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown texts of the list's last row. */
    private static String lastRow(RecyclerView list) {
        // Reads the last laid-out child, which may not be the adapter's last item when the list is
        // scrolled.
        return texts(list.getChildAt(list.getChildCount() - 1), new StringBuilder()).toString();
    }

    /** The shown texts of a row, each followed by "|". */
    private static StringBuilder texts(View view, StringBuilder out) {
        // A view that is INVISIBLE or GONE, and all views below it, add nothing to the text.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty TextViews are skipped, so a missing count leaves no empty "||" field. A chat row
        // then reads as, for example, "Blue River Outfitters|…|Do you ship abroad?|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}
