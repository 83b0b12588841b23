/*
 * Plain holder for one title bar item: icons for light and dark modes, a click handler and an id.
 */
package com.brimevex.mall.webview.bean;

import android.graphics.Bitmap;
import android.view.View;

public class WebViewTitleItem {
    public Bitmap iconInLight;
    public Bitmap iconInDark;
    public View.OnClickListener onClickListener;
    public String itemId;
}
