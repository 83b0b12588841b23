/*
 * View holder for an AdsView, which getInstance builds from the given context.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.my.view.AdsView;

public class AdHolder extends BaseMineViewHolder<AdsView> {
    public AdHolder(@NonNull AdsView itemView) {
        super(itemView);
    }

    public static AdHolder getInstance(Context context) {
        return new AdHolder(AdsView.newInstance(context));
    }
}
