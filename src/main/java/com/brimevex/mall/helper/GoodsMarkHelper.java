/*
 * Builds a goods title as one styled CharSequence, with the mark as a padded white-on-red tag in
 * front of it.
 */
package com.brimevex.mall.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.brimevex.mall.business.common.model.MarkModel;

/**
 * A goods title led by its text mark (e.g. a promotion label) as a red tag.
 */
public class GoodsMarkHelper {
    private static final GoodsMarkHelper INSTANCE = new GoodsMarkHelper();

    public static GoodsMarkHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Example: mark text "Sale" and title "Shoes" give " Sale  Shoes", and both colour spans cover
     * only the six characters " Sale ". With no mark text, only the title is appended. A null
     * title is skipped.
     */
    public CharSequence buildMarkText(Context context, String title, MarkModel mark) {
        SpannableStringBuilder b = new SpannableStringBuilder();
        if (mark != null && !TextUtils.isEmpty(mark.text)) {
            b.append(" ").append(mark.text).append(" ");
            b.setSpan(new BackgroundColorSpan(0xFFFF0E48), 0, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            b.setSpan(new ForegroundColorSpan(Color.WHITE), 0, b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // This space is added after the spans are set, so it stays uncoloured.
            b.append(" ");
        }
        if (title != null) {
            b.append(title);
        }
        return b;
    }
}
