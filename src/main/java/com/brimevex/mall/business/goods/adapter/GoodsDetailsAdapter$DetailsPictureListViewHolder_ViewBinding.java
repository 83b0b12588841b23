/*
 * Binds three view fields of GoodsDetailsAdapter.DetailsPictureListViewHolder to children of
 * source, and unbind clears them. unbind must follow construction and works only once.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class GoodsDetailsAdapter$DetailsPictureListViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.DetailsPictureListViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$DetailsPictureListViewHolder_ViewBinding(GoodsDetailsAdapter.DetailsPictureListViewHolder target, View source) {
        this.target = target;

        // The ids are spelled with "dtails". The field mDetailsPicIcon takes the id
        // dtails_picture_icon, so the error text on failure quotes mDetailsPicIcon, not the id.
        target.dtails_picture_title = Utils.findRequiredViewAsType(source, R.id.dtails_picture_title, "field 'dtails_picture_title'", TextView.class);
        target.mDetailsPicIcon = Utils.findRequiredViewAsType(source, R.id.dtails_picture_icon, "field 'mDetailsPicIcon'", ImageView.class);
        target.dtails_picture_line_end = Utils.findRequiredViewAsType(source, R.id.dtails_picture_line_end, "field 'dtails_picture_line_end'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.DetailsPictureListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, any further unbind throws at the check above.
        this.target = null;

        target.dtails_picture_title = null;
        target.mDetailsPicIcon = null;
        target.dtails_picture_line_end = null;
    }
}
