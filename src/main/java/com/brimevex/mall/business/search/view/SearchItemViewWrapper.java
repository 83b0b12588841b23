/*
 * Inflates a single search-word chip and styles it by an integer type code. createView gives each
 * type its own icon, text color and background. createViewNew keeps dark gray text on the normal
 * background and varies only the icon. In both, an unknown code falls back to the plain style with
 * no icon.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;

public class SearchItemViewWrapper {


    /**
     * Type codes 0 to 4 accepted by both builders. Any other int is treated like NORMAL through
     * the switch default.
     */
    public interface ESearchItemViewType {
        int NORMAL = 0;
        int FIRE = 1;
        int SALE = 2;
        int FREE = 3;

        int RANK_NORMAL = 4;
    }

    public static View createView(Context context, int type, String text) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_search_hot_word_layout, null);
        int colorId;
        int textColor;
        int resId;
        switch (type) {
            case ESearchItemViewType.FIRE:
                resId = R.drawable.ic_search_hot;
                textColor = 0xFFFF3F8C;
                colorId = R.drawable.bg_search_hot;
                break;
            case ESearchItemViewType.FREE:
                resId = R.drawable.ic_search_free;
                textColor = 0xFFFF3F3F;
                colorId = R.drawable.bg_search_free;
                break;
            case ESearchItemViewType.SALE:
                resId = R.drawable.ic_search_promotion;
                textColor = 0xFF9D42FF;
                colorId = R.drawable.bg_search_promotion;
                break;

            case ESearchItemViewType.RANK_NORMAL:
                resId = R.drawable.ic_search_rank_hot;
                textColor = 0xFF333333;
                colorId = R.drawable.bg_search_normal;
                break;

            // This default also catches unlisted codes, so for example a type of 7 renders as a
            // plain chip without an icon.
            default: // ESearchItemViewType.NORMAL
                resId = 0;
                textColor = 0xFF333333;
                colorId = R.drawable.bg_search_normal;
                break;
        }

        TextView tv = (TextView) view.findViewById(R.id.hot_tv);
        ImageView icon = (ImageView) view.findViewById(R.id.hot_icon);

        // A resId of 0 marks the no-icon case and hides the image view so it takes no space.
        icon.setVisibility((resId == 0) ? View.GONE : View.VISIBLE);
        icon.setImageResource(resId);
        tv.setTextColor(textColor);
        tv.setText(text);
        // The background drawable is chosen per type in createView, so FIRE, FREE and SALE chips
        // each get their own shape.
        view.setBackgroundResource(colorId);
        return view;
    }

    /**
     * Unlike createView, the text color is fixed to dark gray and every type uses
     * bg_search_normal, so only the icon drawable distinguishes the types.
     */
    public static View createViewNew(Context context, int type, String text) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.item_search_hot_word_layout, null);
        int colorId;
        int resId;
        switch (type) {
            case ESearchItemViewType.FIRE:
                resId = R.drawable.ic_fire;
                colorId = R.drawable.bg_search_normal;
                break;
            case ESearchItemViewType.FREE:
                resId = R.drawable.ic_free;
                colorId = R.drawable.bg_search_normal;
                break;
            case ESearchItemViewType.SALE:
                resId = R.drawable.ic_sale;
                colorId = R.drawable.bg_search_normal;
                break;
            case ESearchItemViewType.RANK_NORMAL:
                resId = R.drawable.ic_search_rank_hot;
                colorId = R.drawable.bg_search_normal;
                break;
            default: // ESearchItemViewType.NORMAL
                resId = 0;
                colorId = R.drawable.bg_search_normal;
                break;
        }

        TextView tv = (TextView) view.findViewById(R.id.hot_tv);
        ImageView icon = (ImageView) view.findViewById(R.id.hot_icon);

        icon.setVisibility((resId == 0) ? View.GONE : View.VISIBLE);
        icon.setImageResource(resId);
        tv.setTextColor(0xFF333333);
        tv.setText(text);
        view.setBackgroundResource(colorId);
        return view;
    }
}
