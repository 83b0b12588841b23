/*
 * Binds one shortcut item into a ShortcutTextView: it loads a skin image and text colour when the
 * item's skin has a shareUrl, otherwise the plain image, then shows the item text and routes taps
 * to its link tagged with the posId given at construction.
 */
package com.brimevex.mall.business.common.controller;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.solrato.base.controller.BaseController;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.utils.ShortcutImageHelper;
import com.brimevex.mall.business.common.view.ShortcutTextView;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;

/**
 * 带有文字的快捷入口的controller
 */

public class ShortcutTextController extends BaseController<ShortcutTextView, ShortcutConfModel.Item> {
    private String posId;

    public ShortcutTextController(String posId) {
        this.posId = posId;
    }

    @Override
    public void bind(ShortcutTextView t, final ShortcutConfModel.Item item) {
        if (t == null || item == null) {
            return;
        }
        // A skin without a shareUrl falls back to the plain image and keeps the current text
        // colour.
        if (item.skin != null && !TextUtils.isEmpty(item.skin.shareUrl)) {
            ShortcutImageHelper.loadImageView(item.skin, t.getImageView());
            try {
                // Color.parseColor throws on a null or malformed colour; the catch keeps the skin
                // image and leaves the previous colour.
                t.getTextView().setTextColor(Color.parseColor(item.skin.textColor));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImageLoader.getInstance().loadOriginal(item.image, t.getImageView());
        }

        t.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UrlRouter.from(item.link).setPage(page).setPosId(posId).open(v.getContext());
            }
        });

        if (TextUtils.isEmpty(item.text)) {
            // INVISIBLE rather than GONE, so an item without text still keeps the text's space.
            t.getTextView().setVisibility(View.INVISIBLE);
        } else {
            t.getTextView().setVisibility(View.VISIBLE);
            t.getTextView().setText(item.text);
        }
    }

}
