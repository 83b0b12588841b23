/*
 * Shows a wind card in a ReactView item view. On bind it passes the view the model's bean and data
 * map and logs the position. The card never spans the full row.
 */
package com.brimevex.mall.frgt.v3.wind;

import android.content.Context;

import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.view.react.ReactView;

public class V3WindCardViewHolder extends ADispatcherBaseViewHolder<V3WindReactViewModel> {

    public V3WindCardViewHolder(Context context) {
        super(new ReactView(context));
    }

    @Override
    public void onBind(V3WindReactViewModel mode, int position) {
        ((ReactView) itemView).update(mode.getBean(), mode.getData());
        LogUtils2.debug("DISPATCHER_VIEW_HOLDER", "V3 wind card view holder onBind[" + position + "," + mode + "]");
    }

    @Override
    public boolean isFullSpan() {
        return false;
    }
}
