/*
 * Shows one review's pictures as plain ImageViews created in code. The constructor copies up to
 * maxCount URLs out of the item. onCreateViewHolder sizes each cell from the grid width and
 * spanCount, and onBindViewHolder loads the picture and wires the click and report callbacks. Both
 * callbacks are optional and are set after construction.
 */
package com.brimevex.mall.business.comment.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture grid of one review: at most maxCount pictures, spanCount a row. Taps go to the
 * ImageItemClick; each shown picture is reported once through the ReportListener.
 */
public class GoodsImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ImageItemClick {
        void onImageItemClick(View view, int index);
    }

    public interface ReportListener {
        void onReportPos(int pos);
    }

    /**
     * The adapter's own list of shown URLs, filled once in the constructor; later changes to the
     * item's imgs list do not reach it.
     */
    private final List<String> images = new ArrayList<>();
    private final int spanCount;
    private boolean allowItemShowBigImage = true;
    private ImageItemClick imageItemClick;
    private ReportListener reportListener;

    public GoodsImageAdapter(GoodsCommentListResponse.Item item, int spanCount, int maxCount) {
        this.spanCount = spanCount;
        if (item != null && item.imgs != null) {
            // Caps the list: twelve pictures with maxCount 9 keep the first nine. A null item or a
            // null imgs list leaves the grid empty.
            images.addAll(item.imgs.subList(0, Math.min(maxCount, item.imgs.size())));
        }
    }

    public void setAllowItemShowBigImage(boolean allow) {
        this.allowItemShowBigImage = allow;
    }

    public void setImageItemClick(ImageItemClick imageItemClick) {
        this.imageItemClick = imageItemClick;
    }

    public void setReportListener(ReportListener reportListener) {
        this.reportListener = reportListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        // Square cells: a row of spanCount fills the grid's width (the screen's before its first layout).
        int width = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        // With a grid 1080 pixels wide and spanCount 3, each cell is 360 pixels tall; the padding
        // of 2 on every side leaves a thin gap between pictures.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width / spanCount));
        imageView.setPadding(2, 2, 2, 2);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(imageView) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageLoader.getInstance().load(images.get(position), (ImageView) holder.itemView);
        // The position is captured at bind time, so a tap reports the index the cell had at that
        // bind.
        final int index = position;
        holder.itemView.setOnClickListener(v -> {
            if (imageItemClick != null) imageItemClick.onImageItemClick(v, index);
        });
        // The report fires from every bind of a position, after the picture load has started.
        if (reportListener != null) reportListener.onReportPos(position);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
