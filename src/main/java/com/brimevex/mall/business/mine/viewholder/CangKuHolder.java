/*
 * View holder for a MyCouponView, which getInstance builds from the given context.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.my.view.MyCouponView;

public class CangKuHolder extends BaseMineViewHolder<MyCouponView> {
    public CangKuHolder(@NonNull MyCouponView itemView) {
        super(itemView);
    }

    public static CangKuHolder getInstance(Context context) {
        return new CangKuHolder(MyCouponView.newInstance(context));
    }
}
