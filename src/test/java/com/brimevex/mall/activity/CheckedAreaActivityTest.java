/*
 * Tests the address list the "My" tab opens and the address form it opens for a result, against
 * the local server. Each test signs in a phone number of its own, so its address list holds only
 * what that test adds. fill() builds the form from the intent the list started, saves it, and
 * hands the form's result back to the list as the system would; rows() then prints the list as
 * names with a default mark for comparison. The tall screen qualifier gives the list room for its
 * rows, since rows() reads only the children laid out in the RecyclerView, and frame() runs before
 * each read.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.StartApp;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest;
import com.brimevex.mall.business.main.MainActivity;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static com.brimevex.mall.activity.LoginActivityTest.api;
import static com.brimevex.mall.activity.LoginActivityTest.next;
import static com.brimevex.mall.activity.LoginActivityTest.signIn;
import static com.brimevex.mall.activity.OrderMineActivityTest.frame;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Addresses from the "My" tab: added through the address form, set as default, deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class CheckedAreaActivityTest {

    @BeforeClass
    public static void server() {
        // Runs once before any test of the class so sign-in, the lists and the saves reach the
        // local server.
        MallTestServer.start();
    }

    @Test
    public void addressesAddSetDefaultAndDelete() throws Exception {
        // A number used by no other test, so the list starts empty.
        signIn("13800005555");
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        // Lets the page opened by tab 4 settle before its address entry is tapped.
        StartApp.settle();
        main.findViewById(R.id.my_address).performClick();
        // Takes the screen the tap started as the address list.
        CheckedAreaActivity area = next(CheckedAreaActivity.class);
        frame();
        assertEquals("收货地址", area.mTitleBarView.getTitleView().getText().toString());
        List<String> shown = GoodsDetailsActivityTest.texts(area.getWindow().getDecorView());
        // The empty-list text is shown and the add button's text is not among the texts collected
        // from the whole window.
        assertTrue(shown.toString(), shown.contains("暂无收货地址") && !shown.contains("btn_add"));
        // No address yet: the form opens by itself.
        fill(area, "张三", false);
        // With one address in the list, the add button opens the form.
        area.findViewById(R.id.btn_add).performClick();
        // The second address asks to be the default, so it takes the mark from the first.
        fill(area, "李四", true);
        RecyclerView list = area.findViewById(R.id.recyclerView);
        frame();
        // The list keeps the order the addresses were added in and marks only the default.
        assertEquals("[张三, 李四 默认]", rows(list));

        // Setting the first row as default moves the mark to it, as the next check shows.
        list.getChildAt(0).findViewById(R.id.setDefault).performClick();
        StartApp.settle();
        frame();
        assertEquals("[张三 默认, 李四]", rows(list));

        list.getChildAt(0).findViewById(R.id.delete).performClick();
        // Delete asks first; the dialog's Positive button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.Positive).performClick();
        StartApp.settle();
        frame();
        // Only the second address is left.
        assertEquals("[李四]", rows(list));
        // The one left is the default now.
        main.findViewById(R.id.my_address).performClick();
        // Opening the list again reloads it, where the remaining address now carries the default
        // mark.
        area = next(CheckedAreaActivity.class);
        frame();
        assertEquals("[李四 默认]", rows((RecyclerView) area.findViewById(R.id.recyclerView)));
    }

    @Test
    public void theFormOffersTheServerTagsAndTheUsersEarlierReceivers() throws Exception {
        signIn("13800005556");
        // An earlier receiver saved by API, so the form has a name record to offer.
        api("POST", "v1/users/addresses", "{\"name\":\"王五\",\"mobile\":\"13900002222\",\"province\":\"浙江省\",\"city\":\"杭州市\",\"district\":\"西湖区\",\"address\":\"文三路 2 号\"}");
        MainActivity main = StartAppTest.startMain();
        ((ViewGroup) main.findViewById(R.id.main_tab_bar)).getChildAt(4).performClick();
        StartApp.settle();
        main.findViewById(R.id.my_address).performClick();
        CheckedAreaActivity area = next(CheckedAreaActivity.class);
        area.findViewById(R.id.btn_add).performClick();
        // The add button starts the form for a result; the form is built from that intent.
        ShadowActivity.IntentForResult opened = shadowOf(area).getNextStartedActivityForResult();
        CheckedAreaDialogActivity form = Robolectric.buildActivity(CheckedAreaDialogActivity.class, opened.intent).setup().get();
        StartApp.settle();
        frame();
        RecyclerView tags = form.findViewById(R.id.address_tag_list_view);
        // The server's three address tags, in the order it sends them.
        assertEquals("[家, 公司, 学校]", GoodsDetailsActivityTest.texts(tags).toString());
        ViewGroup names = form.findViewById(R.id.name_records);
        // The earlier receiver's name is the first record offered.
        assertEquals("王五", ((TextView) names.getChildAt(0)).getText().toString());
        // Picking the record fills in its name and number; the number saved below was never typed.
        names.getChildAt(0).performClick();
        // The second tag is chosen, which the saved address carries as its tag.
        tags.getChildAt(1).performClick();
        ((EditText) form.findViewById(R.id.select)).setText("浙江省 杭州市 西湖区");
        ((EditText) form.findViewById(R.id.detail)).setText("文三路 3 号");
        form.findViewById(R.id.submit).performClick();
        StartApp.settle();
        // The form finishes with RESULT_OK only when the save went through.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        com.google.gson.JsonArray saved = api("GET", "v1/users/addresses", null).getAsJsonObject().getAsJsonArray("addrs");
        // The newest address is the last in the server's list.
        com.google.gson.JsonObject last = saved.get(saved.size() - 1).getAsJsonObject();
        // Name and number from the picked record and the tag from the second tile make up the
        // saved address.
        assertEquals("王五 13900002222 公司", last.get("name").getAsString() + " " + last.get("mobile").getAsString() + " " + last.get("tag").getAsString());
    }

    /** Fills the address form the list opened for a result, saves it and hands the result back. */
    private static void fill(Activity list, String name, boolean makeDefault) throws Exception {
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        // The list opens the form with request code 1010 and checks it when the result comes back.
        assertEquals(1010, opened.requestCode);
        CheckedAreaDialogActivity form = Robolectric.buildActivity(CheckedAreaDialogActivity.class, opened.intent).setup().get();
        ((EditText) form.findViewById(R.id.name)).setText(name);
        ((EditText) form.findViewById(R.id.phone)).setText("13900001111");
        ((EditText) form.findViewById(R.id.select)).setText("浙江省 杭州市 西湖区");
        ((EditText) form.findViewById(R.id.detail)).setText("文三路 1 号");
        ((Switch) form.findViewById(R.id.default_address_switch)).setChecked(makeDefault);
        // The switch decides whether this address becomes the default.
        form.findViewById(R.id.submit).performClick();
        StartApp.settle();
        ShadowActivity shadow = shadowOf(form);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Hands the form's own result code and data back to the list, which then refreshes as it
        // would after a real save.
        shadowOf(list).receiveResult(opened.intent, shadow.getResultCode(), shadow.getResultIntent());
        StartApp.settle();
    }

    /** Each row's name, with the default mark. */
    private static String rows(RecyclerView list) {
        StringBuilder out = new StringBuilder("[");
        // Only rows laid out as children are read, in their on-screen order.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView tag = row.findViewById(R.id.default_tag);
            // Names are joined with commas, with no separator before the first, as in "[张三, 李四]".
            out.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.line1)).getText());
            // The mark is added only when the tag is visible and carries the default text, so a
            // hidden tag with that text does not count.
            if (tag.getVisibility() == View.VISIBLE && "默认".contentEquals(tag.getText())) {
                out.append(" 默认");
            }
        }
        // For example, a first row without the mark and a second with it give "[张三, 李四 默认]".
        return out.append("]").toString();
    }
}
