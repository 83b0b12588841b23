/*
 * Shows picked image urls followed by a trailing add tile. setNewData appends an empty string to
 * the list. bindImage draws that empty entry as the add icon and every other entry as a loaded
 * image with a close button. Taps on the close button or on the add tile are registered as child
 * clicks on the base adapter.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader2;

import java.util.List;

public class ImageQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindImage(helper, item);
    }

    public ImageQuickAdapter(@Nullable List<String> data) {
        super(R.layout.item_suggest_image, data);
    }

    @Override
    public void setNewData(@Nullable List<String> data) {
        if (data != null) {
            // Changes the caller's list: passing the same list twice adds two add tiles, and a
            // null list gets none.
            data.add("");
        }
        super.setNewData(data);
    }

    protected void bindImage(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.imageview);
        // 如果 imageUrl 不为空，直接加载图片显示，否则加载默认 icon.
        if (!TextUtils.isEmpty(item)) {
            loadImage(item, imageView);
            // Removes any click listener left on the image, so on a filled tile only the close
            // button reacts.
            imageView.setOnClickListener(null);
            holder.addOnClickListener(R.id.close);
            holder.getView(R.id.close).setVisibility(View.VISIBLE);
        } else {
            // An empty url marks the add tile, where the image itself becomes the clickable child.
            imageView.setImageResource(R.drawable.add_photo_icon);
            holder.addOnClickListener(R.id.imageview);
            holder.getView(R.id.close).setVisibility(View.GONE);
        }
    }

    private void loadImage(String url, ImageView view) {
        ImageLoader2.getInstance().loadImage(url, view);
    }

}
