package com.base.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

/**
 * Absolute layout driven by string expressions. Every size is given in design units on a design
 * width (360 by default) and scaled to pixels on the UI baseline: the display width in portrait,
 * the height in landscape. For example, on a 1080 px wide screen "20" is 60 px and "10+5*2" is
 * 60 px too. A width or height that is empty, unparseable or 0 wraps the content, within
 * maxWidth and maxHeight.
 */
public class UILayout extends ViewGroup {
    /**
     * What calcValue returns for an empty or unparseable value.
     */
    public static final int INVALID = -99999999;

    /**
     * When true, a child that wraps its width is measured no wider than the room right of its x.
     * When false, it may reach past this layout's edge.
     */
    public boolean limit = true;

    private Style style = new Style();
    private int currentUIBaseLine;

    public UILayout(Context context) {
        this(context, null);
    }

    public UILayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sizes of this layout itself: its design width, its size and its background.
     */
    public static class Style {
        public int designWidth = 360;
        public int bgColor;
        public int borderColor;
        public String borderWidth;
        public String width;
        public String height;
        public String leftTopRadius;
        public String leftBottomRadius;
        public String rightTopRadius;
        public String rightBottomRadius;
    }

    /**
     * Where a child stands and how it looks, all as expressions. The id is the alias that
     * findViewByAlias finds.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        String id, x, y, w, h, borderWidth, maxWidth, maxHeight;
        String paddingLeft, paddingRight, paddingTop, paddingBottom;
        String leftTopRadius, leftBottomRadius, rightTopRadius, rightBottomRadius;
        int bgColor, borderColor;
        boolean dirty = true;

        public LayoutParams() {
            super(WRAP_CONTENT, WRAP_CONTENT);
        }

        public void setId(String id) { this.id = id; }
        public void setX(String x) { this.x = x; }
        public void setY(String y) { this.y = y; }
        public void setWidth(String w) { this.w = w; }
        public void setHeight(String h) { this.h = h; }
        public void setBorderWidth(String borderWidth) { this.borderWidth = borderWidth; dirty = true; }
        public void setMaxWidth(String maxWidth) { this.maxWidth = maxWidth; }
        public void setMaxHeight(String maxHeight) { this.maxHeight = maxHeight; }
        public void setPaddingLeft(String paddingLeft) { this.paddingLeft = paddingLeft; dirty = true; }
        public void setPaddingRight(String paddingRight) { this.paddingRight = paddingRight; dirty = true; }
        public void setPaddingTop(String paddingTop) { this.paddingTop = paddingTop; dirty = true; }
        public void setPaddingBottom(String paddingBottom) { this.paddingBottom = paddingBottom; dirty = true; }
        public void setLeftTopRadius(String r) { this.leftTopRadius = r; dirty = true; }
        public void setLeftBottomRadius(String r) { this.leftBottomRadius = r; dirty = true; }
        public void setRightTopRadius(String r) { this.rightTopRadius = r; dirty = true; }
        public void setRightBottomRadius(String r) { this.rightBottomRadius = r; dirty = true; }
        public void setBgColor(int bgColor) { this.bgColor = bgColor; dirty = true; }
        public void setBorderColor(int borderColor) { this.borderColor = borderColor; dirty = true; }
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    /**
     * Takes a new style (null gives the default one), records the baseline it is drawn on and
     * sets the background.
     */
    public void updateStyle(Style style) {
        this.style = style == null ? new Style() : style;
        currentUIBaseLine = requestBaseLine();
        setBackground(background(this.style.bgColor, this.style.borderColor, this.style.borderWidth,
                this.style.leftTopRadius, this.style.rightTopRadius, this.style.rightBottomRadius, this.style.leftBottomRadius));
        requestLayout();
    }

    /**
     * The baseline of the last updateStyle, 0 before it.
     */
    public int getCurrentUIBaseLine() {
        return currentUIBaseLine;
    }

