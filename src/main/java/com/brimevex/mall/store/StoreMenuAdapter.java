/*
 * Binds each menu row of a BaseQuickAdapter list. The library calls convert for each row, which
 * hands off to bindMenu to set the icon and title. When a reporter was given, bindMenu also sends
 * one exposure record each time a row is bound.
 */
package com.brimevex.mall.store;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.store.vm.StoreMenuVO;
import com.report.ReportPage;
import com.report.ResImp;

public class StoreMenuAdapter extends BaseQuickAdapter<StoreMenuVO, BaseViewHolder> {

    private final ReportPage reporter;

    public StoreMenuAdapter(int layoutResId, ReportPage reporter) {
        super(layoutResId);
        this.reporter = reporter;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreMenuVO item) {
        bindMenu(helper, item);
    }

    protected void bindMenu(BaseViewHolder helper, StoreMenuVO item) {
        // A zero or negative resource id clears the icon view.
        ImageView ivIcon = helper.getView(R.id.id_menu_icon);
        if (item.getIconRes() > 0) {
            ivIcon.setImageResource(item.getIconRes());
        } else {
            ivIcon.setImageDrawable(null);
        }
        TextView tvTitle = helper.getView(R.id.id_menu_title);
        tvTitle.setText(item.getTitle());
        if (reporter != null) {
            // The adapter position is shifted to 1-based for the key, so the first row reports as
            // mall_menu_item.1. The title goes along as the second field and the third field is
            // left empty.
            int position = helper.getAdapterPosition() + 1;
            reporter.reportResImp(new ResImp("mall_menu_item." + position, item.getTitle(), ""));
        }
    }
}
