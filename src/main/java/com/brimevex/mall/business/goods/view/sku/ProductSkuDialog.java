/*
 * A bottom-sheet dialog where the shopper picks a product SKU and a quantity, then adds it to the
 * cart or goes on to order confirmation. setData takes the goods details, deduplicates and sorts
 * the SKU lists, builds the quantity view and passes the SKUs to SkuSelectScrollView. Selection
 * callbacks from that view then refresh the thumbnail, price, info text, coupon line and bottom
 * buttons. fromType picks the button layout and what each button does, and showBottomButton
 * recomputes button text and enabled state from the product's order state. The fields selectedSku,
 * quantityInt and builder are shared by most methods. setData must run before show, because show
 * reads product.
 */
package com.brimevex.mall.business.goods.view.sku;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manager.MemberManager;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.entity.ActivityInfo;
import com.brimevex.mall.business.goods.entity.ButtonStyle;
import com.brimevex.mall.business.goods.entity.CouponDiscountEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.view.SeckillBar;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.mtenum.NoOrder;
import com.brimevex.mall.mtenum.OrderMode;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.TimeUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.helper.TextSpanHelper;
import com.brimevex.mall.view.CenterImageSpan;
import com.brimevex.mall.view.PrimePriceView;
import com.report.ReportPage;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.utils.PictureConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements UnselectedAttrListener so the quantity view can ask, through
 * getUnelectedAttributeNames, how many spec attributes are still unselected.
 */
public class ProductSkuDialog extends Dialog implements SkuBuyCountView.UnselectedAttrListener {
    /**
     * Action names passed to ProductDialogHelper.reportSku for spec select and cancel events.
     * ACTION_SKU_SHOW is the public counterpart used in show.
     */
    private final String ACTION_SKU_SELECT = "action.sku.select";
    private final String ACTION_SKU_CANCEL = "action.sku.cancel";
    public static final String ACTION_SKU_SHOW = "action.sku.show";
    /**
     * These values go into fromType and are read by showAddCarBtn, the two button click handlers
     * and showSellOutBtn. Within this class, NEED_BUY and NEED_BUY_AND_DISMISS_COUNT take the same
     * branches. show also passes the value to ProductDialogHelper.getActionFrom.
     */
    public static final int NEED_CART = 0;//加入购物车
    public static final int NEED_BUY = 1;//立即购买
    public static final int NEED_ALL = 2;//立即购买、加入购物车
    public static final int NEED_CART_AND_DETAIL = 3;//详情、加入购物车
    public static final int NEED_BUY_AND_DISMISS_COUNT = 4;//立即购买

    /**
     * Used for resources, image loading and the picture viewer. toCart casts it to
     * GoodsDetailsActivity when it is one.
     */
    private Context context;

    @BindView(R2.id.root_layout)
    ConstraintLayout rootLayout;

    @BindView(R2.id.btn_submit)
    TextView btn_submit;

    @BindView(R2.id.sku_scroll_view)
    SkuSelectScrollView skuSelectScrollView;

    @BindView(R2.id.sku_thumb)
    ImageView skuThumbView;

    @BindView(R2.id.coupon_discount_view)
    TextView couponDiscountView;

    @BindView(R2.id.sku_seckill_bar)
    SeckillBar seckillBar;

    /**
     * Not bound by ButterKnife. setData creates it, so it stays null until then, which is why most
     * uses check it first.
     */
    private SkuBuyCountView skuBuyCountView;

    @BindView(R2.id.sku_info_view)
    TextView skuInfoView;

    @BindView(R2.id.sku_price)
    TextView skuPriceView;

    @BindView(R2.id.look_size_view)
    TextView lookSizeView;

    @BindView(R2.id.bt_submit_lay)
    LinearLayout btSubmitLay;

    @BindView(R2.id.add_car_btn)
    TextView addCarBtn;

    @BindView(R2.id.btnBottomTv)
    TextView btnBottomTv;

    @BindView(R2.id.spaceView)
    Space spaceView;

    @BindView(R2.id.bubble_price_view)
    TextView bubblePriceView;

    @BindView(R2.id.img_close_view)
    ImageButton closeBtnView;

    @BindView(R2.id.vip_price_view)
    TextView vipPriceView;

    @BindView(R2.id.prime_price_view)
    PrimePriceView primePriceView;

    @BindView(R2.id.coin)
    TextView coin;

    /**
     * Rebuilt on every call to getFirstUnelectedAttributeNames as the space-joined names of
     * unselected attributes. Code that reads it must call that method first, or it sees stale
     * text.
     */
    private StringBuilder builder;
    private Callback callback;
    private GoodsDetailsEntity product;//* 商品数据
    private List<Sku> skuList;//* sku数据
    /**
     * Can be preset through setSelectedSku before setData with initSku. onSkuSelected replaces it
     * and onUnselected clears it.
     */
    private Sku selectedSku;
    private SpecView selectedSpec;
    /**
     * setData applies this list when it is non-empty, and otherwise the single selectedSpec.
     */
    private List<SpecView> selectedSpecs;
    /**
     * Last parsed purchase quantity. toCart, toConfirmOrder, isSelectedSku, getSelectedQuantity,
     * addShopCart and dismiss all overwrite it.
     */
    private int quantityInt = 1;
    private OnClickListerer onClickLister;
    private int fromType = NEED_ALL;
    /**
     * Decides whether prices show the normal price (true) or the group price (false).
     */
    private boolean isBuyAlone = false;
    /**
     * Set by showBottomButton and showSeckillBtn to say whether ordering is currently allowed.
     * dismiss passes it to OnClickListerer.
     */
    private boolean isOrder = false;
    /**
     * sortSkuPriceDatas sorts this list in place. Its first and last entries then serve as the two
     * ends of the displayed price and coin ranges.
     */
    private List<Sku> tempSkuList;//筛选重复数据
    private List<Sku> tempVipSkuList;
    /**
     * Holds the most recent delayed quantity check scheduled by the keyboard listener. dismiss
     * disposes it.
     */
    private Disposable disposable;
    /**
     * ipvPage, posId and tdata are only forwarded to reporting calls and to the goods-page router.
     */
    private ReportPage ipvPage;
    private String posId;
    private String tdata;

    /**
     * ButterKnife.bind must follow setContentView, because the bound views are looked up in that
     * content. initView must follow bind, because it sets listeners on the bound views.
     */
    public ProductSkuDialog(@NonNull final Context context, @StyleRes int themeResId, boolean isBuyAlone) {
        super(context, themeResId);
        this.context = context;
        this.isBuyAlone = isBuyAlone;
        setContentView(R.layout.dialog_product_sku);
        ButterKnife.bind(this);
        // The root is fixed at 84% of screen height, so a 2000 px screen gives a 1680 px
        // (int-truncated) sheet.
        int screenHeight = (int) (DensityUtils.getScreenHeight(context) * 0.84);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.height = screenHeight;
        rootLayout.setLayoutParams(params);
        Window window = getWindow();
        // The window is anchored to the bottom at full width and wraps the fixed-height root.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // ADJUST_PAN pans the window when the keyboard opens for quantity input instead of
        // resizing the layout.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        initView();
        // Registered here once per dialog. It watches every global layout pass of the decor view.
        initKeyBoardListener();
    }

