/*
 * Binds ChatFrgt's view fields to the views of an inflated layout and clears them again. The
 * constructor looks up each id under source and stores the view in the matching field of target;
 * the required lookups throw if a view is absent or, for the typed ones, of another class. unbind
 * nulls every field and drops target, so it can run only once per binding.
 */
package com.brimevex.mall.business.msgcenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.view.TitleBarView;
import com.yingwushopping.mall.R;

public class ChatFrgt_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind; null here means the bindings were already
     * cleared.
     */
    private ChatFrgt target;

    @UiThread
    public ChatFrgt_ViewBinding(ChatFrgt target, View source) {
        this.target = target;

        // Ids come from three resource classes (the app's, im's and imui's), so the inflated
        // layout must contain views from all of them.
        target.replaceView = Utils.findRequiredView(source, R.id.listPlace, "field 'replaceView'");
        target.mTitleBarView = Utils.findRequiredViewAsType(source, com.brinotia.im.R.id.title_bar, "field 'mTitleBarView'", TitleBarView.class);
        target.mNotifyLayout = Utils.findRequiredViewAsType(source, R.id.layout_notify, "field 'mNotifyLayout'", RelativeLayout.class);
        target.mImgClose = Utils.findRequiredViewAsType(source, R.id.image_close, "field 'mImgClose'", ImageView.class);
        target.backTop = Utils.findRequiredView(source, com.brinotia.imui.R.id.back_top, "field 'backTop'");
        target.mTvGoOpenNotify = Utils.findRequiredViewAsType(source, R.id.tv_go_open, "field 'mTvGoOpenNotify'", TextView.class);
        target.statusErrorLayout = Utils.findRequiredView(source, R.id.statusErrorLayout, "field 'statusErrorLayout'");
        target.notifyTextView = Utils.findRequiredViewAsType(source, com.brinotia.imui.R.id.tv_notify, "field 'notifyTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatFrgt target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.replaceView = null;
        target.mTitleBarView = null;
        target.mNotifyLayout = null;
        target.mImgClose = null;
        target.backTop = null;
        target.mTvGoOpenNotify = null;
        target.statusErrorLayout = null;
        target.notifyTextView = null;
    }
}
