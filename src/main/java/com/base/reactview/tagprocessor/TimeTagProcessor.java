/*
 * Configures a TimeView from a parsed bean. It parses the time and type, sets the text, label
 * background and point text colours, sizes the text and paddings through the parent's calcValue,
 * and then starts the view.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.view.TimeView;

public class TimeTagProcessor implements TagProcessor<TimeView> {
    @Override
    public TimeView generateView(@NonNull ReactView parent, @NonNull Context context, @NonNull ReactBean parsedReactBean) {
        return new TimeView(context);
    }

    @Override
    public void updateView(@NonNull TimeView returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        TimeView view = returnTypeView;
        long timeS = 0;
        int type = 0;
        // A missing or unparseable time or type falls back to 0. The two parses are separate, so
        // one bad value does not reset the other.
        try {
            timeS = Long.parseLong(parsedReactBean.timeS);
        } catch (Exception e) {
        }
        try {
            type = Integer.parseInt(parsedReactBean.timeType);
        } catch (Exception e) {
        }
        view.setTime(type, timeS);
        int textColor = ReactView.parseColor(parsedReactBean.textColor);
        // A parsed colour of 0 counts as unset and becomes opaque black; the same rule holds for
        // the next two colours.
        if (textColor != 0) {
            view.setTextColor(textColor);
        } else {
            view.setTextColor(0xFF000000);
        }
        int labelBgColor = ReactView.parseColor(parsedReactBean.labelBgColor);
        if (labelBgColor != 0) {
            view.setLabelBgColor(labelBgColor);
        } else {
            view.setLabelBgColor(0xFF000000);
        }
        int pointTextColor = ReactView.parseColor(parsedReactBean.pointTextColor);
        if (pointTextColor != 0) {
            view.setPointTextColor(pointTextColor);
        } else {
            view.setPointTextColor(0xFF000000);
        }
        int fontSize = parent.calcValue(parsedReactBean.fontSize);
        // Only the exact result -99999999 skips the size. Any other value, even zero or negative,
        // is applied.
        if (fontSize != -99999999) {
            view.setTextSize(fontSize);
        }
        // Negative paddings are clamped to zero. The vertical label padding is passed first.
        int labelPaddingH = Math.max(parent.calcValue(parsedReactBean.labelPaddingH), 0);
        view.setLabelPadding(Math.max(parent.calcValue(parsedReactBean.labelPaddingV), 0), labelPaddingH);
        view.setPointPaddingH(Math.max(parent.calcValue(parsedReactBean.pointPaddingH), 0));
        view.start();
    }
}
