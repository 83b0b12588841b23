/*
 * Row view for one goods review, inflated from details_goods_comment_item. Once inflation
 * finishes, ButterKnife fills its fourteen view fields. The getters expose those views, including
 * two RecyclerViews and two layout groups, to the code that fills in the row. getView returns the
 * row itself to satisfy ViewProvider.
 */
package com.brimevex.mall.business.comment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TextViewExpanded;

/**
 * @desc: 评论item view
 */
public class GoodsCommentItemView extends LinearLayout implements ViewProvider {

    /**
     * Fields are package-private because GoodsCommentItemView_ViewBinding assigns them directly;
     * making them private would stop that class compiling.
     */
    @BindView(R.id.item_head)
    ImageView mHeadImageView;
    @BindView(R.id.item_user_name)
    TextView mUserName;
    @BindView(R.id.item_time)
    TextView mTime;
    @BindView(R.id.tv_business_reply)
    TextView mBusinessReply;
    @BindView(R.id.item_goods_spec)
    TextView mGoodsSpec;
    @BindView(R.id.item_goods_msg)
    TextViewExpanded mGoodsMsg;
    @BindView(R.id.tv_append)
    TextView mTvAppend;
    @BindView(R.id.item_rating)
    RatingBar mRatingBar;
    @BindView(R.id.item_recycerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.append_recycerView)
    RecyclerView mAppendRecyclerView;
    @BindView(R.id.layout_user_info)
    RelativeLayout mLayoutUserInfo;
    @BindView(R.id.layout_goods_info)
    RelativeLayout mLayoutGoodsInfo;
    @BindView(R.id.item_is_prime)
    ImageView item_is_prime;
    @BindView(R.id.good_appraisal)
    ImageView good_appraisal;


    public GoodsCommentItemView(Context context) {
        super(context);
    }

    /**
     * LayoutInflater builds views from XML through this (Context, AttributeSet) constructor.
     */
    public GoodsCommentItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCommentItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both factories cast the inflated root, so the layout root must be this class or a
     * ClassCastException follows.
     */
    public static GoodsCommentItemView newInstance(ViewGroup parent) {
        return (GoodsCommentItemView) ViewInflater.inflate(parent, R.layout.details_goods_comment_item);
    }

    public static GoodsCommentItemView newInstance(Context context) {
        return (GoodsCommentItemView) ViewInflater.inflate(context, R.layout.details_goods_comment_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Until this call every annotated field is null, so no getter may be used on a view that
        // has not finished inflating.
        ButterKnife.bind(this, this);
    }

    public ImageView getHeadImageView() {
        return mHeadImageView;
    }

    public TextView getUserName() {
        return mUserName;
    }

    public TextView getTime() {
        return mTime;
    }

    public TextView getGoodsSpec() {
        return mGoodsSpec;
    }

    public TextViewExpanded getGoodsMsg() {
        return mGoodsMsg;
    }

    public RatingBar getRatingBar() {
        return mRatingBar;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public TextView getBusinessReply() {
        return mBusinessReply;
    }

    /**
     * Returns the view bound to tv_append.
     */
    public TextView getTvAppend() {
        return mTvAppend;
    }

    public RecyclerView getAppendRecyclerView() {
        return mAppendRecyclerView;
    }

    /**
     * Getter names mirror the field names as they stand.
     */
    public ImageView getItem_is_prime() {
        return item_is_prime;
    }

    public ImageView getGood_appraisal() {
        return good_appraisal;
    }

    public RelativeLayout getLayoutUserInfo() {
        return mLayoutUserInfo;
    }

    public RelativeLayout getLayoutGoodsInfo() {
        return mLayoutGoodsInfo;
    }

    /**
     * Returns this row, so a ViewProvider caller gets the whole review row.
     */
    @Override
    public View getView() {
        return this;
    }
}
