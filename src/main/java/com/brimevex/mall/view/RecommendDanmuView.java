/*
 * Shows a temporary rounded pill inside a given container. show rebuilds the icon and text from
 * the item, wires the tap, detaches any earlier display, adds the pill near the container's top
 * left, optionally fades it in, and schedules dismiss after the given time. The hide runnable is
 * the single posted callback, so a new show or an early dismiss cancels the pending removal. One
 * instance can be shown again, or moved to another container, because dismiss removes it from
 * whatever parent it has.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.report.ReportPage;

/**
 * A recommendation "danmu": a rounded pill with an icon and a line of text, shown over a page for a while
 * (show) and then removed. A tap opens the item's link.
 */
public class RecommendDanmuView extends LinearLayout {
    /**
     * Top margin in pixels, taken from the constructor and applied each time the view is added to
     * a container.
     */
    private final int marginTop;
    private ReportPage page;
    /**
     * Posted by show and removed by dismiss, so only the latest show's timer can remove the view.
     */
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public RecommendDanmuView(Context context, int marginTop) {
        super(context);
        this.marginTop = marginTop;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Padding is 4dp on three sides and 10dp on the right, after the text.
        int pad = dp(4);
        setPadding(pad, pad, dp(10), pad);
        GradientDrawable bg = new GradientDrawable();
        // Black at about 60% alpha.
        bg.setColor(Color.parseColor("#99000000"));
        bg.setCornerRadius(dp(14));
        setBackground(bg);
    }

    private int dp(float v) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 4dp at density 1.5 gives 6.5,
        // truncated to 6.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The page the danmu shows on. */
    public void setPage(ReportPage page) {
        this.page = page;
    }

    /**
     * Shows the item at the top left of the container for duration ms.
     *
     * @param fadeIn whether it fades in
     */
    public void show(final RecommendDanmuResp.Item item, ViewGroup container, long duration, boolean fadeIn) {
        // Without an item or a container nothing changes, and any current display keeps running.
        if (item == null || container == null) {
            return;
        }
        // Clears the previous item's children so repeated shows don't pile up icons and texts.
        removeAllViews();
        if (!TextUtils.isEmpty(item.icon)) {
            ImageView icon = new ImageView(getContext());
            addView(icon, new LayoutParams(dp(20), dp(20)));
            // The load is tied to the application context rather than to the screen that hosts the
            // container.
            Glide.with(getContext().getApplicationContext()).load(item.icon).into(icon);
        }
        TextView text = new TextView(getContext());
        text.setTextColor(Color.WHITE);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setSingleLine();
        text.setText(item.msg);
        LayoutParams tlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        tlp.leftMargin = dp(4);
        addView(text, tlp);
        if (!TextUtils.isEmpty(item.link)) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.link));
                    // Limiting the intent to this app's own package keeps the link inside the app.
                    intent.setPackage(v.getContext().getPackageName());
                    // NEW_TASK lets the start work from a context that is not an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        v.getContext().startActivity(intent);
                    } catch (Exception ignored) {
                        // no screen of the app takes this link
                    }
                }
            });
        } else {
            // Both are reset so a pill reused after a linked item stops responding to taps.
            setOnClickListener(null);
            setClickable(false);
        }
        // Detaches from any earlier parent and cancels its timer; addView below throws if the view
        // still has a parent.
        dismiss();
        ViewGroup.MarginLayoutParams lp;
        // A FrameLayout needs its own params so gravity can pin the pill to the top left; other
        // containers get plain margin params, and their placement depends on the container.
        if (container instanceof FrameLayout) {
            FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flp.gravity = Gravity.TOP | Gravity.START;
            lp = flp;
        } else {
            lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.topMargin = marginTop;
        lp.leftMargin = dp(12);
        container.addView(this, lp);
        if (fadeIn) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(300).start();
        }
        // The timer starts as show runs, so the 300 ms fade-in counts as part of duration.
        postDelayed(hide, duration);
    }

    public void dismiss() {
        // Cancelling first keeps a pending timer from firing after a manual dismiss; when the view
        // is not attached, this is all dismiss does.
        removeCallbacks(hide);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
