/*
 * Shows the shop's coupons in a RecyclerView, one long coupon card per entry in shopInfo's coupon
 * list, and lets a logged-in user claim a coupon by tapping its card. Binding picks the price text
 * by discount type and the date range, and picks the card and button look from no_take through
 * setCouponState. A tap refreshes unread counts, then sends a claim request with the coupon id.
 * The reply writes no_take back into the shared shopInfo, posts shopInfo through EventPoster and
 * restyles the same holder. Without a loaded profile and a login flag, the tap opens login
 * instead.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.entity.Marker;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.common.view.CouponLongItemView;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.ReciveCouponResEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.model.CouponModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UnreadModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;

import com.report.ReportPage;

import org.greenrobot.eventbus.EventBus;

/**
 * 商品详情优惠券适配器
 */

public class GoodsDetailCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Owned by the caller and changed in place by claim replies. getItemCount reads its coupon
     * list, so a null shopInfo gives zero rows.
     */
    private ShopInfoEntity shopInfo;
    /**
     * Passed to both the claim request and the unread update.
     */
    private ReportPage reporter;

    public GoodsDetailCouponAdapter(Context context, ShopInfoEntity shopInfo, ReportPage reporter) {
        this.context = context;
        this.shopInfo = shopInfo;
        this.reporter = reporter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is ignored.
        View view = ViewInflater.inflate(R.layout.common_coupon_long_item_view, parent);
        return new GoodsDetailCouponHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A null coupon list, or a null entry at this position, returns without binding, so the
        // row keeps whatever a recycled view last showed.
        if (shopInfo.getCoupons() != null) {
            final GoodsDetailCouponHolder couponHolder = (GoodsDetailCouponHolder) holder;
            if (shopInfo.getCoupons().get(position) == null) {
                return;
            }
            // Stays empty when discount is null, when its type is neither 0 nor 1, or when a type
            // 0 value fails to parse.
            String couponPrice = "";
            if (shopInfo.getCoupons().get(position).getDiscount() != null) {
                switch (shopInfo.getCoupons().get(position).getDiscount().getType()) {
                    // Type 0 is a numeric amount shown with the currency mark. The value string is
                    // parsed with Double.valueOf, so "5" becomes 5.0, which is then passed to
                    // formatPrice.
                    case 0:
                        Double price;
                        couponHolder.coupon_long_item_view.getRmb().setVisibility(View.VISIBLE);
                        try {
                            price = Double.valueOf(shopInfo.getCoupons().get(position).getDiscount().getValue());
                            couponPrice = TextFormatUtils.formatPrice(price);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // Type 1 shows the value string as is and hides the currency mark.
                    case 1:
                        couponPrice = shopInfo.getCoupons().get(position).getDiscount().getValue();
                        couponHolder.coupon_long_item_view.getRmb().setVisibility(View.GONE);
                        break;
                }
            }
            couponHolder.coupon_long_item_view.getName().setText(shopInfo.getCoupons().get(position).getName());
            couponHolder.coupon_long_item_view.getCouponPrice().setText(couponPrice);
            couponHolder.coupon_long_item_view.getSubName().setText(shopInfo.getCoupons().get(position).getSub_name());
            // Shows begin-end, each part formatted by formatMonthDay. Without usetime, the date
            // view keeps its previous text.
            if (shopInfo.getCoupons().get(position).getUsetime() != null) {
                couponHolder.coupon_long_item_view.getDate().setText(DateUtil.formatMonthDay(shopInfo.getCoupons().get(position).getUsetime().getBegin()) +
                        "-" + DateUtil.formatMonthDay(shopInfo.getCoupons().get(position).getUsetime().getEnd()));
            }

            // no_take picks the button state: zero or less is claimable and enabled, 1 is claimed,
            // and 2 is sold out, both disabled. Any other value leaves the styling of a recycled
            // view unchanged.
            if (shopInfo.getCoupons().get(position).getNo_take() <= 0) {
                setCouponState(couponHolder, true, "领 取",
                        R.drawable.coupon_bg_long_b, R.color.white,
                        R.drawable.goods_details_receive_red_bg);
            } else if (shopInfo.getCoupons().get(position).getNo_take() == 1) {
                setCouponState(couponHolder, false, "已领取",
                        R.drawable.coupon_bg_long_b_pre, R.color.color_d8d8d8,
                        R.drawable.goods_details_receive_bg);
            } else if (shopInfo.getCoupons().get(position).getNo_take() == 2) {
                setCouponState(couponHolder, false, "已领完",
                        R.drawable.coupon_bg_long_b_pre, R.color.color_d8d8d8,
                        R.drawable.goods_details_receive_bg);
            }

            // The listener captures the final position and couponHolder. The coupon is read from
            // shopInfo at tap time, not at bind time.
            couponHolder.coupon_long_item_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both checks must pass before the claim is sent; otherwise the else branch
                    // opens login.
                    if ((UserInfoModel.getInstance().getUserProfile() != null)
                            && LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                        // Fires before the claim request and does not depend on its outcome.
                        refreshUnread();
                        CouponReciveParameters parameters = new CouponReciveParameters();
                        parameters.setCoupon_id(shopInfo.getCoupons().get(position).getId());
                        CouponModel.getInstance().loadCouponReciverData(reporter, new StringResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String data) {
                                LogUtils2.log("用户领取优惠券结果" + data);
                                // An empty body, or a null parse result, leaves the card as it
                                // was.
                                if (!TextUtils.isEmpty(data)) {
                                    ReciveCouponResEntity reciveCouponResEntity =
                                            JsonUtils.fromJson(data, ReciveCouponResEntity.class);
                                    if (reciveCouponResEntity != null) {
                                        // Code 0 means success: it shows a toast, posts a Marker
                                        // on the default EventBus, then picks the state from
                                        // isLast_one.
                                        if (reciveCouponResEntity.getCode() == 0) {
                                            ToastUtils.show("领取成功");
                                            EventBus.getDefault().post(new Marker());
                                            // 领完
                                            if (reciveCouponResEntity.isLast_one()) {
                                                // shopInfo is updated before it is posted, so both
                                                // listeners and a later rebind of this position see
                                                // the same state as the restyled card.
                                                shopInfo.getCoupons().get(position).setNo_take(1);
                                                EventPoster.getInstance().postShopInfo(shopInfo);
                                                setCouponState(
                                                        couponHolder, false, "已领取",
                                                        R.drawable.coupon_bg_long_b_pre,
                                                        R.color.color_d8d8d8,
                                                        R.drawable.goods_details_receive_bg
                                                );
                                            } else {
                                                // More copies remain, so no_take is reset to 0 and
                                                // the card stays enabled with a label for claiming
                                                // again.
                                                shopInfo.getCoupons().get(position).setNo_take(0);
                                                EventPoster.getInstance().postShopInfo(shopInfo);
                                                setCouponState(
                                                        couponHolder, true, "再领取",
                                                        R.drawable.coupon_bg_long_b,
                                                        R.color.white,
                                                        R.drawable.goods_details_receive_red_bg
                                                );
                                            }
                                        } else {
                                            // Code 405001 syncs shopInfo to claimed (1) and 405002
                                            // syncs it to sold out (2), each followed by a post.
                                            // Any other code only shows the message and resets the
                                            // card to claimable, leaving shopInfo untouched.
                                            if (reciveCouponResEntity.getCode() == 405001) {  // 已领取
                                                ToastUtils.show(reciveCouponResEntity.getMessage());
                                                shopInfo.getCoupons().get(position).setNo_take(1);
                                                EventPoster.getInstance().postShopInfo(shopInfo);
                                                setCouponState(
                                                        couponHolder, false, "已领取",
                                                        R.drawable.coupon_bg_long_b_pre,
                                                        R.color.color_d8d8d8,
                                                        R.drawable.goods_details_receive_bg
                                                );
                                            } else if (reciveCouponResEntity.getCode() == 405002) {  // 已领完
                                                ToastUtils.showError(reciveCouponResEntity.getMessage());
                                                shopInfo.getCoupons().get(position).setNo_take(2);
                                                EventPoster.getInstance().postShopInfo(shopInfo);
                                                setCouponState(
                                                        couponHolder, false, "已领完",
                                                        R.drawable.coupon_bg_long_b_pre,
                                                        R.color.color_d8d8d8,
                                                        R.drawable.goods_details_receive_bg
                                                );
                                            } else {
                                                ToastUtils.show(reciveCouponResEntity.getMessage());
                                                setCouponState(
                                                        couponHolder, true, "领 取",
                                                        R.drawable.coupon_bg_long_b,
                                                        R.color.white,
                                                        R.drawable.goods_details_receive_red_bg
                                                );
                                            }
                                        }
                                    }
                                }
                            }

                            // A failed request leaves the card in its current state.
                            @Override
                            public void onFailure(Throwable error) {
                            }
                        }, parameters);
                    } else {
                        // The context is passed as the report page only when it implements
                        // ReportPage; otherwise null is passed.
                        ReportPage reportPage = context instanceof ReportPage ? (ReportPage) context : null;
                        RouteNavigator.openLoginRequiredWithReport(context, reportPage);
                    }
                }
            });
        }
    }

    /**
     * Applies one card look: the enabled flag on the whole card, the button label, the card
     * background, the button text colour (resolved from a colour resource id) and the button
     * background. Callers pass the plain/white/red set when enabled and the _pre/grey set when
     * disabled.
     */
    private void setCouponState(GoodsDetailCouponHolder couponHolder, boolean enable, String title,
                                int superDr, int buttonTextColor, int buttonBackground) {
        couponHolder.coupon_long_item_view.setEnabled(enable);
        couponHolder.coupon_long_item_view.getButton().setText(title);
        couponHolder.coupon_long_item_view.setBackgroundResource(superDr);
        couponHolder.coupon_long_item_view.getButton().setTextColor(context.getResources().getColor(buttonTextColor));
        couponHolder.coupon_long_item_view.getButton().setBackgroundResource(buttonBackground);
    }

    /**
     * Sends an unread update with argument 1. Both callbacks are empty, so the result is not used
     * here.
     */
    private void refreshUnread() {
        UnreadModel.getInstance().updateUnread(reporter, new StringResponseListener() {
            @Override
            public void onSuccess(int statusCode, String data) {
            }

            @Override
            public void onFailure(Throwable error) {
            }
        }, 1);
    }

    @Override
    public int getItemCount() {
        return shopInfo != null && shopInfo.getCoupons() != null ?
                shopInfo.getCoupons().size() : 0;
    }

    /**
     * ButterKnife binds the single card view into this holder when it is created.
     */
    class GoodsDetailCouponHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.coupon_long_item_view)
        CouponLongItemView coupon_long_item_view;

        public GoodsDetailCouponHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
