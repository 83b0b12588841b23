/*
 * Holder that shows a NoDataView in one column; binding does nothing, so the view is the same for
 * any model.
 */
package com.brimevex.mall.frgt.vm;

import android.content.Context;

import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.home.view.NoDataView;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;

public class V3NoDataViewHolder extends ADispatcherBaseViewHolder<ItemModel> {

    public V3NoDataViewHolder(Context context) {
        super(NoDataView.newInstance(context));
    }

    @Override
    public void onBind(ItemModel m, int position) {
    }

    @Override
    public boolean isFullSpan() {
        return false;
    }


}
