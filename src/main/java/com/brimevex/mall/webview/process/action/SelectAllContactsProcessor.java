/*
 * Asks PermissionHelper for READ_CONTACTS, then either reads every phone row into a JSON array or
 * answers code 1 through the denial action. The granted path queries the contacts phone table for
 * display name and number only, so a contact with several numbers appears once per number.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.permission.PermissionHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.reactivex.functions.Action;

import java.util.Map;

/**
 * Action "selectAllContacts": with the contacts permission, answers {code: 0, contacts: [{name, number}]}
 * with every phone entry; {code: 1} when contacts can't be read.
 */
public class SelectAllContactsProcessor implements ActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callback) {
        // Without a context there is no permission request and no answer to the page.
        if (mtWebView == null || mtWebView.getRealContext() == null) {
            return;
        }
        PermissionHelper.request(mtWebView.getRealContext(), new Action() {
            @Override
            public void run() throws Exception {
                sendContacts(mtWebView, callback);
            }
        }, new Action() {
            @Override
            public void run() throws Exception {
                Map<String, Object> callbackData = new ArrayMap<>();
                callbackData.put("code", 1);
                mtWebView.doCallback(callback, callbackData);
            }
        }, Manifest.permission.READ_CONTACTS);
    }

    private void sendContacts(MTWebView mtWebView, String callback) {
        Map<String, Object> callbackData = new ArrayMap<>();
        JsonArray contacts = new JsonArray();
        Cursor cursor = null;
        try {
            // Columns are projected in this order, so index 0 below is the name and index 1 the
            // number.
            cursor = mtWebView.getRealContext().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, null);
            // A null cursor skips the loop and still answers code 0 with an empty contacts list.
            while (cursor != null && cursor.moveToNext()) {
                JsonObject contact = new JsonObject();
                contact.addProperty("name", cursor.getString(0));
                contact.addProperty("number", cursor.getString(1));
                contacts.add(contact);
            }
            callbackData.put("code", 0);
            callbackData.put("contacts", contacts);
        } catch (SecurityException e) {
            // If the query is refused with a SecurityException, the answer is code 1 with no
            // contacts key.
            callbackData.put("code", 1);
        } finally {
            // The cursor is closed on every path, including the exception, before the answer is
            // sent.
            if (cursor != null) {
                cursor.close();
            }
        }
        mtWebView.doCallback(callback, callbackData);
    }

    @Override
    public String action() {
        return "selectAllContacts";
    }
}
