/*
 * Connects EditPassWordActivity to its layout. It fills the three EditText fields and routes taps
 * on ok_btn to clickOk, keeping the button so that unbind can remove its listener.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class EditPassWordActivity_ViewBinding implements Unbinder {
    private EditPassWordActivity target;

    private View ok;

    @UiThread
    public EditPassWordActivity_ViewBinding(final EditPassWordActivity target, View source) {
        this.target = target;

        // Each field lookup throws with the quoted field name when the id is absent or the view is
        // not an EditText.
        target.mOldPassword = Utils.findRequiredViewAsType(source, R.id.old_password, "field 'mOldPassword'", EditText.class);
        target.mNewPassword = Utils.findRequiredViewAsType(source, R.id.new_password, "field 'mNewPassword'", EditText.class);
        target.mOkNewPassword = Utils.findRequiredViewAsType(source, R.id.ok_new_password, "field 'mOkNewPassword'", EditText.class);
        ok = Utils.findRequiredView(source, R.id.ok_btn, "method 'clickOk'");
        // The anonymous listener captures the final target parameter, which is why unbind detaches
        // it.
        ok.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickOk(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EditPassWordActivity target = this.target;
        // A repeated unbind is rejected because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mOldPassword = null;
        target.mNewPassword = null;
        target.mOkNewPassword = null;

        ok.setOnClickListener(null);
        ok = null;
    }
}
