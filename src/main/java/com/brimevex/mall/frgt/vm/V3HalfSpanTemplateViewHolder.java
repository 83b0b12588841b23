/*
 * Half-span template holder that wraps a react view in a rounded-corner layout. Construction sets
 * the corner radius and installs the react view as the only child. Binding finds that child again,
 * pushes the model's id, tdata, page, bean and data into it, then reports an impression.
 */
package com.brimevex.mall.frgt.vm;

import android.content.Context;
import android.view.View;

import com.base.reactview.ReactView;
import com.brimevex.mall.frgt.v3.ADispatcherBaseViewHolder;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.RoundAngleLayout;
import com.obvelia.base.view.react.ReactReportUtil;

public class V3HalfSpanTemplateViewHolder extends ADispatcherBaseViewHolder<V3ReactViewModel> {


    public V3HalfSpanTemplateViewHolder(Context context) {
        super(new RoundAngleLayout(context));

        if (itemView instanceof RoundAngleLayout) {
            // The radius is 8 converted by ReactView.getAtom, the same conversion the full-span
            // holder uses for margins.
            int r = ReactView.getAtom(context, 8);
            ((RoundAngleLayout) itemView).setRadius(r);
            ((RoundAngleLayout) itemView).removeAllViews();
            ((RoundAngleLayout) itemView).addView(new com.obvelia.base.view.react.ReactView(context));
        }
    }

    @Override
    public void onBind(V3ReactViewModel m, int position) {
        if (itemView instanceof RoundAngleLayout) {
            View childAt = ((RoundAngleLayout) itemView).getChildAt(0);
            if (childAt instanceof com.obvelia.base.view.react.ReactView) {
                String posId = m.buildPosId(position);
                ((com.obvelia.base.view.react.ReactView) childAt).setPosid(posId);
                ((com.obvelia.base.view.react.ReactView) childAt).setTdata(m.getTData());
                ((com.obvelia.base.view.react.ReactView) childAt).setPage(getPage());
                ((com.obvelia.base.view.react.ReactView) childAt).update(m.getBean(), m.getData());

                ReactReportUtil.reportReactImp(posId, m.getTData(), getPage(), (com.obvelia.base.view.react.ReactView) childAt, ReactView.getParsedReactBean(childAt));
            }
        }
        // Logged even when the child is missing and nothing was bound.
        LogUtils2.debug("DISPATCHER_VIEW_HOLDER", "V3 template view holder onBind[" + position + "," + m + "]");
    }


    @Override
    public boolean isFullSpan() {
        return false;
    }
}
