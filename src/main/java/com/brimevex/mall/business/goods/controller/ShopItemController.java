/*
 * Binds one goods entry to a ShopItemView: name, sold count, price, image, click target and
 * exposure reporting. Price is set in two passes, first by the entry's first money type (cash,
 * coins or none) and then by the prime state from PrimeManager. The second pass can overwrite what
 * the first wrote. The report page comes from the constructor or setPage and is used both by the
 * click event and by exposure reporting. imageType chooses between two image loading modes.
 */
package com.brimevex.mall.business.goods.controller;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import com.manager.PrimeManager;
import com.solrato.base.callbacks.ItemController;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.view.ShopItemView;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ImageOptions;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.view.DrawableCenterSpan;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;
import com.report.ResImpFactory;

public class ShopItemController extends ItemController<ShopItemView, BaseGoodsEntity> {

    /**
     * Report page for click events and exposure; bind calls it directly, so it must be non-null by
     * the time bind runs.
     */
    private ReportPage page;
    private boolean isShowMark;
    /**
     * Zero selects the fixed-size scaled image load in bind; any other value selects the
     * width-and-ratio load.
     */
    private int imageType;
    /**
     * A third of the screen width minus 10 dp; for example, a 1080-pixel screen where 10 dp is 30
     * pixels gives 360 - 30 = 330.
     */
    private int markWidth = DisplayUtils.getScreenWidth(MainApp.getContext()) / 3 - DisplayUtils.dpToPx(10.0F);

    public ShopItemController(ReportPage page) {
        this.page = page;
    }

    @Override
    public void setPage(ReportPage page) {
        this.page = page;
    }

    public void setShowMark(boolean showMark) {
        isShowMark = showMark;
    }

    public void setImageType(int imageType) {
        this.imageType = imageType;
    }

    @Override
    public void bind(ShopItemView view, final BaseGoodsEntity model) {
        if (view == null || model == null) {
            return;
        }

        view.getTwoColumnText().setText(model.goods_name);
        view.getTwoColumnNum().setVisibility(View.VISIBLE);
        view.getTwoColumnNum().setText("已售" + TextFormatUtils.formatCount(model.sales, model.sales_text) + "件");

        // A first money type of 0 writes the price through setPriceText at size 9; otherwise the
        // else branch builds the text itself.
        if (!CollectionUtils.isEmpty(model.money_types) && model.money_types.get(0) == 0) {
            TextFormatUtils.setPriceText(view.getTwoColumnPrice(), 9, model.min_price);
        } else {
            CharSequence priceText;
            if (CollectionUtils.isEmpty(model.money_types)) {
                priceText = TextFormatUtils.formatYuanWithSpace(model.min_price);
            } else if (model.money_types.get(0) == 0) {
                priceText = TextFormatUtils.formatYuanWithSpace(model.min_price);
            } else if (model.money_types.get(0) == 1) {
                // 金币图标替换首个空格
                String coinText = "  " + model.min_normal_coin;
                Drawable drawable = view.getResources().getDrawable(R.mipmap.coin14);
                // Bounds must be set before the drawable goes into a span, or it draws with zero
                // size.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                SpannableString coinSpan = new SpannableString(coinText);
                // The span covers only index 0, so the first space becomes the icon and the second
                // stays as a gap before the coin amount.
                coinSpan.setSpan(new DrawableCenterSpan(drawable), 0, 1, 1);
                priceText = coinSpan;
            } else {
                // Money types other than 0 and 1 show no price text here.
                priceText = "";
            }
            view.getTwoColumnPrice().setText(priceText);
        }

        // Prime users with a positive prime price see it in the prime view; all other cases fall
        // to the market-price layout.
        if (isMtVipMode() && model.prime_min_price > 0) {
            view.getPrimePrice().setVisibility(View.VISIBLE);
            TextFormatUtils.setPriceText(view.getPrimePrice(), 9, model.prime_min_price);
            view.getPrimePrice().measure(0, 0);
            // The prime label row is hidden only when all three texts are empty.
            if (TextUtils.isEmpty(model.prime_text) && TextUtils.isEmpty(model.prime_discount_text) && TextUtils.isEmpty(model.prime_save_text)) {
                view.getPrimePriceView().setVisibility(View.GONE);
            } else {
                view.getPrimePriceView().setPrimeTexts(model.prime_text, model.prime_discount_text, model.prime_save_text);
                view.getPrimePriceView().setVisibility(View.VISIBLE);
            }
            // Clears just the strike-through bit, since a reused view may still carry it from an
            // earlier non-prime bind.
            view.getTwoColumnPrice().getPaint().setFlags(view.getTwoColumnPrice().getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            view.getTwoColumnPrice().setTextColor(0xFF999999);
        } else {
            view.getPrimePrice().setVisibility(View.VISIBLE);
            view.getPrimePriceView().setVisibility(View.GONE);
            TextFormatUtils.setPriceText(view.getPrimePrice(), 11, model.min_price);
            view.getTwoColumnPrice().getPaint().setAntiAlias(true);
            // setFlags replaces all paint flags, leaving only anti-aliasing and strike-through.
            view.getTwoColumnPrice().getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            // This overwrites the price text written earlier in bind, so for non-prime users the
            // money-type branch has no lasting effect on this view.
            TextFormatUtils.setPriceText(view.getTwoColumnPrice(), 11, model.market_price);
            view.getTwoColumnPrice().setTextColor(0xFF999999);
        }

        if (imageType == 0) {
            ImageLoader2.getInstance().loadScaledImage(model.thumb_url, view.getTwoColumnIcon(), ImageOptions.getDefault(), 100, 96, R.mipmap.ic_default);
        } else {
            ImageLoader2.getInstance().loadImageWithAspectRatio(
                    view.getTwoColumnIcon(),
                    model.thumb_url,
                    DisplayUtils.dpToPx(100.0F),
                    1.0,
                    R.mipmap.ic_default);
        }

        // A new listener is set on each bind, so a click always uses the entity bound last.
        view.getLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickEventBuilder.create(GoodsDetailHelper.buildGoodsUrl(model)).setPosId(model.posid).setTdata(model.tdata).setPage(page).open(view.getContext());
            }
        });

        // The same exposure record is reported to the page and tracked against the view.
        ResImp resImp = ResImpFactory.create(model);
        page.reportResImp(resImp);
        ExposureReporter.track(resImp, view);
    }

    /**
     * 判断当前是否会员模式
     **/
    private boolean isMtVipMode() {
        if (PrimeManager.getInstance().isPrime()) {
            return true;
        }
        return false;
    }

}
