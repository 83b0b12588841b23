/*
 * Binds the five children of BrickItemView by id into its package-private fields and clears them
 * on unbind. ButterKnife.bind(this, this) in the card reaches the two-argument constructor, with
 * the card as both target and source.
 */
package com.brimevex.mall.business.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class BrickItemView_ViewBinding implements Unbinder {
    private BrickItemView target;

    @UiThread
    public BrickItemView_ViewBinding(BrickItemView target) {
        this(target, target);
    }

    @UiThread
    public BrickItemView_ViewBinding(BrickItemView target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
        // or of another class, so a layout lacking any of these ids fails at inflation.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
        target.mTvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'mTvMark'", TextView.class);
        target.tags = Utils.findRequiredViewAsType(source, R.id.tv_tags, "field 'tags'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BrickItemView target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mTvName = null;
        target.mTvPrice = null;
        target.mTvMark = null;
        target.tags = null;
    }
}
