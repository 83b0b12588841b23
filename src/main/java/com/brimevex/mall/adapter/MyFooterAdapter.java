/*
 * Shows one goods entry per row: an optional date label, the thumbnail, the title, a price in one
 * of three money styles, a sales line and an optional original price. convert casts each item to
 * BaseGoodsEntity and passes it to bindGoods. When a reporter has been set, each bound item with a
 * posid gets an exposure record tied to its item view. Detaching that view later calls
 * ExposureReporter with the same reporter.
 */
package com.brimevex.mall.adapter;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.TextFormatUtils;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;
import com.report.ResImpFactory;

import java.util.List;

public class MyFooterAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    /**
     * Optional; while null, binding skips exposure reporting and detach passes null to
     * ExposureReporter.onViewDetached.
     */
    private ReportPage reporter;

    public MyFooterAdapter(@Nullable List<Object> data) {
        super(R.layout.item_my_footer, data);
    }

    /**
     * Affects only rows bound after the call; rows already on screen are not reported until they
     * are bound again.
     */
    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    /**
     * Each view is set on both branches (visible or gone, new text) because holders are recycled,
     * and a value left from an earlier item would otherwise show through. A null goods leaves the
     * holder untouched.
     */
    protected void bindGoods(BaseViewHolder helper, BaseGoodsEntity goods) {
        if (goods != null) {
            // Exposure is recorded only when a reporter is set and posid is non-empty; binding the
            // record to itemView lets the detach call pair with it.
            if (reporter != null && (!TextUtils.isEmpty(goods.posid))) {
                ResImp resImp = ResImpFactory.create(goods);
                reporter.reportResImp(resImp);
                ExposureReporter.bindView(resImp, helper.itemView);
            }
            TextView view = helper.getView(R.id.tv_time_date);
            String createTimeFormat = goods.createTimeFormat;
            // The date label shows only when the entity has formatted time text and
            // isShowFooterDate is set; otherwise GONE removes it from the layout.
            if (!TextUtils.isEmpty(createTimeFormat) && (goods.isShowFooterDate)) {
                view.setVisibility(View.VISIBLE);
                view.setText(createTimeFormat);
            } else {
                view.setVisibility(View.GONE);
            }

            ImageView imGoods = helper.getView(R.id.im_goods);
            ImageLoader2.getInstance().loadImageSafely(MainApp.getContext(), goods.thumb_url, imGoods);

            if (TextUtils.isEmpty(goods.goods_name)) {
                helper.setVisible(R.id.tv_goods_title, false);
            } else {
                helper.setVisible(R.id.tv_goods_title, true);
                helper.setText(R.id.tv_goods_title, goods.goods_name);
            }
            TextView tvPrice = helper.getView(R.id.tv_price);
            TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
            TextView tvSaleNum = helper.getView(R.id.tv_sale_num);
            // unit prefixes the sales count and stays empty for an unknown money_type, so the
            // count line then has no prefix.
            String unit = "";
            tvPrice.setVisibility(View.VISIBLE);
            // money_type picks the price style. 0 shows plain price text and strikes through the
            // original price. 1 and 2 show min_price after a coin or zs drawable. Any other value
            // hides the price.
            switch (goods.money_type) {
                case 0: //rmb
                    // Clears any leading drawable that a recycled row may still carry from a type
                    // 1 or 2 item.
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    TextFormatUtils.setPriceText(tvPrice, 11, goods.min_price);
                    tvOriginPrice.getPaint().setAntiAlias(true);
                    tvOriginPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
                    unit = "已售";
                    break;
                case 1: //coin
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(helper.itemView.getContext().getResources().getDrawable(R.drawable.coin14), null, null, null);
                    tvPrice.setText(String.format("%s", goods.min_price));
                    unit = "已兑换";
                    break;
                case 2://zs
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(helper.itemView.getContext().getResources().getDrawable(R.drawable.zuanshi14), null, null, null);
                    tvPrice.setText(String.format("%s", goods.min_price));
                    unit = "已兑换";
                    break;
                default:
                    tvPrice.setVisibility(View.GONE);

                    break;
            }
            // A whole sales text from the entity wins. Otherwise the line is built from unit, the
            // formatted count and a trailing 件; for example, unit 已售 gives 已售<count>件.
            if (!TextUtils.isEmpty(goods.sales_whole_text)) {
                tvSaleNum.setText(goods.sales_whole_text);
            } else {
                tvSaleNum.setText(String.format("%s%s件", unit, TextFormatUtils.formatCount(goods.sales, goods.sales_text)));
            }
            // Shows the original price only for a positive market_price; zero or a negative value
            // hides it.
            if (goods.market_price > 0) {
                tvOriginPrice.setVisibility(View.VISIBLE);
                tvOriginPrice.setText(TextFormatUtils.formatYuanWithSpace(goods.market_price));
            } else {
                tvOriginPrice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Assumes every item in the data list is a BaseGoodsEntity; an item of any other class
        // throws ClassCastException here.
        bindGoods(helper, (BaseGoodsEntity) item);
    }

    /**
     * Runs the base adapter's detach handling first, then tells ExposureReporter that this item
     * view left the window.
     */
    public void detachHolder(@NonNull BaseViewHolder viewHolder) {
        super.onViewDetachedFromWindow(viewHolder);
        ExposureReporter.onViewDetached(viewHolder.itemView, reporter);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Routes the framework's detach callback through detachHolder so that both steps always
        // run together.
        detachHolder((BaseViewHolder) holder);
    }
}
