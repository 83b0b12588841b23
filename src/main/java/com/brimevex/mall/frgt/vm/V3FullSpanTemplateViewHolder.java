/*
 * Full-span template holder that, after the base binding, sets the item's top and bottom margins
 * from the model, converted with ReactView.getAtom, on staggered-grid layout params.
 */
package com.brimevex.mall.frgt.vm;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.ViewGroup;

import com.base.reactview.ReactView;

public class V3FullSpanTemplateViewHolder extends AV3TemplateViewHolder {


    public V3FullSpanTemplateViewHolder(Context context) {
        super(context);
    }


    @Override
    public void onBind(V3ReactViewModel m, int position) {
        super.onBind(m, position);

        ViewGroup.LayoutParams lp = itemView.getLayoutParams();

        // A view not yet attached may have no params, so fresh full-width, wrap-height staggered
        // params are made to carry the margins.
        if (lp == null) {
            lp = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Params of any other type are left alone, so margins only take effect inside a staggered
        // grid.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp2 = (StaggeredGridLayoutManager.LayoutParams) lp;

            int top = m.getMarginTop();
            int atomTop = ReactView.getAtom(itemView.getContext(), top);

            int bottom = m.getMarginBottom();
            int atomBottom = ReactView.getAtom(itemView.getContext(), bottom);

            // When the view's params already hold both converted margins, they are not touched or
            // reapplied.
            if (lp2 == itemView.getLayoutParams() && lp2.topMargin == atomTop && lp2.bottomMargin == atomBottom) {
                return;
            }

            lp2.topMargin = atomTop;
            lp2.bottomMargin = atomBottom;
            // Reassigning the params requests a new layout, which the early return above avoids
            // when nothing changed.
            itemView.setLayoutParams(lp2);
        }
    }


    @Override
    public boolean isFullSpan() {
        return true;
    }
}
