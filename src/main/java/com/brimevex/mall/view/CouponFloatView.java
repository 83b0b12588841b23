/*
 * Shows a list of coupons in a two-column grid inside a frame layout. Building the view inflates
 * the layout, binds the recycler view and sets up the grid, adapter, span lookup and spacing once.
 * setCoupons turns each coupon into a half-width or full-width item in the shared items list and
 * passes that list to the adapter. The span lookup reads the same list, so item positions and span
 * sizes stay matched only while both work from it. setPage and setCouponClickListener pass their
 * values on to the adapter.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.adapter.ShopDetailCouponAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.view.recycleView.decoration.BaseStaggeredDecoration;
import com.brimevex.mall.business.goods.CouponMallHalfEntity;
import com.brimevex.mall.business.goods.CouponMallLongEntity;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.utils.DisplayUtils;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.List;

public class CouponFloatView extends FrameLayout {
    @BindView(R.id.coupon_recycler_view)
    RecyclerView couponRecyclerView;
    List<ItemModel> items = new ArrayList<>();
    ShopDetailCouponAdapter adapter;
    ReportPage pageReporter;

    public CouponFloatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.coupon_float_view,
                this);
        ButterKnife.bind(this);
        if (adapter == null) {
            final GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            adapter = new ShopDetailCouponAdapter(context, 1);
            // Two columns share the screen width minus 48dp. For example, on a 1080px screen where
            // dpToPx(48) gives 144, each item is (1080 - 144) / 2 = 468px wide.
            adapter.setItemWidth((DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(48.0F))/2);
            couponRecyclerView.setLayoutManager(layoutManager);
            // The grid has two spans. The lookup below decides, per position, whether an item
            // fills one span or the whole row.
            layoutManager.setSpanSizeLookup(new CouponSpanSizeLookup());
            couponRecyclerView.setAdapter(adapter);
            couponRecyclerView.setVisibility(VISIBLE);
            // With no item animator, rebuilt items show at once instead of animating in.
            couponRecyclerView.setItemAnimator(null);
            BaseStaggeredDecoration baseDecoration = new BaseStaggeredDecoration() {

                // Every item gets 4dp on its left and right and 10dp below. Neighbouring cells
                // together leave an 8dp gap between columns.
                int sideSpacing = DisplayUtils.dpToPx(4.0F);
                int bottomSpacing = DisplayUtils.dpToPx(10.0F);

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

                    outRect.bottom = bottomSpacing;
                    outRect.left = outRect.right = sideSpacing;

                }

                @Override
                public boolean isStaggeredGridItem(View view) {
                    return true;
                }

            };
            couponRecyclerView.addItemDecoration(baseDecoration);
            // The adapter receives this view's own items list, the same instance that buildItems
            // refills and that CouponSpanSizeLookup reads.
            adapter.setItems(this.items);
        }
    }

    public void setPage(ReportPage pageReporter){
        this.pageReporter = pageReporter;
        if(adapter != null){
            adapter.setReporter(this.pageReporter);
        }
    }

    public void setCoupons(List<CouponEntity> couponEntities){
        if(couponRecyclerView == null){
            return;
        }
        // For a null or empty list only the recycler view is hidden. The items list and the
        // adapter keep what they last held.
        if(CollectionUtils.isEmpty(couponEntities)){
            couponRecyclerView.setVisibility(GONE);
        }else{
            couponRecyclerView.setVisibility(VISIBLE);
            if (adapter != null) {
                buildItems(couponEntities);
                adapter.setItems(this.items);
            }
        }
    }

    private void buildItems(List<CouponEntity> couponEntities){
        if(CollectionUtils.isEmpty(couponEntities)){
            return;
        }
        // Clearing first means each call replaces the earlier coupons instead of adding to them.
        items.clear();
        int size = couponEntities.size();
        // an odd count puts the last coupon on a full-width row
        boolean isSingle = size % 2 != 0;
        // The dot is removed, so every coupon gets fromType "im_coupon".
        String fromType = "im_coupon.".replace(".", "");
        for(int i=0;i<size;i++){
            ItemModel itemModel;
            // Only an odd count makes the last coupon full-width. For 3 coupons, indices 0 and 1
            // become half items and index 2 a long item. posid is 1-based, from "im_coupon.1" to
            // "im_coupon.3". fromType and posid are written onto the caller's CouponEntity
            // objects.
            if(isSingle && i == size-1){
                itemModel = new CouponMallLongEntity();
                ((CouponMallLongEntity) itemModel).couponEntity = couponEntities.get(i);
                ((CouponMallLongEntity) itemModel).couponEntity.fromType = fromType;
                ((CouponMallLongEntity) itemModel).couponEntity.posid = "im_coupon." + (i+1);
            }else{
                itemModel = new CouponMallHalfEntity();
                ((CouponMallHalfEntity) itemModel).couponEntity = couponEntities.get(i);
                ((CouponMallHalfEntity) itemModel).couponEntity.fromType = fromType;
                ((CouponMallHalfEntity) itemModel).couponEntity.posid = "im_coupon." + (i+1);
            }
            items.add(itemModel);
        }

    }

    public void setCouponClickListener(ShopDetailCouponAdapter.OnTakeListener listener){
        if(adapter != null){
            adapter.setOnTakeListener(listener);
        }
    }

    class CouponSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
        @Override
        public int getSpanSize(int position) {
            // View type 1 takes one of the two columns. Every other type takes the full row.
            final int type = items.get(position).getViewType();
            switch (type) {
                case 1:
                    return 1;
                default:
                    return 2;
            }
        }
    }

}
