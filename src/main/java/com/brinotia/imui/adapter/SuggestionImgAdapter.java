/*
 * Shows image URLs loaded through ImageLoader2 and opens ImagePagerActivity at the tapped image.
 * Both setters rebuild mediaEntities from the same URLs, so pager indexes match the adapter
 * positions passed on click.
 */
package com.brinotia.imui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinotia.imui.R;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.other.MediaEntity;
import com.evvetro.pictureviewer.utils.PictureConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SuggestionImgAdapter extends RecyclerView.Adapter<SuggestionImgAdapter.SuggestionImgHolder> {

    private List<String> imgUrls;
    /**
     * Kept parallel to imgUrls for the pager; both setters fill it.
     */
    private ArrayList<MediaEntity> mediaEntities = new ArrayList<>();

    static class SuggestionImgHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public SuggestionImgHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
        }

        public void bind(String s) {
            // Rows whose layout lacks the imageview id are left blank.
            if (imageView == null) {
                return;
            }
            ImageLoader2.getInstance().loadImageSafely(itemView.getContext(), s, imageView);
        }
    }

    /**
     * Keeps the caller's list by reference and gives each URL a type-0 entity; null clears the
     * entities and makes getItemCount return 0.
     */
    public void setImgUrls(List<String> imgUrls) {
        this.imgUrls = imgUrls;
        mediaEntities.clear();
        if (imgUrls != null) {
            for (String url : imgUrls) {
                MediaEntity entity = new MediaEntity();
                entity.url = url;
                entity.type = 0;
                mediaEntities.add(entity);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * A null or empty array returns early and leaves the current images unchanged, unlike the list
     * setter with null.
     */
    public void setImgUrls(JSONArray imgArray) {
        if (imgArray == null || imgArray.length() == 0) {
            return;
        }
        List<String> urls = new ArrayList<>();
        int length = imgArray.length();
        for (int i = 0; i < length; i++) {
            urls.add(String.valueOf(imgArray.optString(i)));
        }
        setImgUrls(urls);
    }

    @NonNull
    @Override
    public SuggestionImgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_suggest_img_im, parent, false);
        return new SuggestionImgHolder(root);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestionImgHolder holder, final int position) {
        // imgUrls is the caller's list, so the position is checked against its current size.
        if (CollectionUtils.isEmpty(imgUrls) || position >= imgUrls.size()) {
            return;
        }
        holder.bind(imgUrls.get(position));
        // The listener captures the bind-time position and hands over the whole mediaEntities
        // list, so the pager opens at the same image with numbering shown and downloading off.
        holder.imageView.setOnClickListener(v -> {
            PictureConfig entity = new PictureConfig.Builder()
                    .setMediaListData(mediaEntities)
                    .setPosition(position)
                    .setIsShowNumber(true)
                    .needDownload(false)
                    .build();
            ImagePagerActivity.startActivity(v.getContext(), entity);
        });
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.isEmpty(imgUrls) ? 0 : imgUrls.size();
    }
}
