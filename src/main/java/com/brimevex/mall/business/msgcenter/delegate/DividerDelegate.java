/*
 * Renders divider rows (type 4) with item_chat_divider; the String payload is ignored and the
 * holder is only passed to ViewHolderHelper.prepare.
 */
package com.brimevex.mall.business.msgcenter.delegate;

import com.obvelia.base.recyclerview.ViewHolderHelper;
import com.yingwushopping.mall.R;
import com.obvelia.base.recyclerview.ViewHolder;

/** Divider Delegate */

public class DividerDelegate extends BaseChatDelegate<String> {

    @Override
    int getChatItemType() {
        return 4;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_chat_divider;
    }

    @Override
    void chatConvert(ViewHolder holder, String s, int position) {
        ViewHolderHelper.prepare(holder);
    }
}
