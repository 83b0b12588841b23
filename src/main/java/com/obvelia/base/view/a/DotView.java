/*
 * Draws a badge at a chosen point inside its own bounds: either a stroked, filled rounded box
 * holding text and at most one inline icon, or a small filled circle when hint mode is on and
 * nothing is left to show. Each onDraw expands {{key}} placeholders in the message, sizes the box
 * from the text and icon, and centres or top-aligns it on centerPoint. It then clamps the box into
 * the view and paints stroke, fill, icon and text in that order. Icons come from keys given to
 * registerIcon, and most setters trigger a redraw.
 */
package com.obvelia.base.view.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支持设置圆角和文案Icon的角标视图，位置可任意指定,
 * <p>
 * 可以在文字中添加图标 格式为{{一个识别字符。例如 ‘{{coupon}}添加优惠券'
 * 显示图标需要注册识别字符号和资源Id，调用 {@link #registerIcon(String, int)} 即可。
 * <p>
 * 可参考 {@link DotWrapper}
 *
 */
public class DotView extends View {

    /**
     * Non-greedy, so in '{{a}}x{{b}}' each placeholder is matched on its own and group(1) holds
     * only the key, a or b.
     */
    private static final Pattern placeholderPattern = Pattern.compile("\\{\\{(.*?)\\}\\}");

    // center point
    private Point centerPoint;
    // whether the top of the dot aligns with the center point
    private boolean alignTopWithTarget;
    // msg to show
    private String msg;
    // whether display as a simple hint
    private boolean hintDot;
    // hint radius
    private int hintRadius = (int) dpToPx(4f);
    // padding between text and the background
    private int dotPadding = (int) dpToPx(4f);
    // dimensions
    private int lineColor = 0xffef7575;
    private int textColor = 0xffef7575;
    private int bgColor = 0xffffffff;
    private int cornerRadius = (int) dpToPx(9f);
    private int textSize = (int) dpToPx(9f);
    private int strokeWidth = (int) dpToPx(1.5f);
    private int iconGap= (int) dpToPx(1);

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect textBounds = new Rect();
    private RectF bgRect = new RectF();
    private Rect iconSrc=new Rect();
    private Rect iconDst=new Rect();

    /**
     * Maps placeholder keys to drawable resource ids; only keys in this map turn into an icon.
     */
    private Map<String,Integer> iconResMap=new HashMap<>();


    public DotView(Context context) {
        this(context, null);
    }

    public DotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(lineColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }

    public Point getCenterPoint() {
        return centerPoint;
    }

    public void setCenterPoint(Point centerPoint) {
        this.centerPoint = centerPoint;
        postInvalidate();
    }

    public void setMsg(String msg) {
        this.msg = msg;
        postInvalidate();
    }

    public void setHint(boolean hint) {
        this.hintDot = hint;
        postInvalidate();
    }

    public void setBgColor(int color){
        this.bgColor=color;
        postInvalidate();
    }

    public void setTxtColor(int color){
        this.textColor=color;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn without a centre point, or when the message is empty and hint mode is
        // off.
        if (centerPoint == null || !(!TextUtils.isEmpty(msg) || hintDot)) {
            return;
        }

        Bitmap iconBitmap=null;
        //handle placeholder
        String text=msg;
        // Every occurrence of a found placeholder is removed from the copy. The loop stops at rmb,
        // which becomes a yen sign, or at the first registered key, whose drawable is decoded. For
        // example, '{{coupon}}添加优惠券' with coupon registered leaves only the text after the
        // placeholder plus one icon. The matcher still walks the original msg while the
        // replacements edit the copy.
        if(!TextUtils.isEmpty(text)){
            Matcher matcher = placeholderPattern.matcher(text);
            while (matcher.find()){
                String icon=matcher.group(1);
                if(!TextUtils.isEmpty(icon)){
                    if("rmb".equalsIgnoreCase(icon)){
                        text=text.replace(matcher.group(),"\u00A5");
                        break;
                    }
                    text=text.replace(matcher.group(),"");
                    Integer result=iconResMap.get(icon);
                    if(result!=null){
                        iconBitmap= BitmapFactory.decodeResource(getResources(), result);
                        break;
                    }
                }
            }
        }

        //draw text which needs to display
        if (!TextUtils.isEmpty(text) || iconBitmap != null) {
            // Width comes from the measured text, but height from textSize, so the box height is
            // the same for any text.
            paint.getTextBounds(text, 0, text.length(), textBounds);
            int width = textBounds.width() + 2 * dotPadding;
            int height = textSize + 2 * dotPadding;

            int iconWidth=0;
            int iconHeight=0;
            if(iconBitmap!=null){
                Paint.FontMetrics fontMetrics=paint.getFontMetrics();
                iconHeight= (int) -fontMetrics.ascent;
                // Scales the icon to the font ascent while keeping its aspect ratio: an ascent of
                // 9 and a 40x20 bitmap give an icon 9 high and 18 wide.
                iconWidth= (int) (1f*iconHeight*iconBitmap.getWidth()/iconBitmap.getHeight());
                width=width+iconWidth+iconGap;
            }

            //for dot, need to ensure height equals with width.
            int size = Math.max(width, height);
            // The horizontal extent uses the larger of width and height, so short text never gives
            // a box narrower than it is tall. At density 1, a digit 5 px wide gives width 13 and
            // height 17, so size is 17 and the box spans 8 px either side of the centre.
            bgRect.left = centerPoint.x - (size >> 1);
            // With alignTopWithTarget the box hangs below the centre point instead of straddling
            // it; both cases span (height >> 1) * 2 rows, 16 for height 17.
            bgRect.top = centerPoint.y - (alignTopWithTarget ? 0 : (height >> 1));
            bgRect.right = centerPoint.x + (size >> 1);
            bgRect.bottom = centerPoint.y + (alignTopWithTarget ? (height >> 1) * 2 : (height >> 1));
            Log.d("DotView", "onDraw: dotBg:" + bgRect);
            // Clamping after positioning keeps the whole badge inside the view even when the
            // centre point sits near an edge.
            clampToBounds(bgRect);
            //draw dot backgound
            paint.setColor(lineColor);
            // STROKE style centres the outline on the rectangle's edge, so half the stroke width
            // lies outside bgRect.
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(bgRect, cornerRadius, cornerRadius, paint);
            //draw back
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(bgColor);
            // 填充时圆角半径减去 strokeWidth，让描边显示出来
            canvas.drawRoundRect(bgRect, cornerRadius - strokeWidth, cornerRadius - strokeWidth, paint);

            float x,y;
            x=  bgRect.left;
            x=bgRect.right;
            // y is the text baseline, placed the padding plus half the font descent above the box
            // bottom.
            y=bgRect.bottom-dotPadding-paint.getFontMetrics().descent/2;
            if(iconBitmap!=null){
                iconSrc.left=0;
                iconSrc.top=0;
                iconSrc.right=iconBitmap.getWidth();
                iconSrc.bottom=iconBitmap.getHeight();
                // The icon sits at the left inside the padding, with its bottom on the padded
                // bottom line and its height equal to the ascent.
                iconDst.left= (int) bgRect.left+dotPadding;
                iconDst.right=iconDst.left+iconWidth+1;
                iconDst.bottom= (int) (bgRect.bottom-dotPadding);
                iconDst.top=iconDst.bottom-iconHeight;
                canvas.drawBitmap(iconBitmap,iconSrc,iconDst,paint);
            }
            //draw text
            paint.setColor(textColor);
            // With centre alignment, adding iconWidth and iconGap before halving moves the text's
            // centre right by half of that space, leaving room for the icon on the left.
            canvas.drawText(text,(bgRect.left+bgRect.right+iconWidth+iconGap)/2,y,paint);
        } else {
            // Also reached when the message held only unregistered placeholders, since removing
            // them empties the text.
            if (hintDot) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(lineColor);
                canvas.drawCircle(centerPoint.x, centerPoint.y, hintRadius, paint);
            }
        }
    }

    /**
     * Shifts the rectangle back inside the view, keeping its size when it fits and cutting it to
     * the view size otherwise; left -5 and right 12 in a 100 px view become 0 and 17.
     */
    private void clampToBounds(RectF rectF) {
        if (rectF.left < 0) {
            float offset=0-rectF.left;
            rectF.left = 0;
            rectF.right = Math.min(getWidth(),rectF.right+offset);
        }
        if (rectF.right > getWidth()) {
            float offset = rectF.right - getWidth();
            rectF.left = Math.max(0, rectF.left - offset);
            rectF.right = getWidth();
        }
        if (rectF.top < 0) {
            float offset = 0 - rectF.top;
            rectF.top = 0;
            rectF.bottom = Math.min(getHeight(), rectF.bottom + offset);
        }
        if (rectF.bottom > getHeight()) {
            float offset = rectF.bottom - getHeight();
            rectF.top = Math.max(0, rectF.top - offset);
            rectF.bottom = getHeight();
        }
        Log.d("DotView", "processRectF: " + rectF);
        Log.d("DotView", "processRectF:  height:"+getHeight() );
    }

    /**
     * Returns unrounded pixels; the int fields above truncate them.
     */
    public float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    //---------------------------- 添加的一些方法 --------------------------------
    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
        postInvalidate();
    }

    /**
     * Unlike the colour setters, this and setAlignTopWithTarget request no redraw, so the change
     * shows at the next draw.
     */
    public void setDotPadding(int dotPadding) {
        this.dotPadding = dotPadding;
    }

    public void setAlignTopWithTarget(boolean alignTopWithTarget) {
        this.alignTopWithTarget = alignTopWithTarget;
    }

    /**
     * 把 {{key}} 对应的 key 替换成响应的图标
     * @param key 图标识别符号
     * @param resId 图标资源Id
     */
    public void registerIcon(String key,int resId){
        // Null keys are ignored; registering an existing key replaces its resource id.
        if(key==null){
            return;
        }
       iconResMap.put(key,resId);
    }
}
