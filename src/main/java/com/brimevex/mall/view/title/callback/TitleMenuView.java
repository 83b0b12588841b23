package com.brimevex.mall.view.title.callback;

import android.content.Context;

import com.brimevex.mall.view.title.model.MenuItem;

import java.util.List;

/**
 * Shows a title bar's menu items.
 */
public interface TitleMenuView {
    void showMenu(Context context, List<MenuItem> menuItems);
}
