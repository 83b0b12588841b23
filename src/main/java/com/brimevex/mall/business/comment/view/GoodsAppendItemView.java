/*
 * Row view for one appended review, inflated from goods_append_item. Once inflation finishes,
 * ButterKnife fills its five view fields, and the getters hand those views to the code that fills
 * in the row. getView returns the row itself to satisfy ViewProvider.
 */
package com.brimevex.mall.business.comment.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TextViewExpanded;

/**
 * @desc: 附加评论view
 */
public class GoodsAppendItemView extends LinearLayout implements ViewProvider {

    /**
     * Fields stay package-private because GoodsAppendItemView_ViewBinding, in the same package,
     * assigns them directly.
     */
    @BindView(R.id.item_time)
    TextView mTime;
    @BindView(R.id.item_goods_msg)
    TextViewExpanded mGoodsMsg;
    @BindView(R.id.tv_business_reply)
    TextView mBusinessReply;
    @BindView(R.id.tv_append)
    TextView mAppendTime;
    @BindView(R.id.append_media_recycler)
    RecyclerView append_media_recycler;


    public GoodsAppendItemView(Context context) {
        super(context);
    }

    public GoodsAppendItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsAppendItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast requires the root of goods_append_item to be this class; any other root throws
     * ClassCastException.
     */
    public static GoodsAppendItemView newInstance(ViewGroup parent) {
        return (GoodsAppendItemView) ViewInflater.inflate(parent, R.layout.goods_append_item);
    }

    public static GoodsAppendItemView newInstance(Context context) {
        return (GoodsAppendItemView) ViewInflater.inflate(context, R.layout.goods_append_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding runs here because child views exist only after inflation; before this call every
        // annotated field is null.
        ButterKnife.bind(this, this);
    }

    public TextView getTime() {
        return mTime;
    }

    public TextViewExpanded getGoodsMsg() {
        return mGoodsMsg;
    }

    public TextView getBusinessReply() {
        return mBusinessReply;
    }

    /**
     * Returns the view bound to tv_append.
     */
    public TextView getmAppendTime() {
        return mAppendTime;
    }

    public RecyclerView getAppendMediaRecycler() {
        return append_media_recycler;
    }

    @Override
    public GoodsAppendItemView getView() {
        return this;
    }
}
