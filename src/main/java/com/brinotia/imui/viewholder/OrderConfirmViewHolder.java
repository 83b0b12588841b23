/*
 * Renders an order-confirmation card. The message content is parsed into OrderConfirmData and
 * bound to the goods image, name, order info, receiver details, and either confirm and modify
 * buttons or a status label. Confirm opens the order-confirmation route. Modify fetches the order
 * through the Retrofit OrderRequest and, if the order is still open, switches the card to its
 * status label. It then sends a modify tip message to the peer and an update setting the message's
 * order_confirm_status to 2. Each bind reports an impression and each button click reports an
 * event.
 */
package com.brinotia.imui.viewholder;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.imui.R;
import com.brinotia.imui.R2;
import com.brinotia.imui.bean.OrderConfirmData;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.entity.response.OrderDetailResponse;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RouteUrls;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.RoundAngleLayout;
import com.report.ReportUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

public class OrderConfirmViewHolder extends BaseViewHolder {
    @BindView(R2.id.imgGoods)
    ImageView imgGoods;
    @BindView(R2.id.txtGoodsName)
    TextView txtGoodsName;
    @BindView(R2.id.txtOrderInfo)
    TextView txtOrderInfo;
    @BindView(R2.id.txtName)
    TextView txtName;
    @BindView(R2.id.txtPhone)
    TextView txtPhone;
    @BindView(R2.id.txtAddress)
    TextView txtAddress;
    @BindView(R2.id.txtTip)
    TextView txtTip;
    @BindView(R2.id.txtConfirm)
    TextView txtConfirm;
    @BindView(R2.id.txtModify)
    TextView txtModify;
    @BindView(R2.id.txtConfirmStatus)
    TextView txtConfirmStatus;
    @BindView(R2.id.goodsLayout)
    RoundAngleLayout goodsLayout;

    private final String space = " ";
    /**
     * Retrofit service created once per holder in the constructor and used by every modify click.
     */
    private OrderRequest orderRequest;

    public OrderConfirmViewHolder(@NonNull View itemView) {
        super(itemView);
        orderRequest = HttpServiceFactory.create(OrderRequest.class);
    }

    @Override
    public void initContentView() {
        ButterKnife.bind(this, contentView);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_order_confirm;
    }

    @Override
    public void convert(Msg data, int position) {
        // Content made only of digits, including empty content, is treated as no card. INVISIBLE
        // keeps the card's space in the list.
        if (data == null || TextUtils.isDigitsOnly(data.getContent())) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }

