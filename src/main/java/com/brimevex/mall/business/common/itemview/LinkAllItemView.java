/*
 * A frame holding a single link label, inflated from common_link_all_item_view. setText looks the
 * label up lazily and strips one trailing ">" from the text before showing it.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class LinkAllItemView extends FrameLayout implements ViewProvider {

    /**
     * Looked up on the first setText rather than at inflation. It stays null if the layout has no
     * tv_link_all child, and then setText shows nothing.
     */
    TextView textView;

    public LinkAllItemView(Context context) {
        super(context);
    }

    public LinkAllItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkAllItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static LinkAllItemView newInstance(ViewGroup parent) {
        return (LinkAllItemView) ViewInflater.inflate(parent, R.layout.common_link_all_item_view);
    }

    public static LinkAllItemView newInstance(Context context) {
        return (LinkAllItemView) ViewInflater.inflate(context, R.layout.common_link_all_item_view);
    }

    public void setText(String text) {
        if (textView == null) {
            textView = findViewById(R.id.tv_link_all);
        }

        // Only one trailing character is removed: "See all >>" becomes "See all >", and ">" alone
        // becomes an empty string. Null and empty text pass through unchanged.
        if (!TextUtils.isEmpty(text) && text.endsWith(">")) {
            text = text.substring(0, text.length() - 1);
        }

        if (textView != null) {
            textView.setText(text);
        }
    }

    @Override
    public LinkAllItemView getView() {
        return this;
    }
}
