/*
 * Each test fires a picker action, catches the activity it starts for a result or the dialog it
 * shows, and then feeds back a result through receiveResult or the web view's onActivityResult.
 * After WebPage.idle it checks the JSON the page receives. The results fed back are an address
 * object, a list of photo paths, a contacts data URI and a recording path. The contacts test
 * registers SystemActionsTest.Contacts as the contacts provider.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.Base64;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.activity.CheckedAreaActivity;
import com.brimevex.mall.activity.CheckedAreaDialogActivity;
import com.brimevex.mall.activity.VideoPlayerActivity;
import com.brimevex.mall.business.goods.view.sku.ProductSkuDialog;
import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.webview.WebPage;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions that let the user pick or make something on a native screen and answer the page with it. */
@RunWith(RobolectricTestRunner.class)
public class PickerActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    @Test
    public void addressSelectAnswersThePickedAddress() {
        WebPage page = WebPage.open("https://m.shop.example/order/confirm");
        // addressId "7" is passed to the picker as the int extra selectedId, and new "0" opens the
        // plain address list.
        page.doAction("addressSelect", "{\"addressId\":\"7\",\"new\":\"0\"}", "cb");
        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(CheckedAreaActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(7, picker.intent.getIntExtra("selectedId", 0));
        AddressListEntity.DataBean.AddrsBean address = new Gson().fromJson(
                "{\"address_id\":7,\"name\":\"Han Mei\",\"mobile\":\"13800000002\",\"city\":\"Hangzhou\"}",
                AddressListEntity.DataBean.AddrsBean.class);
        // The picked address comes back under the Address extra. The answer exposes its address_id
        // as addressId and copies name and city.
        shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("Address", address));
        WebPage.idle();
        JsonObject answer = new JsonParser().parse(page.callbackAnswer("cb")).getAsJsonObject();
        assertEquals(7, answer.get("addressId").getAsInt());
        assertEquals("Han Mei", answer.get("name").getAsString());
        assertEquals("Hangzhou", answer.get("city").getAsString());
    }

    @Test
    public void addressSelectWithoutAddressIdOpensTheNewAddressDialog() {
        WebPage page = WebPage.open("https://m.shop.example/order/confirm");
        // With new "1" and no addressId, the dialog screen is opened in ADD mode instead of the
        // list.
        page.doAction("addressSelect", "{\"new\":\"1\"}", "cb");
        Intent picker = shadowOf(page.activity).getNextStartedActivityForResult().intent;
        assertEquals(CheckedAreaDialogActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("ADD", picker.getStringExtra("INTENT_MODE_TYPE"));
    }

    @Test
    public void photoSelectAnswersThePickedPhotosAsBase64() throws Exception {
        // This page is opened through UrlRouter from a started main activity, and WebPage.started
        // then takes hold of the page activity the router launched.
        Activity main = WebPage.startMain();
        UrlRouter.build("https://m.shop.example/my/avatar").open(main);
        WebPage page = WebPage.started(main);
        page.doAction("photoSelect", "{\"maxCount\":\"1\"}", "cb");
        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        // 101 is the request code photoSelect starts its picker with.
        assertEquals(101, picker.requestCode);
        File photo = new File(page.activity.getCacheDir(), "photo.jpg");
        // A real 8 by 8 JPEG in the cache directory, so the action has a file it can read and
        // encode.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The selection goes back as a list of path strings under EXTRA_RESULT_SELECTION. Each
        // entry in the answer's images array carries the file in base64 under data, and only its
        // non-emptiness is checked.
        Intent result = new Intent().putStringArrayListExtra("EXTRA_RESULT_SELECTION", new ArrayList<>(Collections.singletonList(photo.getPath())));
        shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
        WebPage.idle();
        JsonObject answer = new JsonParser().parse(page.callbackAnswer("cb")).getAsJsonObject();
        JsonObject image = answer.getAsJsonArray("images").get(0).getAsJsonObject();
        assertTrue(image.toString(), image.get("data").getAsString().length() > 0);
    }

    @Test
    public void addShoppingCartShowsTheGoodsSkuPanel() {
        WebPage page = WebPage.open("https://m.shop.example/act/cart");
        page.doAction("addShoppingCart", "{\"goods_id\":\"1001\"}", "cb");
        // The panel appears only after idling, so it is shown from posted work rather than inside
        // doAction.
        WebPage.idle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(panel), panel instanceof ProductSkuDialog && panel.isShowing());
    }

    @Test
    public void selectSingleContactAnswersThePickedNumber() {
        // The permission is granted and the provider registered before the action runs, so the
        // action starts the picker without asking. The later lookup of the picked URI then finds a
        // row.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(SystemActionsTest.Contacts.class, ContactsContract.AUTHORITY);
        WebPage page = WebPage.open("https://m.shop.example/recharge");
        page.doAction("selectSingleContact", "{}", "cb");
        ShadowActivity.IntentForResult picker = shadowOf(page.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, picker.intent.getType());
        // The picked URI is data row 1. The provider answers any query with one row, so the answer
        // pairs the name and number columns into one contact.
        Uri picked = Uri.withAppendedPath(ContactsContract.Data.CONTENT_URI, "1");
        shadowOf(page.activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        WebPage.idle();
        assertEquals("{\"code\":0,\"contact\":{\"name\":\"Li Lei\",\"number\":\"13800000001\"}}", page.callbackAnswer("cb"));
    }

    @Test
    public void playVideoOpensThePlayerAndRecordVideoAnswersTheRecording() throws Exception {
        // Storage, audio and camera permissions are granted up front so neither action stops to
        // ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        WebPage page = WebPage.open("https://m.shop.example/review/video");
        page.doAction("playVideo", "{\"videoUrl\":\"https://v.mall.local/1001.mp4\"}", "cb1");
        Intent player = shadowOf(page.activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The video URL is checked only as part of the whole intent URI, wherever the intent
        // carries it.
        assertTrue(player.toUri(0), player.toUri(0).contains("1001.mp4"));

        page.doAction("recordVideo", "{}", "cb2");
        File clip = new File(page.activity.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("mp4-clip".getBytes());
        }
        // The recording's result is delivered to the web view with request code 10110, and
        // record_path names the file the action reads.
        page.webView.onActivityResult(10110, Activity.RESULT_OK, new Intent().putExtra("record_path", clip.getPath()));
        WebPage.idle();
        // The answer is the file's bytes in base64 with NO_WRAP, so the encoded text has no line
        // breaks.
        assertEquals("{\"data\":\"" + Base64.encodeToString("mp4-clip".getBytes(), Base64.NO_WRAP) + "\"}", page.callbackAnswer("cb2"));
    }
}
