/*
 * Holds the brand-shop row's layout, logo, name, description and enter-button views, each found
 * once by id in the constructor, so the binder can set them directly through the public final
 * fields.
 */
package com.brimevex.mall.business.goods.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * The brand-shop row of the goods page: logo, name, description and the enter button.
 */
public class BrandShopViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View layout;
    public final ImageView logoView;
    public final TextView nameView;
    public final TextView descView;
    public final TextView enterView;

    /**
     * The holder stores the context but never uses it itself. A view that is absent from the
     * inflated layout under one of these ids leaves its field null.
     */
    public BrandShopViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        layout = itemView.findViewById(R.id.detail_shop_layout);
        logoView = itemView.findViewById(R.id.detail_shop_icon);
        nameView = itemView.findViewById(R.id.detail_shop_name);
        // descView and enterView read ids named details_activity_desc and scan_more rather than
        // names matching the fields, so renaming those layout ids means updating these two lines.
        descView = itemView.findViewById(R.id.details_activity_desc);
        enterView = itemView.findViewById(R.id.scan_more);
    }
}
