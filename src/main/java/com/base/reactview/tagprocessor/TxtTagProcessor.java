/*
 * Styles a text view from a parsed bean. generateView returns a CornerTextView without extra font
 * padding. updateView sets the colour, a pixel text size with auto-size, the weight, gravity, size
 * limits and ellipsizing, plus a line limit derived from height and font size, and sets the text
 * last.
 */
package com.base.reactview.tagprocessor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;

import com.base.corner.CornerTextView;
import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;

public class TxtTagProcessor implements TagProcessor<AppCompatTextView> {
    @Override
    public AppCompatTextView generateView(@NonNull ReactView parent, @NonNull Context context, @NonNull ReactBean parsedReactBean) {
        CornerTextView textView = new CornerTextView(context);
        textView.setIncludeFontPadding(false);// 取消字体上下padding
        return textView;
    }

    @SuppressLint("RestrictedApi")
    @Override
    public void updateView(@NonNull AppCompatTextView returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        AppCompatTextView textView = returnTypeView;
        // Empty text hides the view while keeping its layout space. Nothing here makes it visible
        // again.
        if (TextUtils.isEmpty(parsedReactBean.text)) {
            textView.setVisibility(View.INVISIBLE);
        }

        int textColor = ReactView.parseColor(parsedReactBean.textColor);
        // Colour 0 counts as unset and falls back to opaque black.
        if (textColor != 0) {
            textView.setTextColor(textColor);
        } else {
            textView.setTextColor(0xFF000000);
        }

        int fontSize = parent.calcValue(parsedReactBean.fontSize);
        // Sizes are in pixels. Without a positive size, the text is 15 px.
        if (fontSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            // Auto-size can shrink the text by at most 2 px, in 1 px steps. A size of 14 lets the
            // text range from 12 to 14 px.
            if (fontSize > 2) {
                textView.setAutoSizeTextTypeUniformWithConfiguration(fontSize - 2, fontSize, 1, TypedValue.COMPLEX_UNIT_PX);
            }
        } else {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15);
        }

        if ("1".equals(parsedReactBean.bold)) {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // Gravity is built from two independent axes. An empty field falls back to LEFT or TOP,
        // while a value that fails to parse or lies outside 0 to 2 adds nothing for that axis.
        int gravity = 0;
        if (!TextUtils.isEmpty(parsedReactBean.alignmentH)) {
            // 解析失败时不设置水平对齐
            int alignmentH = -1;
            try {
                alignmentH = Integer.parseInt(parsedReactBean.alignmentH);
            } catch (Exception e) {
            }
            switch (alignmentH) {
                // 左对齐
                case 0:
                    gravity |= Gravity.LEFT;
                    break;
                // 居中
                case 1:
                    gravity |= Gravity.CENTER_HORIZONTAL;
                    break;
                // 右对齐
                case 2:
                    gravity |= Gravity.RIGHT;
                    break;
            }
        } else {
            gravity |= Gravity.LEFT;
        }
        if (!TextUtils.isEmpty(parsedReactBean.alignmentV)) {
            // 解析失败时不设置垂直对齐
            int alignmentV = -1;
            try {
                alignmentV = Integer.parseInt(parsedReactBean.alignmentV);
            } catch (Exception e) {
            }
            switch (alignmentV) {
                // 顶端对齐
                case 0:
                    gravity |= Gravity.TOP;
                    break;
                // 居中
                case 1:
                    gravity |= Gravity.CENTER_VERTICAL;
                    break;
                // 底部对齐
                case 2:
                    gravity |= Gravity.BOTTOM;
                    break;
            }
        } else {
            gravity |= Gravity.TOP;
        }
        // If both axes add nothing, gravity stays 0 and the view keeps its previous gravity.
        if (gravity != 0) {
            textView.setGravity(gravity);
        }

        int maxWidth = parent.calcValue(parsedReactBean.maxWidth);
        int maxHeight = parent.calcValue(parsedReactBean.maxHeight);
        // A limit that is not positive becomes Integer.MAX_VALUE, which also lifts any limit left
        // from an earlier update.
        textView.setMaxHeight(maxHeight > 0 ? maxHeight : Integer.MAX_VALUE);
        textView.setMaxWidth(maxWidth > 0 ? maxWidth : Integer.MAX_VALUE);
        // "1" turns off the ellipsis; any other value truncates with an ellipsis at the end.
        if ("1".equals(parsedReactBean.lineBreak)) {
            textView.setEllipsize(null);// 去掉省略号
        } else {
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }

        // 设置 maxLines
        int height = parent.calcValue(parsedReactBean.h);
        // The line limit is the usable height divided by font size, with a minimum of 1. With no
        // fixed height, maxHeight 100, paddings 10 and 10, and font 20, that gives (100 - 10 - 10)
        // / 20 = 4 lines.
        if (height == 0 && maxHeight > 0 && fontSize > 0) {
            int paddingTop = Math.max(parent.calcValue(parsedReactBean.paddingTop), 0);
            int paddingBottom = Math.max(parent.calcValue(parsedReactBean.paddingBottom), 0);
            textView.setMaxLines(Math.max(((maxHeight - paddingTop - paddingBottom) / fontSize), 1));
        } else if (height > 0 && fontSize > 0) {
            int paddingTop = Math.max(parent.calcValue(parsedReactBean.paddingTop), 0);
            int paddingBottom = Math.max(parent.calcValue(parsedReactBean.paddingBottom), 0);
            textView.setMaxLines(Math.max(((height - paddingTop - paddingBottom) / fontSize), 1));
        } else {
            textView.setMaxLines(Integer.MAX_VALUE);
        }

        textView.setText(parsedReactBean.text);
    }
}
