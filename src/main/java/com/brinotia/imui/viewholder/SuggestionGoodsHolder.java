/*
 * Shows a suggestion card tied to one product. convert parses the message content as JSON and
 * fills the text, the product image and an optional three-column image grid. It also reports an
 * impression for goods_id and makes the click area open that product's page. Both the report and
 * the navigation use the inherited ipvPage; when ipvPage is null, only the report is skipped.
 */
package com.brinotia.imui.viewholder;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brinotia.imui.adapter.GridItemDecoration;
import com.brinotia.imui.adapter.SuggestionImgAdapter;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.ResImp;
import com.report.AppIdResolver;

import org.json.JSONArray;
import org.json.JSONObject;

public class SuggestionGoodsHolder extends BaseViewHolder {

    ImageView imgGoods;
    TextView txtGoodsName;
    TextView txtSuggestion;
    RecyclerView imgList;
    View clickView;
    /**
     * One decoration instance per holder, so convert can remove this same object before adding it
     * and the 12dp spacing does not pile up on each rebind.
     */
    private GridItemDecoration decoration = new GridItemDecoration(DisplayUtils.dpToPx(12.0F));

    public SuggestionGoodsHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        imgGoods = (ImageView) findViewFromContentViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewFromContentViewById(R.id.txtGoodsName);
        txtSuggestion = (TextView) findViewFromContentViewById(R.id.txtSuggestion);
        imgList = (RecyclerView) findViewFromContentViewById(R.id.imgList);
        clickView = (View) findViewFromContentViewById(R.id.clickView);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_suggest_goods;
    }

    @Override
    public void convert(Msg msg, int position) {
        // Bad JSON or a failing bind is printed and the views are cleared, so none keep the
        // values from the previous bind.
        try {
            // optString turns missing keys into "", so absent fields show empty text rather than
            // sending the bind into the catch branch.
            JSONObject jsonObject = new JSONObject(msg.getContent());
            String suggestion = jsonObject.optString("suggestion");
            txtSuggestion.setText(suggestion);

            String goodsId = jsonObject.optString("goods_id");
            // The impression is reported on every bind of this holder, before the image load and
            // the click wiring.
            report(goodsId);

            String imgUrl = jsonObject.optString("goods_img");
            ImageLoader2.getInstance().loadImageSafely(imgGoods.getContext(), imgUrl, imgGoods);
            // goodsId is captured at bind time, so a tap opens the product of whichever message
            // was bound last.
            clickView.setOnClickListener(v -> gotoGoodsDetail(goodsId));

            String goodsName = jsonObject.optString("goods_name");
            txtGoodsName.setText(goodsName);

            JSONArray images = jsonObject.optJSONArray("images");
            if (images != null && images.length() > 0) {
                imgList.setVisibility(View.VISIBLE);
                // A fresh three-column layout manager and a fresh adapter are created on each
                // bind; nothing from the previous grid is reused except the decoration.
                GridLayoutManager layoutManager = new GridLayoutManager(imgList.getContext(), 3);
                imgList.setLayoutManager(layoutManager);
                // Removing before adding leaves exactly one copy of the shared decoration, however
                // many times the holder is rebound.
                imgList.removeItemDecoration(decoration);
                imgList.addItemDecoration(decoration);
                SuggestionImgAdapter adapter = new SuggestionImgAdapter();
                imgList.setAdapter(adapter);
                adapter.setImgUrls(images);
            } else {
                imgList.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            txtSuggestion.setText("");
            txtGoodsName.setText("");
            imgGoods.setImageDrawable(null);
            clickView.setOnClickListener(null);
            imgList.setVisibility(View.GONE);
        }
    }

    private void gotoGoodsDetail(String goodsId) {
        // ipvPage is passed on as the page for the navigation event, whether or not it is null.
        ClickEventBuilder.ofPage("goods").withId(goodsId).withPage(ipvPage).start();
    }


    private void report(String goodsId) {
        // With no page to report through, the impression is dropped without any error.
        if(ipvPage != null){
            ResImp resImp = new ResImp("chat.goods.suggest", AppIdResolver.forGoods(goodsId),null);
            ipvPage.reportResImp(resImp);
        }
    }
}
