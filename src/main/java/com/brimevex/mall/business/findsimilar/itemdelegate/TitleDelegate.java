/*
 * Binds a TitleEntity into the full-width title row. When the title is missing or empty, the
 * spacer and content are hidden, and only the bottom margin stays visible.
 */
package com.brimevex.mall.business.findsimilar.itemdelegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brimevex.mall.business.common.itementity.TitleEntity;
import com.brimevex.mall.business.findsimilar.model.SimilarItem;
import com.report.ReportPage;
import com.obvelia.base.recyclerview.ViewHolder;

public class TitleDelegate extends BaseSimilarDelegate<TitleEntity> {

    ReportPage page;

    @Override
    public TitleDelegate setPage(ReportPage page){
        this.page = page;
    return this;
    }

    @Override
    public void bind(ViewHolder holder, TitleEntity entity, int position) {
        // A null entity leaves the title empty, so the row shows only its bottom margin.
        String itemTitle = "";
        if (entity != null) {
            itemTitle = entity.title;
        }
        final View itemView = holder.itemView;
        View titleSpace = itemView.findViewById(R.id.title_space);
        View contentLayout = itemView.findViewById(R.id.contentLayout);
        View titleMargin = itemView.findViewById(R.id.title_space_bottom);
        // Each lookup is null-checked, so a layout that lacks one of these views still binds.
        if (titleMargin != null) {
            titleMargin.setVisibility(View.VISIBLE);
        }
        TextView title = itemView.findViewById(R.id.title);
        // isEmpty is true for both null and "". For example, entity.title null hides the spacer
        // and content, and setText(null) shows nothing.
        boolean titleVisibility = !TextUtils.isEmpty(itemTitle);

        if (titleSpace != null) {
            titleSpace.setVisibility(titleVisibility ? View.VISIBLE : View.GONE);
        }
        if (contentLayout != null) {
            contentLayout.setVisibility(titleVisibility ? View.VISIBLE : View.GONE);
        }
        if (title != null) {
            title.setText(itemTitle);
        }

    }

    @Override
    public int getItemViewType() {
        return SimilarItem.TYPE_TITLE;
    }

}
