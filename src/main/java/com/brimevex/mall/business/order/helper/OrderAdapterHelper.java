/*
 * Builds the action buttons and the chat entry for one row of an order list. The public
 * orderStatus picks one branch from the order's lock, finished, refund and process status codes.
 * That branch calls createButtons with an ordered list of StatusButton values, which adds one view
 * per button to the row's button layout. handleChatBtn then shows or hides the chat icon and text.
 * isShowBottomButton is a separate check over the same status fields; the adapter handles the
 * clicks through its own listener, keyed by the row position.
 */
package com.brimevex.mall.business.order.helper;

import com.brimevex.mall.app.R;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.order.adapter.OrderListMultiAdapter;
import com.brimevex.mall.business.order.adapter.OrderListMultiAdapter.StatusButton;
import com.brimevex.mall.business.order.entity.OrderGoodsEntity;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.TimeUtils;
import com.report.ReportPage;
import com.report.ResImp;
import com.report.ReportUtils;

/**
 * 订单列表按钮逻辑处理和创建
 */

public class OrderAdapterHelper {
    private static final int ORDER_LOCK_STATUS = 1; // 订单锁定状态
    private static final int ORDER_FINISHED_STATUS = 1; // 已结单状态
    /**
     * Page used to report the buy-again impression and passed along when routing to chat; it may
     * be null, in which case the impression report is skipped.
     */
    private ReportPage ipvPage;

    public OrderAdapterHelper(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }

