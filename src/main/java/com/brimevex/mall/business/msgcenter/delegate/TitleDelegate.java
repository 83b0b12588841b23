/*
 * Renders title rows (type 3) whose payload is the title text.
 */
package com.brimevex.mall.business.msgcenter.delegate;

import android.text.TextUtils;

import com.brinotia.imui.R;
import com.obvelia.base.recyclerview.ViewHolderHelper;
import com.obvelia.base.recyclerview.ViewHolder;

/** Title Delegate */

public class TitleDelegate extends BaseChatDelegate<String> {

    @Override
    int getChatItemType() {
        return 3;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.yingwushopping.mall.R.layout.item_car_recommend_title;
    }

    @Override
    void chatConvert(ViewHolder holder, String type, int position) {
        ViewHolderHelper.prepare(holder);
        // An empty or null title hides the content and the top spacer but keeps the bottom spacer,
        // leaving only a gap. Both branches set all three visibilities because holders are reused,
        // and a row would otherwise keep the previous item's state.
        if (TextUtils.isEmpty(type)) {
            holder.setVisible(R.id.contentLayout, false);
            holder.setVisible(R.id.title_space, false);
            holder.setVisible(R.id.title_space_bottom, true);
        } else {
            holder.setVisible(R.id.title_space, true);
            holder.setVisible(R.id.contentLayout, true);
            holder.setVisible(R.id.title_space_bottom, true);
            holder.setText(R.id.title, type);
        }
    }
}