    /**
     * Uses the SharePopupDialog style as the theme.
     */
    public ProductSkuDialog(@NonNull Context context, boolean isBuyAlone) {
        this(context, R.style.SharePopupDialog, isBuyAlone);
    }

    /**
     * Wires every click and selection listener. It holds no data, so SKU content only appears
     * after setData.
     */
    private void initView() {
        closeBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A tap on a SKU picture inside the scroll view opens the full picture viewer positioned
        // on that picture.
        skuSelectScrollView.setShowBigPicListener((specView, skuPicUrl) -> {
            ArrayList<String> urls = new ArrayList<>();
            urls.add(skuPicUrl);
            showBigPic(urls, skuPicUrl);
        });
        // The scroll view reports four kinds of events: a spec deselected, a spec selected, a full
        // SKU resolved, plus two reporting-only variants.
        skuSelectScrollView.setListener(new OnSkuListener() {
            @Override
            public void onUnselected(SpecView specView) {
                showBubblePriceView(null);
                if (null != skuBuyCountView) {
                    skuBuyCountView.getMaxBuyCount();
                }
                if (null != selectedSku) {
                    ImageLoader.getInstance().loadRoundImage(selectedSku.getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
                    showCoinMarkView(selectedSku.reward_mark);
                }
                // Rebuilds builder so the prompt on the next line lists the attributes still
                // missing.
                getFirstUnelectedAttributeNames();
                skuInfoView.setText("请选择：" + builder.toString());
                skuBuyCountView.setPlusBtnEnable(true);
                if (skuBuyCountView != null) {
                    skuBuyCountView.updateQuantityOperator(getSelectedQuantity());
                }
                showUnSelectSkuPrice();
                // Cleared before showBottomButton, so the buttons and the coupon line are computed
                // with no SKU. updateCouponDiscountView(null) hides the coupon line.
                selectedSku = null;
                showBottomButton();
                updateCouponDiscountView(selectedSku);
            }

            @Override
            public void onSelect(SpecView specView) {
                if (skuBuyCountView != null) {
                    skuBuyCountView.setSelectedSku(selectedSku);
                }
                if (selectedSku != null) {
                    setSelectedSkuView();
                    showCoinMarkView(selectedSku.reward_mark);
                    ImageLoader.getInstance().loadRoundImage(selectedSku.getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
                }
                getFirstUnelectedAttributeNames();
                skuInfoView.setText("请选择：" + builder.toString());
                skuBuyCountView.setPlusBtnEnable(true);
            }

            @Override
            public void onSkuSelected(Sku sku) {
                selectedSku = sku;
                if (skuBuyCountView != null) {
                    skuBuyCountView.setSelectedSku(selectedSku);
                }
                setSelectedSkuView();
                if (selectedSku != null) {
                    updateCouponDiscountView(sku);
                    showSelectSkuPrice(sku);
                    showCoinMarkView(selectedSku.reward_mark);
                    String info = getSelectedSkuInfo();
                    skuInfoView.setText("已选择：" + info);
                    ImageLoader.getInstance().loadRoundImage(selectedSku.getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
                    if (skuBuyCountView != null) {//是否缺货
                        // For a sold-out SKU (stock 0 or not on sale), the quantity is forced to 0
                        // and plus is disabled. Otherwise the current input quantity is kept and
                        // plus is re-enabled.
                        if (isSellOut(selectedSku)) {
                            skuBuyCountView.updateQuantityOperator(0);
                            skuBuyCountView.setPlusBtnEnable(false);
                        } else {
                            skuBuyCountView.updateQuantityOperator(getSelectedQuantity());
                            skuBuyCountView.setPlusBtnEnable(true);
                        }
                    }
                }
                // Runs even for a null sku, in which case the bubble is hidden.
                showBubblePriceView(sku);
                showBottomButton();
            }

            @Override
            public void onSelect(SpecView specView, Sku sku) {
                String skuId = null;
                if (null != sku) {
                    skuId = String.valueOf(sku.getSku_id());
                }
                ProductDialogHelper.reportSku(ipvPage, product.getGoods_id(), skuSelectScrollView, specView, ACTION_SKU_SELECT, skuId, null);
            }

            @Override
            public void onUnselected(SpecView specView, Sku sku) {
                ProductDialogHelper.reportSku(ipvPage, product.getGoods_id(), skuSelectScrollView, specView, ACTION_SKU_CANCEL, null, null);
            }
        });
        // Shows the selected SKU's thumbnail, or the product thumbnail with no selection.
        // showBigPic may swap in the full SKU picture list.
        skuThumbView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArrayList<String> pic = new ArrayList<>();
                final String skuPic;
                // Does nothing before setData has supplied a product.
                if (null == product) {
                    return;
                }
                if (null != selectedSku) {
                    pic.add(selectedSku.getThumb_url());
                    skuPic = selectedSku.getThumb_url();
                } else {
                    pic.add(product.getThumb_url());
                    skuPic = product.getThumb_url();
                }
                showBigPic(pic, skuPic);
            }
        });
        btSubmitLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In NEED_CART and NEED_CART_AND_DETAIL the main button adds to cart, and every
                // other mode goes to order confirmation.
                if (fromType == NEED_CART) {
                    toCart();
                } else if (fromType == NEED_CART_AND_DETAIL) {// 加入购物车
                    toCart();
                } else {
                    toConfirmOrder();
                }
            }
        });
        // In NEED_CART_AND_DETAIL this button reads "查看详情", opens the goods page with the
        // reporting extras and closes the dialog. In every other mode it adds to the cart.
        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fromType == NEED_CART_AND_DETAIL) {
                    UrlRouter.forPage("goods")
                            .goodsId(product.getGoods_id())
                            .posId(posId)
                            .tdata(tdata)
                            .reportPage(ipvPage)
                            .open(view.getContext());
                    dismiss();
                } else {
                    toCart();
                }
            }
        });
    }

    /**
     * The bubble shows only when both the SKU and its bubble exist. Its text is the bubble
     * description, then " ¥ ", then the formatted bubble price. The local named gone holds
     * whichever visibility was chosen.
     */
    private void showBubblePriceView(Sku sku) {
        int gone = (null == sku || null == sku.bubble) ? View.GONE : View.VISIBLE;
        bubblePriceView.setVisibility(gone);
        if (gone == View.VISIBLE) {
            String priceText = sku.bubble.bubble_desc + " ¥ ";
            SpannableString priceSpannable = NumberFormatter.buildPriceSpan(11, 0, priceText, NumberFormatter.formatPrice(sku.bubble.bubble_price), "", 1);
            bubblePriceView.setText(priceSpannable);
        }
    }

    /**
     * 横向滑动showbigPic
     *
     * @param pic  图片数组
     * @param skuPic 目标图片
     */
    private void showBigPic(ArrayList<String> pic, String skuPic) {
        // Prefers the scroll view's picture list, then the deduplicated SKU picture list. If both
        // are empty, the passed list is kept and the viewer opens at index 0.
        ArrayList<String> picUrl = skuSelectScrollView.getSkuPicUrl();
        if (CollectionUtils.isEmpty(picUrl)) {
            picUrl = ProductDialogHelper.filterDuplicationImgs(skuList);
        }
        int targetIndex = 0;
        if (!CollectionUtils.isEmpty(picUrl)) {
            // The index of skuPic within the full list, so the viewer opens on the tapped picture.
            targetIndex = ProductDialogHelper.getTargetIndex(picUrl, skuPic);
            pic = picUrl;
        }

        // With no context or no pictures at all, the viewer is not started.
        if (context == null || CollectionUtils.isEmpty(pic)) {
            return;
        }

        PictureConfig config = new PictureConfig.Builder()
                .setListData(pic)
                .setPosition(targetIndex)
                .setSkuSpecs(skuSelectScrollView.getSkuPicSpec())
                .setIsShowNumber(true)
                .needDownload(true)
                .setPlacrHolder(R.drawable.ic_default_h)
                .build();
        ImagePagerActivity.startActivity(context, config);
    }

    /**
     * Validates through isSelectedSku, then reads the quantity again and hands it to
     * callback.addCart. callback must already be set by setData. Inside GoodsDetailsActivity, the
     * activity's cart request is sent as well, in addition to the callback.
     */
    private void toCart() {
        if (isSelectedSku()) {
            quantityInt = skuBuyCountView.getQuantityInt();
            callback.addCart(selectedSku, quantityInt);
            if (context instanceof GoodsDetailsActivity) {
                addShopCart();
            }
        }
    }

    /**
     * Checks run in order: unselected attributes, then empty quantity or no SKU, then the quantity
     * range. Only a quantity between 1 and the SKU's stock reaches callback.onAdded.
     */
    private void toConfirmOrder() {
        List<String> attributeNames = getFirstUnelectedAttributeNames();
        if (attributeNames.size() > 0) {
            ToastUtils.show("请选择 " + builder.toString());
            return;
        }
        String quantityStr = skuBuyCountView.getQuantityStr();
        if (TextUtils.isEmpty(quantityStr) || selectedSku == null) {
            ToastUtils.show("没有选择相关商品");
            return;
        }
        quantityInt = Integer.parseInt(quantityStr);
        // For example, with stock 3: quantity 2 is passed on, 0 shows the "add quantity" toast,
        // and 5 shows the over-stock toast.
        if (quantityInt > 0 && quantityInt <= selectedSku.getQuantity()) {
            callback.onAdded(selectedSku, quantityInt);
        } else if (quantityInt <= 0) {
            ToastUtils.show("请添加商品数量");
        } else {
            ToastUtils.show("商品数量超出库存，请修改数量");
        }
    }

    /**
     * @param detailsEntity 商品详情
     * @param callback      回调
     * @param initSku       是否初始化已选sku
     * @param showBuyCount  是否显示购买数量
     */
    public void setData(GoodsDetailsEntity detailsEntity, Callback callback, boolean initSku, boolean showBuyCount) {
        // The order matters. The lists are sorted before updateSkuData reads their ends for the
        // price range. The quantity view exists before updateSkuData adds it to the scroll view.
        // setSkuList inside updateSkuData runs before the preset SKU and specs are applied.
        product = detailsEntity;
        // skuList and tempSkuList point to the same deduplicated list, while tempVipSkuList holds
        // its own copy, so the member price sort in sortSkuPriceDatas leaves the other order intact.
        skuList = tempSkuList = ProductDialogHelper.filterDuplicationSkus(product.getSkus());
        tempVipSkuList = skuList == null ? null : new ArrayList<>(skuList);
        // A null callback keeps the one from an earlier call.
        if (callback != null) {
            this.callback = callback;
        }
        sortSkuPriceDatas();
        // A new quantity view is built on every call, seeded with the current selectedSku.
        skuBuyCountView = new SkuBuyCountView(context, detailsEntity, selectedSku);
        skuBuyCountView.setUnselectedAttrListener(this);
        skuBuyCountView.setVisibility(showBuyCount ? View.VISIBLE : View.GONE);
        updateSkuData(initSku);
        // Only with initSku is the preset selectedSku pushed into the scroll view and its coupon
        // line shown.
        if (initSku) {
            skuSelectScrollView.setSelectedSku(selectedSku);
            updateCouponDiscountView(selectedSku);
        }
        if (!CollectionUtils.isEmpty(selectedSpecs)) {
            for (SpecView specView : selectedSpecs) {
                skuSelectScrollView.selectSpecView(specView);
            }
        } else {
            skuSelectScrollView.selectSpecView(selectedSpec);
        }
        // Each setData resets the displayed quantity to 1.
        skuBuyCountView.updateQuantityOperator(1);
        seckillBar.bindDataToView(detailsEntity);
        showBottomButton();
        showBubblePriceView(selectedSku);
    }

    /**
     * A lighter refresh: only product, the activity bar and the buttons change. The SKU lists and
     * price views keep their previous data.
     */
    public void setData(GoodsDetailsEntity detailsEntity) {
        product = detailsEntity;
        seckillBar.bindDataToView(detailsEntity);
        showBottomButton();
    }

    /**
     * Reads the selection from the scroll view rather than from selectedSku, then shows either
     * that SKU's price or the unselected price range.
     */
    public void updateSkuPriceView() {
        if (skuSelectScrollView == null) {
            return;
        }
        Sku sku = skuSelectScrollView.getSelectedSku();
        if (sku != null) {
            showSelectSkuPrice(sku);
        } else {
            showUnSelectSkuPrice();
        }
    }

    public void setIpvPage(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setTdata(String tdata) {
        this.tdata = tdata;
    }

    public void setOnClickLister(OnClickListerer onClickLister) {
        this.onClickLister = onClickLister;
    }

    public void updateActivityView() {
        if (seckillBar != null) {
            seckillBar.bindDataToView(product);
        }
    }

    /**
     * Takes effect on the next showBottomButton call or button click. It does not redraw the
     * buttons by itself.
     */
    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public void setBuyAlone(boolean buyAlone) {
        isBuyAlone = buyAlone;
    }

    /**
     * Only stores the SKU. The views pick it up when setData runs with initSku, or at the next
     * button refresh.
     */
    public void setSelectedSku(Sku sku) {
        this.selectedSku = sku;
    }

    public void setSelectedSpec(SpecView specView) {
        this.selectedSpec = specView;
    }

    public void setSelectedSpecs(List<SpecView> specViews) {
        this.selectedSpecs = specViews;
    }

    /**
     * Resets the red background first, then works down a priority ladder: the product's no_order,
     * an overlap button, an activity bar with detail, and finally the order mode. showAddCarBtn
     * runs at the end and may replace the text, background and enabled state chosen here. Nothing
     * happens while product is null.
     */
    public void showBottomButton() {
        String text;
        btSubmitLay.setBackgroundResource(R.drawable.comm_btn_red_selector);
        if (null != product) {
            text = "";
            //处理秒杀
            ActivityInfo activity = product.getActivity_info();
            //判断是否可以下单
            if (product.getNo_order() > 0) {
                isOrder = false;
                text = product.getNo_order() == NoOrder.ONSLE.value() ? NumberFormatter.getString(R.string.is_onsale) :
                        product.getNo_order() == NoOrder.SOLDOUT.value() ? NumberFormatter.getString(R.string.sold_out) :
                                ProductDialogHelper.getText(product.getN_order_hint(), NumberFormatter.getString(R.string.no_sale));
                btSubmitLay.setEnabled(false);
                btn_submit.setText(text);
            } else if(null != product.getOverlap() && null != product.getOverlap().getButton()){
                if (!TextUtils.isEmpty(product.getOverlap().getButton().getText())) {
                    text = product.getOverlap().getButton().getText();
                    btSubmitLay.setBackgroundResource(R.drawable.bg_dec490_corner_6);
                } else {
                    text = NumberFormatter.getString(R.string.ok);
                    btSubmitLay.setBackgroundResource(R.drawable.comm_btn_red_selector);
                }
                btn_submit.setText(text);
            } else if (null != activity && null != activity.getBar() && null != activity.getBar().getDetail()) {
                // When the activity blocks ordering, bar type 2 still goes through the time-based
                // showSeckillBtn. Any other type is disabled with the activity hint or the default
                // text.
                if (activity.getNo_order() > 0) {
                    if (activity.getBar().getType() == 2) {
                        showSeckillBtn(activity);
                    } else {
                        btSubmitLay.setEnabled(false);
                        isOrder = false;
                        text = !TextUtils.isEmpty(activity.getN_order_hint()) ? activity.getN_order_hint() : NumberFormatter.getString(R.string.no_sale);
                        btn_submit.setText(text);
                    }
                } else if (product.getOrder_mode() == OrderMode.BUYALONE.value() || product.getOrder_mode() == OrderMode.COLLAGE.value()) {
                    showSeckillBtn(activity);
                    if (activity.getBar().getType() == 2 && activity.getBar().getDetail().getRemain() <= 0) {
                        isOrder = false;
                        btn_submit.setText(R.string.text_gone_sale);
                        btSubmitLay.setEnabled(false);
                    }
                } else {
                    btSubmitLay.setEnabled(true);
                    isOrder = true;
                    btn_submit.setText(getBtnText());
                }

            } else {
                // noSale stays -1 unless the default confirm text was used. Only at 0 may a
                // button_style later replace the text. For example, BUYALONE with a
                // direct_buy_label keeps the label and skips the replacement.
                int noSale = -1;
                // Indexes OrderMode by ordinal, so getOrder_mode() must be a valid ordinal or the
                // array access throws.
                switch (OrderMode.values()[product.getOrder_mode()]) {
                    case ALL:
                        text = getBtnText();
                        noSale = 0;
                        break;

                    case BUYALONE:
                        if (!TextUtils.isEmpty(product.getDirect_buy_label())) {
                            text = product.getDirect_buy_label();
                        } else {
                            text = getBtnText();
                            noSale = 0;
                        }
                        break;

                    case COLLAGE:
                        text = !TextUtils.isEmpty(product.getGroup_buy_label()) ? product.getGroup_buy_label() : getBtnText();
                        break;
                }
                isOrder = true;
                btSubmitLay.setEnabled(true);
                btn_submit.setText(text);
                OrderMode mode = OrderMode.values()[product.getOrder_mode()];
                // The style text replaces the confirm text only for non-virtual goods in BUYALONE
                // or ALL mode. The selected SKU's style takes precedence over the product's.
                if (!ProductDialogHelper.isVirtualGoods(product) && (mode == OrderMode.BUYALONE || mode == OrderMode.ALL)) {
                    if (noSale == 0) {
                        if (selectedSku != null) {
                            showReplaceConfirmText(selectedSku.button_style);
                        } else {
                            showReplaceConfirmText(product.button_style);
                        }
                    }
                }
            }
            //显示加入购物车按钮
            showAddCarBtn();
        }
    }

    /**
     * 虚拟商品确定按钮文案
     */
    private String getBtnText() {
        String text = NumberFormatter.getString(R.string.product_detail_sku_confirm);
        String confirm = NumberFormatter.getString(R.string.product_detail_sku_confirm);
        boolean isVirtual = ProductDialogHelper.isVirtualGoods(product);
        text = isVirtual ? confirm : confirm;
        return text;
    }

    /**
     * 是否显示加入购物车按钮
     */
    private void showAddCarBtn() {
        // Hides the under-button price line on each call. The cart button can only appear when
        // show_shopping_cart is 0 and no_order equals NoOrder.ALL's value. Each branch below calls
        // setButtonStatus, which enables btSubmitLay and replaces the main text.
        spaceView.setVisibility(View.VISIBLE);
        btnBottomTv.setVisibility(View.GONE);
        if (product.show_shopping_cart == 0 && product.getNo_order() == NoOrder.ALL.value()) {
            // NEED_ALL shows two buttons, cart and buy now, then lets a button_style override the
            // buy text and price line.
            if (fromType == NEED_ALL) {
                addCarBtn.setVisibility(View.VISIBLE);
                setButtonStatus(addCarBtn, true, R.drawable.bg_ff85a5_corner_6, "加入购物车", R.color.white);
                setButtonStatus(btn_submit, true, R.drawable.bg_ff084e_corner_6,
                        "立即购买", R.color.white, btSubmitLay);
                if (selectedSku != null) {
                    showReplaceBuyText(selectedSku.button_style);
                } else {
                    showReplaceBuyText(product.button_style);
                }
            } else if (fromType == NEED_CART_AND_DETAIL) {
                addCarBtn.setVisibility(View.VISIBLE);
                setButtonStatus(addCarBtn, true, R.drawable.bg_ff85a5_corner_6,
                        "查看详情", R.color.white);
                setButtonStatus(btn_submit, true, R.drawable.bg_ff084e_corner_6,
                        "加入购物车", R.color.white, btSubmitLay);
            } else {
                addCarBtn.setVisibility(View.GONE);
                spaceView.setVisibility(View.GONE);
                setButtonStatus(btn_submit, true, R.drawable.bg_ff084e_corner_6,
                        "确定", R.color.white, btSubmitLay);
                // The two buy-only modes may replace "确定" with the style text and price text
                // joined together.
                if (fromType == NEED_BUY || fromType == NEED_BUY_AND_DISMISS_COUNT) {
                    if (selectedSku != null) {
                        showReplaceConfirmText(selectedSku.button_style);
                    } else {
                        showReplaceConfirmText(product.button_style);
                    }
                }
            }
        } else {
            addCarBtn.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
        }
        // Applied last, so a sold-out selected SKU always ends with the disabled grey label.
        showSellOutBtn(selectedSku, btn_submit);
    }

    /**
     * 按钮缺货文案展示
     */
    private void showSellOutBtn(Sku sku, TextView btn) {
        // A SKU counts as sold out when its stock is exactly 0 or it is not on sale. With no SKU
        // selected, nothing changes. In NEED_ALL the cart button and spacer are hidden too,
        // leaving only the disabled main button.
        if (sku == null) return;
        int quantity = sku.getQuantity();
        //售罄状态
        if (quantity == 0 || !sku.is_onsale) {
            if (fromType == NEED_ALL) {
                spaceView.setVisibility(View.GONE);
                addCarBtn.setVisibility(View.GONE);
            }
            btnBottomTv.setVisibility(View.GONE);
            setButtonStatus(btn, false, R.drawable.bg_dddddd_corner_6,
                    "已售罄，待补货", R.color.white, btSubmitLay);
        }
    }

    private boolean isSellOut(Sku sku) {
        // Same sold-out rule as showSellOutBtn. A null SKU is reported as not sold out.
        if (sku == null) return false;
        int quantity = sku.getQuantity();
        return quantity == 0 || !sku.is_onsale;
    }

    /**
     * 替换购买按钮文案
     */
    private void showReplaceBuyText(ButtonStyle buttonStyle) {
        // A null style leaves everything as it is. A non-empty text replaces the buy label. The
        // price text goes into the line under the button, which is hidden when price_text is
        // empty.
        if (buttonStyle != null) {
            if (!TextUtils.isEmpty(buttonStyle.text)) {
                setButtonStatus(btn_submit, true, R.drawable.bg_ff084e_corner_6
                        , buttonStyle.text, R.color.white, btSubmitLay);
            }
            if (!TextUtils.isEmpty(buttonStyle.price_text)) {
                btnBottomTv.setVisibility(View.VISIBLE);
                btnBottomTv.setText(buttonStyle.price_text);
            } else {
                btnBottomTv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 替换确认按钮文案
     */
    private void showReplaceConfirmText(ButtonStyle buttonStyle) {
        // Leaves the button alone only when both parts are empty. Otherwise the parts are joined
        // with a space, and a null part becomes empty. For example, "Buy" and "¥9" give "Buy ¥9",
        // while price text alone gives " ¥9".
        if (buttonStyle == null || (TextUtils.isEmpty(buttonStyle.text) && TextUtils.isEmpty(buttonStyle.price_text))) {
            return;
        }
        String style = (buttonStyle.text == null ? "" : buttonStyle.text) + " "
                + (buttonStyle.price_text == null ? "" : buttonStyle.price_text);
        setButtonStatus(btn_submit, true, R.drawable.bg_ff084e_corner_6
                , style, R.color.white, btSubmitLay);

    }

    public void updateCouponDiscountView(Sku sku) {
        // Hidden when there is no SKU or the SKU has no coupon tips. Otherwise the description is
        // shown with its key words highlighted.
        CouponDiscountEntity couponDiscount = (null == sku || null == sku.coupon_tips) ? null : sku.coupon_tips;
        if (couponDiscount == null) {
            couponDiscountView.setVisibility(View.GONE);
            return;
        }
        NumberFormatter.setKeywordText(couponDiscountView, 0, 0xFFFF0E48, couponDiscount.desc, couponDiscount.key_words, couponDiscount.desc_plus, 2);
        couponDiscountView.setVisibility(View.VISIBLE);

    }


    /**
     * This overload applies enabled state and background to the TextView itself.
     */
    private void setButtonStatus(TextView btn, boolean enable, int bgRes, String text, int textColor) {
        btn.setEnabled(enable);
        btn.setBackgroundResource(bgRes);
        btn.setText(text);
        btn.setTextColor(context.getResources().getColor(textColor));
    }

    /**
     * This overload puts enabled state and background on the containing layout, which handles the
     * clicks, and text and color on the TextView.
     */
    private void setButtonStatus(TextView btn, boolean enable, int bgRes, String text, int textColor, LinearLayout linearLayout) {
        linearLayout.setEnabled(enable);
        linearLayout.setBackgroundResource(bgRes);
        btn.setText(text);
        btn.setTextColor(context.getResources().getColor(textColor));
    }

    /**
     * The label comes from direct_buy_label in BUYALONE, from group_buy_label in COLLAGE, and is
     * null otherwise, so the time-based defaults apply. Start and end go through
     * TimeUtils.toMillis before being compared with now.
     */
    private void showSeckillBtn(ActivityInfo activityInfo) {
        long startTime = activityInfo.getBar().getDetail().getStart();
        long endTime = activityInfo.getBar().getDetail().getEnd();
        CharSequence actTitle = null;
        String label = null;
        if (product.getOrder_mode() == OrderMode.BUYALONE.value()) {//单独购买
            label = product.getDirect_buy_label();
        } else if (product.getOrder_mode() == OrderMode.COLLAGE.value()) {//拼团购买
            label = product.getGroup_buy_label();
        }
        // The button starts out disabled, and only the branch for a running activity (started and
        // not yet ended) enables it.
        isOrder = false;
        btSubmitLay.setEnabled(false);
        if (TimeUtils.toMillis(startTime) > TimeUtils.now()) {//活动未开始
            actTitle = !TextUtils.isEmpty(label) ? label : GoodsDetailHelper.flashSaleStartText(startTime);
        } else if (TimeUtils.toMillis(endTime) <= TimeUtils.now()) {
            actTitle = !TextUtils.isEmpty(label) ? label : NumberFormatter.getString(R.string.text_end_time);
        } else {
            isOrder = true;
            btSubmitLay.setEnabled(true);
            actTitle = !TextUtils.isEmpty(label) ? label : NumberFormatter.getString(R.string.product_detail_sku_confirm);
        }
        btn_submit.setText(actTitle);
    }

    /**
     * 更新sku数据源
     *
     * @param initSku 是否初始化已选sku
     */
    private void updateSkuData(boolean initSku) {
        // An empty or null list returns before the scroll view receives SKUs or the quantity view.
        // Otherwise it fills the header either from the preset SKU (initSku with selectedSku) or
        // from product-level data.
        if (null == skuList || skuList.size() <= 0) {
            return;
        }
        if (initSku && null != selectedSku) {
            // 缩略图
            ImageLoader.getInstance().loadRoundImage(selectedSku.getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
            // 数量
            getSelectedQuantity();
            // 已选信息
            skuInfoView.setText("已选:" + getSelectedSkuInfo());
            // 价格
            showSelectSkuPrice(selectedSku);
        } else {
            // The thumbnail falls back to the first raw SKU's picture when the product has none.
            if (!TextUtils.isEmpty(product.getThumb_url())) {
                ImageLoader.getInstance().loadRoundImage(product.getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
            } else if (!CollectionUtils.isEmpty(product.getSkus()) &&
                    !TextUtils.isEmpty(product.getSkus().get(0).getThumb_url())) {
                ImageLoader.getInstance().loadRoundImage(product.getSkus().get(0).getThumb_url(), skuThumbView, 4, R.drawable.ic_default);
            }
            showUnSelectSkuPrice();
            // The prompt lists at most the first two spec keys of the first SKU. Keys "Color",
            // "Size" and "Style" give "请选择：Color Size".
            List<SpecView> specs = skuList.get(0).getSpecs();
            String content = "";
            if (!CollectionUtils.isEmpty(specs)) {
                if (specs.size() > 1) {
                    content = "请选择：" + specs.get(0).getSpec_key() + " " + specs.get(1).getSpec_key();
                } else {
                    content = "请选择：" + specs.get(0).getSpec_key();
                }
            }
            skuInfoView.setText(content);
            showCoinMarkView(skuList.get(0).reward_mark);
            // 数量
            getSelectedQuantity();
        }
        skuThumbView.setVisibility(View.VISIBLE);
        if (null != product && null != product.ui_elements) {
            // With sku_pic_style equal to 2, the header thumbnail is hidden. The same style value
            // is passed to the scroll view.
            if (product.ui_elements.sku_pic_style == 2) {
                skuThumbView.setVisibility(View.GONE);
            }
            skuSelectScrollView.setPicStyle(product.ui_elements.sku_pic_style);
        }
        // The scroll view receives the raw product SKU list, not the deduplicated skuList.
        skuSelectScrollView.setSkuList(product.getSkus());
        if (skuBuyCountView != null) {
            skuSelectScrollView.addBuyCountView(skuBuyCountView);
        }
        // The size link appears only when ui_elements holds a sku_desc_link with a non-empty link.
        // Tapping it routes to that URL.
        if (null != product && null != product.ui_elements && null != product.ui_elements.sku_desc_link && !TextUtils.isEmpty(product.ui_elements.sku_desc_link.link)) {
            lookSizeView.setVisibility(View.VISIBLE);
            CharSequence charSequence = TextSpanHelper.appendIcon(context, product.ui_elements.sku_desc_link.name, R.drawable.ic_red_arrow);
            lookSizeView.setText(charSequence);
            lookSizeView.setOnClickListener(v -> {
                UrlRouter.forUrl(product.ui_elements.sku_desc_link.link)
                        .reportPage(ipvPage)
                        .open();
            });
        }
    }

    // 获取选择的数量
    private int getSelectedQuantity() {
        // A missing view or an empty input gives 0. Otherwise the text is parsed with
        // Integer.parseInt and also stored in quantityInt.
        String quantityStr = null == skuBuyCountView ? null : skuBuyCountView.getQuantityStr();
        if (!TextUtils.isEmpty(quantityStr)) {
            quantityInt = Integer.parseInt(quantityStr);
        } else {
            quantityInt = 0;
        }
        return quantityInt;
    }

    // 未选sku时显示价格
    private void showUnSelectSkuPrice() {
        // Buy-alone normal goods show the normal price range plus the member price. Buy-alone
        // virtual goods show a coin range. Otherwise the group price range is shown.
        if (isBuyAlone) {
            if (ProductDialogHelper.isNoramlGoods(product)) {
                showNormalOrGroupPrice(true);
                showVipPrice();
            } else {
                String countText = getMulVirtualCount();
                skuPriceView.setText(getVirtualPrice(countText));
                changePriceSizeAndColor();
            }
        } else {
            showNormalOrGroupPrice(false);
        }
    }

    private void showCoinMarkView(String reward_mark) {
        if (!TextUtils.isEmpty(reward_mark)) {
            coin.setVisibility(View.VISIBLE);
            coin.setText(reward_mark);
        } else {
            coin.setVisibility(View.GONE);
        }
    }

    /**
     * The two leading spaces matter because getVirtualPrice puts the coin icon over the first
     * character. normal_coin 12.9 gives "  12", since the cast to int truncates.
     */
    private String getSingleSkuVirtualCount() {
        String countText = "  ";
        if (product == null) return countText;
        if (selectedSku != null) {
            if (ProductDialogHelper.isTuiBi(product)) {
                countText = "  " + (int) selectedSku.getNormal_coin();
            }
        } else {
            if (ProductDialogHelper.isTuiBi(product)) {
                countText = "  " + (int) product.getMin_normal_coin();
            }
        }
        return countText;
    }

    /**
     * The ends of tempSkuList give the range, for example "  10-30". Because that list is ordered
     * by normal_diamond first, the ends are not always the lowest and highest coin values.
     */
    private String getMulVirtualCount() {
        String countText = "  ";
        if (ProductDialogHelper.isTuiBi(product) && !CollectionUtils.isEmpty(tempSkuList)) {
            if (tempSkuList.get(0).getNormal_coin() != tempSkuList.get(tempSkuList.size() - 1).getNormal_coin()) {
                countText = "  " + (int) tempSkuList.get(0).getNormal_coin() +
                        "-" + (int) (tempSkuList.get(tempSkuList.size() - 1)).getNormal_coin();
            } else {
                countText = "  " + (int) tempSkuList.get(0).getNormal_coin();
            }
        }
        return countText;
    }

    /**
     * sku价格显示
     */
    private void showSelectSkuPrice(Sku sku) {
        if (sku == null) return;
        showSkuPriceView(sku.getNormal_price(), sku.getGroup_price());
    }

    /**
     * The price turns grey first. changePriceSizeAndColor may then restore the highlighted style
     * when no member price applies.
     */
    private void showSkuPriceView(double normalPrice, double activityPrice) {
        skuPriceView.setTextColor(0xFF999999);
        if (isBuyAlone) {//单独购买
            if (ProductDialogHelper.isNoramlGoods(product)) {
                NumberFormatter.setPrice(skuPriceView, 11, normalPrice);
                showSingleVipPrice();
            } else {
                String countText = getSingleSkuVirtualCount();
                changePriceSizeAndColor();
                skuPriceView.setText(getVirtualPrice(countText));
            }
        } else {
            NumberFormatter.setPrice(skuPriceView, 11, activityPrice);
        }
    }

    /**
     * Returns null for goods that are not coin-priced, which leaves the price text empty.
     * Otherwise the coin drawable is sized to its intrinsic bounds and placed as a span over the
     * first character.
     */
    private SpannableString getVirtualPrice(String countText) {
        Drawable drawable = null;
        if (ProductDialogHelper.isTuiBi(product)) {
            drawable = context.getResources().getDrawable(R.drawable.coin14);
        } else {
            return null;
        }
        if (drawable == null) {
            return null;
        }

        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString content = new SpannableString(countText);
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        content.setSpan(imageSpan, 0, 1, 1);
        return content;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public int getUnelectedAttributeNames() {
        return CollectionUtils.isEmpty(getFirstUnelectedAttributeNames()) ? 0 : getFirstUnelectedAttributeNames().size();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (null != onClickLister && null != skuBuyCountView && null != skuSelectScrollView) {
            int sizeOfUnelectedNames = getFirstUnelectedAttributeNames().size();
            if (sizeOfUnelectedNames > 0) {
                quantityInt = skuBuyCountView.getQuantityInt();
                onClickLister.onClickDismiss("选择:" + builder.toString(), false, selectedSku, quantityInt);
            } else {
                getSelectedQuantity();
                if (null != selectedSku) {
                    String info = getSelectedSkuInfo();
                    onClickLister.onClickDismiss("已选:" + info, isOrder, selectedSku, quantityInt);
                }
            }
        }

        // Cancels any pending delayed quantity check so it cannot run after the dialog closes.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public void show() {
        // Reports the show event with the scroll view's current SKU id, or null. product must
        // already be set, because its goods id is read here.
        super.show();
        Sku sku = skuSelectScrollView.getSelectedSku();
        String skuId = null;
        if (null != sku) {
            skuId = String.valueOf(sku.getSku_id());
        }
        String actionFrom = ProductDialogHelper.getActionFrom(fromType);
        ProductDialogHelper.reportSku(ipvPage, product.getGoods_id(), skuSelectScrollView, null, ACTION_SKU_SHOW, skuId, actionFrom);
    }

    /**
     * 获得已选Sku信息
     */
    private String getSelectedSkuInfo() {
        if (null == selectedSku) {
            return "";
        }
        List<SpecView> specViews = selectedSku.getSpecs();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < specViews.size(); i++) {
            if (i != 0) {
                builder.append("\u3000");
            }
            builder.append(specViews.get(i).getSpec_value());
        }
        return builder.toString();
    }

    /**
     * Collections.sort is stable, so the sort run last sets the main order and earlier sorts only
     * break ties. tempSkuList ends ordered by normal_diamond, then normal_coin, normal_price and
     * group_price. tempVipSkuList is sorted separately by prime_normal_price, so with prime prices
     * 5, 5, 3 the entry at 3 comes first.
     */
    private void sortSkuPriceDatas() {
        // tempVipSkuList is only sorted when tempSkuList is non-empty. setData gives both lists
        // the same entries. Boxing to Double makes compareTo handle NaN and -0.0 consistently.
        if (null != tempSkuList && tempSkuList.size() > 0) {
            Collections.sort(tempSkuList, new Comparator<Sku>() {
                @Override
                public int compare(Sku o1, Sku o2) {
                    Double groupP1 = o1.getGroup_price();
                    return groupP1.compareTo(o2.getGroup_price());
                }
            });
            Collections.sort(tempSkuList, new Comparator<Sku>() {
                @Override
                public int compare(Sku o1, Sku o2) {
                    Double normalP1 = o1.getNormal_price();
                    return normalP1.compareTo(o2.getNormal_price());
                }
            });
            Collections.sort(tempSkuList, new Comparator<Sku>() {
                @Override
                public int compare(Sku o1, Sku o2) {
                    Double tibi = o1.getNormal_coin();
                    return tibi.compareTo(o2.getNormal_coin());
                }
            });
            Collections.sort(tempSkuList, new Comparator<Sku>() {
                @Override
                public int compare(Sku o1, Sku o2) {
                    Double zuanshi = o1.getNormal_diamond();
                    return zuanshi.compareTo(o2.getNormal_diamond());
                }
            });

            Collections.sort(tempVipSkuList, new Comparator<Sku>() {
                @Override
                public int compare(Sku o1, Sku o2) {
                    Double primeP1 = o1.prime_normal_price;
                    return primeP1.compareTo(o2.prime_normal_price);
                }
            });
        }
    }

    /**
     * 判断是否选择了sku
     */
    private boolean isSelectedSku() {
        // Checks run in order: every attribute chosen, a non-empty quantity, a quantity above 0,
        // and, only when a SKU is selected, a quantity within its stock. Each failure shows a
        // centered toast and returns false.
        List<String> attributeNames = getFirstUnelectedAttributeNames();
        if (attributeNames.size() > 0) {
            ToastUtils.showCenter("请选择 " + builder.toString());
            return false;
        }
        String quantityStr = null == skuBuyCountView ? null : skuBuyCountView.getQuantityStr();
        if (TextUtils.isEmpty(quantityStr)) {
            ToastUtils.showCenter("请添加商品数量");
            return false;
        }
        quantityInt = Integer.parseInt(quantityStr);
        if (quantityInt <= 0) {
            ToastUtils.showCenter("请添加商品数量");
            return false;
        }
        if (null != selectedSku && quantityInt > selectedSku.getQuantity()) {
            ToastUtils.showCenter("商品数量超出库存，请修改数量");
            return false;
        }
        return true;
    }

    // 获取未选择的属性
    private List<String> getFirstUnelectedAttributeNames() {
        // Also rebuilds builder as a side effect. Names ["Color", "Size"] give "Color Size", and
        // an empty list leaves builder empty.
        List<String> attributeNames = skuSelectScrollView.getFirstUnelectedAttributeNames();
        builder = new StringBuilder();
        for (int i = 0; i < attributeNames.size(); i++) {
            if (i != 0) {
                builder.append(" ");
            }
            String value = attributeNames.get(i);
            builder.append(value);
        }
        return attributeNames;
    }

    // 设置已选的sku信息
    private void setSelectedSkuView() {
        // Only asks the quantity view to refresh its count for the current SKU.
        if (skuBuyCountView != null) {
            skuBuyCountView.updateSelectCount();
        }
    }

    /**
     * addCart is called from toCart and onAdded from toConfirmOrder, each only after its
     * validation passes.
     */
    public interface Callback {
        void addCart(Sku sku, int quantityInt);

        void onAdded(Sku sku, int quantityInt);
    }

    private void addShopCart() {
        // Falls back to quantity 1 without a quantity view. The cast depends on the instanceof
        // check in toCart.
        quantityInt = null == skuBuyCountView ? 1 : skuBuyCountView.getQuantityInt();
        ((GoodsDetailsActivity) context).addShopCartRequest(product, selectedSku, quantityInt);

    }

    /**
     * Differing first and last prices show "¥first～last", and equal prices show a single price.
     * The ends come from the sorted tempSkuList, so the result depends on that sort order.
     */
    private void showNormalOrGroupPrice(boolean isNormal) {
        skuPriceView.setTextColor(0xFF999999);
        if (!CollectionUtils.isEmpty(tempSkuList)) {
            Sku firstSku = tempSkuList.get(0);
            Sku lastSku = tempSkuList.get(tempSkuList.size() - 1);
            if (firstSku == null || lastSku == null) {
                return;
            }
            double firstPrice;
            double lastPrice;
            if (isNormal) {
                firstPrice = firstSku.getNormal_price();
                lastPrice = lastSku.getNormal_price();
            } else {
                firstPrice = firstSku.getGroup_price();
                lastPrice = lastSku.getGroup_price();
            }

            if (firstPrice != lastPrice) {
                SpannableString ss;
                ss = NumberFormatter.buildPriceSpan(11, 0, "¥", NumberFormatter.formatPrice(firstPrice),
                        "～" + NumberFormatter.formatPriceEnd(lastPrice), 1);
                skuPriceView.setText(ss);
            } else {
                NumberFormatter.setPrice(skuPriceView, 11, firstPrice);
            }
        }
    }


    private void showVipPrice() {
        // The member price shows only for a VIP user with a non-empty list whose first
        // prime_normal_price is non-zero. Otherwise the main price goes back to the highlighted
        // style.
        if (CollectionUtils.isEmpty(tempVipSkuList) || !MemberManager.getInstance().isVip()) {
            changePriceSizeAndColor();
            return;
        }
        Sku firstSku = tempVipSkuList.get(0);
        Sku lastSku = tempVipSkuList.get(tempVipSkuList.size() - 1);
        if (firstSku == null || lastSku == null || firstSku.prime_normal_price == 0) {
            changePriceSizeAndColor();
            return;
        }
        vipPriceView.setVisibility(View.VISIBLE);
        double firstPrice = firstSku.prime_normal_price;
        double lastPrice = lastSku.prime_normal_price;
        SpannableString ss = null;
        // A price range hides the savings label. A single price shows the first SKU's savings
        // label instead.
        if (firstPrice != lastPrice) {
            ss = NumberFormatter.buildPriceSpan(12, 0, "会员价 ¥", NumberFormatter.formatPrice(firstPrice) +
                    "～" + NumberFormatter.formatPriceEnd(lastPrice), "", 1);
            primePriceView.setVisibility(View.GONE);
        } else {//展示立减
            ss = NumberFormatter.buildPriceSpan(12, 0, "¥", NumberFormatter.formatPrice(firstPrice),
                    "", 1);
            showPrimeSavePrice(firstSku);
        }
        vipPriceView.setText(ss);
    }

    private void showSingleVipPrice() {
        // Same rule for one SKU: there must be a selection, a non-zero member price and a VIP
        // user.
        if (selectedSku == null || selectedSku.prime_normal_price == 0 || !MemberManager.getInstance().isVip()) {//会员价为0
            changePriceSizeAndColor();
            return;
        }
        SpannableString ss = NumberFormatter.buildPriceSpan(12, 0, "¥", NumberFormatter.formatPrice(selectedSku.prime_normal_price),
                "", 1);
        vipPriceView.setText(ss);
        vipPriceView.setVisibility(View.VISIBLE);
        showPrimeSavePrice(selectedSku);
    }

    private void showPrimeSavePrice(Sku sku) {
        if (sku == null) {
            primePriceView.setVisibility(View.GONE);
            return;
        }
        Sku.PrimeSaveMoney prime_label = sku.prime_label;
        // The savings label needs both VIP status and a prime_label on the SKU.
        if (MemberManager.getInstance().isVip() && prime_label != null) {
            primePriceView.setPrimeLabel(prime_label.prime_text, prime_label.prime_discount_text, prime_label.prime_save_text);
            primePriceView.setVisibility(View.VISIBLE);
        } else {
            primePriceView.setVisibility(View.GONE);
        }
    }

    /**
     * Hides both member views and gives the main price the highlight color at 18 sp.
     */
    private void changePriceSizeAndColor() {
        vipPriceView.setVisibility(View.GONE);
        primePriceView.setVisibility(View.GONE);
        skuPriceView.setTextColor(0xFFFF0E48);
        skuPriceView.setTextSize(18);
    }

    public interface OnClickListerer {
        public void onClickDismiss(String msg, boolean isOrder, Sku sku, int quantity);

    }

    /**
     * Treats the keyboard as open when the root view's height exceeds the visible frame by more
     * than 100 dp. For example, a 2000 px root with a 1200 px visible frame differs by 800 px.
     * Once the keyboard is closed and the quantity input is empty, checkInputQuantity runs 100 ms
     * later on the main thread.
     */
    private void initKeyBoardListener() {
        // 注册一个监听器
        final View activityRoot = getWindow().getDecorView();
        if (activityRoot == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // One Rect is reused on every layout pass, and the threshold is converted from dp
            // once.
            private final Rect r = new Rect();
            private final int visibleThreshold = DensityUtils.dp2px(100);

            @Override
            public void onGlobalLayout() {
                activityRoot.getWindowVisibleDisplayFrame(r);
                // 获取当前界面可视部分
                int heightDiff = activityRoot.getRootView().getHeight() - r.height();
                boolean visible = heightDiff > visibleThreshold;
                if (!visible) {
                    if (null != skuBuyCountView && skuBuyCountView.isInputEmpty()) {
                        // Each qualifying layout pass schedules a new check, and disposable keeps
                        // only the latest subscription.
                        disposable = Observable.just("").delay(100, TimeUnit.MILLISECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Consumer<String>() {
                                    @Override
                                    public void accept(String s) throws Exception {
                                        if (null != skuBuyCountView) {
                                            skuBuyCountView.checkInputQuantity();
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        throwable.printStackTrace();
                                    }
                                });
                    }
                }

            }
        };
        final ViewTreeObserver observer = activityRoot.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(globalLayoutListener);
    }
}
