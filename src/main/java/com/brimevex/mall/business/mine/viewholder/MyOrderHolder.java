/*
 * View holder for a MyOrderView, which getInstance builds from the given context.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.my.view.MyOrderView;

public class MyOrderHolder extends BaseMineViewHolder<MyOrderView> {
    public MyOrderHolder(@NonNull MyOrderView itemView) {
        super(itemView);
    }

    public static MyOrderHolder getInstance(Context context) {
        return new MyOrderHolder(MyOrderView.newInstance(context));
    }
}
