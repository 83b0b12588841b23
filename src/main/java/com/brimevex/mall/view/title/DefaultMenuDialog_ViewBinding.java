/*
 * Connects a DefaultMenuDialog's view fields to views found by id in a source view, and clears
 * them again on unbind. The constructor fails through Utils.findRequiredViewAsType on any id that
 * is missing or of the wrong type. unbind may run once, since it drops its reference to the dialog
 * and a second call throws IllegalStateException.
 */
package com.brimevex.mall.view.title;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class DefaultMenuDialog_ViewBinding implements Unbinder {
    private DefaultMenuDialog target;

    @UiThread
    public DefaultMenuDialog_ViewBinding(DefaultMenuDialog target, View source) {
        this.target = target;

        target.menuContainer = Utils.findRequiredViewAsType(source, R.id.menuContainer, "field 'menuContainer'", LinearLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
        target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.txtMenuTitle = Utils.findRequiredViewAsType(source, R.id.txt_menu_title, "field 'txtMenuTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultMenuDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference before clearing is what makes a repeated unbind throw instead of
        // clearing the fields twice.
        this.target = null;

        target.menuContainer = null;
        target.rootLayout = null;
        target.titleLayout = null;
        target.imgClose = null;
        target.txtMenuTitle = null;
    }
}
