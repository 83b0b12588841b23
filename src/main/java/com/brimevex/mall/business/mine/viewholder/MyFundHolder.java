/*
 * Holder for MyFundView. getInstance inflates the my_fund layout without a parent and casts its
 * root to MyFundView, so it throws ClassCastException if that root is any other type.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brinotia.imui.R;
import com.brimevex.mall.business.my.view.MyFundView;

public class MyFundHolder extends BaseMineViewHolder<MyFundView> {
    public MyFundHolder(@NonNull MyFundView itemView) {
        super(itemView);
    }

    public static MyFundHolder getInstance(Context context) {
        MyFundView contentView = (MyFundView) inflate(context, R.layout.my_fund);
        return new MyFundHolder(contentView);
    }

}
