/*
 * Binds three view fields of GoodsDetailsAdapter.DetailsFightGroupsViewHolder to children of
 * source. unbind sets them to null and throws if it is called a second time.
 */
package com.brimevex.mall.business.goods.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.LimitScrollerView;

public class GoodsDetailsAdapter$DetailsFightGroupsViewHolder_ViewBinding implements Unbinder {
    private GoodsDetailsAdapter.DetailsFightGroupsViewHolder target;

    @UiThread
    public GoodsDetailsAdapter$DetailsFightGroupsViewHolder_ViewBinding(GoodsDetailsAdapter.DetailsFightGroupsViewHolder target, View source) {
        this.target = target;

        // The view must be an instance of the app's LimitScrollerView. A missing id or a different
        // class raises an IllegalStateException naming mLimitScrollerView.
        target.mLimitScrollerView = Utils.findRequiredViewAsType(source, R.id.limitScroll, "field 'mLimitScrollerView'", LimitScrollerView.class);
        target.mFightLayout = Utils.findRequiredViewAsType(source, R.id.fight_layout, "field 'mFightLayout'", RelativeLayout.class);
        target.mFightNum = Utils.findRequiredViewAsType(source, R.id.fight_num, "field 'mFightNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDetailsAdapter.DetailsFightGroupsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields is what lets a repeated unbind be caught by the null
        // check above.
        this.target = null;

        target.mLimitScrollerView = null;
        target.mFightLayout = null;
        target.mFightNum = null;
    }
}
