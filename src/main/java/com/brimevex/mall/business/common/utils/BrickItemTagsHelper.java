/*
 * Draws goods tags for brick cells as small rounded-rectangle bitmaps and lines them up in a
 * SpannableString so they render inline with text. getSpannableString picks colours from each
 * MarkModel.style, builds the bitmaps through createTextBitmap, and stops adding tags once the
 * running width would pass maxWidth. One shared instance is reached through getInstance.
 */
package com.brimevex.mall.business.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.TextPaint;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.view.DrawableCenterSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * desc  : 积木区域 商品标签绘制
 */
public class BrickItemTagsHelper {

    private BrickItemTagsHelper() {
    }

    /**
     * The holder class is initialised on the first getInstance call, so the JVM creates the
     * instance lazily and exactly once.
     */
    private static class SingletonHolder {
        static BrickItemTagsHelper INSTANCE = new BrickItemTagsHelper();
    }

    public static BrickItemTagsHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public CharSequence getSpannableString(Context context, List<MarkModel> marks) {
        return getSpannableString(context, marks, 0);
    }

    /**
     * Returns null for a null context or no marks; a maxWidth of zero or less means no limit.
     */
    public CharSequence getSpannableString(Context context, List<MarkModel> marks, int maxWidth) {
        if (context == null || CollectionUtils.isEmpty(marks)) {
            return null;
        }
        if (maxWidth <= 0) {
            maxWidth = Integer.MAX_VALUE;
        }

        int totalCount = marks.size();
        // Each tag costs its bitmap width plus half of 11dp, and the gap after the last accepted
        // tag also counts. With 40px tags, a 5px gap and maxWidth 100, the totals run 45, 90, 135,
        // so two tags are kept.
        int bitmapSpaceWidth = DisplayUtils.dpToPx(11.0F) / 2;
        int accumulateWidth = 0;
        List<DrawableCenterSpan> spans = new ArrayList<>();

        for (int i = 0; i < totalCount; ++i) {
            MarkModel markModel = marks.get(i);

            // Styles 1 and 2 get white text on a filled background of their colour; every other
            // style draws text and outline in one shared colour.
            Bitmap bitmap = markModel.style == 1 ?
                    createTextBitmap(context, markModel.text,
                            Color.parseColor("#FFFFFF"),
                            Color.parseColor("#FF87A7"), true) :
                    markModel.style == 2 ?
                            createTextBitmap(context, markModel.text,
                                    Color.parseColor("#FFFFFF"),
                                    Color.parseColor("#FF7A7A"), true) :
                            createTextBitmap(context, markModel.text,
                                    Color.parseColor("#CDB28B"));

            BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
            bitmapDrawable.setBounds(0, 0, bitmapDrawable.getIntrinsicWidth(), bitmapDrawable.getIntrinsicHeight());

            final int tagWidth = bitmapDrawable.getIntrinsicWidth();
            accumulateWidth += tagWidth + bitmapSpaceWidth;

            // The first tag that does not fit ends the loop, so any later, narrower tags are
            // dropped too.
            if (accumulateWidth > maxWidth) {
                break;
            }

            DrawableCenterSpan span = new DrawableCenterSpan(bitmapDrawable);
            spans.add(span);
        }

        // Two characters are reserved per tag: span i covers character 2i and the next space stays
        // as a gap, so two tags give four spaces with spans at 0 and 2.
        String space = "";
        for (int i = 0; i < spans.size(); ++i) {
            space = space + "  ";
        }

        SpannableString spannableString = new SpannableString(space);

        try {
            for (int i = 0; i < spans.size(); ++i) {
                DrawableCenterSpan centerSpan = spans.get(i);
                spannableString.setSpan(centerSpan, i * 2, i * 2 + 1, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return spannableString;
    }

    public Bitmap createTextBitmap(Context context, String text, int textColor) {
        return createTextBitmap(context, text, textColor, textColor, false);
    }

    public Bitmap createTextBitmap(Context context, String text, int textColor,
                                   int backgroundColor) {
        return createTextBitmap(context, text, textColor, backgroundColor, false);
    }

    /**
     * The bitmap is the text bounds plus 4dp of padding per side horizontally, 2dp per side
     * vertically, and 1px of extra height. With fill the rounded body is filled in
     * backgroundColor; without it the body is stroked in textColor. The body is inset 1dp on every
     * side with a corner radius equal to the vertical padding, then the text is drawn filled in
     * textColor, its baseline paddingVertical plus half the font descent above the bottom.
     */
    public Bitmap createTextBitmap(Context context, String text, int textColor,
                                   int backgroundColor, boolean fill) {
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(DisplayUtils.spToPx(context, 11));
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();

        float paddingHorizontal = DisplayUtils.dpToPx(context, 4);
        float paddingVertical = DisplayUtils.dpToPx(context, 2);

        RectF bitmapBounds = new RectF(0, 0,
                bounds.width() + paddingHorizontal * 2,
                bounds.height() + paddingVertical * 2 + 1);

        Bitmap bitmap = Bitmap.createBitmap((int) bitmapBounds.width(),
                (int) bitmapBounds.height(), Bitmap.Config.ARGB_4444);

        Canvas canvas = new Canvas(bitmap);

        if (fill) {
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setColor(backgroundColor);
        } else {
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(textColor);
        }

        textPaint.setStrokeWidth(DisplayUtils.dpToPx(context, 0.3f));

        RectF bodyRectF = new RectF(DisplayUtils.dpToPx(1.0F),
                DisplayUtils.dpToPx(1.0F),
                bounds.width() + paddingHorizontal * 2 - DisplayUtils.dpToPx(1.0F),
                bounds.height() + paddingVertical * 2 + 1 - DisplayUtils.dpToPx(1.0F));
        canvas.drawRoundRect(bodyRectF, paddingVertical, paddingVertical, textPaint);

        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        canvas.drawText(text, paddingHorizontal, bitmapBounds.height() - fm.descent / 2 - paddingVertical, textPaint);


        return bitmap;
    }
}