        OrderConfirmData orderConfirmData = JsonUtils.fromJson(data.getContent(),
                OrderConfirmData.class);
        if (orderConfirmData == null) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }

        contentView.setVisibility(View.VISIBLE);
        bind(orderConfirmData);

        // Reported on every convert, with item type 102 and the message's created value divided by
        // 1,000,000 as the timestamp.
        ReportDataUtils.getInstance().setEventName("im.card.imp").setItemId("" + data.getMsg_id()).setItemType("102")
                .setTimestamp("" + data.getCreated() / 1000000L).setPage(ipvPage).report();
    }

    @SuppressLint("SetTextI18n")
    private void bind(OrderConfirmData orderConfirmData) {
        if (orderConfirmData == null) {
            return;
        }

        ImageLoader.getInstance().load(orderConfirmData.goods_icon, imgGoods);
        txtGoodsName.setText(orderConfirmData.goods_name);
        txtOrderInfo.setText(orderConfirmData.getOrderInfo());

        // The defaults keep the labels visible with empty values when the order has no buyer
        // address.
        String name = "";
        String phone = "";
        String address = "";
        if (orderConfirmData.buyer_address != null) {
            name = NumberFormatter.orEmpty(orderConfirmData.buyer_address.receiver_name);
            phone = NumberFormatter.orEmpty(orderConfirmData.buyer_address.receiver_tel);
            address = orderConfirmData.buyer_address.getAddressDetail(null);
        }
        // getColoredText makes the labels gray while the values keep the view's own colour.
        txtName.setText(getColoredText("姓名：", name));
        txtPhone.setText(getColoredText("电话：", phone));
        txtAddress.setText(getColoredText("地址：", address));

        String orderId = orderConfirmData.id;
        // Listeners are recreated on each bind and capture the holder's msg field and this order's
        // id.
        txtConfirm.setOnClickListener(new ClickListener(1, msg, orderId));
        txtModify.setOnClickListener(new ClickListener(2, msg, orderId));
        checkBtnVisibility(orderConfirmData.order_confirm_status);
    }

    /**
     * Status 0 shows both buttons. Any other value hides them and shows the status label, whose
     * text and colours are set only for 1 (confirmed) and 2 (support notified). Other values keep
     * whatever a previous bind left.
     */
    private void checkBtnVisibility(int orderConfirmStatus) {
        if (orderConfirmStatus == 0) {
            txtConfirm.setVisibility(View.VISIBLE);
            txtModify.setVisibility(View.VISIBLE);
            txtConfirmStatus.setVisibility(View.GONE);
        } else {//确认订单消息发出后
            txtConfirm.setVisibility(View.GONE);
            txtModify.setVisibility(View.GONE);
            txtConfirmStatus.setVisibility(View.VISIBLE);

            if (orderConfirmStatus == 1) {
                txtConfirmStatus.setText("已确认");
                txtConfirmStatus.setTextColor(0xFFB0B0B0);
                txtConfirmStatus.setBackgroundResource(R.drawable.bg_00_f2_13);
            }
            if (orderConfirmStatus == 2) {
                txtConfirmStatus.setText("已通知客服");
                txtConfirmStatus.setTextColor(0xFFB0B0B0);
                txtConfirmStatus.setBackgroundResource(R.drawable.bg_00_f2_13);
            }
        }
    }

    /**
     * Prefixes source with the label sub and colours only the label gray; for a three-character
     * label, characters 0 to 3 are gray. An empty label returns the text uncoloured.
     */
    private CharSequence getColoredText(String sub, String source) {
        if (TextUtils.isEmpty(sub)) {
            return new SpannableString(sub + source);
        }
        int length = sub.length();
        SpannableString sp = new SpannableString(sub + source);
        sp.setSpan(new ForegroundColorSpan(0xFF666666), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return sp;
    }

    /**
     * Retrofit endpoint for one order's details. The order id fills the path, and the headers come
     * from ReportUtils.getHeader.
     */
    public interface OrderRequest {
        @GET("/v1/order/{order_id}")
        Observable<Response<OrderDetailResponse.DataBean>> getOrderInfoData(@HeaderMap HashMap<String, String> headers,
                                                                            @Path("order_id") String orderId);
    }


    /**
     * Click handler for both buttons: clickType 1 confirms and 2 modifies. All values are fixed
     * when the listener is built at bind time.
     */
    private class ClickListener extends OnMultiClickListener {
        private int clickType = 0;
        private Msg msg;
        private String orderId;
        private HashMap<String, String> header;

        public ClickListener(int clickType, Msg msg, String orderId) {
            this.clickType = clickType;
            this.msg = msg;
            this.orderId = orderId;
            // Headers are computed at bind time, when the listener is built, not at click time.
            this.header = ReportUtils.getHeader(ipvPage);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onMultiClick(View v) {
            if (clickType == 1) {
                //确认订单跳转
                UrlRouter.forUrl(RouteUrls.getOrderConfirmRoute())
                        .addParam("order_id", orderId)
                        .setPage(ipvPage)
                        .start();

                ReportDataUtils.getInstance().setEventName("im.order_confirm.ok").setPage(ipvPage).report();

            } else {
                //修改订单
                ReportDataUtils.getInstance().setEventName("im.order_confirm.change_address").setPage(ipvPage).report();

                // Checked before the network call. The same error toast covers a missing service
                // and a missing order id.
                if (orderRequest == null || TextUtils.isEmpty(orderId)) {
                    ToastUtils.show("哎呀，出错了");
                    return;
                }

                // The request runs on the IO scheduler, and the result is handled on the main
                // thread, where views and toasts can be touched.
                orderRequest.getOrderInfoData(header, orderId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response == null || !response.success() || response.getData() == null) {
                                ToastUtils.show("哎呀，出错了");
                                return;
                            }

                            int processStatus = response.getData().getProcess_status();
                            int refundStatus = response.getData().getRefund_status();
                            int isClosed = response.getData().getFinished_status();
                            // The card counts as expired when the process status is 1, 2 or any
                            // value from 6 to 12, the refund status is non-zero, or the finished
                            // status is 1. For example, process status 3 with refund 0 and not
                            // finished goes on, while 6 shows the expired toast.
                            if (processStatus == 1 || processStatus == 2 || processStatus == 6
                                    || processStatus == 7 || processStatus == 8 || processStatus == 9
                                    || processStatus == 10 || processStatus == 11 || processStatus == 12
                                    || refundStatus != 0 || isClosed == 1) {
                                ToastUtils.show("订单核对信息已过期");
                                return;
                            }

                            // clickType doubles as the new status, so 2 switches this card to the
                            // support-notified label locally before the messages are sent.
                            checkBtnVisibility(clickType);
                            if (clickType == 2) {
                                String peerCsIdByMsg = BrinotiaIMManager.getInstance().getPeerCsIdByMsg(msg);
                                BrinotiaIMManager.getInstance().getPeerUIdByMsg(msg);

                                // A plain text message of type 0 sent to the peer's csid without a
                                // time stamp.
                                Msg msgTip = BrinotiaIMManager.getInstance().createMsg();
                                msgTip.setContent("【修改】我需要修改该订单");
                                msgTip.setTo_csid(peerCsIdByMsg);
                                msgTip.setType(0);
                                msgTip.setNeedShowTime(false);
                                BrinotiaIMManager.getInstance().sendMsgAndNotify(msgTip);

                                // Builds an update that sets content.order_confirm_status of the
                                // original message to clickType, and sends it together with the
                                // tip message.
                                String content = BrinotiaIMManager.getInstance().assembleUpdateMsgContent(msg,
                                        "content.order_confirm_status", clickType);
                                BrinotiaIMManager.getInstance().sendUpdateMsg(msgTip, content);
                            }

                        }, throwable -> {
                            // Network or parse failures log the throwable's message and show the
                            // error toast.
                            LogUtils.log(throwable.getMessage());
                            ToastUtils.show("哎呀，出错了");
                        });
            }

        }
    }
}
