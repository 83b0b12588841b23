// Stand-in for SImagePicker (com.imnjh.imagepicker, not served by Maven Central), with the
// obfuscated members the callers use: a(config) sets it up; a(activity) starts a request whose
// a(int) is the most images, e(int) the request code that starts it. The other settings
// (b grid span, a(boolean) camera, c mode, d shot flag) belong to the library's own grid screen;
// here the picking is handed to the system picker by PickerActivity, which answers with the
// picked files' paths under "EXTRA_RESULT_SELECTION".
package com.imnjh.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.imnjh.imagepicker.d.a_2;

public class SImagePicker {
    static a_2 config;

    public static void a(a_2 pickerConfig) {
        config = pickerConfig;
    }

    public static SImagePicker a(Activity activity) {
        return new SImagePicker(activity);
    }

    private final Activity activity;
    private int maxCount = 9;

    private SImagePicker(Activity activity) {
        this.activity = activity;
    }

    public SImagePicker a(int max) {
        this.maxCount = max;
        return this;
    }

    public SImagePicker b(int spanCount) {
        return this;
    }

    public SImagePicker a(boolean showCamera) {
        return this;
    }

    public SImagePicker c(int mode) {
        return this;
    }

    public SImagePicker d(int shot) {
        return this;
    }

    public void e(int requestCode) {
        Intent intent = new Intent(activity, PickerActivity.class).putExtra(PickerActivity.EXTRA_MAX, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