    /**
     * The baseline the display asks for now: its width in pixels, or its height in landscape.
     */
    public int requestBaseLine() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? dm.heightPixels : dm.widthPixels;
    }

    /**
     * Pixels of a size expression in design units, truncated; INVALID when it is empty or can't
     * be parsed.
     */
    public int calcValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return INVALID;
        }
        int designWidth = style.designWidth > 0 ? style.designWidth : 360;
        try {
            return (int) calc(value.toCharArray(), designWidth, requestBaseLine() / (double) designWidth, null);
        } catch (RuntimeException e) {
            return INVALID;
        }
    }

    /**
     * Evaluates an arithmetic expression: numbers, + - * /, unary signs, parentheses, "N%" as N
     * hundredths of percentBase, and names looked up in vars. A non-zero unit multiplies the
     * result (design units to pixels). For example "(1+2)*3" gives 9 and, with percentBase 360,
     * "50%-10" gives 170. Throws IllegalArgumentException on anything else.
     */
    public static double calc(char[] exp, double percentBase, double unit, Map<String, ? extends Number> vars) {
        Parser parser = new Parser(exp, percentBase, vars);
        double value = parser.sum();
        parser.skipSpace();
        if (parser.pos != exp.length) {
            throw new IllegalArgumentException("unexpected '" + exp[parser.pos] + "' in " + new String(exp));
        }
        return unit != 0 ? value * unit : value;
    }

    private static class Parser {
        final char[] exp;
        final double percentBase;
        final Map<String, ? extends Number> vars;
        int pos;

        Parser(char[] exp, double percentBase, Map<String, ? extends Number> vars) {
            this.exp = exp;
            this.percentBase = percentBase;
            this.vars = vars;
        }

        void skipSpace() {
            while (pos < exp.length && Character.isWhitespace(exp[pos])) pos++;
        }

        boolean eat(char c) {
            skipSpace();
            if (pos < exp.length && exp[pos] == c) {
                pos++;
                return true;
            }
            return false;
        }

        double sum() {
            double v = product();
            while (true) {
                if (eat('+')) v += product();
                else if (eat('-')) v -= product();
                else return v;
            }
        }

        double product() {
            double v = unary();
            while (true) {
                if (eat('*')) v *= unary();
                else if (eat('/')) v /= unary();
                else return v;
            }
        }

        double unary() {
            if (eat('-')) return -unary();
            if (eat('+')) return unary();
            double v = primary();
            if (eat('%')) v = v * percentBase / 100;
            return v;
        }

        double primary() {
            if (eat('(')) {
                double v = sum();
                if (!eat(')')) throw new IllegalArgumentException("missing ) in " + new String(exp));
                return v;
            }
            skipSpace();
            int start = pos;
            if (pos < exp.length && (Character.isDigit(exp[pos]) || exp[pos] == '.')) {
                while (pos < exp.length && (Character.isDigit(exp[pos]) || exp[pos] == '.')) pos++;
                return Double.parseDouble(new String(exp, start, pos - start));
            }
            while (pos < exp.length && (Character.isLetterOrDigit(exp[pos]) || exp[pos] == '_')) pos++;
            String name = new String(exp, start, pos - start);
            Number value = vars == null || name.isEmpty() ? null : vars.get(name);
            if (value == null) throw new IllegalArgumentException("bad value '" + name + "' in " + new String(exp));
            return value.doubleValue();
        }
    }

    /**
     * The child whose alias is the given one, searched depth first through nested UILayouts.
     */
    public View findViewByAlias(String alias) {
        if (TextUtils.isEmpty(alias)) {
            return null;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            if (p instanceof LayoutParams && alias.equals(((LayoutParams) p).id)) {
                return child;
            }
            if (child instanceof UILayout) {
                View found = ((UILayout) child).findViewByAlias(alias);
                if (found != null) return found;
            }
        }
        return null;
    }

    private GradientDrawable background(int bgColor, int borderColor, String borderWidth, String lt, String rt, String rb, String lb) {
        int border = calcValue(borderWidth);
        if (bgColor == 0 && (border <= 0 || borderColor == 0)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(bgColor);
        if (border > 0) drawable.setStroke(border, borderColor);
        float[] radii = {px(lt), px(lt), px(rt), px(rt), px(rb), px(rb), px(lb), px(lb)};
        drawable.setCornerRadii(radii);
        return drawable;
    }

    private int px(String value) {
        return Math.max(0, calcValue(value));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = ownSize(widthMeasureSpec, calcValue(style.width));
        int height = ownSize(heightMeasureSpec, calcValue(style.height));
        int maxRight = 0, maxBottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (lp.dirty) {
                lp.dirty = false;
                child.setPadding(px(lp.paddingLeft), px(lp.paddingTop), px(lp.paddingRight), px(lp.paddingBottom));
                child.setBackground(background(lp.bgColor, lp.borderColor, lp.borderWidth,
                        lp.leftTopRadius, lp.rightTopRadius, lp.rightBottomRadius, lp.leftBottomRadius));
            }
            int x = px(lp.x), y = px(lp.y);
            int room = width > 0 && limit ? Math.max(0, width - getPaddingLeft() - getPaddingRight() - x) : 0;
            child.measure(childSpec(calcValue(lp.w), calcValue(lp.maxWidth), room),
                    childSpec(calcValue(lp.h), calcValue(lp.maxHeight), 0));
            maxRight = Math.max(maxRight, x + child.getMeasuredWidth());
            maxBottom = Math.max(maxBottom, y + child.getMeasuredHeight());
        }
        setMeasuredDimension(width >= 0 ? width : maxRight + getPaddingLeft() + getPaddingRight(),
                height >= 0 ? height : maxBottom + getPaddingTop() + getPaddingBottom());
    }

    /**
     * The parent's exact size, else the style's size; -1 means wrap the children.
     */
    private int ownSize(int spec, int styleSize) {
        int mode = MeasureSpec.getMode(spec);
        if (mode == MeasureSpec.EXACTLY) return MeasureSpec.getSize(spec);
        if (styleSize > 0) return styleSize;
        return -1;
    }

    private static int childSpec(int size, int max, int room) {
        if (size > 0) return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (max > 0 && room > 0) return MeasureSpec.makeMeasureSpec(Math.min(max, room), MeasureSpec.AT_MOST);
        if (max > 0 || room > 0) return MeasureSpec.makeMeasureSpec(Math.max(max, room), MeasureSpec.AT_MOST);
        return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int x = getPaddingLeft() + px(lp.x);
            int y = getPaddingTop() + px(lp.y);
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
        }
    }
}
