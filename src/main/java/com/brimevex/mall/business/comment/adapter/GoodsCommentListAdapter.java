/*
 * Binds each review in the comment panel into a GoodsCommentItemView. newView builds the row view,
 * and newController returns a controller tied to the report page whose bind fills that view from
 * one review item. Pictures go through showImages and optional texts through showText. Both
 * helpers also hide their view when there is nothing to show, because rows are recycled and must
 * not keep a previous review's content.
 */
package com.brimevex.mall.business.comment.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.comment.view.GoodsCommentItemView;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader;
import com.report.ReportPage;
import com.solrato.base.adapter.BaseRecycleAdapter;
import com.solrato.base.callbacks.ItemController;
import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.CollectionUtils;

import java.util.ArrayList;

/**
 * The review list of the comment panel: one GoodsCommentItemView a review (avatar, name, time,
 * stars, spec, text, pictures, the seller's reply and the follow-up review), between the adapter's
 * header (labels) and footer.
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
                // time is multiplied by 1000 because DateFormat.format takes milliseconds, so the
                // review time is held in seconds and shown as a year-month-day date.
                view.getTime().setText(DateFormat.format("yyyy-MM-dd", item.time * 1000));
                view.getGoodsSpec().setText(item.specs);
                view.getGoodsMsg().setText(item.text);
                view.getRatingBar().setRating(item.average_rating);
                showImages(view.getRecyclerView(), item);
                // The reply string resource's placeholder takes the reply text; with no reply the
                // line is hidden.
                showText(view.getBusinessReply(), R.string.comment_business_reply, item.response_text);
                // Only the first follow-up review is shown, and a null or empty appends list
                // counts as none.
                GoodsCommentListResponse.AppendItem append = CollectionUtils.isEmpty(item.appends) ? null : item.appends.get(0);
                showText(view.getTvAppend(), R.string.comment_append, append == null ? null : append.text);
                // The follow-up's media URLs are copied into a throwaway Item because showImages
                // and GoodsImageAdapter read pictures only from an Item's imgs. With no follow-up
                // or no media, the list stays empty and the second grid is hidden.
                GoodsCommentListResponse.Item appendImages = new GoodsCommentListResponse.Item();
                appendImages.imgs = new ArrayList<>();
                if (append != null && append.medias != null) {
                    for (GoodsCommentListResponse.Medias media : append.medias) appendImages.imgs.add(media.img_url);
                }
                showImages(view.getAppendRecyclerView(), appendImages);
            }
        };
    }

    /** A review's pictures, three a row, as the goods page shows them; none hides the grid. */
    private static void showImages(RecyclerView recyclerView, GoodsCommentListResponse.Item item) {
        recyclerView.setVisibility(CollectionUtils.isEmpty(item.imgs) ? View.GONE : View.VISIBLE);
        // A new layout manager and adapter are set on every bind because the grid belongs to a
        // recycled row; GoodsImageAdapter keeps at most nine pictures.
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        recyclerView.setAdapter(new GoodsImageAdapter(item, 3, 9));
    }

    private static void showText(TextView view, int format, String text) {
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        // Clearing the text as well as hiding the view keeps a recycled row from holding the last
        // review's words.
        view.setText(TextUtils.isEmpty(text) ? "" : view.getContext().getString(format, text));
    }

    @Override
    protected ViewProvider newView(ViewGroup parent, int viewType) {
        return GoodsCommentItemView.newInstance(parent);
    }
}
