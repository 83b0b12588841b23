/*
 * View holder for a RecommendTitleView that getInstance creates directly from the context. The
 * title text is set on that view later.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.mine.view.RecommendTitleView;

public class RecommendTitleHolder extends BaseMineViewHolder<RecommendTitleView> {
    public RecommendTitleHolder(@NonNull RecommendTitleView itemView) {
        super(itemView);
    }

    public static RecommendTitleHolder getInstance(Context context) {
        RecommendTitleView contentView = new RecommendTitleView(context);
        return new RecommendTitleHolder(contentView);
    }
}
