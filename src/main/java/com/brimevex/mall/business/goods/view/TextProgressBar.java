/*
 * Compound view holding a text label, a progress bar, a bubble tip and an action button. The label
 * and tip setters hide their view when given empty text and show it otherwise. The button setters
 * restyle the button only when they get non-empty text. Taps on the button go to a listener of the
 * nested no-argument interface, stored by a setOnClickListener overload, and not to View's own
 * click listener.
 */
package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.app.R;
import com.brimevex.mall.view.TextBubbleView;

/**
 * 文本进度条
 */

public class TextProgressBar extends LinearLayout implements View.OnClickListener, ViewProvider {

    /**
     * Kept so setButtonColor and setButtonDrawable can turn color resource ids into color values.
     */
    Context mContext;
    TextView processTextView;
    TextView getTicketView;
    ProgressBar sharePbView;
    TextBubbleView textBubbleView;
    /**
     * Uses the nested OnClickListener type; it stays null until
     * setOnClickListener(OnClickListener) is called.
     */
    OnClickListener mOnClickListener;


    public TextProgressBar(Context context) {
        this(context, null);
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initview(context);
    }

    /**
     * The view is looked up only after inflating, and only the button gets this view as its click
     * listener, so taps elsewhere do nothing.
     */
    private void initview(Context context) {
        inflate(context, R.layout.custom_text_progressbar_view, this);
        processTextView = (TextView) findViewById(R.id.process_text_tv);
        getTicketView = (TextView) findViewById(R.id.get_ticket_btn);
        sharePbView = (ProgressBar) findViewById(R.id.share_pb);
        textBubbleView = (TextBubbleView) findViewById(R.id.process_tip_view);

        getTicketView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // With no listener set, a tap on the button is ignored.
        if (mOnClickListener != null) {
            mOnClickListener.onClick();
        }
    }

    public void setProcessTip(String processTip) {
        if (TextUtils.isEmpty(processTip)) {
            textBubbleView.setVisibility(GONE);
        } else {
            textBubbleView.setVisibility(VISIBLE);
            textBubbleView.setContentView(processTip);
        }
    }

    public void setProcessText(String text) {
        if (TextUtils.isEmpty(text)) {
            processTextView.setVisibility(GONE);
        } else {
            processTextView.setVisibility(VISIBLE);
            processTextView.setText(text);
        }
    }

    /**
     * backColor and textColor are color resource ids, not ARGB values; an empty text returns early
     * and leaves the button's color, text and background unchanged.
     */
    public void setButtonColor(int backColor, String text, int textColor) {
        if (TextUtils.isEmpty(text))
            return;
        getTicketView.setBackgroundColor(mContext.getResources().getColor(backColor));
        getTicketView.setText(text);
        getTicketView.setTextColor(mContext.getResources().getColor(textColor));
    }

    /**
     * Same as setButtonColor, but the background is a drawable resource id.
     */
    public void setButtonDrawable(int backDraw, String text, int textColor) {
        if (TextUtils.isEmpty(text))
            return;
        getTicketView.setBackgroundResource(backDraw);
        getTicketView.setText(text);
        getTicketView.setTextColor(mContext.getResources().getColor(textColor));
    }

    /**
     * The value goes straight to the ProgressBar, which clamps it to its range of 0 to max.
     */
    public void setSharePbProgress(int progress) {
        sharePbView.setProgress(progress);
    }

    /**
     * This overload takes the nested interface, so View.setOnClickListener(View.OnClickListener)
     * is left as it was and does not call this.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public View getView() {
        return null;
    }

    public interface OnClickListener {
        void onClick();
    }
}
