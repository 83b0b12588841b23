/*
 * Draws the whole title bar in onDraw and handles its taps in onTouchEvent, both from the same
 * fields, so setters only store a value and then redraw, or remeasure when the height changes.
 * Height is the status-bar height plus 44dp, plus one pixel while the divider shows. Right buttons
 * fill bar-high squares from the right edge, last added rightmost, and buttonRect serves both
 * drawing and hit testing so the two agree. Layout mode only sets the starting transparency.
 */
package com.brimevex.mall.view.title;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.brimevex.mall.view.title.delegate.TitleDelegate;
import com.brimevex.mall.view.title.item.TitleBitmapItem;
import com.brimevex.mall.view.title.item.TitleRightButton;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 pages' title bar, drawn in one view: a status-bar spacer over a row with a back arrow, a title (text
 * or image) and buttons on the right. Its background (colour or image) fades in with the transparency (0 clear
 * .. 255 opaque, the page's scroll offset); in DARK colour mode its content is dark, in LIGHT mode white, and
 * the status bar delegate is told which. (A View, not a ViewGroup: ViewGroup's own getLayoutMode() returns an
 * int.)
 */
public class MTTitleView extends View {
    /**
     * Used until a colour is set, and again after resetBgColor.
     */
    private static final int DEFAULT_BG = Color.WHITE;
    private static final int DEFAULT_TEXT = Color.parseColor("#202020");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TitleRightButton> buttons = new ArrayList<>();
    /**
     * Fixed at 44dp in the constructor; the row holding the arrow, title and buttons.
     */
    private final int barHeight;
    /**
     * 0 until setStatusBarHeightInPx; the bar's content is drawn below this strip.
     */
    private int statusBarHeight;
    private boolean showBackBtn = true;
    private boolean showDivider;
    private String title;
    private Bitmap titleBitmap;
    private LayoutMode layoutMode = LayoutMode.NORMAL;
    private ColorMode colorMode = ColorMode.DARK;
    /**
     * Scales only the background's alpha; the arrow, title and icons are drawn at full alpha.
     */
    private int transparency = 255;
    private int bgColor = DEFAULT_BG;
    private Bitmap bgBmp;
    private int titleTextColor = DEFAULT_TEXT;
    private TitleDelegate statusBarDelegate;

    public MTTitleView(Context context) {
        this(context, null);
    }

    public MTTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = dp(44);
        paint.setTextSize(dp(17));
    }

    /**
     * Rounds to the nearest pixel; e.g. 44dp at density 2.75 is 121 + 0.5, truncated to 121.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is whatever the parent offers and the height ignores the spec; e.g. a 63 px
        // status bar at density 2 with the divider gives 63 + 88 + 1 = 152.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), statusBarHeight + barHeight + (showDivider ? 1 : 0));
    }

    public void setStatusBarHeightInPx(int height) {
        statusBarHeight = height;
        // The height depends on this value, so a new measure is needed, not just a redraw.
        requestLayout();
    }

    public void setStatusBarDelegate(TitleDelegate delegate) {
        this.statusBarDelegate = delegate;
    }

    /** @param isScreenDefault whether the title is the page's default one */
    public void showTitle(String title, boolean isScreenDefault) {
        this.title = title;
        // A text title clears any image title, since onDraw prefers the image whenever one is set.
        this.titleBitmap = null;
        invalidate();
    }

    public void showTitleItem(TitleBitmapItem item, boolean isScreenDefault) {
        this.title = item.title;
        this.titleBitmap = item.bitmap;
        invalidate();
    }

    public void setShowBackBtn(boolean show) {
        showBackBtn = show;
        invalidate();
    }

    public void setShowBottomDividerLine(boolean show) {
        showDivider = show;
        // The divider adds one pixel to the measured height, hence both a new layout and a redraw.
        requestLayout();
        invalidate();
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
        invalidate();
    }

    public void setBgColor(int color) {
        bgColor = color;
        invalidate();
    }

    public void resetBgColor() {
        setBgColor(DEFAULT_BG);
    }

    public void setBgBmp(Bitmap bitmap) {
        bgBmp = bitmap;
        invalidate();
    }

    /** Back to the default look: dark content, normal layout, opaque. */
    public void resetTitleStyle() {
        titleTextColor = DEFAULT_TEXT;
        layoutMode = LayoutMode.NORMAL;
        transparency = 255;
        // Goes through setColorMode, not the field, so the delegate learns that the status bar
        // text turns dark.
        setColorMode(ColorMode.DARK);
    }

    public LayoutMode getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(LayoutMode layoutMode) {
        this.layoutMode = layoutMode;
        // Switching modes resets transparency: immersion starts fully clear and normal fully
        // opaque, until a later setTransparency.
        transparency = layoutMode == LayoutMode.IMMERSION ? 0 : 255;
        invalidate();
    }

    public ColorMode getColorMode() {
        return colorMode;
    }

    public void setColorMode(ColorMode colorMode) {
        this.colorMode = colorMode;
        invalidate();
        if (statusBarDelegate != null) {
            statusBarDelegate.changeStatusTextMode(colorMode == ColorMode.LIGHT);
        }
    }

    public int getTransparency() {
        return transparency;
    }

    /** @param transparency 0 (clear) .. 255 (opaque); larger values count as 255 */
    public void setTransparency(int transparency) {
        // E.g. 300 becomes 255 and -20 becomes 0.
        this.transparency = Math.max(0, Math.min(255, transparency));
        invalidate();
    }

    public void addRightButtons(TitleRightButton[] newButtons) {
        for (TitleRightButton button : newButtons) {
            // A button already present with the same id is removed first, so re-adding an id moves
            // it to the end of the list, the rightmost square, instead of duplicating it.
            removeRightButton(button.itemId);
            buttons.add(button);
        }
        invalidate();
    }

    public void removeRightButton(String itemId) {
        // Walking backwards keeps the indices still to be visited valid while removing; every
        // match goes, not just the first.
        for (int i = buttons.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(buttons.get(i).itemId, itemId)) {
                buttons.remove(i);
            }
        }
        invalidate();
    }

    public void clearRightButtons() {
        buttons.clear();
        invalidate();
    }

    /** The right button at index i (from the right end) occupies this square. */
    private Rect buttonRect(int i) {
        // E.g. with width 1080 and barHeight 121, index 0 spans x 959 to 1080 and index 1 spans
        // 838 to 959.
        int right = getWidth() - i * barHeight;
        return new Rect(right - barHeight, statusBarHeight, right, statusBarHeight + barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // LIGHT mode replaces the chosen title colour with white; DARK uses titleTextColor.
        int content = colorMode == ColorMode.LIGHT ? Color.WHITE : titleTextColor;
        if (bgBmp != null) {
            // The bitmap is stretched over the whole view, status bar strip included; the alpha is
            // put back so later drawing is opaque.
            paint.setAlpha(transparency);
            canvas.drawBitmap(bgBmp, null, new Rect(0, 0, getWidth(), getHeight()), paint);
            paint.setAlpha(255);
        } else {
            // Transparency scales the colour's own alpha; e.g. a colour with alpha 255 at
            // transparency 128 draws with alpha 128.
            paint.setColor(Color.argb(transparency * Color.alpha(bgColor) / 255, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor)));
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
        float cy = statusBarHeight + barHeight / 2f;
        if (showBackBtn) {
            paint.setColor(content);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(2));
            Path arrow = new Path();
            arrow.moveTo(dp(24), cy - dp(8));
            arrow.lineTo(dp(16), cy);
            arrow.lineTo(dp(24), cy + dp(8));
            canvas.drawPath(arrow, paint);
            paint.setStyle(Paint.Style.FILL);
        }
        if (titleBitmap != null) {
            float h = dp(28);
            // Image titles are 28dp high with the bitmap's aspect ratio kept, and the max avoids
            // dividing by a zero height; e.g. a 300×100 bitmap 56 px high becomes 168 px wide.
            float w = h * titleBitmap.getWidth() / Math.max(titleBitmap.getHeight(), 1);
            canvas.drawBitmap(titleBitmap, null, new RectF(getWidth() / 2f - w / 2, cy - h / 2, getWidth() / 2f + w / 2, cy + h / 2), paint);
        } else if (!TextUtils.isEmpty(title)) {
            paint.setColor(content);
            float tw = paint.measureText(title);
            canvas.drawText(title, getWidth() / 2f - tw / 2, cy - (paint.ascent() + paint.descent()) / 2, paint);
        }
        for (int i = 0; i < buttons.size(); i++) {
            // Walking the list from its end puts the last-added button at index 0, the rightmost
            // square.
            TitleRightButton b = buttons.get(buttons.size() - 1 - i);
            // A button with no icon for the current mode still keeps its square, so the others
            // stay in place.
            Bitmap icon = colorMode == ColorMode.LIGHT ? b.iconInLight : b.iconInDark;
            if (icon != null) {
                Rect r = buttonRect(i);
                r.inset(dp(10), dp(10));
                canvas.drawBitmap(icon, null, r, paint);
            }
        }
        if (showDivider) {
            paint.setColor(Color.parseColor("#e5e5e5"));
            // The divider is the bottom pixel row, the one onMeasure added.
            canvas.drawRect(0, getHeight() - 1, getWidth(), getHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Claiming DOWN is what brings the matching UP here; all handling happens on UP alone.
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return event.getAction() == MotionEvent.ACTION_DOWN;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Same index order and squares as onDraw, so a tap hits the button drawn there; the tap is
        // consumed even when that button has no listener.
        for (int i = 0; i < buttons.size(); i++) {
            if (buttonRect(i).contains(x, y)) {
                TitleRightButton b = buttons.get(buttons.size() - 1 - i);
                if (b.clickListener != null) {
                    b.clickListener.onClick();
                }
                return true;
            }
        }
        // The back area is the leftmost bar-high square's width, below the status bar, and only an
        // Activity context gets onBackPressed.
        if (showBackBtn && x < barHeight && y >= statusBarHeight && getContext() instanceof Activity) {
            ((Activity) getContext()).onBackPressed();
        }
        // Taps anywhere else on the bar are still consumed, so they do not reach views beneath it.
        return true;
    }
}
