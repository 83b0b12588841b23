/*
 * Shows collected shops, each with a name, a logo and an enter button that is enabled only while
 * the shop is open. Button taps reach the screen as child clicks through the base adapter. When a
 * ReportPage listener is set, each bind reports an impression built from the row's position id and
 * the resolved mall id, and attaches that impression to the row view for ExposureReporter.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.Nullable;
import android.widget.Button;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.CollectShopListEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.AppIdResolver;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.List;

public class CollectShopQuickAdapter extends BaseQuickAdapter<CollectShopListEntity.DataBean.ItemsBean, BaseViewHolder> {

    private ReportPage listener;

    public CollectShopQuickAdapter(@Nullable List<CollectShopListEntity.DataBean.ItemsBean> data) {
        super(R.layout.c_shop, data);
    }

    public void setListener(ReportPage listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectShopListEntity.DataBean.ItemsBean item) {
        bindShop(helper, item);
    }

    protected void bindShop(BaseViewHolder holder, CollectShopListEntity.DataBean.ItemsBean item) {
        holder.addOnClickListener(R.id.inside);
        Button c_text = holder.getView(R.id.inside);
        // A closed shop keeps its button visible but disabled, with a different label, so it
        // cannot be tapped.
        if (item.isIs_open()) {
            c_text.setEnabled(true);
            c_text.setText("进入店铺");
        } else {
            c_text.setEnabled(false);
            c_text.setText("店铺关闭");
        }
        holder.setText(R.id.text, item.getMall_name() + "");
        ImageView shopLogo = holder.getView(R.id.shopLogo);
        ImageLoader2.getInstance().loadImage(item.getLogo(), shopLogo);
        if (listener != null) {
            // The mall id is turned into a string before AppIdResolver.resolve, and the third
            // ResImp argument is null.
            ResImp imp = new ResImp(item.getPosId(), AppIdResolver.resolve(String.valueOf(item.getMall_id())), null);
            listener.reportResImp(imp);
            ExposureReporter.attachResImp(imp, holder.itemView);
        }
    }
}
