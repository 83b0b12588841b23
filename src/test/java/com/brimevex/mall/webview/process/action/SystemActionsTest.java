/*
 * The tests cover actions that reach system providers, settings and other apps. The file also
 * defines the content providers those actions query: Contacts, plus Gallery and Calendar, which
 * extend it and override only the calls their actions use. Each provider is registered under the
 * real authority with Robolectric.setupContentProvider, after the needed permissions are granted,
 * so the action's resolver calls land in these classes. Started activities are read from the
 * application's shadow rather than the page activity's. Contacts is public and static so
 * PickerActionsTest can register it as well.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;

import com.brimevex.mall.MallTestServer;
import com.solrato.storage.StoragePathUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.brimevex.mall.webview.WebPage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** JS actions that reach the system and other apps: album, settings, contacts, calendar, sound, WeChat, outer links, sharing. */
@RunWith(RobolectricTestRunner.class)
public class SystemActionsTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The phone's contacts, as the system's contacts provider answers them, by the columns asked for. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has exactly the columns asked for and one row. The number column gets the
            // number and every other column gets the name, so a query for name and number yields
            // one contact.
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? "13800000001" : "Li Lei";
            }
            cursor.addRow(row);
            return cursor;
        }

        /**
         * Calls the tested actions don't use give empty results: no type, no inserted URI, nothing
         * deleted or updated.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The phone's gallery, as the system's media provider keeps it: one picture, written to a file. */
    public static class Gallery extends Contacts {
        /**
         * Static so the test can set the file before the provider instance that Robolectric
         * creates answers a query. The query's row holds one value, so the action must ask for
         * exactly one column.
         */
        static File picture;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Every insert gets id 1, which matches the URI whose output stream the test
            // registers.
            return ContentUris.withAppendedId(uri, 1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Every update reports one row changed.
            return 1;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void savePicToAlbumSavesThePicture() throws Exception {
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        Gallery.picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.jpg");
        // The resolver's output stream for image 1 writes into the gallery file, so the saved
        // bytes can be measured afterwards.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), new FileOutputStream(Gallery.picture));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        WebPage page = WebPage.open("https://m.shop.example/poster");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // The data is a data URL: the PNG type prefix followed by the image in base64 with no line
        // breaks.
        String data = "data:image/png;base64," + Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        page.doAction("savePicToAlbum", "{\"data\":\"" + data + "\"}", "cb");
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
        assertTrue(Gallery.picture.length() > 0);
    }

    @Test
    public void openSystemSettingOpensTheNotificationSettings() {
        WebPage page = WebPage.open("https://m.shop.example/remind");
        // Type NOTIFICATION opens the app's notification settings through
        // ACTION_APP_NOTIFICATION_SETTINGS.
        page.doAction("openSystemSetting", "{\"type\":\"NOTIFICATION\"}", "cb");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next.getAction());
    }

    @Test
    public void selectAllContactsAnswersThePhoneBook() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        WebPage page = WebPage.open("https://m.shop.example/invite");
        page.doAction("selectAllContacts", "{}", "cb");
        JsonObject answer = new JsonParser().parse(page.callbackAnswer("cb")).getAsJsonObject();
        assertEquals(0, answer.get("code").getAsInt());
        // The provider returns one row, so the phone book comes back as a list of exactly one
        // contact.
        assertEquals("[{\"name\":\"Li Lei\",\"number\":\"13800000001\"}]", answer.get("contacts").toString());
    }

    @Test
    public void openMiniProgramWithoutWeChatAnswersNotOpened() {
        WebPage page = WebPage.open("https://m.shop.example/mini");
        // Without a WeChat package this action answers code 1 for not opened, whereas wxPay
        // answers code 0 for not paid.
        page.doAction("openMiniProgram", "{\"userName\":\"gh_123\",\"path\":\"pages/index\"}", "cb");
        assertEquals("{\"code\":1}", page.callbackAnswer("cb"));
    }

    @Test
    public void openOuterSchemeHandsTheLinkToAnotherApp() {
        WebPage page = WebPage.open("https://m.shop.example/outer");
        // The scheme is handed on as the data of an ACTION_VIEW intent, and the page is answered
        // with code 0 at once.
        page.doAction("openOuterScheme", "{\"scheme\":\"otherapp://open?x=1\"}", "cb");
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("otherapp://open?x=1", next.getDataString());
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
    }

    @Test
    public void shareWithoutParamsSharesThePageShareDataInTheDialog() {
        WebPage page = WebPage.open("https://m.shop.example/act/share");
        // The share data is stored on the page first; share with empty params falls back to it and
        // shows the share dialog.
        page.doAction("setShareData", "{\"title\":\"Spring sale\",\"link\":\"https://m.shop.example/act/share\",\"shareType\":\"-1\"}", "cb1");
        page.doAction("share", "{}", "cb2");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void playSoundWritesTheSoundAndPlaysIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The action writes the sound to _sound.wav under the storage cache path. Media info with
        // a 1000 ms duration is registered for that path beforehand, so the shadow player can
        // prepare and start it.
        File sound = new File(StoragePathUtils.getCachePath(RuntimeEnvironment.getApplication()) + "/_sound.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(sound.getAbsolutePath())),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The create listener captures the shadow of each player as it is made, so the player the
        // action creates can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        WebPage page = WebPage.open("https://m.shop.example/sign-in/daily");
        page.doAction("playSound", "{\"sound\":\"" + Base64.encodeToString("RIFF-ding".getBytes(), Base64.NO_WRAP) + "\"}", "cb");
        // The file must hold exactly the bytes decoded from the base64 sound field.
        assertEquals("RIFF-ding", new String(Files.readAllBytes(sound.toPath())));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    /** The phone's calendar, as the system's calendar provider keeps it: one calendar, and the events added to it. */
    public static class Calendar extends Contacts {
        /**
         * Only inserts into the Events URI are recorded here, in insert order.
         */
        static final List<ContentValues> events = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query gets one row holding calendar id 3, so the action's query must ask for
            // one column, and the events it adds go into calendar 3.
            cursor.addRow(new Object[]{3L});
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (uri.equals(CalendarContract.Events.CONTENT_URI)) {
                events.add(values);
            }
            // The returned id is the event count, so the first event is given id 1.
            return ContentUris.withAppendedId(uri, events.size());
        }
    }

    @Test
    public void addCalendarEventsPutsTheEventsInTheCalendar() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        Robolectric.setupContentProvider(Calendar.class, CalendarContract.AUTHORITY);
        WebPage page = WebPage.open("https://m.shop.example/seckill");
        // events is a JSON array carried inside a string field, hence the double escaping. start
        // and end are given in seconds.
        page.doAction("addCalendarEvents", "{\"events\":\"[{\\\"title\\\":\\\"Tea sale\\\",\\\"start\\\":1900000000,\\\"end\\\":1900003600}]\"}", "cb");
        assertEquals("{\"code\":0}", page.callbackAnswer("cb"));
        assertEquals("Tea sale", Calendar.events.get(0).getAsString(CalendarContract.Events.TITLE));
        // Seconds are multiplied by 1000, so start 1900000000 becomes DTSTART 1900000000000 ms.
        assertEquals(Long.valueOf(1900000000L * 1000), Calendar.events.get(0).getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(Long.valueOf(3), Calendar.events.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
    }
}
