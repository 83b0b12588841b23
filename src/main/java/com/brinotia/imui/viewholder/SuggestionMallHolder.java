/*
 * Shows a suggestion card that can be linked to an order. convert reads product fields, the
 * suggestion and its detail, and an optional order_id from the JSON content. A non-empty order_id
 * shows the product row and click area and anchors the reason tip under the product image.
 * Otherwise those views are hidden and the tip sits under the title. Images, when present, fill a
 * three-column grid, and a tap on the click area opens the order URL with order_id as a parameter.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brinotia.imui.adapter.GridItemDecoration;
import com.brinotia.imui.adapter.SuggestionImgAdapter;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionMallHolder extends BaseViewHolder {

    ImageView imgGoods;
    TextView txtGoodsName;
    TextView txtReason;
    TextView txtDetail;
    TextView txtSku;
    RecyclerView imgList;
    View clickView;
    /**
     * Only its ConstraintLayout params are changed, so it is held as a plain View.
     */
    View txtReasonTip;

    private GridItemDecoration decoration = new GridItemDecoration(DisplayUtils.dpToPx(12.0F));


    public SuggestionMallHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        imgGoods = (ImageView) findViewFromContentViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewFromContentViewById(R.id.txtGoodsName);
        txtReason = (TextView) findViewFromContentViewById(R.id.txtReason);
        txtDetail = (TextView) findViewFromContentViewById(R.id.txtDetail);
        txtSku = (TextView) findViewFromContentViewById(R.id.txtSku);
        imgList = (RecyclerView) findViewFromContentViewById(R.id.imgList);
        clickView = (View) findViewFromContentViewById(R.id.clickView);
        txtReasonTip = (View) findViewFromContentViewById(R.id.txtReasonTip);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_suggest_order;
    }

    @Override
    public void convert(Msg msg, int position) {
        try {
            JSONObject jsonObject = new JSONObject(msg.getContent());
            String imgUrl = jsonObject.optString("goods_img");
            // The image is loaded even when there is no order and the image view ends up hidden
            // below.
            ImageLoader2.getInstance().loadImageSafely(imgGoods.getContext(), imgUrl, imgGoods);
            String goodsName = jsonObject.optString("goods_name");
            txtGoodsName.setText(goodsName);
            String sku = jsonObject.optString("goods_sku");
            txtSku.setText(sku);
            String reason = jsonObject.optString("suggestion");
            txtReason.setText(reason);
            String detail = jsonObject.optString("suggestion_detail");
            txtDetail.setText(detail);
            String orderId = jsonObject.optString("order_id");
            // Covers both a missing key, which optString turns into "", and a key present with an
            // empty value.
            boolean hasOrder = !TextUtils.isEmpty(orderId);
            imgGoods.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
            txtGoodsName.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
            txtSku.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
            clickView.setVisibility(hasOrder ? View.VISIBLE : View.GONE);
            // The listener is attached in both cases. With no order the view is GONE, and
            // toOrderDetailPage also returns early on an empty id.
            clickView.setOnClickListener(v -> toOrderDetailPage(orderId));

            // The cast assumes txtReasonTip sits directly in a ConstraintLayout. Any other parent
            // throws, and the catch below ends the bind.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) txtReasonTip.getLayoutParams();
            layoutParams.reset();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            if (hasOrder) {
                //有关联订单
                layoutParams.width = 0;
                layoutParams.rightToRight = R.id.imgGoods;
                layoutParams.topToBottom = R.id.imgGoods;
            } else {
                //没有关联订单
                layoutParams.topToBottom = R.id.txtTitle;
                // With no right anchor, the tip is sized to its own text, starting at the parent's
                // left edge.
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Assigning the params again requests a new layout, so the changed constraints take
            // effect on this bind.
            txtReasonTip.setLayoutParams(layoutParams);


            JSONArray images = jsonObject.optJSONArray("images");
            // A missing, non-array or empty "images" value hides the grid. Otherwise it is rebuilt
            // from scratch with the shared decoration re-added once.
            if (images != null && images.length() > 0) {
                imgList.setVisibility(View.VISIBLE);
                GridLayoutManager layoutManager = new GridLayoutManager(imgList.getContext(), 3);
                imgList.setLayoutManager(layoutManager);
                imgList.removeItemDecoration(decoration);
                imgList.addItemDecoration(decoration);
                SuggestionImgAdapter adapter = new SuggestionImgAdapter();
                imgList.setAdapter(adapter);
                adapter.setImgUrls(images);
            } else {
                imgList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Only printed. Views already filled before the failure keep their new values, and the
            // rest keep the previous bind's.
            e.printStackTrace();
        }

    }

    private void toOrderDetailPage(String orderId) {
        // An empty id would open the order page with no order, so the tap is ignored.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        ClickEventBuilder.ofUrl(AppUrls.getOrderUrl())
                .withParam("order_id", orderId)
                .withPage(ipvPage)
                .start();
    }
}
