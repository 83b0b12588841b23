/*
 * Binds the rows of a multi-type list, one branch per row entity class, and turns footer button
 * taps into order actions. Until setIPVPage is called, the helper has no page and request headers
 * are built with a null page. MyOnclickListener maps a tap back to its footer's order, and
 * onOrderAction dispatches on the StatusButton to request, pay or a screen. Successful requests,
 * payment answers and countdown ends all lead to updateData, which asks the UpdateDataListener to
 * reload.
 */
package com.brimevex.mall.business.order.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.iwgang.countdownview.CountdownView;

import com.brimevex.mall.activity.RequestRefundActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.order.entity.AdsEntity;
import com.brimevex.mall.business.order.entity.OrderBannerEntity;
import com.brimevex.mall.business.order.entity.OrderContentEntity;
import com.brimevex.mall.business.order.entity.OrderFooterEntity;
import com.brimevex.mall.business.order.entity.OrderGoodsEntity;
import com.brimevex.mall.business.order.entity.OrderHeaderEntity;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.brimevex.mall.business.order.helper.OrderAdapterHelper;
import com.brimevex.mall.entity.response.BaseResponse;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.ToastUtils;
import com.calraVia.CalraVia;
import com.calraVia.alipay.AlipayInfo;
import com.calraVia.listener.Pay;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.bumptech.glide.Glide;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.util.List;
import java.util.Locale;

/**
 * The order list: the tab's ad banner first when it has one (a tap opens its link), then per
 * order a header (shop, status), one row per goods and a footer (total and
 * the buttons OrderAdapterHelper picks by status). The footer buttons act here: cancel, confirm,
 * extend, urge, delete and refund revoke / complain ask the server, pay goes through the payment
 * facade, refund, review and buy-again open their screens; afterwards (and when a pay countdown
 * ends) the UpdateDataListener reloads the list.
 */
