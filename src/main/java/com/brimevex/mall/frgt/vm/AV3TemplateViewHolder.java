/*
 * Base holder for full-span template items whose item view is a ReactView; binding pushes the
 * model's position id, tdata, page, bean and data into the view, then reports an impression.
 */
package com.brimevex.mall.frgt.vm;

import android.content.Context;

import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.utils.LogUtils2;
import com.obvelia.base.view.react.ReactReportUtil;
import com.obvelia.base.view.react.ReactView;

public abstract class AV3TemplateViewHolder extends ADispatcherBaseViewHolder<V3ReactViewModel> {
    public AV3TemplateViewHolder(Context context) {
        super(new ReactView(context));
    }

    @Override
    public void onBind(V3ReactViewModel m, int position) {
        // The model fixes this id on the first bind that has a non-empty base id, and the
        // impression report below reuses it.
        String posId = m.buildPosId(position);
        ((ReactView) itemView).setPosid(posId);
        ((ReactView) itemView).setTdata(m.getTData());
        ((ReactView) itemView).setPage(getPage());
        ((ReactView) itemView).update(m.getBean(), m.getData());
        LogUtils2.debug("DISPATCHER_VIEW_HOLDER", "V3 template view holder onBind[" + position + "," + m + "]");

        ReactReportUtil.reportReactImp(posId, m.getTData(), getPage(), (ReactView) itemView, com.base.reactview.ReactView.getParsedReactBean(itemView));

    }

}
