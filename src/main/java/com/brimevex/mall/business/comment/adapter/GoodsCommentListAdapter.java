package com.brimevex.mall.business.comment.adapter;

import android.text.format.DateFormat;
import android.view.ViewGroup;

import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.comment.view.GoodsCommentItemView;
import com.brimevex.mall.utils.ImageLoader;
import com.report.ReportPage;
import com.solrato.base.adapter.BaseRecycleAdapter;
import com.solrato.base.callbacks.ItemController;
import com.solrato.base.callbacks.ViewProvider;

/**
 * The review list of the comment panel: one GoodsCommentItemView a review (avatar, name, time,
 * spec, text), between the adapter's header (labels) and footer.
 */
public class GoodsCommentListAdapter extends BaseRecycleAdapter<GoodsCommentListResponse.Item> {
    private final ReportPage page;

    public GoodsCommentListAdapter(ReportPage page) {
        this.page = page;
    }

    @Override
    protected ItemController newController(int viewType) {
        return new ItemController<GoodsCommentItemView, GoodsCommentListResponse.Item>(page) {
            @Override
            public void bind(GoodsCommentItemView view, GoodsCommentListResponse.Item item) {
                ImageLoader.getInstance().load(item.avatar, view.getHeadImageView());
                view.getUserName().setText(item.name);
                view.getTime().setText(DateFormat.format("yyyy-MM-dd", item.time * 1000));
                view.getGoodsSpec().setText(item.specs);
                view.getGoodsMsg().setText(item.text);
            }
        };
    }

    @Override
    protected ViewProvider newView(ViewGroup parent, int viewType) {
        return GoodsCommentItemView.newInstance(parent);
    }
}
