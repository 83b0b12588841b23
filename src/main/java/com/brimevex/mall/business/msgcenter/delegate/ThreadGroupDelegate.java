/*
 * Renders thread-group header rows (type 11), pointing the Arrow up when the group is open and
 * down when it is closed.
 */
package com.brimevex.mall.business.msgcenter.delegate;

import com.brinotia.imui.R;
import com.solrato.libs.arrow.Arrow;
import com.brimevex.mall.business.msgcenter.model.ChatThreadGroupData;
import com.obvelia.base.recyclerview.ViewHolderHelper;
import com.obvelia.base.recyclerview.ViewHolder;

/** ThreadGroup Delegate */

public class ThreadGroupDelegate extends BaseChatDelegate<ChatThreadGroupData> {

    @Override
    int getChatItemType() {
        return 11;
    }

    @Override
    public int getItemViewLayoutId() {
        return com.yingwushopping.mall.R.layout.item_chat_thread_group;
    }

    @Override
    void chatConvert(ViewHolder holder, ChatThreadGroupData threadGroupData, int position) {
        ViewHolderHelper.prepare(holder);

        // This id comes from imui's R, while the layout id comes from the app's R.
        Arrow mArrow = holder.getView(R.id.arrow);
        // A null payload throws here; convert catches and logs it.
        mArrow.setDirection(threadGroupData.isOpen() ? "up" : "down");
    }
}
