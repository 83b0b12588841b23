/*
 * Shows the media attached to a comment article as a row of thumbnails, one per media entry, and
 * opens a full-screen image pager at the tapped picture. setDatas stores the media list, rebuilds
 * the viewer's URL list and refreshes the rows. The pager receives only entries with non-empty
 * URLs, so each tap maps its row position to an index in that filtered list.
 */
package com.brimevex.mall.business.goods.adapter;

import com.brimevex.mall.app.R;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.goods.response.CommentArticleResponse;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.utils.ImageLoader2;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.utils.PictureConfig;

import java.util.ArrayList;
import java.util.List;

public class CommentArticleAdapter extends RecyclerView.Adapter<CommentArticleAdapter.HorizontalHolder> {

    /**
     * The backing list, which may be null until setDatas is first called; every row, including one
     * whose URL is empty, occupies a position here.
     */
    private List<CommentArticleResponse.Items.Article.Medias> mediasList;

    /**
     * URLs passed to the image pager, in list order, with empty URLs skipped; it can therefore be
     * shorter than mediasList.
     */
    private ArrayList<String> detailsPics = new ArrayList<>();

    private Context mContext;

    public CommentArticleAdapter(Context ctx) {
        mContext = ctx;
    }

    public void setDatas(List<CommentArticleResponse.Items.Article.Medias> medias) {
        mediasList = medias;
        initPics(mediasList);
        notifyDataSetChanged();
    }

    private void initPics(List<CommentArticleResponse.Items.Article.Medias> medias) {
        // A null or empty list returns before the clear, so the URLs of the previous list stay in
        // detailsPics.
        if (CollectionUtils.isEmpty(medias)) return;
        detailsPics.clear();
        for (CommentArticleResponse.Items.Article.Medias media : medias) {
            if (!TextUtils.isEmpty(media.getUrl())) {
                detailsPics.add(media.getUrl());
            }
        }
    }

    @Override
    public CommentArticleAdapter.HorizontalHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(R.layout.goods_details_comment_article, parent);
        HorizontalHolder holder = new HorizontalHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommentArticleAdapter.HorizontalHolder holder, final int position) {
        // Guards against a bind running before any data has arrived.
        if (mediasList == null) return;
        CommentArticleResponse.Items.Article.Medias medias = mediasList.get(position);
        ImageLoader2.getInstance().loadImage(medias.getUrl(), holder.goods_details_comment_article_icon);
        holder.goods_details_comment_article_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Counts non-empty URLs ahead of this row to find its slot in detailsPics. For
                // URLs ["a", "", "b"], tapping position 2 gives index 1, which is "b" in ["a",
                // "b"].
                int index = 0;
                for (int i = 0; i < position; i++) {
                    if (!TextUtils.isEmpty(mediasList.get(i).getUrl())) index++;
                }
                // The pager shows the picture count, allows downloads, and uses ic_default_h as
                // the placeholder while images load.
                PictureConfig config = new PictureConfig.Builder()
                        .setListData(detailsPics)
                        .setPosition(index)
                        .setIsShowNumber(true)
                        .needDownload(true)
                        .setPlacrHolder(R.drawable.ic_default_h)
                        .build();
                ImagePagerActivity.startActivity(mContext, config);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports no rows, so onBindViewHolder is never asked for a position.
        return mediasList == null ? 0 : mediasList.size();
    }

    static class HorizontalHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.goods_details_comment_article_layout)
        LinearLayout goods_details_comment_article_layout;

        @BindView(R.id.goods_details_comment_article_icon)
        ImageView goods_details_comment_article_icon;

        public HorizontalHolder(View itemView) {
            super(itemView);
            // Binds the annotated fields from the item view as soon as the holder is created, so
            // they are set before any bind call.
            ButterKnife.bind(HorizontalHolder.this, itemView);
        }
    }
}
