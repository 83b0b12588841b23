/*
 * Renders a "txt" tag: the base text processor applies its usual update, then the text is replaced
 * with the bean text passed through TextFormatUtil.formatText.
 */
package com.obvelia.base.view.react;

import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatTextView;

import com.base.reactview.ReactBean;
import com.base.reactview.tagprocessor.TxtTagProcessor;
import com.brimevex.mall.utils.TextFormatUtil;

public class MTTextTagProcessor extends TxtTagProcessor {
    @Override
    public void updateView(@NonNull AppCompatTextView appCompatTextView, com.base.reactview.ReactView view, @NonNull ReactBean reactBean) {
        super.updateView(appCompatTextView, view, reactBean);
        appCompatTextView.setText(TextFormatUtil.formatText(view.getContext(), reactBean.text));
    }
}
