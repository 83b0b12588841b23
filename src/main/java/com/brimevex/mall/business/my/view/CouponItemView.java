/*
 * Renders one coupon card: its face value, an action button, its name, a validity or countdown
 * line and a row of recommended goods. setData fills all of these from a CouponOverviewBean and
 * reports impressions for the coupon link and for each goods item to the page given by setPage.
 * The button claims recommended coupons through the IReceiveCoupon receiver and opens the link of
 * other coupons, and both actions need a logged-in user. When ticktock is positive, the line
 * becomes a countdown to the end of the use time, formatted by a handler that shares a builder and
 * a DecimalFormat kept on the view.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.CouponItem;
import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.my.adapter.IReceiveCoupon;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.DateUtil;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.TextFormatUtils;
import com.solrato.base.view.RatioImageView;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ResImp;

import java.text.DecimalFormat;
import java.util.List;

public class CouponItemView extends android.support.constraint.ConstraintLayout implements ViewProvider {
  @BindView(R.id.imgCouponBg) ImageView imgCouponBg;
  @BindView(R.id.txtCouponValue) TextView txtCouponValue;
  @BindView(R.id.txtCouponTip) CountDownTextView txtCouponUseTimeTip;
  @BindView(R.id.txtCouponDiscount) TextView txtCouponDiscount;
  @BindView(R.id.txtBtn) TextView txtBtn;
  @BindView(R.id.couponLayout) LinearLayout couponLayout;
  @BindView(R.id.goodsLayout) LinearLayout goodsLayout;
  private ReportPage page;
  private IReceiveCoupon iReceiveCoupon;

  public CouponItemView(Context context) {
    super(context);
  }

  public CouponItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public CouponItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public static CouponItemView newInstance(ViewGroup viewGroup) {
    return (CouponItemView) ViewInflater.inflate(viewGroup, R.layout.my_coupon_item_view);
  }

  public static CouponItemView newInstance(Context context) {
    return (CouponItemView) ViewInflater.inflate(context, R.layout.my_coupon_item_view);
  }

  @Override protected void onFinishInflate() {
    super.onFinishInflate();
    ButterKnife.bind(this);
  }

  @Override public CouponItemView getView() {
    return this;
  }

  public void setPage(ReportPage page) {
    this.page = page;
  }

  public void setIReceiveCoupon(IReceiveCoupon iReceiveCoupon) {
    this.iReceiveCoupon = iReceiveCoupon;
  }

  /**
   * Impressions are dropped while no page is set.
   */
  private void report(ResImp resImp) {
    if (this.page == null) return;
    this.page.reportResImp(resImp);
  }

  public void setData(UserCouponData.CouponOverviewBean overviewBean) {
    // A missing bean or coupon changes nothing, so the view keeps what its previous bind showed.
    if (overviewBean == null || overviewBean.coupon == null) return;
    CouponItem couponItem = overviewBean.coupon;
    CouponItem.Discount discount = couponItem.discount;
    // A type 0 value is formatted as a price behind a ¥ sign, which the span shrinks to 70%; a
    // value Double.valueOf rejects is shown raw. Other types show the raw value, and a missing
    // discount shows an empty string.
    if (discount != null && discount.type == 0) {
      try {
        String couponValue = "¥" + TextFormatUtils.formatPrice(Double.valueOf(discount.value));
        if (!TextUtils.isEmpty(couponValue)) {
          SpannableString spannableString = new SpannableString(couponValue);
          spannableString.setSpan(new RelativeSizeSpan(0.7f), 0, 1,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          txtCouponValue.setText(spannableString);
        } else {
          txtCouponValue.setText(couponValue);
        }
      } catch (NumberFormatException e) {
        txtCouponValue.setText(discount.value);
      }
    } else {
      txtCouponValue.setText(discount != null ? discount.value : "");
    }

    // Recommended coupons get the claim label and background; the others get the use label.
    boolean isRecommend = couponItem.isRecommendCoupon;
    txtBtn.setText(isRecommend ? "立即领取" : "立即使用");
    txtBtn.setBackgroundResource(isRecommend ? R.drawable.bg_coupon_get
        : R.drawable.bg_coupon_use);

    final String link = couponItem.link;
    // Every setData call reports this impression, so binding the view again reports again.
    report(new ResImp(overviewBean.posId, AppIdResolver.resolveUrl(link), null));
    txtBtn.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // The login check comes before either action; without a profile or a login, the user is
        // sent to login and nothing else happens.
        if (UserInfoModel.getInstance().getUserProfile() == null
            || !LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
          RouteNavigator.openLoginRequiredWithReport(v.getContext(), page);
          return;
        }
        if (isRecommend) {
          if (iReceiveCoupon != null) {
            // Without a receiver set, this click does nothing beyond the login check.
            iReceiveCoupon.receiveCoupon(couponItem.id);
          }
        } else {
          ClickEventBuilder.setUrl(link)
              .setPosId(overviewBean.posId)
              .setPage(page)
              .send();
        }
      }
    });
    txtCouponDiscount.setText(couponItem.name);
    setRecommendGoodsInfo(overviewBean);
    setCouponUseTime(couponItem);
  }

  /**
   * Shared by every tick of this view's countdown and reused across binds; the builder is emptied
   * before each text is built.
   */
  private final DecimalFormat format = new DecimalFormat("00.0");
  private StringBuilder couponUseTimeSb = new StringBuilder();

  private void setCouponUseTime(CouponItem couponItem) {
    // A rebound view drops the countdown of its earlier coupon. With no deadline (-1) attaching
    // the view again does not restart it.
    txtCouponUseTimeTip.setDeadLineInMilliSec(-1);
    txtCouponUseTimeTip.setVisibility(couponItem == null ? View.INVISIBLE : View.VISIBLE);
    if (couponItem == null) return;
    if (couponItem.isRecommendCoupon) {
      txtCouponUseTimeTip.setText("小星送你一张券");
    } else if (couponItem.usetime != null) {
      // A ticktock of zero or less shows a fixed begin-end range; a positive one counts down to
      // usetime.end.
      if (couponItem.ticktock <= 0) {
        String tip = "有效期"
            + DateUtil.formatMonthDay(couponItem.usetime.begin)
            + "-"
            + DateUtil.formatMonthDay(couponItem.usetime.end);
        txtCouponUseTimeTip.setText(tip);
      } else {
        // usetime.end is taken as seconds, and the 1000L factor makes the milliseconds product a
        // long before it is compared with server time.
        long endTimeInMilliSec = couponItem.usetime.end * 1000L;
        if (endTimeInMilliSec < DateUtil.serverTime()) {
          txtCouponUseTimeTip.setText("已过期");
          // An expired coupon returns with the deadline still -1, so no countdown runs.
          return;
        }
        // beginToCount registers only if a handler is already set, which on a first bind happens
        // at a later registration such as attach; after that, ticks use the handler installed
        // below.
        txtCouponUseTimeTip.setDeadLineInMilliSec(endTimeInMilliSec);
        txtCouponUseTimeTip.beginToCount();
        txtCouponUseTimeTip.setCountContentHandler(new CountDownTextView.CountContentHandler() {
          @Override public String prepareInBackGround(long timeLeft) {
            // At zero the text is both posted to the view and returned, and CountDownTextView then
            // stops ticking.
            if (timeLeft <= 0) {
              txtCouponUseTimeTip.post(new Runnable() {
                @Override public void run() {
                  txtCouponUseTimeTip.setText("已过期");
                }
              });
              return "已过期";
            }
            // 3,725,300 ms left gives h = 1, m = 2 and t = 5,300, shown as 01:02:05.3 before the
            // suffix; hours are not wrapped.
            long h = timeLeft / CountDownTextView.HOUR;
            long t = timeLeft - CountDownTextView.HOUR * h;
            long m = t / CountDownTextView.MINUTE;
            t -= m * CountDownTextView.MINUTE;
            couponUseTimeSb.setLength(0);
            return couponUseTimeSb.append(h < 10 ? "0" + h : h).append(":")
                .append(m < 10 ? "0" + m : m)
                .append(":")
                .append(format.format(t * 0.001))
                .append(" 后过期")
                .toString();
          }
        });
      }
    } else {
      txtCouponUseTimeTip.setVisibility(View.INVISIBLE);
    }
  }

  private void setRecommendGoodsInfo(final UserCouponData.CouponOverviewBean data) {
    // Old goods views are removed first so a rebind does not stack them; a null bean or an empty
    // list leaves the row empty.
    goodsLayout.removeAllViews();
    if (data == null) return;
    List<UserCouponData.RecommendGoodsBean> goodsBeanList = data.recommend_goods;
    if (CollectionUtils.isEmpty(goodsBeanList)) return;
    int goodsWidth = DisplayUtils.dpToPx(80f);
    int goodsHeight = DisplayUtils.dpToPx(125f);
    for (final UserCouponData.RecommendGoodsBean goodsBean : goodsBeanList) {
      if (goodsBean == null) continue;
      View goodsView = LayoutInflater.from(getContext())
          .inflate(R.layout.my_coupon_recommend_goods, null);
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(goodsWidth, goodsHeight);
      // Position comes from indexOf on the full list, so a null first entry still gives the first
      // shown item the 8 dp margin.
      if (goodsBeanList.indexOf(goodsBean) > 0) {
        params.leftMargin = DisplayUtils.dpToPx(8f);
      }
      goodsLayout.addView(goodsView, params);
      report(new ResImp(data.posId, AppIdResolver.resolveGoodsId(goodsBean.goods_id), null));
      goodsView.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          ClickEventBuilder.setType("goods")
              .setGoodsId(goodsBean.goods_id)
              .setTdata("")
              .setPage(page)
              .setPosId(data.posId)
              .start(v.getContext());
        }
      });
      // Without ethumb the image keeps the layout default; an empty img shows ic_default, and a
      // ratio that fails to parse falls back to 1.
      if (goodsBean.ethumb != null) {
        ImageView imgGoods = goodsView.findViewById(R.id.imgGoods);
        if (TextUtils.isEmpty(goodsBean.ethumb.img)) {
          imgGoods.setImageResource(R.drawable.ic_default);
        } else {
          ImageLoader2.getInstance().loadImageSafely(getContext(), goodsBean.ethumb.img, imgGoods);
          float ratio = 1f;
          try {
            ratio = Float.parseFloat(goodsBean.ethumb.ratio);
          } catch (Exception e) {
            e.printStackTrace();
          }
          imgGoods.setMaxHeight(DisplayUtils.dpToPx(80f));
          if (imgGoods instanceof RatioImageView) {
            ((RatioImageView) imgGoods).setRatio(ratio);
          }
        }
      }

      TextView txtGoodsPrice = goodsView.findViewById(R.id.txtGoodsPrice);
      TextView txtNormalPrice = goodsView.findViewById(R.id.txtNormalPrice);
      // A coupon price of zero or less falls back to the normal price, so both lines then show the
      // same amount.
      String couponPrice = "券后" + TextFormatUtils.formatYuan(
          goodsBean.coupon_price <= 0 ? goodsBean.min_normal_price : goodsBean.coupon_price);
      txtGoodsPrice.setText(couponPrice);
      String originPrice = TextFormatUtils.formatYuan(goodsBean.min_normal_price);
      txtNormalPrice.setText(originPrice);
      // This replaces the paint's flags, leaving only strike-through and anti-aliasing.
      txtNormalPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }
  }
}
