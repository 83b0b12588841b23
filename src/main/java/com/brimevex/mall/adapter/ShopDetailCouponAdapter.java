/*
 * Fills a RecyclerView with coupon rows in three layouts, long, half-width and short, picked by
 * each item's own view type. onBindViewHolder casts the row model to the matching entity, then
 * sets text colors, price, name and validity text, and the claim status with its background and
 * mark icon. It also installs a click handler and reports an impression. A click on a claimable
 * coupon by a logged-in user sends a claim request. On success the returned btn_status is written
 * onto that same CouponEntity, the shop info is posted and the row is redrawn; other clicks open a
 * link or the login screen. Drawable and color setters take effect on the next bind; the height
 * and width setters only affect holders created afterwards.
 */
package com.brimevex.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.view.CouponShortItemView;
import com.brimevex.mall.business.goods.CouponMallHalfEntity;
import com.brimevex.mall.business.goods.CouponMallLongEntity;
import com.brimevex.mall.business.goods.CouponMallShortEntity;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.MallCouponResEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.model.CouponModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UnreadModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailCouponAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used to open the login screen; if it implements ReportPage it is also passed along as the
     * report page.
     */
    private Context context;
    /**
     * Posted through EventPoster after each successful claim; it stays null under the two-argument
     * constructor unless setShopInfo is called.
     */
    private ShopInfoEntity shopInfo;
    /**
     * Null until setItems runs; the count, binding and lookup all treat null as an empty list.
     */
    private List<ItemModel> items;
    /**
     * Forced onto every half-width row when it is created; it is 0 unless a setter or the
     * three-argument constructor provides it.
     */
    private int itemWidth = 0;
    /**
     * Receives impressions and detach events and is handed to the claim, unread and link calls;
     * impressions are skipped while it is null.
     */
    private com.report.ReportPage reporter;

    /**
     * These two backgrounds apply only to long rows of coupons where should_prime is not positive;
     * half and short rows, and prime coupons, use fixed drawables in bindStatus.
     */
    private int bgTakeNowLong = R.drawable.bg_cp_take_now_long;
    private int bgTakeOutLong = R.drawable.bg_cp_take_out_long;
    /**
     * Mark icons for non-prime coupons: markTakeOut for status 2 and markHasTake for status 3.
     */
    private int markTakeOut = R.drawable.ic_mark_take_out;
    private int markHasTake = R.drawable.ic_has_take;
    /**
     * pickTextColor picks colorDisabled for status 2 and colorNormal otherwise; both start as
     * white.
     */
    private int colorNormal = Color.WHITE, colorDisabled = Color.WHITE;

    /**
     * Applied to long rows only when positive; 0 or less keeps the layout's own height.
     */
    private int longHeight = 0;

    /**
     * Told the outcome of a claim request; it gets no call when the response is empty or cannot be
     * parsed.
     */
    private OnTakeListener takeListener;

    public void setBgTakeNowLong(int bgTakeNowLong) {
        this.bgTakeNowLong = bgTakeNowLong;
    }

    public void setBgTakeOutLong(int bgTakeOutLong) {
        this.bgTakeOutLong = bgTakeOutLong;
    }

    public void setColorNormal(int colorNormal) {
        this.colorNormal = colorNormal;
    }

    public void setColorDisabled(int colorDisabled) {
        this.colorDisabled = colorDisabled;
    }

    public void setLongHeight(int longHeight) {
        this.longHeight = longHeight;
    }

    public void setMarkHasTake(int markHasTake) {
        this.markHasTake = markHasTake;
    }

    public void setMarkTakeOut(int markTakeOut) {
        this.markTakeOut = markTakeOut;
    }

    public void setReporter(com.report.ReportPage reporter) {
        this.reporter = reporter;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    /**
     * Compared with ItemModel.getViewType(); the same numbers are passed to bindPrices as its type
     * argument.
     */
    public final int typeLong = 0;
    public final int typeHalf = 1;
    public final int typeShort = 2;
    public final int typeExtra = 3;

    /**
     * Only the value 2 changes output: bindPrices then shows an end-only validity once the coupon
     * has started. The three-argument constructor leaves it at 0.
     */
    private int mode;

    /**
     * Leaves shopInfo and reporter null and itemWidth 0, so half-width rows get width 0 unless
     * setItemWidth is called.
     */
    public ShopDetailCouponAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    public ShopDetailCouponAdapter(Context context, ShopInfoEntity shopInfo, com.report.ReportPage reporter) {
        this.context = context;
        this.shopInfo = shopInfo;
        this.reporter = reporter;
        // Two columns sharing the screen minus a 26 dp gutter. For example, a 1080 px screen with
        // dpToPx(26) returning 78 gives (1080 - 78) / 2 = 501 px, and integer division drops any
        // odd pixel.
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(26.0F)) / 2;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Lets the exposure reporter know that this row has left the screen.
        ExposureReporter.reportDetached(holder.itemView, reporter);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView = null;

        switch (viewType) {
            case typeLong:
                itemView = ViewInflater.inflate(R.layout.item_mall_coupon_long, parent);
                // The layout params come from inflating against parent; requestLayout makes the
                // new height apply.
                if (longHeight > 0) {
                    itemView.getLayoutParams().height = longHeight;
                    itemView.requestLayout();
                }
                holder = new CouponLongHolder(itemView);
                break;
            case typeHalf:
                itemView = ViewInflater.inflate(R.layout.item_mall_coupon_half, parent);
                // Every half-width row gets the same itemWidth, so two of them fit side by side in
                // the computed example above.
                itemView.getLayoutParams().width = itemWidth;
                itemView.requestLayout();
                holder = new CouponHalfHolder(itemView);
                break;
            case typeShort:
                itemView = ViewInflater.inflate(R.layout.item_mall_coupon_short, parent);
                holder = new CouponShortHolder(itemView);
                break;
            default:
                break;
        }
        return holder;
    }

    public void setShopInfo(ShopInfoEntity shopInfo) {
        this.shopInfo = shopInfo;
    }

    public void setItems(List<ItemModel> coupons) {
        // A null argument becomes an empty list; any other list is stored as it is, so later
        // changes made by the caller show up on the next bind.
        this.items = coupons == null ? new ArrayList<>() : coupons;
        notifyDataSetChanged();
    }

    /**
     * The fields of the three row holders are filled by ButterKnife.bind through the matching
     * _ViewBinding classes.
     */
    class CouponShortHolder extends RecyclerView.ViewHolder {
        @BindView(2131427607)
        TextView priceView;
        @BindView(2131427606)
        TextView nameView;
        @BindView(2131427613)
        TextView timeView;
        @BindView(2131427611)
        TextView statusView;
        @BindView(2131427604)
        ImageView markView;

        public CouponShortHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CouponHalfHolder extends RecyclerView.ViewHolder {
        @BindView(2131427607)
        TextView priceView;
        @BindView(2131427606)
        TextView nameView;
        @BindView(2131427613)
        TextView timeView;
        @BindView(2131427611)
        TextView statusView;
        @BindView(2131427604)
        ImageView markView;

        public CouponHalfHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class CouponLongHolder extends RecyclerView.ViewHolder {
        @BindView(2131427607)
        TextView priceView;
        @BindView(2131427606)
        TextView nameView;
        @BindView(2131427613)
        TextView timeView;
        @BindView(2131427611)
        TextView statusView;
        @BindView(2131427612)
        TextView typeView;
        @BindView(2131427604)
        ImageView markView;

        public CouponLongHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShopDetailCouponHolder extends RecyclerView.ViewHolder {
        @BindView(2131427571)
        CouponShortItemView common_coupon_short_item_view;

        protected ShopDetailCouponHolder() {
            super(null);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (items == null || items.size() <= 0) {
            return;
        }
        // A position outside the current list leaves the recycled row showing its previous
        // content.
        if (position >= items.size()) {
            return;
        }
        ItemModel itemModel = items.get(position);
        CouponEntity coupon = null;
        // The holder's type decides the cast below, so each item's getViewType() must match its
        // entity class or the cast throws ClassCastException.
        int viewType = holder.getItemViewType();
        if (viewType == typeLong) {
            CouponMallLongEntity longEntity = (CouponMallLongEntity) itemModel;
            coupon = longEntity.couponEntity;

            CouponLongHolder longHolder = (CouponLongHolder) holder;
            // pickTextColor stores its choice in the shared textColor field, so it has to run
            // before applyTextColor reads it.
            pickTextColor(coupon);
            applyTextColor(longHolder.priceView, longHolder.nameView, longHolder.timeView,
                    longHolder.typeView, longHolder.statusView, coupon.should_prime);
            // The last argument (0, 1 or 2) equals typeLong, typeHalf or typeShort, which
            // bindPrices uses to choose the date format.
            bindPrices(longHolder.priceView, longHolder.nameView, longHolder.timeView,
                    longHolder.typeView, coupon, 0);
            bindStatus(longHolder.statusView, longHolder.markView, longHolder.itemView,
                    viewType, coupon);
            bindItemClick(holder.itemView, coupon);

        } else if (viewType == typeHalf) {
            CouponMallHalfEntity halfEntity = (CouponMallHalfEntity) itemModel;
            coupon = halfEntity.couponEntity;
            CouponHalfHolder halfHolder = (CouponHalfHolder) holder;
            pickTextColor(coupon);
            bindStatus(halfHolder.statusView, halfHolder.markView, halfHolder.itemView,
                    viewType, coupon);

            applyTextColor(halfHolder.priceView, halfHolder.nameView, halfHolder.timeView,
                    null, halfHolder.statusView, coupon.should_prime);
            bindPrices(halfHolder.priceView, halfHolder.nameView, halfHolder.timeView,
                    null, coupon, 1);
            bindItemClick(holder.itemView, coupon);
        } else if (viewType == typeShort) {
            CouponMallShortEntity shortEntity = (CouponMallShortEntity) itemModel;
            coupon = shortEntity.couponEntity;

            CouponShortHolder shortHolder = (CouponShortHolder) holder;
            pickTextColor(coupon);
            bindStatus(shortHolder.statusView, shortHolder.markView, shortHolder.itemView,
                    viewType, coupon);

            applyTextColor(shortHolder.priceView, shortHolder.nameView, shortHolder.timeView,
                    null, shortHolder.statusView, coupon.should_prime);
            bindPrices(shortHolder.priceView, shortHolder.nameView, shortHolder.timeView,
                    null, coupon, 2);
            bindItemClick(holder.itemView, coupon);
        }

        //上报，可见
        if (coupon != null && reporter != null) {
            ResImp imp = new ResImp(coupon.posid, coupon.getId(), null);
            reporter.reportResImp(imp);
        }

    }

    /**
     * Status 2 gets the disabled color; every other status gets the normal one.
     */
    private void pickTextColor(CouponEntity coupon) {
        if (coupon.btn_status == 2) {
            textColor = colorDisabled;
        } else {
            textColor = colorNormal;
        }
    }

    /**
     * A new listener is set on every bind and captures this coupon object, so its claim result is
     * written back onto that same instance.
     */
    private void bindItemClick(View itemView, final CouponEntity coupon) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon == null) {
                    return;
                }
                String fromType = coupon.fromType;

                //去跳转
                if (coupon.btn_status == 3) {
                    if (!TextUtils.isEmpty(coupon.getLink())) {
                        ClickEventBuilder.forLink(coupon.getLink()).setReporter(reporter).build();
                        ReportDataUtils.report(fromType, "1", coupon.getId(), reporter, coupon.posid, null);
                    } else {
                        ToastUtils.show("已经没有可领券了");
                    }
                    return;
                }

                //不可领取或者已领完
                if (coupon.btn_status == 2) {
                    return;
                }

                //可领取
                ReportDataUtils.report(fromType, "1", coupon.getId(), reporter, coupon.posid, null);

                //已登录、可领取
                if (UserInfoModel.getInstance().getUserProfile() != null && LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    // Fired alongside the claim; its result is ignored.
                    refreshUnread();
                    CouponReciveParameters request = new CouponReciveParameters();
                    request.setCoupon_id(coupon.getId());
                    CouponModel.getInstance().loadMallCouponReciverData(reporter, new StringResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, String responseString) {
                            LogUtils.debug("用户领取优惠券结果" + responseString);
                            // An empty body or JSON that will not parse ends here with no listener
                            // call and no row change.
                            if (TextUtils.isEmpty(responseString)) {
                                return;
                            }
                            MallCouponResEntity couponResEntity = JsonUtils.fromJson(responseString, MallCouponResEntity.class);
                            if (couponResEntity == null) {
                                return;
                            }
                            // Success needs both code 0 and a data payload; anything else goes to
                            // onTakeFail with the server's message.
                            if (couponResEntity.getCode() == 0 && couponResEntity.data != null) {
                                MallCouponResEntity.CouponResEntity couponRes = couponResEntity.data;
                                // The status goes to the claimed coupon itself, and its row is
                                // looked up again, since the list may have changed while the
                                // request was in flight.
                                coupon.btn_status = couponRes.btn_status;
                                int current = indexOfCoupon(coupon);
                                // The shop info is posted even when the coupon is no longer in the
                                // list and so no row is redrawn.
                                EventPoster.getInstance().postShopInfo(shopInfo);
                                if (current >= 0) {
                                    notifyItemChanged(current);
                                }

                                if (takeListener != null) {
                                    takeListener.onTakeSuccess(couponResEntity.data.toast_msg);
                                }
                            } else {
                                if (takeListener != null) {
                                    takeListener.onTakeFail(couponResEntity.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Throwable error) {
                            if (takeListener != null) {
                                // Network or request errors report a fixed retry message rather
                                // than the throwable.
                                takeListener.onTakeFail("服务请求错误，请稍后重试");
                            }
                        }
                    }, request);
                } else {
                    ReportPage reportPage = null;
                    // A context that is not a ReportPage passes null as the report page.
                    if (context instanceof ReportPage) {
                        reportPage = (ReportPage) context;
                    }
                    RouteNavigator.openLoginRequiredWithReport(context, reportPage);
                }
            }
        });
    }

    /**
     * Finds the row holding this exact CouponEntity instance by reference (==), not by equals. A
     * list rebuilt with new entity objects returns -1, and models of other classes never match.
     */
    private int indexOfCoupon(CouponEntity coupon) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            Object m = items.get(i);
            CouponEntity c = null;
            if (m instanceof CouponMallLongEntity) {
                c = ((CouponMallLongEntity) m).couponEntity;
            } else if (m instanceof CouponMallHalfEntity) {
                c = ((CouponMallHalfEntity) m).couponEntity;
            } else if (m instanceof CouponMallShortEntity) {
                c = ((CouponMallShortEntity) m).couponEntity;
            }
            if (c == coupon) {
                return i;
            }
        }
        return -1;
    }

    /**
     * This field is shared by all rows and rewritten by pickTextColor on each bind. Its
     * initializer runs after colorNormal's, so it starts as white.
     */
    private int textColor = colorNormal;

    private void applyTextColor(TextView priceView, TextView nameView, TextView timeView, TextView typeView, TextView statusView, int shouldPrime) {
        // A coupon with should_prime above 0 uses a fixed ARGB color on all its text views,
        // whatever its status; other coupons use textColor.
        int priceColor = shouldPrime > 0 ? 0xFFB91D16 : textColor;
        priceView.setTextColor(priceColor);
        nameView.setTextColor(priceColor);
        timeView.setTextColor(priceColor);
        statusView.setTextColor(priceColor);
        priceView.setTextColor(priceColor);
        if (typeView != null) {
            typeView.setTextColor(priceColor);
        }
    }

    /**
     * type is 0 for long rows, which show full dot dates; other rows show month and day. Discount
     * type 1 shows its value as text. Other types are parsed as a number, and a value that fails
     * to parse clears the price view's text.
     */
    private void bindPrices(TextView priceView, TextView nameView, TextView timeView, TextView typeView, CouponEntity coupon, int type) {
        if (coupon == null) {
            return;
        }
        // When discount is null the price view keeps whatever text the recycled row last had.
        CouponEntity.CouponDiscount discount = coupon.getDiscount();
        if (discount != null) {
            if (discount.getType() == 1) {
                priceView.setText(discount.getValue());
            } else {
                try {
                    // A null value makes Double.valueOf throw, and the catch below clears the
                    // price text. A value such as "5.5" becomes 5.5.
                    double dPrice = Double.valueOf(discount.getValue());
                    TextFormatUtils.setPriceText(priceView, 13, dPrice);
                } catch (Exception e) {
                    e.printStackTrace();
                    priceView.setText("");
                }
            }
        }
        nameView.setText(coupon.getName());
        if (typeView != null) {
            typeView.setText(coupon.getSub_name());
        }
        // Without usetime the time view keeps its earlier text.
        if (coupon.getUsetime() != null) {
            String beginDate = "", endDate = "";
            if (type == typeLong) {
                beginDate = DateUtil.formatDotDate(coupon.getUsetime().getBegin());
                endDate = DateUtil.formatDotDate(coupon.getUsetime().getEnd());
            } else {
                beginDate = DateUtil.formatMonthDay(coupon.getUsetime().getBegin());
                endDate = DateUtil.formatMonthDay(coupon.getUsetime().getEnd());
            }
            // begin is multiplied by 1000 before it is compared with serverTime(), so it is
            // treated as seconds against a milliseconds clock; the 1000L keeps the product in
            // long. For example, begin 100 is compared as 100000.
            if (DateUtil.serverTime() >= coupon.getUsetime().getBegin() * 1000L && mode == 2) {
                timeView.setText("有效期至" + DateUtil.formatDateTimeShort(coupon.getUsetime().getEnd()));
            } else {
                timeView.setText("有效期：" + beginDate + "-" + endDate);
            }
        }
    }

    private void bindStatus(TextView statusView, ImageView markView, View itemView,
                            int type, CouponEntity coupon) {
        if (coupon == null) {
            return;
        }
        int btnStatus = coupon.btn_status;
        int shouldPrime = coupon.should_prime;
        int bgRes = 0;

        // A recycled row may have been disabled and marked, so both are reset before the status
        // switch.
        itemView.setEnabled(true);
        markView.setVisibility(View.GONE);

        switch (btnStatus) {
            case 0:
            case 1: {
                // Status 0 shows the member or immediate claim label depending on should_prime;
                // status 1 always shows the claim-again label. Both use the take-now backgrounds.
                String status = shouldPrime > 0 ? "会员领取" : "立即领取";
                if (btnStatus == 0) {
                    statusView.setText(TextFormatUtils.joinWithNewlines(status));
                } else {
                    statusView.setText(TextFormatUtils.joinWithNewlines("再领取"));
                }
                if (type == typeLong) {
                    bgRes = pickByPrime(shouldPrime, bgTakeNowLong, R.drawable.bg_cp_take_now_vip_long);
                } else if (type == typeHalf) {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_now_half, R.drawable.bg_cp_take_now_vip_half);
                } else {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_now_short, R.drawable.bg_cp_take_now_vip_short);
                }
            }
            break;
            // Sold out: the row is disabled and shows the take-out mark, which is a fixed member
            // icon for prime coupons and markTakeOut for the rest.
            case 2:
                itemView.setEnabled(false);
                statusView.setText(TextFormatUtils.joinWithNewlines("已领完"));
                if (type == typeLong) {
                    bgRes = pickByPrime(shouldPrime, bgTakeOutLong, R.drawable.bg_cp_take_out_vip_long);
                } else if (type == typeHalf) {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_out_half, R.drawable.bg_cp_take_out_vip_half);
                } else {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_out_short, R.drawable.bg_cp_take_out_vip_short);
                }
                markView.setImageResource(shouldPrime > 0 ? R.drawable.ic_take_out_vip : markTakeOut);
                markView.setVisibility(View.VISIBLE);
                break;
            // Claimed: the label reads "use now" when a link exists and "already claimed" when it
            // does not. The mark is the member icon or markHasTake.
            case 3: {
                statusView.setText(TextFormatUtils.joinWithNewlines(
                        TextUtils.isEmpty(coupon.getLink()) ? "已领取" : "立即使用"));
                if (type == typeLong) {
                    bgRes = pickByPrime(shouldPrime, bgTakeNowLong, R.drawable.bg_cp_use_now_vip_long);
                } else if (type == typeHalf) {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_now_half, R.drawable.bg_cp_use_now_vip_half);
                } else {
                    bgRes = pickByPrime(shouldPrime, R.drawable.bg_cp_take_now_short, R.drawable.bg_cp_use_now_vip_short);
                }
                markView.setVisibility(View.VISIBLE);

                if (shouldPrime > 0) {
                    markView.setImageResource(R.drawable.ic_take_vip);
                } else {
                    markView.setImageResource(markHasTake);
                }
            }
            break;
        }

        // A status outside 0 to 3 leaves bgRes at 0, and setBackgroundResource(0) removes the
        // row's background.
        itemView.setBackgroundResource(bgRes);
    }

    /**
     * Returns res2 when should_prime is positive and res1 otherwise; 0 and negative values count
     * as non-prime.
     */
    private int pickByPrime(int shouldPrime, int res1, int res2) {
        return shouldPrime > 0 ? res2 : res1;
    }

    private void refreshUnread() {
        // Both callbacks are empty, so this refresh is fire-and-forget and its failures go
        // unnoticed here.
        UnreadModel.getInstance().updateUnread(reporter, new StringResponseListener() {
            @Override
            public void onSuccess(int statusCode, String responseString) {

            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        }, 1);
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list yields typeLong, though with a count of 0 the RecyclerView does not ask.
        return CollectionUtils.isEmpty(items) ? 0 : items.get(position).getViewType();
    }

    /**
     * onTakeSuccess gets the server's toast_msg; onTakeFail gets the server message or a fixed
     * request-error text.
     */
    public interface OnTakeListener {
        void onTakeSuccess(String msg);

        void onTakeFail(String msg);
    }

    public void setOnTakeListener(OnTakeListener listener) {
        this.takeListener = listener;
    }
}
