/*
 * Renders a refund request card in the chat and lets the user agree to or reject it. convert
 * parses the message content into a RefundBean, fills the views, reports an impression and sets
 * button visibility from pre_refund_status. It attaches click handlers only while that status is
 * 0. Each click reports an action event and posts to a merchant refund path through the lazily
 * built RefundRequest service. On success it sends an update message that rewrites
 * pre_refund_status in the card to 1 for agree or 2 for reject, and posts a StringEventTag event.
 */
package com.brinotia.imui.viewholder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.imui.R;
import com.brinotia.imui.R2;
import com.brinotia.imui.bean.RefundBean;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.event.model.StringEvent;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.RoundAngleLayout;
import com.report.AppIdResolver;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 退款单card
 *
 */
public class RefundViewHolder extends BaseViewHolder {

    private static final String TAG = "RefundViewHolder";
    @BindView(R2.id.txtName)
    TextView txtName;
    @BindView(R2.id.txtPhone)
    TextView txtPhone;
    @BindView(R2.id.txtAddress)
    TextView txtAddress;
    @BindView(R2.id.txtTip)
    TextView txtTip;
    @BindView(R2.id.imgGoods)
    ImageView imgGoods;
    @BindView(R2.id.txtGoodsName)
    TextView txtGoodsName;
    @BindView(R2.id.txtOrderInfo)
    TextView txtOrderInfo;
    @BindView(R2.id.goodsLayout)
    RoundAngleLayout goodsLayout;
    @BindView(R2.id.txtOrderId)
    TextView txtOrderId;
    @BindView(R2.id.orderIdLayout)
    LinearLayout orderIdLayout;
    @BindView(R2.id.txtRefundType)
    TextView txtRefundType;
    @BindView(R2.id.refundTypeLayout)
    LinearLayout refundTypeLayout;
    @BindView(R2.id.txtRefundReason)
    TextView txtRefundReason;
    @BindView(R2.id.refundReasonLayout)
    LinearLayout refundReasonLayout;
    @BindView(R2.id.txtRefundAmount)
    TextView txtRefundAmount;
    @BindView(R2.id.refundAmountLayout)
    LinearLayout refundAmountLayout;
    @BindView(R2.id.txtRefundTip)
    TextView txtRefundTip;
    @BindView(R2.id.refundTipLayout)
    LinearLayout refundTipLayout;
    @BindView(R2.id.txtFBIWaring)
    TextView txtFBIWaring;
    @BindView(R2.id.txtConfirmStatus)
    TextView txtConfirmStatus;
    @BindView(R2.id.txtReject)
    TextView txtReject;
    @BindView(R2.id.txtConfirm)
    TextView txtConfirm;

    /**
     * Built on the first pending bind and reused by every later bind of this holder.
     */
    private RefundRequest refundRequest;


