/*
 * Callbacks that BaseMineViewHolder forwards to its observer, one for each create, bind, attach
 * and detach call it receives.
 */
package com.brimevex.mall.business.mine.viewholder;

import com.brimevex.mall.business.mine.MineItem;

public interface ViewHolderLifeCycle {
    void onCreateViewHolder();
    void onBindViewHolder(MineItem data);
    void onBindViewHolder(MineItem data, int position);
    void onViewAttachedToWindow();
    void onViewDetachedFromWindow();
}
