/*
 * Builds the whole title bar in code: a vertical stack of a zero-height status-bar spacer and a
 * 48dp RelativeLayout row. The row holds a square back button and a centred single-line title. An
 * icon button pinned right and a text button just left of it stay hidden until a caller shows
 * them. One shared click listener sends the back button and the text button to the
 * ViewActionListener. The icon button gets no click handling here and is reached through
 * getIbtnRight, like every other part, for icons, text and visibility.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.listener.ViewActionListener;

/**
 * The plain pages' title bar: a status-bar spacer over a row with a back button on the left, the title in the
 * middle, and a text button and an icon button on the right. The left button reports onViewClicked and the
 * right text button onViewCanceled to the listener, as in DetailsTitleBarView.
 */
public class TitleBarView extends LinearLayout {
    /**
     * Starts at zero height, so it takes no space until a caller resizes it through
     * getStatusBarView.
     */
    private final View statusBarView;
    private final ImageButton btnLeft;
    private final TextView titleView;
    private final Button btnRight;
    private final ImageButton ibtnRight;
    private ViewActionListener btnListener;

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48dp in pixels; both image buttons are square at this size, and the title and text
        // button use it as their height.
        int barHeight = dp(48);
        statusBarView = new View(context);
        addView(statusBarView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));

        btnLeft = new ImageButton(context);
        // Ids are generated because RelativeLayout rules refer to siblings by id.
        btnLeft.setId(generateViewId());
        btnLeft.setBackgroundColor(Color.TRANSPARENT);
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(barHeight, barHeight);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(btnLeft, left);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.parseColor("#202020"));
        titleView.setSingleLine();
        titleView.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams title = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        // Centred on the whole row, not between the side buttons.
        title.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(titleView, title);

        // The icon button is created before the text button so its id exists when the text
        // button's LEFT_OF rule is made.
        ibtnRight = new ImageButton(context);
        ibtnRight.setId(generateViewId());
        ibtnRight.setBackgroundColor(Color.TRANSPARENT);
        ibtnRight.setVisibility(GONE);
        RelativeLayout.LayoutParams icon = new RelativeLayout.LayoutParams(barHeight, barHeight);
        icon.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(ibtnRight, icon);

        btnRight = new Button(context);
        btnRight.setId(generateViewId());
        btnRight.setBackgroundColor(Color.TRANSPARENT);
        btnRight.setVisibility(GONE);
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, barHeight);
        right.addRule(RelativeLayout.LEFT_OF, ibtnRight.getId());
        bar.addView(btnRight, right);

        OnClickListener clickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps on either button are ignored.
                if (btnListener == null) {
                    return;
                }
                // Compared by identity because both buttons share this one listener; any other
                // view would match neither branch.
                if (v == btnLeft) {
                    btnListener.onViewClicked(v);
                } else if (v == btnRight) {
                    // The right text button reports onViewCanceled rather than onViewClicked, so
                    // the listener tells the two buttons apart by callback.
                    btnListener.onViewCanceled(v);
                }
            }
        };
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
    }

    private int dp(float value) {
        // Rounds dp to the nearest pixel: 48dp at density 2.75 is 132, plus 0.5 truncates back to
        // 132.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setBtnListener(ViewActionListener btnListener) {
        // Can be set or replaced at any time, since the click listener reads this field on every
        // tap.
        this.btnListener = btnListener;
    }

    public ImageButton getBtnLeft() {
        return btnLeft;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public Button getBtnRight() {
        return btnRight;
    }

    public ImageButton getIbtnRight() {
        return ibtnRight;
    }

    public View getStatusBarView() {
        return statusBarView;
    }
}
