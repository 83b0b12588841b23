/*
 * Shows an order card the user can send. convert reads id, price, title and thumbnail from the
 * JSON content. The send button builds a new message with the same content and recipient, sends
 * it, and then posts a HideTipCell event carrying this row's position and the original message.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.BrinotiaIMImageLoader;
import com.brinotia.imui.R;
import com.brinotia.imui.bean.HideTipCell;
import com.brinotia.innotechchat.data.Msg;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class TipOrderViewHolder extends BaseViewHolder {

    private TextView txtOrderId;
    ImageView imgGoods;
    TextView txtGoodsName;
    TextView txtGoodsPrice;
    TextView txtSend;

    public TipOrderViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        txtOrderId = (TextView) findViewFromContentViewById(R.id.txtOrderId);
        imgGoods = (ImageView) findViewFromContentViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewFromContentViewById(R.id.txtGoodsName);
        txtGoodsPrice = (TextView) findViewFromContentViewById(R.id.txtGoodsPrice);
        txtSend = (TextView) findViewFromContentViewById(R.id.txtSend);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_tip_order;
    }

    @Override
    public void convert(Msg msg, int position) {
        // Empty content leaves the views and any send listener from the previous bind in place.
        if (msg == null || TextUtils.isEmpty(msg.getContent())) {
            return;
        }
        try {
            JSONObject object = new JSONObject(msg.getContent());
            String id = object.optString("id");
            String price = object.optString("price");
            String title = object.optString("title");
            String imgUrl = object.optString("thumbImage");
            txtOrderId.setVisibility(View.VISIBLE);
            // A missing id reads as "" through optString, so only the fixed label is shown.
            txtOrderId.setText("订单编号：" + id);
            txtGoodsPrice.setText(price);
            txtGoodsName.setText(title);
            BrinotiaIMImageLoader.loadImage(imgUrl, imgGoods);
            // -100 marks a missing toRole. The outgoing message gets a role only when the JSON
            // supplied one.
            int toRole = object.optInt("toRole", -100);

            // Captured per bind for the listener. Unlike the goods card, no ext is copied into the
            // sent message.
            String result = msg.getContent();
            String toCsId = msg.getTo_csid();
            txtSend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Msg orderMsg = BrinotiaIMManager.getInstance().createMsg();
                    orderMsg.setType(6);
                    orderMsg.setTo_csid(toCsId);
                    orderMsg.setContent(result);
                    if (toRole != -100) {
                        orderMsg.setTo_role(toRole);
                    }
                    BrinotiaIMManager.getInstance().sendMsgAndNotify(orderMsg);
                    HideTipCell cell = new HideTipCell();
                    // Read when tapped, so the event reflects the row's current position rather
                    // than the one at bind time.
                    cell.position = getAdapterPosition();
                    cell.msg = msg;
                    EventBus.getDefault().post(cell);
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean hideHeaders() {
        return true;
    }
}
