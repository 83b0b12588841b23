/*
 * Shows a return-goods card in the chat. convert parses the message content into a
 * ReturnGoodsBean, fills in the goods, return address, receiver and tip text, and reports an
 * impression. Its button opens the refund detail page for the card's order and refund ids and
 * reports that click. getColoredText builds the labelled address and receiver lines.
 */
package com.brinotia.imui.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brinotia.imui.R;
import com.brinotia.imui.R2;
import com.brinotia.imui.bean.ReturnGoodsBean;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.view.RoundAngleLayout;

public class ReturnGoodsViewHolder extends BaseViewHolder {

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
    @BindView(R2.id.txtReturnTip)
    TextView txtReturnTip;
    @BindView(R2.id.txtReturnAddress)
    TextView txtReturnAddress;
    @BindView(R2.id.txtReceiver)
    TextView txtReceiver;
    @BindView(R2.id.txtConfirm)
    TextView txtConfirm;

    public ReturnGoodsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        try {
            contentView.setBackgroundColor(Color.TRANSPARENT);
            // Views are bound inside contentView. A binding failure is caught with no logging, and
            // any fields it did not reach stay null.
            ButterKnife.bind(this, contentView);
        } catch (Exception e) {
        }
    }

    @Override
    public int getContentView() {
        return R.layout.msg_goods_return;
    }

    @Override
    public void convert(Msg msg, int position) {
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }
        // When parsing yields null, the card is hidden with INVISIBLE, so it keeps its space in
        // the list, whereas the refund card uses GONE.
        ReturnGoodsBean bean = JsonUtils.fromJson(msg.getContent(), ReturnGoodsBean.class);
        if (bean == null) {
            contentView.setVisibility(View.INVISIBLE);
            return;
        }
        contentView.setVisibility(View.VISIBLE);
        ImageLoader2.getInstance().loadAvatar(bean.goods_icon, imgGoods);
        txtGoodsName.setText(bean.goods_name);
        txtOrderInfo.setText(bean.getOrderInfo());
        // Without refund_address, the address and receiver lines are cleared.
        if (bean.refund_address != null) {
            txtReturnAddress.setText(getColoredText("退货地址：", bean.refund_address.getAddressDetail("")));
            txtReceiver.setText(getColoredText("收货人：", bean.refund_address.getReceiver("")));
        } else {
            txtReturnAddress.setText("");
            txtReceiver.setText("");
        }
        txtReturnTip.setText(bean.desc);

        // The ids are copied into finals for the listener, which every bind replaces, so the page
        // opened always matches the card currently shown.
        final String order_id = bean.id;
        final String refund_id = bean.refund_id;
        txtConfirm.setOnClickListener(v -> {
            // Navigation starts before the click is reported. The report carries order_id as
            // object, refund_id as value and the message id as extra.
            ClickEventBuilder.create(String.format("/refund/detail.html?order_id=%s&refund_id=%s", order_id, refund_id))
                    .setPage(ipvPage)
                    .start();
            ReportDataUtils.getInstance().setEventId("im.goods_return.input_express_info")
                    .setObjectId(order_id)
                    .setValue(refund_id)
                    .setExtra(msg.getMsg_id() + "")
                    .setPage(ipvPage)
                    .report();
        });

        // The impression report is tagged 103, and the creation value is integer-divided by
        // 1000000 here as in the refund card.
        ReportDataUtils.getInstance()
                .setEventId("im.card.imp")
                .setObjectId(msg.getMsg_id() + "")
                .setValue("103")
                .setExtra(msg.getCreated() / 1000000 + "")
                .setPage(ipvPage)
                .report();
    }

    /**
     * Prefixes text with desc and colours only the prefix. For desc "收货人：" (4 chars) and text
     * "abc", the result is 收货人：abc with a 0xFF666666 span on [0, 4). INCLUSIVE_EXCLUSIVE means
     * text inserted at the start takes the colour, but text after the label does not.
     */
    private CharSequence getColoredText(String desc, String text) {
        if (!TextUtils.isEmpty(desc)) {
            int len = desc.length();
            SpannableString str = new SpannableString(desc + text);
            ForegroundColorSpan span = new ForegroundColorSpan(0xFF666666);
            str.setSpan(span, 0, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return str;
        }
        // An empty desc gets no span, so the result is just the text.
        return new SpannableString(desc + text);
    }
}
