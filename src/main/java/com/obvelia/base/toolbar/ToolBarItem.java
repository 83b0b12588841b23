/*
 * Entry for one toolbar slot: either an icon or a text, with the other left null, plus the
 * listener the slot runs when clicked.
 */
package com.obvelia.base.toolbar;

import android.graphics.drawable.Drawable;
import android.view.View.OnClickListener;

class ToolBarItem {
    public Drawable icon;
    public CharSequence text;
    public OnClickListener listener;

    public ToolBarItem(Drawable icon, CharSequence text, OnClickListener listener) {
        this.icon = icon;
        this.text = text;
        this.listener = listener;
    }
}
