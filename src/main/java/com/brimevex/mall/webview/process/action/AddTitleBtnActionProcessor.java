/*
 * Adds a right-side title bar button described by the page: a button id, a click handler name and
 * icon URLs for light and dark modes. Both icons load asynchronously. Each load fills its own slot
 * in one shared WebViewTitleItem, and addMenuBtn adds the button only once both slots hold a
 * bitmap.
 */
package com.brimevex.mall.webview.process.action;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.webview.bean.WebViewTitleItem;

import java.util.Map;

/**
 * 添加按钮。
 */
public class AddTitleBtnActionProcessor implements ActionProcess {


    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        if (params == null || mtWebView == null) return;


        final String iconInDark = params.get("btnIconDark");
        final String icon = params.get("btnIcon");
        final String btnId = params.get("btnId");
        final String click = params.get("click");
        // The light icon is required; without it no button is added.
        if (TextUtils.isEmpty(icon)) return;


        final WebViewTitleItem titleItem = new WebViewTitleItem();
        titleItem.itemId = btnId;
        // A tap calls the page handler named by click with an empty argument.
        titleItem.onClickListener = (v) -> mtWebView.doCallback(click, "");

        ImageLoader2.getInstance().loadBitmap(icon, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                titleItem.iconInLight = resource;
                // With no dark icon, the light bitmap fills both slots so the button can still be
                // added.
                if (TextUtils.isEmpty(iconInDark)){
                    titleItem.iconInDark = resource;
                }
                addMenuBtn(mtWebView, titleItem);
            }
        });

        ImageLoader2.getInstance().loadBitmap(iconInDark, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                titleItem.iconInDark = resource;
                if (TextUtils.isEmpty(icon)){
                    titleItem.iconInLight = resource;
                }
                addMenuBtn(mtWebView, titleItem);
            }
        });
    }

    /**
     * 异步回调次数，满足条件才回调。
     */
    private void addMenuBtn(final MTWebView mtWebView, WebViewTitleItem titleItem){
        if (titleItem == null) {
            return;
        }
        // When both URLs are given, whichever load finishes second finds both icons set and adds
        // the button.
        if (titleItem != null && titleItem.iconInDark!=null && titleItem.iconInLight!=null){
            mtWebView.addTitleRightBtn(titleItem);
        }
    }

    @Override
    public String action() {
        return "addTitleBtn";
    }
}
