/*
 * Builds a fixed floating label in code: a FrameLayout with a translucent red background holding
 * one centered white TextView that reads "分类" and fills the whole frame. Callers reach that
 * TextView through its getter to change its text.
 */
package com.brimevex.mall.business.channel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** The floating "分类" button of a channel page that opens its category panel; shows the chosen category. */
public class ChannelSuspensionView extends FrameLayout {

    private final TextView channel_page_suspension_tv;

    public ChannelSuspensionView(Context context) {
        this(context, null);
    }

    public ChannelSuspensionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The label is created here rather than inflated, so the field is final and is never null
        // once the view is constructed.
        channel_page_suspension_tv = new TextView(context);
        channel_page_suspension_tv.setGravity(Gravity.CENTER);
        channel_page_suspension_tv.setTextColor(0xFFFFFFFF);
        channel_page_suspension_tv.setText("分类");
        setBackgroundColor(0xCCE8403A);
        addView(channel_page_suspension_tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getChannel_page_suspension_tv() {
        return channel_page_suspension_tv;
    }
}
