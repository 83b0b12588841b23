/*
 * Shows an order card in the chat. initContentView reads five views from the inflated msg_order
 * layout, and convert fills them from a JSON object held in the message content. Besides the text
 * fields, it loads the goods thumbnail through the IM image loader.
 */
package com.brinotia.imui.viewholder;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.im.util.BrinotiaIMImageLoader;
import com.brinotia.imui.R;
import com.brinotia.innotechchat.data.Msg;

import org.json.JSONObject;

/**
 * 聊天界面的订单信息卡片
 */
public class OrderViewHolder extends BaseViewHolder {

    TextView txtOrderId;
    ImageView imgGoods;
    TextView txtGoodsName;
    TextView txtOrderStatus;
    TextView txtOrderPrice;
    View outerLayout;

    public OrderViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        // These ids are looked up in the content view supplied by the base class, not through a
        // binding class.
        txtOrderId = (TextView) findViewFromContentViewById(R.id.txtOrderId);
        imgGoods = (ImageView) findViewFromContentViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewFromContentViewById(R.id.txtGoodsName);
        txtOrderStatus = (TextView) findViewFromContentViewById(R.id.txtOrderStatus);
        txtOrderPrice = (TextView) findViewFromContentViewById(R.id.txtOrderPrice);

        outerLayout = (View) findViewFromContentViewById(R.id.outerLayout);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_order;
    }

    @Override
    public void convert(Msg msg, int position) {
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }
        // Both backgrounds are reset on every bind, before parsing. A recycled holder therefore
        // keeps the transparent outer and white card look even when the content fails to parse.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        View layout = outerLayout;
        layout.setBackground(layout.getContext().getResources().getDrawable(R.drawable.bg_white));

        try {
            // optString yields an empty string for a missing key, so an absent field blanks its
            // view. Content that is not a JSON object throws here and leaves the texts from the
            // previous bind.
            JSONObject jsonObject = new JSONObject(msg.getContent());
            txtOrderId.setText("订单编号：" + jsonObject.optString("id"));
            txtGoodsName.setText(jsonObject.optString("title"));
            txtOrderPrice.setText(jsonObject.optString("price"));
            txtOrderStatus.setText(jsonObject.optString("status"));
            BrinotiaIMImageLoader.loadImage(jsonObject.optString("thumbImage"), imgGoods);
        } catch (Exception e) {
        }

    }
}
