/*
 * A BaseQuickAdapter list of goods, in which each row shows the goods' thumbnail and minimum price
 * and opens the goods page when tapped. The report page is set separately and read only at tap
 * time, so setIpvPage may come after rows are bound.
 */
package com.brimevex.mall.business.goods.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.NumberFormatter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.report.ReportPage;

/**
 * The shop's recommended goods in the shop row of the goods page: picture and price; a tap opens
 * the goods.
 */
public class ShopGoodsAdapter extends BaseQuickAdapter<BaseGoodsEntity, BaseViewHolder> {
    private ReportPage page;

    public ShopGoodsAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setIpvPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, final BaseGoodsEntity goods) {
        ImageView imageView = helper.getView(R.id.shop_goods_img);
        ImageLoader.getInstance().load(goods.thumb_url, imageView);
        TextView priceView = helper.getView(R.id.shop_goods_price);
        // Any unit conversion of the raw min_price is left to NumberFormatter.formatPrice.
        priceView.setText(NumberFormatter.formatPrice(goods.min_price));
        // The lambda captures the goods of this bind and reads page only when tapped. Since each
        // bind sets a new listener, a recycled row opens the goods it currently shows.
        helper.itemView.setOnClickListener(v -> UrlRouter.from(GoodsDetailHelper.buildGoodsUrl(goods)).setPage(page).open(v.getContext()));
    }
}
