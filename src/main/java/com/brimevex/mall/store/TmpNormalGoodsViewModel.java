/*
 * Item holder for template goods entries. It builds a StaggeredGridItemView as its item view and
 * delegates binding to a StaggeredGridItemController, refreshing the controller's page and the
 * item's position id on each bind.
 */
package com.brimevex.mall.store;

import android.content.Context;

import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.frgt.vm.V2TemplateGoodsViewModel;
import com.brimevex.mall.utils.LogUtils2;

public class TmpNormalGoodsViewModel extends ADispatcherBaseViewHolder<V2TemplateGoodsViewModel> {

    private final StaggeredGridItemController gridController = new StaggeredGridItemController();

    public TmpNormalGoodsViewModel(Context context) {
        super(StaggeredGridItemView.newInstance(context));
    }

    @Override
    public void bind(V2TemplateGoodsViewModel vm, int position) {
        if (itemView instanceof StaggeredGridItemView) {
            // The page and position id are set before the controller binds, so it sees current
            // values. An item view that is not a grid view is only logged and left unbound.
            gridController.setPage(getPage());
            vm.buildPosId(position);
            gridController.bind((StaggeredGridItemView) itemView, vm, position);
        } else {
            LogUtils2.e("DISPATCHER_VIEW_HOLDER", "template view holder onBind itemView is not StaggeredGridItemView[" + itemView + "," + vm + "," + position + "]");
        }
    }

    @Override
    public boolean canDispatch() {
        return false;
    }
}
