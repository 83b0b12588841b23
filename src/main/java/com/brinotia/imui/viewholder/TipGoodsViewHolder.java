/*
 * Shows a product card the user can send into the chat. convert takes the product from the message
 * ext when present: a JSON with toRole and a nested goodsDetail, parsed into IMGoodsEntity and
 * priced by inflateNewUI. When ext is empty, it reads flat JSON from the content instead. Either
 * way, the send button builds a new message copying the original content, ext and to_csid, sends
 * it, posts a HideTipCell event with this row's position, and reports a click. An impression is
 * also reported for the product id. Any exception after the opening checks is swallowed and leaves
 * the card as far as it got.
 */
package com.brinotia.imui.viewholder;

import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.util.BrinotiaIMImageLoader;
import com.brinotia.imui.R;
import com.brinotia.imui.bean.HideTipCell;
import com.brinotia.imui.bean.IMGoodsEntity;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.business.common.response.GoodsListResponse;
import com.brimevex.mall.business.common.utils.PriceHelper;
import com.brimevex.mall.mtenum.OrderMode;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.view.PrimePriceView;
import com.report.ResImp;
import com.report.AppIdResolver;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TipGoodsViewHolder extends BaseViewHolder {

    private static final String TAG = "TipGoodsViewHolder";
    private static final boolean debug = false;
    ImageView imgGoods;
    TextView txtGoodsName;
    TextView txtGoodsNormalPrice;
    TextView txtPrimePrice;
    PrimePriceView primePriceView;
    TextView txtSend;
    TextView txtPrice;

    public TipGoodsViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        imgGoods = (ImageView) findViewFromContentViewById(R.id.imgGoods);
        txtGoodsName = (TextView) findViewFromContentViewById(R.id.txtGoodsName);
        txtGoodsNormalPrice = (TextView) findViewFromContentViewById(R.id.txtGoodsPrice);
        txtPrimePrice = (TextView) findViewFromContentViewById(R.id.txtPrimePrice);
        primePriceView = (PrimePriceView) findViewFromContentViewById(R.id.primePriceView);
        txtSend = (TextView) findViewFromContentViewById(R.id.txtSend);
        // txtPrice and txtPrimePrice name the same view. The market price written when there is no
        // prime_min_price and the prime price therefore share one TextView, along with its paint
        // flags.
        txtPrice = txtPrimePrice;
    }

    @Override
    public int getContentView() {
        return R.layout.msg_tip_goods;
    }

    @Override
    public void convert(Msg msg, int position) {
        // Content or ext must be present. If both are empty, the holder keeps its previous views
        // and listener.
        if (msg == null || (TextUtils.isEmpty(msg.getContent()) && TextUtils.isEmpty(msg.getExt()))) {
            return;
        }
        // Cleared first so that a bind failing further down leaves a send button that does
        // nothing, rather than one that resends the previously bound message.
        txtSend.setOnClickListener(null);
        try {
            String title;
            String imgUrl;
            String price;
            String id;
            // The no-prime branch of inflateNewUI adds strike-through to this shared view, so each
            // bind clears it first. Otherwise a recycled holder would strike through a prime price
            // or the flat-content case.
            txtPrice.getPaint().setFlags(txtPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // -100 marks a missing toRole. The send listener sets the recipient role only when a
            // real value was read.
            int toRole = -100;
            String ext;
            String result;
            String toCsId;
            if (!TextUtils.isEmpty(msg.getExt())) {
                JSONObject extObj;
                try {
                    extObj = new JSONObject(msg.getExt());
                    // A malformed ext ends the bind here; it does not fall back to the content
                    // JSON.
                    toRole = extObj.optInt("toRole", -100);
                } catch (JSONException exception) {
                    exception.printStackTrace();
                    return;
                }
                // optJSONObject gives null for a missing goodsDetail, and string concatenation
                // turns that into the text "null" for JsonUtils. A null entity ends the bind
                // before any listener is set.
                IMGoodsEntity goodsEntity = JsonUtils.fromJson(extObj.optJSONObject("goodsDetail") + "", IMGoodsEntity.class);
                if (goodsEntity == null) {
                    return;
                }
                title = goodsEntity.goods_name;
                id = goodsEntity.goods_id;
                // On this path price and imgUrl stay unset; inflateNewUI loads the image and
                // builds the price text itself.
                inflateNewUI(goodsEntity);

            } else {
                JSONObject object = new JSONObject(msg.getContent());
                id = object.optString("id");
                price = object.optString("price");
                title = object.optString("title");
                imgUrl = object.optString("thumbImage");
                toRole = object.optInt("toRole", -100);
                txtGoodsNormalPrice.setText(price);
                // The flat content carries a single price, so it is shown as given and both the
                // prime price and market price views are hidden.
                txtPrice.setVisibility(View.GONE);
                primePriceView.setVisibility(View.GONE);
                BrinotiaIMImageLoader.loadImage(imgUrl, imgGoods);
            }
            txtGoodsName.setText(title);
            result = msg.getContent();
            ext = msg.getExt();
            toCsId = msg.getTo_csid();
            // toRole and id are reassigned above, so effectively final copies are needed for the
            // lambda to capture them.
            int finalToRole = toRole;
            String finalId = id;
            txtSend.setOnClickListener(v -> {
                // Content and ext are copied verbatim, so the sent message carries the same
                // payload that produced this card.
                Msg msg1 = BrinotiaIMManager.getInstance().createMsg();
                msg1.setType(5);
                msg1.setTo_csid(toCsId);
                msg1.setContent(result);
                msg1.setExt(ext);
                if (finalToRole != -100) {
                    msg1.setTo_role(finalToRole);
                }
                BrinotiaIMManager.getInstance().sendMsgAndNotify(msg1);
                HideTipCell cell = new HideTipCell();
                // Read at click time, not bind time, so the event carries the row's current
                // position even if rows above it have moved. RecyclerView returns NO_POSITION (-1)
                // while the row is being removed.
                cell.position = getAdapterPosition();
                cell.msg = msg;
                EventBus.getDefault().post(cell);
                ReportDataUtils.reportEvent("hang_goods.send_goods", "", "goods?id=" + finalId, ipvPage, "", finalId);
            });
            // The impression is reported after the listener is wired. report itself skips an empty
            // id.
            report(id);
        } catch (Exception ignored) {
        }
    }

    private void inflateNewUI(IMGoodsEntity imGoodsEntity) {
        if (imGoodsEntity == null) {
            return;
        }
        double lowestPrice = imGoodsEntity.min_group_price;
        // order_mode indexes the enum by declaration order, so its integer values must follow that
        // order. A mode that is not listed keeps min_group_price, which is set above.
        OrderMode orderMode = OrderMode.values()[imGoodsEntity.order_mode];
        switch (orderMode) {
            case ALL:
            case COLLAGE:
                lowestPrice = imGoodsEntity.min_group_price;
                break;
            case BUYALONE:
                lowestPrice = imGoodsEntity.min_normal_price;
                break;
        }
        CharSequence price = PriceHelper.getInstance().getSpannableString(txtGoodsNormalPrice.getContext(), imGoodsEntity.money_types, lowestPrice,
                imGoodsEntity.min_normal_coin, imGoodsEntity.min_normal_diamond,
                0.0, 12);
        txtGoodsNormalPrice.setText(price);
        String url = imGoodsEntity.thumb_url;
        GoodsListResponse.Ethumb ethumb = imGoodsEntity.ethumb;
        // The ratio defaults to 1. When ethumb is present, its img always replaces thumb_url. For
        // example, a ratio of "1.5" gives 1.5, while a missing or non-numeric ratio leaves 1.
        double ratio = 1D;
        if (ethumb != null) {
            url = ethumb.img;
            try {
                ratio = Double.parseDouble(ethumb.ratio);
            } catch (Exception e) {
            }
        }
        // The 80dp width is converted to pixels before being handed to the loader together with
        // the ratio.
        ImageLoader2.getInstance().loadImageWithAspectRatio(imgGoods, url, DisplayUtils.dpToPx(80.0F), ratio, 0);
        // A positive prime_min_price selects the prime layout. Zero or a negative value shows the
        // market price struck through instead.
        if (imGoodsEntity.prime_min_price > 0) {
            CharSequence primePrice = PriceHelper.getInstance().getSpannableString(txtPrimePrice.getContext(), imGoodsEntity.money_types,
                    imGoodsEntity.prime_min_price,
                    imGoodsEntity.min_normal_coin, imGoodsEntity.min_normal_diamond,
                    0.0, 12);
            txtPrimePrice.setText(primePrice);
            txtPrimePrice.setVisibility(View.VISIBLE);
            txtPrimePrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtPrimePrice.setTextColor(Color.parseColor("#FF0E48"));

            txtGoodsNormalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtGoodsNormalPrice.setTextColor(Color.parseColor("#202020"));
            primePriceView.setVisibility(View.VISIBLE);

            // This can hide primePriceView again right after it was made visible, when there is no
            // save or discount text.
            inflatePrimePrice(imGoodsEntity);
        } else {
            txtGoodsNormalPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            txtGoodsNormalPrice.setTextColor(Color.parseColor("#FF0E48"));
            // The list holds only type 0, so the market price is formatted with that single money
            // type whatever the entity's money_types are.
            ArrayList<Integer> normalTypes = new ArrayList<>();
            normalTypes.add(0);
            CharSequence marketPrice = PriceHelper.getInstance().getSpannableString(txtPrice.getContext(),
                    normalTypes, imGoodsEntity.market_price,
                    imGoodsEntity.min_normal_coin, imGoodsEntity.min_normal_diamond,
                    0.0, 12);
            txtPrice.setText(marketPrice);
            txtPrice.setVisibility(View.VISIBLE);
            txtPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            txtPrice.setTextColor(Color.parseColor("#999999"));
            // The flags are read from txtPrimePrice, which is the same view as txtPrice, so this
            // adds strike-through to its current flags.
            txtPrice.getPaint().setFlags(txtPrimePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            primePriceView.setVisibility(View.GONE);
        }
    }

    private void inflatePrimePrice(IMGoodsEntity imGoodsEntity) {
        String primeText = "";
        String saveText = "";
        String discountText = "";
        if (imGoodsEntity != null) {
            primeText = imGoodsEntity.prime_text;
            saveText = imGoodsEntity.prime_save_text;
            discountText = imGoodsEntity.prime_discount_text;
        }
        // Prime texts are shown when at least one of the save and discount texts is non-empty; the
        // left and right parts are hidden first. Both empty hides the whole view.
        if (!(TextUtils.isEmpty(saveText) && TextUtils.isEmpty(discountText))) {
            primePriceView.setRightVisible(View.GONE);
            primePriceView.setLeftVisible(View.GONE);
            primePriceView.setPrimeTexts(primeText, discountText, saveText);
        } else {
            primePriceView.setVisibility(View.GONE);
        }
    }

    private void report(String id) {
        // An empty id means there is no product to report, so no impression is sent.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ResImp resImp = new ResImp("chat.goods.track", AppIdResolver.forGoods(id),null);
        ipvPage.reportResImp(resImp);
    }

    @Override
    public boolean hideHeaders() {
        return true;
    }
}