    /**
     * Adds views in the order given, so the first button ends up leftmost in the layout; null
     * entries come from the optional-button helpers and are skipped. The last slot gets the
     * highlighted red border unless it is refundGoods; if that last slot is null, no button is
     * highlighted.
     */
    private void createButtons(Context context, OrderListMultiAdapter adapter, BaseViewHolder helper, OrderListChildEntity data, StatusButton... buttons) {
        LinearLayout layout = helper.getView(R.id.buttonLayout);
        for (int i = 0; i < buttons.length; i++) {
            StatusButton button = buttons[i];
            if (button == null) continue;
            if (button != StatusButton.paytm) {
                TextView textview = new TextView(context);
                textview.setTag(button);
                textview.setTextSize(13);
                textview.setGravity(Gravity.CENTER);
                // The position is read when the row is bound and fixed in the listener, so each
                // click is resolved by the adapter against that bound position.
                int adapterPosition = helper.getAdapterPosition();
                textview.setBackground(null);
                textview.setOnClickListener(adapter.new MyOnclickListener(adapterPosition));
                if (i == buttons.length - 1 && button != StatusButton.refundGoods) {
                    textview.setBackgroundResource(R.drawable.app_btn_border_selector);
                    textview.setTextColor(layout.getContext().getResources().getColor(R.color.c_ff0e48));
                } else {
                    textview.setBackgroundResource(R.drawable.app_btn_border_selector_gray);
                    textview.setTextColor(layout.getContext().getResources().getColor(R.color.c_666666));
                }
                textview.setPadding(DensityUtils.dp2px(10), 0, DensityUtils.dp2px(10), 0);
                setButtonText(context, button, data, textview);
                // The width is the measured text plus padding, raised to at least 80dp; e.g. 50dp
                // of text plus 20dp of padding gives 70dp, which is raised to 80dp.
                int minWidth = DensityUtils.dp2px(80);
                int viewLength = getButtonViewLength(textview, textview.getText().toString());
                if (viewLength < minWidth) {
                    viewLength = minWidth;
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewLength, DensityUtils.dp2px(30));
                params.setMargins(0, 0, DensityUtils.dp2px(8), DensityUtils.dp2px(12));
                layout.addView(textview, params);
            } else {
                int adapterPosition = helper.getAdapterPosition();
                // The deadline is in seconds, so the current milliseconds are divided by 1000;
                // e.g. a deadline 900 s ahead gives waitTime 900, passed on as 900000 ms.
                long waitTime = data.getPayment_deadline() - TimeUtils.currentTimeMillis() / 1000;
                View view = LayoutInflater.from(context).inflate(R.layout.item_order_wait_pay, null);
                view.setTag(button);
                view.setOnClickListener(adapter.new MyOnclickListener(adapterPosition));
                CountdownView textClock = view.findViewById(R.id.textClock);
                textClock.a(waitTime * 1000);
                // The adapter is notified when the countdown ends.
                textClock.setOnCountdownEndListener(adapter);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(30));
                params.setMargins(0, 0, DensityUtils.dp2px(8), DensityUtils.dp2px(12));
                layout.addView(view, params);
            }
        }
    }

    /**
     * Returns 0 for a null view or empty text, and the caller then raises the width to the 80dp
     * minimum.
     */
    private static int getButtonViewLength(TextView textview, String text) {
        if (textview == null || TextUtils.isEmpty(text))
            return 0;
        int textViewLength = (int) (textview.getPaint().measureText(text) + textview.getPaddingLeft() + textview.getPaddingRight());
        return textViewLength;
    }

    /**
     * Besides setting the label, the again case reports an impression for the first goods item,
     * using the order's buy-again position id.
     */
    private void setButtonText(Context context, StatusButton button, OrderListChildEntity data, TextView textview) {
        switch (button) {
            case again:
                textview.setText("再次购买");
                if (ipvPage != null && data != null && !CollectionUtils.isEmpty(data.getGoods_list()) && data.getGoods_list().get(0) != null) {
                    ipvPage.reportResImp(new ResImp(data.buyAgainPosId, ReportUtils.formatGoodsId(String.valueOf(data.getGoods_list().get(0).getGoods_id())), null));
                }
                break;
            case extend:
                textview.setText("延长收货");
                break;
            case assess:
                // is_evaluate switches the label to the review-writing text; otherwise any
                // review_fund_txt is added after the review label.
                if (data.is_evaluate) {
                    textview.setText("填写测评");
                } else {
                    if (!TextUtils.isEmpty(data.review_fund_txt)) {
                        textview.setText("评价" + data.review_fund_txt);
                    } else {
                        textview.setText("添加评价");
                    }
                }
                break;
            case requestRefund:
                textview.setText("重新申请");
                break;
            case requestRefundAll:
                textview.setText("申请退货退款");
                break;
            case cancelRefund:
                textview.setText("取消申请");
                break;
            case refundGoods:
                textview.setText("售后中（详情）");
                break;
            case invite:
                textview.setText("邀请好友拼单");
                break;
            case paytm:
                textview.setText("立即付款");
                break;
            case cancel:
                textview.setText("取消订单");
                break;
            case urge:
                textview.setText("催发货");
                break;
            case confirm:
                // A positive sign_reward_coins is shown in the confirm label, e.g. 5 coins gives
                // the confirm text followed by "+5" and the coin word.
                if (data != null && data.sign_reward_coins > 0) {
                    textview.setText("确认收货+" + data.sign_reward_coins + "推币");
                } else {
                    textview.setText("确认收货");
                }
                break;
            case express:
                textview.setText("查看物流");
                break;
            case upexpress:
                // express_take_goods decides whether the return label says the courier has
                // collected the item or asks for return details.
                if (data.express_take_goods) {
                    textview.setText("快递已取件");
                } else {
                    textview.setText("填写退货信息");
                }
                break;
            case complain:
                textview.setText("申请平台介入");
                break;
            case checkAssess:
                textview.setText("查看评价");
                break;
            case delect:
                textview.setText("删除订单");
                break;
            case appendAssess:
                textview.setText("追加评价");
                break;
            default:
                break;
        }
    }

    /**
     * Maps process_status to a button set. Each case except 1 sets increaseChatBtn, so only unpaid
     * orders hide the chat entry. Status 4 without can_urge_ship adds no buttons but still shows
     * chat. Status 8 and 9 reuse the finished layout.
     */
    private void processStatus(Context context, OrderListMultiAdapter adapter, BaseViewHolder helper, OrderListChildEntity data) {
        boolean increaseChatBtn = false;
        switch (data.getProcess_status()) {
            case 2:
            case 3:
                increaseChatBtn = true;
                createButtons(context, adapter, helper, data, StatusButton.invite);
                break;
            case 1:
                // Unpaid orders: cancel comes first so the pay countdown is last and rightmost.
                if (data.getCancelable() == 1) {
                    createButtons(context, adapter, helper, data, StatusButton.cancel, StatusButton.paytm);
                } else {
                    createButtons(context, adapter, helper, data, StatusButton.paytm);
                }
                break;
            case 7:
                increaseChatBtn = true;
                // When can_add_review is 1 and there is no order_review_link, the append button
                // depends on is_evaluate. With a link, the check-review button is last, so it
                // takes the highlight.
                if (data.getCan_add_review() == 1) {
                    if (TextUtils.isEmpty(data.order_review_link)) {
                        // recv_type 0 puts the express button first; other receive types show
                        // delete in that slot instead.
                        if (data.getRecv_type() == 0) {
                            createButtons(context, adapter, helper, data, getExpressButton(data), StatusButton.again, getAppendAssessBtn(data));
                        } else {
                            createButtons(context, adapter, helper, data, StatusButton.delect, StatusButton.again, getAppendAssessBtn(data));
                        }
                    } else {
                        createButtons(context, adapter, helper, data, StatusButton.again, getAppendAssessBtn(data), getCheckAssessBtn(data));
                    }
                } else {
                    if (data.getRecv_type() == 0) {
                        createButtons(context, adapter, helper, data, getExpressButton(data), StatusButton.again, getCheckAssessBtn(data));
                    } else {
                        createButtons(context, adapter, helper, data, StatusButton.delect, StatusButton.again, getCheckAssessBtn(data));
                    }
                }
                break;
            case 6:
                increaseChatBtn = true;
                if (data.getRecv_type() == 0) {
                    createButtons(context, adapter, helper, data, getExpressButton(data), StatusButton.again, StatusButton.assess);
                } else {
                    createButtons(context, adapter, helper, data, StatusButton.delect, StatusButton.again, StatusButton.assess);
                }
                break;
            case 5:
                increaseChatBtn = true;
                // can_delay_sign adds the extend button in front, and confirm always stays last.
                if (data.getCan_delay_sign() == 1) {
                    createButtons(context, adapter, helper, data, StatusButton.extend, getExpressButton(data), StatusButton.confirm);
                } else {
                    createButtons(context, adapter, helper, data, getExpressButton(data), StatusButton.confirm);
                }
                break;
            case 4:
                increaseChatBtn = true;
                if (data.getCan_urge_ship() == 1) {
                    createButtons(context, adapter, helper, data, StatusButton.urge);
                }
                break;
            case 8:
            case 9:
                finishedStatus(context, adapter, helper, data);
                increaseChatBtn = true;
                break;
            default:
                increaseChatBtn = true;
                break;
        }
        handleChatBtn(helper, data, increaseChatBtn);
    }

    /**
     * Returns early without changing the chat views when the goods list is empty. A false flag or
     * a null first item makes them INVISIBLE, so the layout keeps their space.
     */
    private void handleChatBtn(BaseViewHolder helper, OrderListChildEntity data, boolean increseChatBtn) {
        if (data == null || CollectionUtils.isEmpty(data.getGoods_list())) return;
        OrderGoodsEntity entity = data.getGoods_list().get(0);
        if (increseChatBtn && entity != null) {
            helper.getView(R.id.imgChat).setVisibility(View.VISIBLE);
            helper.getView(R.id.txtChat).setVisibility(View.VISIBLE);
            // Values are copied into finals so the listener holds this order's ids.
            final String mallId = data.getMall_id();
            final String orderId = data.getId();
            final String goodsId = entity.getGoods_id();
            View.OnClickListener chatClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One specific mall id goes to the service chat page and every other mall goes
                    // to the merchant chat page; either way, a connect-from-order-list event is
                    // reported.
                    if (Long.parseLong(mallId) == 143690L) {
                        UrlRouter.build("http://chat.mall.example/service.html").withPage(ipvPage).navigate();
                    } else {
                        UrlRouter.build("http://chat.mall.example/merchant.html").withPage(ipvPage).navigate();
                    }
                    ReportDataUtils.getInstance().setEventId("connect_shop_from_orderlist").setPage(ipvPage).setGoodsId(goodsId).setOrderId(orderId).setMallId(mallId).report();
                }
            };
            helper.getView(R.id.txtChat).setOnClickListener(chatClickListener);
            helper.getView(R.id.imgChat).setOnClickListener(chatClickListener);
        } else {
            helper.getView(R.id.imgChat).setVisibility(View.INVISIBLE);
            helper.getView(R.id.txtChat).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refund status 1–2 offers only cancel. Status 3–4 adds complain, with request-again last.
     * Status 5 asks for return shipping, and 6 shows the after-sale entry in gray. Other codes add
     * no buttons.
     */
    private void refundStatus(Context context, OrderListMultiAdapter adapter, BaseViewHolder helper, OrderListChildEntity data) {
        switch (data.getRefund_status()) {
            case 1:
            case 2:
                createButtons(context, adapter, helper, data, StatusButton.cancelRefund);
                break;
            case 3:
            case 4:
                createButtons(context, adapter, helper, data, StatusButton.cancelRefund, StatusButton.complain, StatusButton.requestRefund);
                break;
            case 5:
                createButtons(context, adapter, helper, data, StatusButton.upexpress);
                break;
            case 6:
                createButtons(context, adapter, helper, data, StatusButton.refundGoods);
                break;
        }
    }

    /**
     * When there is exactly one goods item, check-review and buy-again are added after delete.
     * getCheckAssessBtn needs process_status 7, so in practice it is often null here.
     */
    private void finishedStatus(Context context, OrderListMultiAdapter adapter, BaseViewHolder helper, OrderListChildEntity data) {
        if (CollectionUtils.isEmpty(data.getGoods_list()) || data.getGoods_list().size() != 1) {
            createButtons(context, adapter, helper, data, StatusButton.delect);
        } else {
            createButtons(context, adapter, helper, data, StatusButton.delect, getCheckAssessBtn(data), StatusButton.again);
        }
    }

    /**
     * Public entry. Checks run in a fixed priority: a locked order gets nothing, not even the chat
     * handling. Finished beats refund, and refund beats process. The first two branches always
     * request chat, while processStatus decides chat itself. A process_status of 0 with no other
     * state adds nothing.
     */
    public void orderStatus(Context context, OrderListMultiAdapter adapter, BaseViewHolder helper, OrderListChildEntity data) {
        if (data.getLock_status() == ORDER_LOCK_STATUS) return;
        if (data.getFinished_status() == ORDER_FINISHED_STATUS) {
            finishedStatus(context, adapter, helper, data);
            handleChatBtn(helper, data, true);
        } else if (data.getRefund_status() != 0) {
            refundStatus(context, adapter, helper, data);
            handleChatBtn(helper, data, true);
        } else if (data.getProcess_status() != 0) {
            processStatus(context, adapter, helper, data);
        }
    }

    /**
     * Returns null for receive types other than 0, so createButtons skips that slot.
     */
    private static StatusButton getExpressButton(OrderListChildEntity data) {
        return data.getRecv_type() == 0 ? StatusButton.express : null;
    }

    /**
     * Needs both a review link and process_status 7; otherwise it returns null and the slot is
     * skipped.
     */
    private static StatusButton getCheckAssessBtn(OrderListChildEntity data) {
        return !TextUtils.isEmpty(data.order_review_link) && data.getProcess_status() == 7 ? StatusButton.checkAssess : null;
    }

    private static StatusButton getAppendAssessBtn(OrderListChildEntity data) {
        // Returns appendAssess only when is_evaluate is false.
        return !data.is_evaluate ? StatusButton.appendAssess : null;
    }

    /**
     * Finished is checked before lock here, unlike in orderStatus, so a finished order returns
     * true even when it is locked. Otherwise, the result is true only when refund_status is at
     * most 6 and process_status is at most 10.
     */
    public boolean isShowBottomButton(OrderListChildEntity data) {
        if (data == null) return false;
        if (data.getFinished_status() == ORDER_FINISHED_STATUS)
            return true;
        if (data.getLock_status() == ORDER_LOCK_STATUS)
            return false;
        return data.getRefund_status() <= 6 && data.getProcess_status() <= 10;
    }
}
