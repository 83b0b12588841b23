/*
 * Holds one goods card that takes a single column; binding gives the controller the current page,
 * fixes the model's position id, then lets the controller fill the StaggeredGridItemView.
 */
package com.brimevex.mall.frgt.vm;

import android.content.Context;

import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.utils.LogUtils2;

public class V3GoodViewHolder extends ADispatcherBaseViewHolder<V3IndexGoodsViewModel> {
    /**
     * One controller per holder, reused across every bind.
     */
    public StaggeredGridItemController controller = new StaggeredGridItemController();


    public V3GoodViewHolder(Context context) {
        super(StaggeredGridItemView.newInstance(context));
    }

    @Override
    public void onBind(V3IndexGoodsViewModel m, int position) {
        if (itemView instanceof StaggeredGridItemView) {
            controller.setPage(getPage());
            // Runs before bind so the controller sees the final id; the model adds its suffix only
            // once.
            m.buildPosId(position);
            controller.bind((StaggeredGridItemView) itemView, m, position);
        } else {
            LogUtils2.error("DISPATCHER_VIEW_HOLDER", "view holder onBind find itemView is not StaggeredGridItemView[" + itemView + "," + m + "," + position + "]");
        }
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public boolean isFullSpan() {
        return false;
    }
}
