/*
 * View holder for a MyEntriesView, which getInstance builds from the given context.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.my.view.MyEntriesView;

public class EntriesHolder extends BaseMineViewHolder<MyEntriesView> {
    public EntriesHolder(@NonNull MyEntriesView itemView) {
        super(itemView);
    }

    public static EntriesHolder getInstance(Context context) {
        return new EntriesHolder(MyEntriesView.newInstance(context));
    }
}
