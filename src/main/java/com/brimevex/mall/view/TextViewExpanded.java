package com.brimevex.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A text that shows its first lines, ellipsized, and all of it once tapped; tapped again it folds back.
 */
public class TextViewExpanded extends TextView implements View.OnClickListener {
    private static final int FOLDED_LINES = 4;
    private boolean expanded;

    public TextViewExpanded(Context context) {
        this(context, null);
    }

    public TextViewExpanded(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(FOLDED_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        expanded = !expanded;
        setMaxLines(expanded ? Integer.MAX_VALUE : FOLDED_LINES);
    }
}
