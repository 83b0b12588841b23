/*
 * Shows a list of order entries in a popup placed next to an anchor view, over a bitmap background
 * with rounded corners and a triangle pointer. The constructor inflates popup_layout and connects
 * a RecyclerView to a PopListAdapter, which setData and setOnItemClickListener feed.
 * showAtLocation(parent, positionView) gets the position and direction from PopupWindowHelper and
 * has a new MtPopupBgView render the background from the stored sizes and color. It then dims the
 * host window and shows the popup, and the dismiss listener undoes the dimming.
 */
package com.brimevex.mall.business.order.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.order.adapter.PopListAdapter;
import com.brimevex.mall.business.order.entity.OrderListChildEntity;
import com.brimevex.mall.business.order.entity.PopItemEntity;
import com.brimevex.mall.business.order.helper.PopupWindowHelper;
import com.brimevex.mall.utils.DisplayUtils;

import java.util.List;

public class MtPopupWindow  extends PopupWindow {
    private Context mContext;
    private View mContentView;
    private PopListAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private View topView;
    private View bottomView;

    /**
     * Triangle size, radius and color are read only when showAtLocation builds the background
     * bitmap, so changes made while the popup is showing appear on the next show.
     */
    private int mTriangleWidth = DisplayUtils.dpToPx(5f);
    private int mTrianleHeight = DisplayUtils.dpToPx(4f);
    private int mRadius = DisplayUtils.dpToPx(6f);
    private int mBackgroundColor = Color.WHITE;

    /**
     * Alpha set on the host Activity's window while the popup is shown; 1 means no dimming.
     */
    private float mDarkBackgroundDegree = 0.9f;
    private MtPopupBgView mPopouBgiew;

    public MtPopupWindow(Context context) {
        super(context);
        this.mContext = context;
        initContentView();
    }

    private void initContentView() {
        this.mContentView = LayoutInflater.from(mContext).inflate(R.layout.popup_layout, null);
        mRecyclerView = (RecyclerView) mContentView.findViewById(R.id.listView);

        topView=mContentView.findViewById(R.id.top_view);
        bottomView=mContentView.findViewById(R.id.bottom_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        mAdapter = new PopListAdapter();
        mRecyclerView.setAdapter(mAdapter);

        setContentView(mContentView);

        // Focusable lets the popup take key events such as back. With outside touch on and the
        // background set in showAtLocation, touching outside the popup dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);

        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, resetting the window alpha to 1 and clearing
                // FLAG_DIM_BEHIND.
                darkenBackground(1f);
            }
        });
    }

    public void setData(List<PopItemEntity<OrderListChildEntity>> dataList) {
        if (mAdapter != null) {
            mAdapter.setNewData(dataList);
        }
    }


    @Override
    public View getContentView() {
        return this.mContentView;
    }

    public void setBackgroundColor(int color) {
        mBackgroundColor = color;
    }

    public void setDarkBackgroundDegree(float value) {
        // Out-of-range values such as 1.5 are ignored, and the previous degree is kept.
        if (value >= 0 && value <= 1) {
            mDarkBackgroundDegree = value;
        }
    }

    /**
     * 设置窗口的背景透明度 0.0-1.0
     * @param bgAlpha
     */
    private void darkenBackground(Float bgAlpha) {
        // A non-Activity context throws ClassCastException here, both when showing and when
        // dismissing.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 clears the dim flag; any other value, such as the default 0.9, adds it.
        if (bgAlpha == 1) {
            ((Activity) mContext).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            ((Activity) mContext).getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    public void setOnItemClickListener(MtPopupWindow.OnItemClickListener listener) {
        if (mAdapter != null) {
            mAdapter.setOnItemClickListener(listener);
        }
    }

    public void setTriangleWidth(int w) {
        mTriangleWidth = w;
        update();
    }

    public void setTrianleHeight(int h) {
        mTrianleHeight = h;
        update();
    }

    public void setRadius(int r) {
        mRadius = r;
        update();
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public PopListAdapter getAdapter() {
        return mAdapter;
    }

    public int getRadius() {
        return mRadius;
    }


    public void showAtLocation(View parent, View positionView) {
        // popupPos is both the x,y used to show the popup and the position given to the background
        // view, so the bitmap lines up with where the popup lands.
        int[] popupPos = PopupWindowHelper.calculatePopupWindowPos(mContentView, positionView, mTrianleHeight, getWidth());
        int[] posCenter = PopupWindowHelper.getPositionViewCenterPos(positionView);

        // Clearing the list's background keeps it from covering the bitmap set as the popup
        // background.
        mRecyclerView.setBackground(null);

        mPopouBgiew = new MtPopupBgView(mContext);
        mPopouBgiew.setContentPosition(popupPos);
        mPopouBgiew.setPosCenterPosition(posCenter);
        mPopouBgiew.setRadius(mRadius);
        mPopouBgiew.setPosViewHeight(positionView.getMeasuredHeight());
        mPopouBgiew.setViewWidth(getWidth());
        mPopouBgiew.setViewHeight(mContentView.getMeasuredHeight());

        // The direction decides the pointer side drawn by the background view and which of topView
        // and bottomView is visible: topView when down is true, bottomView otherwise.
        boolean down = PopupWindowHelper.isShowDown(mContentView, positionView, mTrianleHeight);
        if(down){
            bottomView.setVisibility(View.GONE);
            topView.setVisibility(View.VISIBLE);
        }else{
            bottomView.setVisibility(View.VISIBLE);
            topView.setVisibility(View.GONE);
        }

        mPopouBgiew.setShowDown(down);
        mPopouBgiew.setTranWidth(mTriangleWidth);
        mPopouBgiew.setTranHeight(mTrianleHeight);
        mPopouBgiew.setBackColor(mBackgroundColor);
        Bitmap bitmap = mPopouBgiew.convertViewToBitmap();
        Drawable background = new BitmapDrawable(null, bitmap);

        // The background and dimming are applied just before showing at the helper's x,y, measured
        // from the top-start of the parent's window.
        update();
        setBackgroundDrawable(background);
        darkenBackground(mDarkBackgroundDegree);
        showAtLocation(parent, Gravity.TOP | Gravity.START, popupPos[0], popupPos[1]);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
