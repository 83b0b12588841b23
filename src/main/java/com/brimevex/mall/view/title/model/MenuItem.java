package com.brimevex.mall.view.title.model;

import android.graphics.Bitmap;

import com.brimevex.mall.view.title.callback.MenuItemClickListener;

/**
 * A menu entry: its icon and what a tap does.
 */
public class MenuItem {
    public Bitmap bitmap;
    public MenuItemClickListener clickListener;
}
