/*
 * Fills each horizontal review card from one review item. convert finds the avatar, name and text
 * views by id in the card layout passed to the constructor, and loads the avatar through
 * ImageLoader.
 */
package com.brimevex.mall.business.comment.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.report.ReportPage;

/**
 * The horizontal review cards on the goods page: avatar, name and text.
 */
public class GoodsHorCommentAdapter extends BaseQuickAdapter<GoodsCommentListResponse.Item, BaseViewHolder> {
    private ReportPage page;

    /**
     * The layout must contain views with the ids mHeadImageView, mUserName and mGoodsMsg, which
     * convert looks up on every bind.
     */
    public GoodsHorCommentAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsCommentListResponse.Item item) {
        ImageView avatar = helper.getView(R.id.mHeadImageView);
        ImageLoader.getInstance().load(item.avatar, avatar);
        TextView name = helper.getView(R.id.mUserName);
        name.setText(item.name);
        TextView text = helper.getView(R.id.mGoodsMsg);
        text.setText(item.text);
    }
}
