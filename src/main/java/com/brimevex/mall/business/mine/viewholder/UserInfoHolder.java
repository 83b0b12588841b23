/*
 * Holder for the user header card. getInstance inflates my_header_card_v2 and casts its root to
 * UserInfoViewNew, so it throws ClassCastException if that root is any other type.
 */
package com.brimevex.mall.business.mine.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brinotia.imui.R;
import com.brimevex.mall.business.my.view.UserInfoViewNew;

public class UserInfoHolder extends BaseMineViewHolder<UserInfoViewNew> {
    public UserInfoHolder(@NonNull UserInfoViewNew itemView) {
        super(itemView);
    }

    public static UserInfoHolder getInstance(Context context) {
        UserInfoViewNew contentView = (UserInfoViewNew) inflate(context, R.layout.my_header_card_v2);
        return new UserInfoHolder(contentView);
    }
}
