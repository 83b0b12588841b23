/*
 * ButterKnife view binding for ShareQrActivity, created by ButterKnife.bind(this) in its onCreate.
 * The constructor looks up each of the 15 views by ID under source and stores it in the matching
 * activity field. unbind sets all of them back to null, and target records whether the binding is
 * still live, so unbind can run only once.
 */
package com.brimevex.mall.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class ShareQrActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private ShareQrActivity target;

    @UiThread
    public ShareQrActivity_ViewBinding(ShareQrActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is missing from the layout or the view has
        // another type, naming the field from the description string. A layout change that drops
        // or retypes one of these views therefore fails at bind time.
        target.ratingLayout = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingLayout'", LinearLayout.class);
        target.goodsimage = Utils.findRequiredViewAsType(source, R.id.goodsimage, "field 'goodsimage'", ImageView.class);
        target.background = Utils.findRequiredViewAsType(source, R.id.background, "field 'background'", ImageView.class);
        target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
        target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", ImageView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
        target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
        target.sales = Utils.findRequiredViewAsType(source, R.id.sales, "field 'sales'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.assess = Utils.findRequiredViewAsType(source, R.id.assess, "field 'assess'", TextView.class);
        target.ratingTxt = Utils.findRequiredViewAsType(source, R.id.ratingTXT, "field 'ratingTxt'", TextView.class);
        target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", TextView.class);
        target.sharelayout = Utils.findRequiredViewAsType(source, R.id.sharelayout, "field 'sharelayout'", LinearLayout.class);
        target.share_cancel = Utils.findRequiredViewAsType(source, R.id.share_cancel, "field 'share_cancel'", TextView.class);
        target.shareCoinText = Utils.findRequiredViewAsType(source, R.id.share_coin_text, "field 'shareCoinText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareQrActivity target = this.target;
        // Clearing target first means any later unbind throws instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity object from keeping the old views alive.
        target.ratingLayout = null;
        target.goodsimage = null;
        target.background = null;
        target.qrcode = null;
        target.preview = null;
        target.avatar = null;
        target.price = null;
        target.sales = null;
        target.title = null;
        target.assess = null;
        target.ratingTxt = null;
        target.nickname = null;
        target.sharelayout = null;
        target.share_cancel = null;
        target.shareCoinText = null;
    }
}
