/*
 * Lets a web page pick one phone contact. The page gets code 0 with the name and number, or code 1
 * when there is no contact or no permission. process registers a permission callback (102) and an
 * activity-result handler (101). It then either opens the picker straight away, below Android M,
 * or first asks for READ_CONTACTS. The picker asks for the phone data type, so the returned Uri is
 * queried for a number and a display name. A denial, a never-ask answer and an empty query all
 * reply with code 1.
 */
package com.brimevex.mall.webview.process.action;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.google.gson.JsonObject;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.permission.PermissionHelper;
import com.brimevex.mall.utils.PermissionRequest;

import io.reactivex.functions.Action;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 选择单个联系人
 */
public class SelectSingleContactProcessor implements ActionProcess {
    /**
     * Request code for the contact picker; the activity-result handler registered in process is
     * keyed on it.
     */
    private static final int REQUEST_SELECT_PHONE_NUMBER = 101;
    /**
     * Code for the permission callback registered in process; that callback checks it again before
     * acting.
     */
    private static final int REQUEST_CONTACT_PERMISSION = 102;

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callback) {
        if (mtWebView == null || mtWebView.getRealContext() == null) {
            return;
        }
        // Captured once and used by every later path that opens the picker.
        final MTWebView.MTSource mtSource = mtWebView.getMtSource();
        mtWebView.registerPermissionCallback(REQUEST_CONTACT_PERMISSION, new MTWebView.PermissionResultCallBack() {
            @Override
            public void onPermissionResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
                if (requestCode == REQUEST_CONTACT_PERMISSION) {
                    // Only the first grant result counts; an empty array is treated as a denial
                    // and answers with code 1.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        selectContact(mtSource);
                    } else {
                        doNotHavePermission(mtWebView, callback);
                    }
                }
            }
        });
        mtWebView.registerActivityResult(REQUEST_SELECT_PHONE_NUMBER, new MTWebView.ActivityResultCallBack() {
            @Override
            public void onActivityResult(MTWebView self, Intent data, int resultCode) {
                // A cancelled pick sends no reply.
                if (resultCode == Activity.RESULT_OK) {
                    sendContactToH5(mtWebView, data, callback);
                }
            }
        });
        //更低版本不需要运行时权限检测
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            selectContact(mtSource);
        } else {
            // Granted opens the picker. Denied and never-ask both reply with code 1, the same as a
            // refusal through the callback above.
            PermissionHelper.runWithPermissions(mtWebView.getRealContext(), new Action() {
                @Override
                public void run() throws Exception {
                    PermissionRequest.getInstance().from(mtWebView.getRealContext())
                            .requireAll()
                            .permissions(new String[]{Manifest.permission.READ_CONTACTS})
                            .onGranted(new PermissionRequest.PermissionResultCallback() {
                                @Override
                                public void onResult(List<String> permissions) {
                                    selectContact(mtSource);
                                }
                            }).onDenied(new PermissionRequest.PermissionResultCallback() {
                        @Override
                        public void onResult(List<String> permissions) {
                            doNotHavePermission(mtWebView, callback);
                        }
                    }).onNeverAsk(new PermissionRequest.PermissionResultCallback() {
                        @Override
                        public void onResult(List<String> permissions) {
                            doNotHavePermission(mtWebView, callback);
                        }
                    }).reasonProvider(new PermissionRequest.PermissionReasonProvider() {
                        @Override
                        public String reasonForPermission() {
                            return "";
                        }
                    })
                            .request();
                }
            }, Collections.<String, String>emptyMap(), Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * Replies {"code": 1}. sendContactToH5 also uses it when the query finds no rows, so code 1
     * means no contact came back, not only that permission was missing.
     */
    private void doNotHavePermission(MTWebView mtWebView, String callback) {
        Map<String, Object> callbackData = new ArrayMap<>();
        callbackData.put("code", 1);
        mtWebView.doCallback(callback, callbackData);
    }

    /**
     * A null source does nothing and sends no reply. A failure to start the picker, for example
     * when no app handles the intent, is printed, and the page also gets no reply.
     */
    private void selectContact(MTWebView.MTSource mtSource) {
        if (mtSource == null) {
            return;
        }
        try {
            Intent contactPickerIntent = new Intent(Intent.ACTION_PICK);
            contactPickerIntent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
            mtSource.startActivityForResult(contactPickerIntent, REQUEST_SELECT_PHONE_NUMBER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendContactToH5(MTWebView mtWebView, Intent intent, String callback) {
        // With a null view, context or intent, the page gets no reply.
        if (mtWebView == null || mtWebView.getRealContext() == null || intent == null) {
            return;
        }
        Uri contactInfo = intent.getData();
        String phone = null;
        String name = null;
        String[] mCols = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        // If the query returns null, the page gets no reply; with no rows it gets a code 1 reply.
        // A non-null cursor is closed on both paths.
        Cursor mCursor = mtWebView.getRealContext().getContentResolver().query(contactInfo, mCols, null, null, null);
        if (mCursor != null && mCursor.moveToFirst()) {
            int nameIdx = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            int numberIdx = mCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            name = mCursor.getString(nameIdx);
            phone = mCursor.getString(numberIdx);
            // The cursor is closed as soon as both strings are read, before the reply is built.
            mCursor.close();
            JsonObject contactJson = new JsonObject();
            try {
                // Gson stores a null name or number as a JSON null rather than skipping the field.
                contactJson.addProperty("name", name);
                contactJson.addProperty("number", phone);
            } catch (Exception ignored) {
            }
            // For example, {"code": 0, "contact": {"name": "A", "number": "123"}} is what reaches
            // the callback.
            Map<String, Object> callbackData = new ArrayMap<>();
            callbackData.put("code", 0);
            callbackData.put("contact", contactJson);
            mtWebView.doCallback(callback, callbackData);
        } else if (mCursor != null) {
            mCursor.close();
            doNotHavePermission(mtWebView, callback);
        }
    }

    @Override
    public String action() {
        return "selectSingleContact";
    }
}
