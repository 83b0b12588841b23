/*
 * Builds a two-part price tag in code: a dark left label for the prime text and a light right
 * label that joins the discount and saving texts. setPrimeTexts fills both labels and hides any
 * part whose text is empty, so a call with all texts empty leaves no visible child. setLeftVisible
 * and setRightVisible override that visibility directly until the next setPrimeTexts call.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The member price tag: a label on the left ("限时专享") and the discount and saving texts on the right.
 */
public class PrimePriceView extends LinearLayout {
    private final TextView left;
    private final TextView right;

    public PrimePriceView(Context context) {
        this(context, null);
    }

    public PrimePriceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Four dp turned into pixels, truncated rather than rounded, and used as side padding on
        // both labels.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setTextColor(Color.WHITE);
        left.setBackgroundColor(Color.parseColor("#333333"));
        left.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        left.setPadding(pad, 0, pad, 0);
        right = new TextView(context);
        right.setTextColor(Color.parseColor("#774B12"));
        right.setBackgroundColor(Color.parseColor("#ffe194"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        right.setPadding(pad, 0, pad, 0);
        addView(left);
        addView(right);
    }

    public void setPrimeTexts(String primeText, String discountText, String saveText) {
        left.setText(primeText);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(discountText)) {
            sb.append(discountText);
        }
        if (!TextUtils.isEmpty(saveText)) {
            // A space goes between the two texts only when both are present: "9折" and "省5元" give
            // "9折 省5元", while "省5元" alone stays as it is.
            sb.append(sb.length() > 0 ? " " : "").append(saveText);
        }
        right.setText(sb);
        left.setVisibility(TextUtils.isEmpty(primeText) ? GONE : VISIBLE);
        // Visibility follows the joined text, so the right label shows when either the discount or
        // the saving text is non-empty.
        right.setVisibility(sb.length() == 0 ? GONE : VISIBLE);
    }

    public void setPrimeLabel(String primeText, String discountText, String saveText) {
        // Same behaviour as setPrimeTexts, under another name.
        setPrimeTexts(primeText, discountText, saveText);
    }

    public void setLeftVisible(int visibility) {
        left.setVisibility(visibility);
    }

    public void setRightVisible(int visibility) {
        right.setVisibility(visibility);
    }
}
