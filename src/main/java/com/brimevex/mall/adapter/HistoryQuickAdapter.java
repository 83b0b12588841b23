/*
 * Binds history rows in a BaseQuickAdapter. Each HistoryGoodsId carries its goods as JSON content,
 * which is parsed into a BaseGoodsEntity and drawn as an image, a title, a group and sales line, a
 * price with a currency icon, up to three avatars and a recommendation count. convert only
 * forwards to bindHistoryGoods, which fills the avatar and recommendation views first through
 * bindAvatars. The protected constructor passes layout id 0 to the base class.
 */
package com.brimevex.mall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;

public class HistoryQuickAdapter extends BaseQuickAdapter<HistoryGoodsId, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, HistoryGoodsId item) {
        bindHistoryGoods(helper, item);
    }


    protected void bindHistoryGoods(BaseViewHolder holder, HistoryGoodsId item) {
        // The goods are parsed again from the stored JSON on every bind.
        BaseGoodsEntity goods = JsonUtils.parseJson(item.getContent(), BaseGoodsEntity.class);

        bindAvatars(holder, goods);

        // 商品主图
        ImageView imageView = holder.getView(R.id.image);
        ImageLoader2.getInstance().loadImage(goods.thumb_url, imageView);

        // 商品标题
        holder.setText(R.id.title, "" + goods.goods_name);

        // 拼单人数、销量
        holder.setText(R.id.content,
                goods.group_customs + "人拼单" + "・已售"
                        + TextFormatUtils.formatCount(goods.sales, goods.sales_text) + "件");

        // 商品价格、货币类型
        TextView lPriceView;
        // The same view is used both for its compound icon and, through holder.setText, for its
        // text.
        lPriceView = holder.getView(R.id.price);
        // money_type picks the price display: 0 shows formatted yuan with no icon, 1 and 2 show
        // the raw market_price with a coin or diamond icon on the left. Any other value leaves the
        // previous text and icon of a recycled view.
        switch (goods.money_type) {
            case 0:  // 0 元
                // Clearing the drawables matters because a recycled row may still show a coin or
                // diamond icon.
                lPriceView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                holder.setText(R.id.price, TextFormatUtils.formatYuanWithSpace(goods.market_price));
                break;
            case 1:  // 1 萌币
                lPriceView.setCompoundDrawablesWithIntrinsicBounds(
                        holder.getConvertView().getContext().getResources().getDrawable(R.drawable.coin14),
                        null, null, null);
                // Appending "" prints market_price as is, with no yuan formatting.
                holder.setText(R.id.price, goods.market_price + "");
                break;
            case 2:  // 2 钻石
                lPriceView.setCompoundDrawablesWithIntrinsicBounds(
                        holder.getConvertView().getContext().getResources().getDrawable(R.drawable.zuanshi14),
                        null, null, null);
                holder.setText(R.id.price, goods.market_price + "");
                break;
            default:
                break;
        }
    }

    /**
     * Fills the stacked avatar images and the recommendation block of one row from the parsed
     * goods.
     */
    private void bindAvatars(BaseViewHolder h, BaseGoodsEntity item) {
        StackingLayout mStackingLayout = (StackingLayout) h.getView(R.id.headview_st);
        RelativeLayout recRl = (RelativeLayout) h.getView(R.id.rec_rl);

        // 装载上三张头像
        RoundImageView mImageView1 = (RoundImageView) mStackingLayout.findViewById(R.id.image_view1);
        RoundImageView mImageView2 = (RoundImageView) mStackingLayout.findViewById(R.id.image_view2);
        RoundImageView mImageView3 = (RoundImageView) mStackingLayout.findViewById(R.id.image_view3);
        // An empty avatar list hides the whole stack.
        if (CollectionUtils.isEmpty(item.avatars)) {
            mStackingLayout.setVisibility(View.GONE);
        } else {
            mStackingLayout.setVisibility(View.VISIBLE);
            // All three images are hidden first, so a recycled row that showed three avatars shows
            // only as many as this item has.
            mImageView1.setVisibility(View.GONE);
            mImageView2.setVisibility(View.GONE);
            mImageView3.setVisibility(View.GONE);
            // Capped at 3. For example, 5 avatars give 3 and load urls 0 to 2, while 2 avatars
            // load urls 0 and 1 and leave the third image hidden.
            int avatarSize = item.avatars.size() <= 3 ? item.avatars.size() : 3;
            switch (avatarSize) {
                case 3:
                    mImageView1.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(0), mImageView1);
                    mImageView2.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(1), mImageView2);
                    mImageView3.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(2), mImageView3);
                    break;
                case 2:
                    mImageView1.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(0), mImageView1);
                    mImageView2.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(1), mImageView2);
                    break;
                case 1:
                    mImageView1.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadAvatar(item.avatars.get(0), mImageView1);
                    break;
            }
        }

        // A positive review_cnt fills the recommend string with the count. Otherwise the block
        // becomes INVISIBLE, which keeps its layout space.
        if (item.review_cnt > 0) {
            recRl.setVisibility(View.VISIBLE);
            h.setText(R.id.recomand_count_tv, mContext.getString(R.string.take_recommend_num,
                    // 推荐文字
                    String.valueOf(item.review_cnt)));
        } else {
            recRl.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Passes layout id 0 to the base class. Being protected, it can only be called from subclasses
     * or this package.
     */
    protected HistoryQuickAdapter() {
        super(0);
    }
}
