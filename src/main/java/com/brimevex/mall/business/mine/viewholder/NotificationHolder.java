/*
 * View holder for a NotificationTipView, which getInstance gets by calling
 * NotificationTipView.getInstance with the context.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brimevex.mall.business.my.view.NotificationTipView;

public class NotificationHolder extends BaseMineViewHolder<NotificationTipView> {
    public NotificationHolder(@NonNull NotificationTipView itemView) {
        super(itemView);
    }

    public static NotificationHolder getInstance(Context context) {
        return new NotificationHolder(NotificationTipView.getInstance(context));
    }
}
