/*
 * Shows a bottom-anchored dialog that lists promotions and coupons, built either from a goods
 * discount result or from shop info. Each constructor stores one data source plus the ReportPage.
 * onCreate inflates the layout, binds the views with ButterKnife and then runs initPopupWindow.
 * That method fills the promotion container with PromotionItemView rows and turns the coupon list
 * into CouponMallLongEntity rows for a single-column ShopDetailCouponAdapter. Before the rows are
 * built, each coupon entity is stamped in place with a position id and a source type, both chosen
 * by whether the report page is GoodsDetailsActivity. Take results from the adapter appear as
 * toasts.
 */
package com.brimevex.mall.business.goods.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.adapter.ShopDetailCouponAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;
import com.brimevex.mall.business.goods.CouponMallLongEntity;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.entity.PromotionEntity;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailsCouponView extends Dialog {

    private Activity mActivity;
    private ShopInfoEntity shopInfoEntity;

    /**
     * These views are injected by ButterKnife.bind in onCreate and stay null until the dialog is
     * created, so the constructors must not touch them.
     */
    @BindView(2131428822)
    TextView title;

    @BindView(2131428506)
    RecyclerView mRecyclerView;

    @BindView(2131428457)
    LinearLayout promotionContainer;

    @BindView(2131428456)
    View promotionContainerLine;

    @BindView(2131428769)
    TextView takeTickteView;

    private ShopDetailCouponAdapter couponAdapter;
    /**
     * Coupons to list; stays null when neither source has any, and covertToAdapterData treats that
     * as empty.
     */
    private List<CouponEntity> couponEntities;
    /**
     * Holds discountInfo's promotions followed by its reward_coin; bindView adds one
     * PromotionItemView per entry.
     */
    private List<PromotionEntity> promotionEntityList = new ArrayList<>();
    /**
     * Handed to the adapter by reference in setItems, so it must be filled before that call.
     */
    List<ItemModel> datas = new ArrayList<>();

    private ReportPage page;


    private GoodsDiscountResponse.GoodsDiscountInfo discountInfo;

    /**
     * Builds the dialog from a discount result; shopInfoEntity stays null, so discountInfo alone
     * supplies promotions and coupons.
     */
    public GoodsDetailsCouponView(Activity context, GoodsDiscountResponse.GoodsDiscountInfo discountInfo, ReportPage reportPage) {
        super(context, R.style.SharePopupDialog);
        mActivity = context;
        this.discountInfo = discountInfo;
        page = reportPage;
    }

    /**
     * Builds the dialog from shop info; discountInfo stays null, so no promotion rows appear and
     * only the shop's coupons are listed.
     */
    public GoodsDetailsCouponView(Activity context, ShopInfoEntity shopInfoEntity, ReportPage reportPage) {
        super(context, R.style.SharePopupDialog);
        mActivity = context;
        this.shopInfoEntity = shopInfoEntity;
        page = reportPage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before binding, because the binding searches the window's decor view
        // and fails on a missing required view.
        setContentView(R.layout.goods_detail_coupon);
        ButterKnife.bind(this);
        initPopupWindow();
    }

    private void initPopupWindow() {
        Window dialogWindow = getWindow();
        // Anchors the dialog to the bottom edge at full width, with its height following the
        // content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        setCanceledOnTouchOutside(true);


        title.setText("优惠");
        if (discountInfo != null) {
            // Promotions go first and reward_coin last; for example, two promotions plus a coin
            // give three rows in that order.
            if (!CollectionUtils.isEmpty(discountInfo.promotions)) {
                promotionEntityList.addAll(discountInfo.promotions);
            }
            if (discountInfo.reward_coin != null) {
                promotionEntityList.add(discountInfo.reward_coin);
            }
        }
        // An empty list hides the whole promotion block, and bindView is skipped.
        if (!CollectionUtils.isEmpty(promotionEntityList)) {
            promotionContainer.setVisibility(View.VISIBLE);
            promotionContainerLine.setVisibility(View.GONE);
            bindView(promotionEntityList);
        } else {
            promotionContainer.setVisibility(View.GONE);
            promotionContainerLine.setVisibility(View.GONE);
        }

        // Each constructor sets only one of the two sources, so at most one of these assignments
        // applies; the discount coupons are assigned last.
        if (shopInfoEntity != null && !CollectionUtils.isEmpty(shopInfoEntity.coupons)) {
            couponEntities = shopInfoEntity.coupons;
        }

        if (discountInfo != null && !CollectionUtils.isEmpty(discountInfo.coupons)) {
            couponEntities = discountInfo.coupons;
        }

        // With no coupons, the coupon section title is hidden, but the list is still attached with
        // an empty datas.
        if (CollectionUtils.isEmpty(couponEntities)) {
            promotionContainerLine.setVisibility(View.GONE);
            takeTickteView.setVisibility(View.GONE);
        }

        covertToAdapterData(couponEntities);


        // One span, with every item taking span 1, gives a plain vertical list of full-width
        // coupon cards.
        GridLayoutManager mLayoutManager = new GridLayoutManager(mActivity, 1);
        couponAdapter = new ShopDetailCouponAdapter(mActivity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        mRecyclerView.setAdapter(couponAdapter);
        // Without an item animator, row changes redraw in place without the default change
        // animation.
        mRecyclerView.setItemAnimator(null);
        // Adds a 14 dp gap under every item, including the last one; no other side gets an offset.
        BaseStaggeredDecoration dec = new BaseStaggeredDecoration() {

            int marginValue = DisplayUtils.dpToPx(14);

            @Override
            public boolean isStaggeredGridItem(View view) {
                return true;
            }

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = marginValue;
            }
        };

        mRecyclerView.addItemDecoration(dec);

        // Styles the long coupon card: colors for the normal and disabled states, backgrounds and
        // marks for the take and taken-out states, and a 56 dp card height.
        couponAdapter.setReporter(page);
        couponAdapter.setColorNormal(0xffe81c1c);
        couponAdapter.setColorDisabled(0xffb9b9b9);
        couponAdapter.setBgTakeNowLong(R.drawable.bg_take_coupon_goods);
        couponAdapter.setBgTakeOutLong(R.drawable.bg_take_out_coupon_goods);
        couponAdapter.setLongHeight(DisplayUtils.dpToPx(56));
        couponAdapter.setMarkHasTake(R.drawable.ic_take_goods);
        couponAdapter.setMarkTakeOut(R.drawable.ic_take_out_goods);

        // Must follow covertToAdapterData, since the adapter gets the datas list as it stands.
        couponAdapter.setItems(datas);

        // Both outcomes only show the adapter's message as a toast, and only when it is non-empty.
        couponAdapter.setOnTakeListener(new ShopDetailCouponAdapter.OnTakeListener() {
            @Override
            public void onTakeSuccess(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            }

            @Override
            public void onTakeFail(String msg) {
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.show(msg);
                }
            }
        });
    }

    /**
     * Adds rows without clearing the container, so every call appends to whatever rows are already
     * there.
     */
    private void bindView(List<PromotionEntity> promotionEntityList) {
        if (CollectionUtils.isEmpty(promotionEntityList)) {
            return;
        }
        for (PromotionEntity promotionEntity : promotionEntityList) {
            PromotionItemView promotionItemView = new PromotionItemView(mActivity);
            promotionItemView.setPromotionEntity(promotionEntity);
            promotionContainer.addView(promotionItemView);
        }
    }

    /**
     * The binding class wires this to the close button through a debouncing click listener.
     */
    @OnClick(2131427553)
    public void clickClose(View view) {
        dismiss();
    }

    /**
     * 构建优惠券长列表的数据源
     */
    private void covertToAdapterData(List<CouponEntity> couponEntities) {
        // Null or empty input leaves datas as it was.
        if (CollectionUtils.isEmpty(couponEntities)) {
            return;
        }

        datas.clear();

        int count = couponEntities.size();
        String posidPrefix, fromTypePrefix;
        // The prefix follows the report page: GoodsDetailsActivity gets goods_detail_coupon., and
        // every other page gets cart_coupon.
        if (page instanceof GoodsDetailsActivity) {
            posidPrefix = "goods_detail_coupon.";
        } else {
            posidPrefix = "cart_coupon.";
        }
        // fromType is the prefix without its dot; for example, goods_detail_coupon. becomes
        // goods_detail_coupon.
        fromTypePrefix = posidPrefix.replace(".", "");

        // Positions are 1-based, so three coupons on the goods page get posid
        // goods_detail_coupon.1, .2 and .3. Both fields are written onto the source CouponEntity
        // objects themselves, not onto copies.
        for (int i = 0; i < count; i++) {
            CouponMallLongEntity itemModel = new CouponMallLongEntity();
            itemModel.couponEntity = couponEntities.get(i);
            itemModel.couponEntity.posid = posidPrefix + (i + 1);
            itemModel.couponEntity.fromType = fromTypePrefix;
            datas.add(itemModel);
        }
    }
}