    public RefundViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        // Binding runs against itemView. A missing or mistyped view makes the binding throw; that
        // is caught and logged, so the holder is still created with the fields after the failing
        // one left unset.
        try {
            contentView.setBackgroundColor(Color.TRANSPARENT);
            ButterKnife.bind(this, itemView);
        } catch (Exception e) {
            LogUtils2.error(TAG, e.getMessage());
        }
    }

    @Override
    public int getContentView() {
        return R.layout.msg_refund;
    }

    @SuppressLint("CheckResult")
    @Override
    public void convert(Msg msg, int position) {
        // Empty content leaves the views as the last bind set them. Content that JsonUtils turns
        // into null instead hides the whole card with GONE, so it takes no space.
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }

        RefundBean bean = JsonUtils.fromJson(msg.getContent(), RefundBean.class);
        if (null == bean) {
            contentView.setVisibility(View.GONE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);

        ImageLoader2.getInstance().loadAvatar(bean.goods_icon, imgGoods);

        txtGoodsName.setText(bean.goods_name);
        txtOrderInfo.setText(bean.getOrderInfo());
        txtOrderId.setText(bean.id);

        txtRefundType.setText(bean.refund_type);
        txtRefundReason.setText(bean.refund_reason);
        txtRefundAmount.setText(bean.getRefundAmount());
        txtRefundTip.setText(bean.refund_desc);
        txtFBIWaring.setText(bean.getRefundTip());

        // The impression report is sent for every shown card with value 101. The creation value is
        // integer-divided by 1000000, so any remainder is dropped before it is sent as text.
        ReportDataUtils.getInstance()
                .setEventId("im.card.imp")
                .setObjectId(msg.getMsg_id() + "")
                .setValue("101")
                .setExtra(msg.getCreated() / 1000000 + "")
                .setPage(ipvPage)
                .report();

        // Buttons are set before the early return, so a recycled holder showing an agreed or
        // rejected card hides them. Listeners from an earlier pending bind stay attached but
        // cannot be tapped while hidden.
        checkBtnState(bean.pre_refund_status);
        // only a pending card (status 0) accepts agree / reject clicks
        if (bean.pre_refund_status != 0) {
            return;
        }

        // Headers, both ids and msg are captured per bind. The listeners below replace any from an
        // earlier bind, so a tap acts on the card currently shown.
        final HashMap<String, String> map = AppIdResolver.getHeaders(ipvPage);
        final String pre_refund_id = bean.pre_refund_id;
        final String refund_id = bean.id;

        if (refundRequest == null) {
            refundRequest = ApiServiceFactory.createService(RefundRequest.class);
        }

        // An empty pre_refund_id shows an error toast and sends nothing. Otherwise the reject is
        // reported with value 0 and the reject path for that id is posted.
        txtReject.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pre_refund_id)) {
                ToastUtils.show("哎呀，出错了");
                return;
            }
            ReportDataUtils.getInstance().setEventId("refund_card_action")
                    .setObjectId(refund_id)
                    .setValue("0")
                    .setExtra(pre_refund_id)
                    .setPage(ipvPage)
                    .report();
            String url = "/v1/im/merchant_refund/reject/" + pre_refund_id;
            refundRequest
                    .userReject(map, url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A null response is dropped with no feedback. A response that is not
                        // success shows the expired-card toast, and a failed request is only
                        // logged.
                        if (response == null) {
                            return;
                        }

                        if (response.success()) {
                            // Writing 2 into content.pre_refund_status and sending the update lets
                            // the card render through checkBtnState as rejected, with its buttons
                            // hidden.
                            final String content = BrinotiaIMManager.getInstance().assembleUpdateMsgContent(msg, "content.pre_refund_status", 2);
                            BrinotiaIMManager.getInstance().sendUpdateMsg(msg, content);
                            EventBusHelper.post(new StringEvent.StringEventTag());
                        } else {
                            ToastUtils.show("该卡片已失效");
                        }
                    }, throwable -> LogUtils2.error(TAG, throwable.getMessage()));
        });

        // Agree follows the same steps as reject, but reports value 1 and posts to the agree path.
        txtConfirm.setOnClickListener(v -> {
            if (TextUtils.isEmpty(pre_refund_id)) {
                ToastUtils.show("哎呀，出错了");
                return;
            }
            ReportDataUtils.getInstance().setEventId("refund_card_action")
                    .setObjectId(refund_id)
                    .setValue("1")
                    .setExtra(pre_refund_id)
                    .setPage(ipvPage)
                    .report();
            String url = "/v1/im/merchant_refund/agree/" + pre_refund_id;
            refundRequest
                    .userAgree(map, url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        if (response == null) {
                            return;
                        }

                        if (response.success()) {
                            // Writes 1, which checkBtnState shows as agreed.
                            final String content = BrinotiaIMManager.getInstance().assembleUpdateMsgContent(msg, "content.pre_refund_status", 1);
                            BrinotiaIMManager.getInstance().sendUpdateMsg(msg, content);
                            EventBusHelper.post(new StringEvent.StringEventTag());
                        } else {
                            ToastUtils.show("该卡片已失效");
                        }
                    }, throwable -> LogUtils2.error(TAG, throwable.getMessage()));
        });
    }

    /**
     * Only 0, 1 and 2 are handled. Any other status hides the buttons and leaves the status label
     * as the last bind set it.
     */
    private void checkBtnState(int status) {
        // Any non-zero status hides both buttons here; the checks below only add the status label
        // for 1 and 2.
        if (status != 0) {
            txtConfirm.setVisibility(View.GONE);
            txtReject.setVisibility(View.GONE);
        }
        if (status == 0) {
            txtConfirm.setVisibility(View.VISIBLE);
            txtReject.setVisibility(View.VISIBLE);
            txtConfirmStatus.setVisibility(View.GONE);
        }

        if (status == 1) {
            txtConfirm.setVisibility(View.GONE);
            txtReject.setVisibility(View.GONE);
            txtConfirmStatus.setVisibility(View.VISIBLE);
            txtConfirmStatus.setText("已同意");
        }

        if (status == 2) {
            txtConfirm.setVisibility(View.GONE);
            txtReject.setVisibility(View.GONE);
            txtConfirmStatus.setVisibility(View.VISIBLE);
            txtConfirmStatus.setText("已拒绝");
        }
    }


    /**
     * Has no fields; only the success flag of the Response wrapper is read.
     */
    private static class RefundRes {

    }

    private interface RefundRequest {

        /**
         * 用户拒绝  注意hubble 埋点   需在发送请求是附加IPV_PAGE
         */
        @POST
        Observable<Response<RefundRes>> userReject(@HeaderMap HashMap<String, String> map, @Url String url);

        /**
         * 用户同意  注意hubble 埋点
         */
        @POST
        Observable<Response<RefundRes>> userAgree(@HeaderMap HashMap<String, String> map, @Url String url);
    }
}
