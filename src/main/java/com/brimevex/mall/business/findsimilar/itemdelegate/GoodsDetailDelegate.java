/*
 * Binds a ShoppingCartResp.GoodsBean into the full-width TYPE_GOODS row. Each bind looks up the
 * row's views, reports an impression, and wires a click that opens goods detail by goods_id. It
 * then loads the thumbnail, sets the title (prefixed by the first mark when there is one) and
 * chooses a price style. A positive discount shows the discount label and the discount price.
 * Otherwise the first entry of money_types picks coin, diamond or plain yuan pricing.
 */
package com.brimevex.mall.business.findsimilar.itemdelegate;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.solrato.base.router.ActivityRouter;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.findsimilar.model.SimilarItem;
import com.brimevex.mall.business.goods.entity.ShoppingCartResp;
import com.brimevex.mall.helper.GoodsMarkHelper;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.view.DrawableCenterSpan;
import com.report.ResImp;
import com.report.AppIdResolver;
import com.obvelia.base.recyclerview.ViewHolder;

public class GoodsDetailDelegate extends BaseSimilarDelegate<ShoppingCartResp.GoodsBean> {

    /**
     * These fields are overwritten on every bind, so they only ever point at the views of the most
     * recently bound row.
     */
    private TextView marketPrice;
    private TextView goodsName;
    private TextView discountPrice;
    private TextView minPrice;
    private ImageView imageView;
    private String titleName;

    @Override
    public void bind(ViewHolder holder, ShoppingCartResp.GoodsBean bean, int position) {
        if (bean == null) {
            return;
        }
        imageView = holder.getView(R.id.image_view);
        goodsName = holder.getView(com.brinotia.im.R.id.tv_title);
        discountPrice = holder.getView(R.id.tv_coupon_price);
        minPrice = holder.getView(R.id.tv_price);
        marketPrice = holder.getView(R.id.tv_market_price);
        // Called on every bind, so a row that is rebound after scrolling reports again.
        reportResImp(new ResImp("similar_goods", AppIdResolver.resolveId(bean.goods_id), null));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured by the listener, so the id sent is the one from this bind,
                // read when the click happens.
                String goodsId = String.valueOf(bean.goods_id);
                ActivityRouter.getInstance().buildPostcard("/app_support/goodsdetail", page).withString("goods_id", goodsId).navigation();
            }
        });

        ImageLoader2.getInstance().loadImageWithPlaceholderCached(bean.thumb_url, imageView, R.mipmap.ic_default);
        // TextUtils.isEmpty is true for null or "", so either case falls back to short_name.
        if (TextUtils.isEmpty(bean.goods_name)) {
            titleName = bean.short_name;
        } else {
            titleName = bean.goods_name;
        }
        if (CollectionUtils.isEmpty(bean.marks)) {
            goodsName.setText(titleName);
        } else {
            // Only the first mark is rendered; any later marks are ignored.
            MarkModel markModel = bean.marks.get(0);
            CharSequence charSequence = GoodsMarkHelper.getInstance().buildMarkText(goodsName.getContext(), titleName, markModel);
            goodsName.setText(charSequence);
        }

        // Views are recycled, so the discount label is hidden first and shown again only in the
        // discount branch.
        discountPrice.setVisibility(View.GONE);
        // setFlags replaces all paint flags with strike-through plus anti-alias, so the market
        // price is struck through unless a later branch clears it.
        marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        marketPrice.getPaint().setAntiAlias(true);
        // Example: discount_price 0 with money_types empty takes the else path and shows
        // market_price struck through plus min_price.
        if (bean.discount_price > 0) {
            discountPrice.setVisibility(View.VISIBLE);
            minPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.discount_price));
            marketPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.market_price));
        } else {
            //正常数据
            if (CollectionUtils.isEmpty(bean.money_types)) {
                marketPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.market_price));
                minPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.min_price));
            } else {
                marketPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.market_price));
                // Only the first money type decides the style: 1 shows coins, 2 shows diamonds,
                // and anything else shows yuan.
                if (bean.money_types.get(0) == 1) {
                    // The two leading spaces matter: the span below replaces the first character
                    // with the coin icon, and the second space separates the icon from the number.
                    String min_normal = "  " + bean.min_normal_coin;
                    Drawable minCoin = holder.itemView.getResources().getDrawable(R.mipmap.coin14);
                    // A drawable only draws inside its bounds, so it is sized to its intrinsic
                    // width and height before being placed in the span.
                    minCoin.setBounds(0, 0, minCoin.getIntrinsicWidth(), minCoin.getIntrinsicHeight());
                    SpannableString spannableString = new SpannableString(min_normal);
                    DrawableCenterSpan span = new DrawableCenterSpan(minCoin);
                    spannableString.setSpan(span, 0, 1, 1);
                    minPrice.setText(spannableString);
                    // Clears only the strike-through bit and keeps the other paint flags, so
                    // coin-priced goods show an unstruck market price.
                    marketPrice.setPaintFlags(marketPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else if (bean.money_types.get(0) == 2) {

                    String min_normal = "  " + bean.min_normal_diamond;
                    Drawable minDiamond = holder.itemView.getResources().getDrawable(R.mipmap.zuanshi14);
                    minDiamond.setBounds(0, 0, minDiamond.getIntrinsicWidth(), minDiamond.getIntrinsicHeight());
                    SpannableString spannableString = new SpannableString(min_normal);
                    spannableString.setSpan(new DrawableCenterSpan(minDiamond), 0, 1, 1);
                    minPrice.setText(spannableString);

                } else {
                    // Unknown money types fall back to the yuan min_price.
                    minPrice.setText(TextFormatUtils.formatYuanWithSpace(bean.min_price));
                }
            }
        }

    }

    @Override
    public int getItemViewType() {
        return SimilarItem.TYPE_GOODS;
    }

}
