package com.brimevex.mall.view.title.callback;

/**
 * A menu item was tapped.
 */
public interface MenuItemClickListener {
    void onClick();
}