public class OrderListMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>
        implements CountdownView.OnCountdownEndListener {

    /** The order row buttons. */
    public enum StatusButton {
        /**
         * A footer button's tag must be one of these constants. Buttons with no case in
         * onOrderAction (refundGoods, invite, express, upexpress, checkAssess) fall to its
         * default.
         */
        again, extend, assess, requestRefund, requestRefundAll, cancelRefund, refundGoods, invite, paytm,
        cancel, urge, confirm, express, upexpress, complain, checkAssess, delect, appendAssess
    }

    public interface UpdateDataListener {
        /** The orders changed on the server: load them again. */
        void updateData();

        void notifyAdapterChange();
    }

    /**
     * Starts with a null page until setIPVPage replaces it, so rows bound before that call use the
     * page-less helper.
     */
    private OrderAdapterHelper helper = new OrderAdapterHelper(null);
    /**
     * Read each time a request is sent, to build its headers.
     */
    private ReportPage ipvPage;
    private UpdateDataListener updateDataListener;

    public OrderListMultiAdapter(List<MultiItemEntity> data) {
        // Each number is an item type that a MultiItemEntity reports through getItemType; the
        // adapter inflates the layout paired with that number.
        super(data);
        addItemType(0, R.layout.item_order_header);
        addItemType(1, R.layout.item_order_content);
        addItemType(2, R.layout.item_order_footer);
        addItemType(6, R.layout.item_order_empty);
        addItemType(7, R.layout.item_order_banner);
        addItemType(8, R.layout.item_order_limit_time_tip);
    }

    public void setIPVPage(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
        helper = new OrderAdapterHelper(ipvPage);
    }

    public void setUpdateDataListener(UpdateDataListener updateDataListener) {
        this.updateDataListener = updateDataListener;
    }

    /**
     * Divides cents by 100 and shows two decimals, e.g. 12345 gives ¥123.45 and 5 gives ¥0.05.
     * Locale.US keeps the point as the decimal separator whatever the device language is.
     */
    static String yuan(long fen) {
        return String.format(Locale.US, "¥%.2f", fen / 100.0);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        // Only the first ad in the banner's list is shown and opened. The branches test
        // instanceof, so an item of any other class binds nothing.
        if (item instanceof OrderBannerEntity) {
            final AdsEntity.AdEntity ad = ((OrderBannerEntity) item).adsEntity.ads_list.get(0);
            Glide.with(mContext).load(ad.material_url).into((ImageView) holder.getView(R.id.order_banner_image));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.build(ad.target_url).navigate(mContext);
                }
            });
        } else if (item instanceof OrderHeaderEntity) {
            OrderListChildEntity order = ((OrderHeaderEntity) item).getOrderListChildEntity();
            holder.setText(R.id.order_mall_name, order.getMall_name());
            holder.setText(R.id.order_status_text, order.getStatus_text());
        } else if (item instanceof OrderContentEntity) {
            OrderGoodsEntity goods = ((OrderContentEntity) item).getOrderGoodsEntity();
            holder.setText(R.id.order_goods_name, goods.getGoods_name());
            holder.setText(R.id.order_goods_spec, goods.getSpec());
            // For example, a price of 1990 with a number of 2 shows ¥19.90 x2.
            holder.setText(R.id.order_goods_price, yuan(goods.getGoods_price()) + " x" + goods.getGoods_number());
        } else if (item instanceof OrderFooterEntity) {
            OrderListChildEntity order = ((OrderFooterEntity) item).getOrderListChildEntity();
            // The string resource takes the goods count and the formatted total as its two
            // arguments.
            holder.setText(R.id.order_total, mContext.getString(R.string.order_total, order.getGoods_count(), yuan(order.getPayment_total())));
            LinearLayout buttons = holder.getView(R.id.buttonLayout);
            // A recycled holder still carries the previous order's buttons, so the layout is
            // emptied before the helper binds this order.
            buttons.removeAllViews();
            // The row is emptied whether or not helper.isShowBottomButton lets it show.
            buttons.setVisibility(helper.isShowBottomButton(order) ? View.VISIBLE : View.GONE);
            helper.orderStatus(mContext, this, holder, order);
        }
    }

    /** Each row is part of a whole order, so in a grid (the order search) it takes the full width. */
    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only a staggered grid's layout params carry a span; in any other layout manager, lp is
        // another type and nothing changes.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    @Override
    public void onEnd(CountdownView cv) {
        // Any countdown that reports to this adapter ends in a full reload rather than a
        // single-row update.
        updateData();
    }

    private void updateData() {
        // With no listener set, actions still run but the list stays as it was.
        if (updateDataListener != null) {
            updateDataListener.updateData();
        }
    }

    /** A footer button: its tag is the StatusButton, the position that of its footer row. */
    public class MyOnclickListener implements View.OnClickListener {
        /**
         * Fixed when the listener is created, so it refers to the row's position at bind time.
         */
        private final int position;

        public MyOnclickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            MultiItemEntity item = getItem(position);
            // These checks make a tap do nothing when that position no longer holds a footer, or
            // when the view's tag is not a StatusButton.
            if (item instanceof OrderFooterEntity && v.getTag() instanceof StatusButton) {
                onOrderAction((StatusButton) v.getTag(), ((OrderFooterEntity) item).getOrderListChildEntity());
            }
        }
    }

    void onOrderAction(StatusButton button, OrderListChildEntity order) {
        switch (button) {
            case cancel:
                // Cancel, confirm, extend and urge send the order id; refund revoke and complain
                // below send the refund id instead.
                request(b_2.e(), StorageConfig.ApiEndpoints.orderCancelUrl, order.getId());
                break;
            case confirm:
                request(b_2.e(), StorageConfig.ApiEndpoints.orderSignUrl, order.getId());
                break;
            case extend:
                request(b_2.e(), StorageConfig.ApiEndpoints.orderDelaySignUrl, order.getId());
                break;
            case urge:
                request(b_2.e(), StorageConfig.ApiEndpoints.orderUrgeUrl, order.getId());
                break;
            case delect:
                // Delete goes to the order detail url through b_2.f(); it is the one action here
                // that does not use b_2.e().
                request(b_2.f(), StorageConfig.ApiEndpoints.orderDetailUrl, order.getId());
                break;
            case cancelRefund:
                request(b_2.e(), StorageConfig.ApiEndpoints.refundRevokeUrl, order.getRefund_id());
                break;
            case complain:
                request(b_2.e(), StorageConfig.ApiEndpoints.refundComplainUrl, order.getRefund_id());
                break;
            case paytm:
                pay(order);
                break;
            case requestRefund:
            case requestRefundAll:
                // Both refund buttons open the same screen, passing the order id and its
                // refundable amount as extras keyed by the ExtraCode names.
                mContext.startActivity(new Intent(mContext, RequestRefundActivity.class)
                        .putExtra(RequestRefundActivity.ExtraCode.id.name(), order.getId())
                        .putExtra(RequestRefundActivity.ExtraCode.amount.name(), order.getRefundable_amount()));
                break;
            case assess:
            case appendAssess:
                // Review uses the first goods of the order; the third argument is "1" for
                // appendAssess and "0" for assess.
                RouteNavigator.openAssess(mContext, order.getId(), order.getGoods_list().get(0).getGoods_id(),
                        button == StatusButton.appendAssess ? "1" : "0", null);
                break;
            case again:
                // Buy again opens the detail page of the order's first goods only.
                mContext.startActivity(ActivityIntents.createGoodsDetailIntent(mContext, order.getGoods_list().get(0).getGoods_id(), null));
                break;
            default:
                // Buttons without a case of their own only show a toast pointing to the order
                // detail.
                ToastUtils.showToast(mContext.getString(R.string.order_see_detail));
                break;
        }
    }

    /** Asks the server for an order action (url with the id filled in), then reloads the list. */
    private void request(b_2 method, String url, String id) {
        // The headers carry whatever page setIPVPage stored, or null before that call.
        method.a(AppIdResolver.buildHeaders(ipvPage))
                .a(String.format(url, id))
                .a(mContext)
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        BaseResponse response = JsonUtils.fromJson(s, BaseResponse.class);
                        // A null parse result ends here, with no toast and no reload.
                        if (response == null) {
                            return;
                        }
                        // Any code other than 0 shows the server's message and leaves the list as
                        // it was; only 0 shows the done toast and reloads.
                        if (response.getCode() != 0) {
                            ToastUtils.showToast(response.getMessage());
                        } else {
                            ToastUtils.showToast(mContext.getString(R.string.order_action_done));
                            updateData();
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        // A failed call only shows the exception message; the list is not
                        // reloaded.
                        ToastUtils.showToast(e.getMessage());
                    }
                });
    }

    /** Pays the order with Alipay; the list is reloaded after any answer. */
    private void pay(OrderListChildEntity order) {
        // Payment needs an Activity; with any other context, the tap does nothing.
        if (!(mContext instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) mContext;
        // The pay info is parsed from a JSON string whose content field is order_id= followed by
        // the order id.
        AlipayInfo info = JsonUtils.fromJson("{\"content\":\"order_id=" + order.getId() + "\"}", AlipayInfo.class);
        CalraVia.pay(info, activity, new Pay() {
            @Override
            public void error(int code, String msg) {
                // Both error callbacks pass their message on, so a toast shows it before the
                // reload.
                done(msg);
            }

            @Override
            public void payBefore() {
            }

            @Override
            public void payError(int code, String msg) {
                done(msg);
            }

            @Override
            public void paySuccess(String result) {
                // Success passes null, so done reloads the list without a toast.
                done(null);
            }

            // The SDK answers on its own thread.
            private void done(final String msg) {
                // runOnUiThread moves both the toast and the reload onto the main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (msg != null) {
                            ToastUtils.showToast(msg);
                        }
                        updateData();
                    }
                });
            }
        });
    }
}
