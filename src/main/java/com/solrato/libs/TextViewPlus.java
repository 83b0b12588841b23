/*
 * Lays out one view that mixes rows of image marks with a block of text: front marks first, then
 * the text, then back marks, each group wrapping onto new rows. setContentWithBacks rebuilds the
 * children in that order and requests layout. onMeasure measures every child, then runs
 * measureFrontMarks, measureText and measureBackMarks in that order. They pass the running
 * horizontal offset and row counts along through the shared LayoutState, and each stores a pixel
 * position in the child's MarginParams. onLayout then places only the children that received a
 * position, so marks or text dropped by a line limit are not laid out in that pass.
 */
package com.solrato.libs;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.LeadingMarginSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 支持图文混排的TextView。
 *
 * 功能：
 *  TextViewPlus支持“最大行数”限制
 *      可支持在内容头部和尾部增加图片,例如标签
 *      可支持单独设置头部元素的行数限制，默认为1
 *
 * 使用：
 * 1. 直接在需要使用这个控件的Layout xml中用这个类名来替换TextView
 * 2. 使用setContent替换设置文字内容
 * 3. 使用setImgLoader改变图片加载器
 *
 * 设置属性：
 * 1. app:imgHeightInDp="20"        图片高度
 * 2. app:imgSpacingInDp="5"        元素水平间隔
 * 3. app:lineSpacingExtraInDp="5"  文字行间隔
 * 4. app:maxLineForFrontMarks="2"  头部可插入的最大行数，默认为1，即最简单的形式
 * 5. android:maxLines="4"          最大行数，与TextView相同
 * 6. android:textColor="#555555"   颜色
 * 7. android:textSize="8sp"        字号
 * <p>
 * 文字部分由内部的TextView显示
 */

public class TextViewPlus extends ViewGroup {
    /**
     * Gates every Log call in this class and can be switched on through setDebug.
     */
    private boolean debug = false;

    // 仅在初始化时读取的内容
    private final String attrImgSpacing = "imgSpacingInDp";
    private final String attrTextColor = "textColor";
    private final String attrLineSpacing = "lineSpacingExtraInDp";
    private final String attrMaxLines = "maxLines";
    private final String attrMinLines = "minLines";

    /**
     * -1 means unset. applyAttributes clamps it to maxLines when it is negative or larger than
     * maxLines. measureFrontMarks treats 0 as "show no front marks" and any value that is not
     * positive as "no row limit".
     */
    private int maxFrontLines = -1;       // 头部标签情况最大行数
    private int lineCountHint = -1;
    /**
     * A value of 0 or below means the text has no line limit: measureText then calls
     * setMaxLines(Integer.MAX_VALUE). It stays 0 when the view is built without attributes, and
     * becomes -1 when the attribute is absent.
     */
    private int maxLines;               // 最大行数
    /**
     * Overwritten by initVariables with the font's descent minus ascent. Every row height and mark
     * row offset is a multiple of it.
     */
    private int lineHeight = dpToPx(14);               // 行高
    /**
     * Centres a mark of imgHeight inside a row of lineHeight. For example, lineHeight 40 and
     * imgHeight 30 give 5. It turns negative when the image is taller than the row.
     */
    private int imgOffsetY ;
    private int imgSpacingHorizontal = 12;         // 标签之间的水平间隔
    private int imgHeight = 0;  // 图片高度
    private TextPaint textPaint;
    /**
     * Kept in sp and converted with spToPx at each measurement. TextView.setTextSize receives the
     * same number, which it also treats as sp.
     */
    private int textSize = 14; // sp
    private int lineSpacingPx;
    /**
     * Text starts on the row of the last front mark only if at least this much width remains after
     * the mark and textGap.
     */
    private int sampleCharWidth;               // 用于文本尺寸定位，使用标准文本宽度
    private int textColor = 0xFF202020;            // 字体颜色
    /**
     * Used as raw pixels, with no dp conversion. It separates the marks from the text on both
     * sides.
     */
    private int textGap = 12;                 // 标签与文字内容间隔

    private List<TagItem> frontMarks;  // 标签和内容
    private String text;
    private List<TagItem> backMarks;
    private List<View> frontViews;
    private List<View> backViews;
    /**
     * Shared scratch state that the three measure passes hand to each other. onMeasure resets it
     * before each pass.
     */
    private LayoutState measureState;                 // 测量状态
    private ImageLoader2 imgLoader;
    /**
     * Reused for glyph bounds in measureTextWidth and for line bounds in measureText.
     */
    private Rect tempRect = new Rect();
    ////////////////////////////////////////////////////////////////////
    //**************************  初始化 ***********************************
    ////////////////////////////////////////////////////////////////////
    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        // textPaint must exist before applyAttributes runs, because readImageAttributes and
        // initVariables measure fonts with it.
        measureState = new LayoutState();
        frontViews = new ArrayList<>();
        backViews = new ArrayList<>();
        textPaint = new TextPaint();
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {

        // The loader is read from ImageLoaderConfig before any marks exist. createMarkView uses
        // whatever loader is set at creation time, so a later setImgLoader only affects marks
        // built afterwards.
        setImgLoader(ImageLoaderConfig.getInstance().imageLoader);

        if(null != attrs) {

            maxLines = attrs.getAttributeIntValue(null, attrMaxLines, -1);

            readTextAttributes(attrs);
            readImageAttributes(attrs);

            // Keeps the front-mark row limit within the overall limit. When maxLines is absent
            // (-1), the default front limit of 1 is greater than -1, so maxFrontLines becomes -1
            // and front marks get no row limit.
            if(maxFrontLines > maxLines || maxFrontLines < 0){
                maxFrontLines = maxLines;
            }
        }

        // Runs even without attributes, so lineHeight, sampleCharWidth and imgOffsetY always come
        // from the current textSize and imgHeight.
        initVariables();
    }

    private void readTextAttributes(AttributeSet attrs) {
        // 初始化文字属性
        lineSpacingPx = dpToPx(attrs.getAttributeIntValue(null, attrLineSpacing, 0));
        // The attribute value is taken as a plain number of sp.
        textSize = attrs.getAttributeIntValue(null, "textSize", 14);
        String sColor = attrs.getAttributeValue(null, attrTextColor);
        if (!TextUtils.isEmpty(sColor)) {
            // A value starting with "#" is parsed as a hex colour. A value starting with "@" has
            // the sign removed and the rest parsed as a numeric resource id. Any other form keeps
            // the default colour.
            if (sColor.startsWith("#")) {
                textColor = Color.parseColor(sColor);
            } else if (sColor.startsWith("@")) {
                sColor = sColor.replace("@", "");
                try {
                    textColor = getContext().getResources().getColor(Integer.parseInt(sColor));
                }catch (Exception e){
                    // Any failure to parse the id or to find the resource falls back to this fixed
                    // grey.
                    textColor = 0xFF333333;
                }
            }
        }
    }

    private void readImageAttributes(AttributeSet attrs) {
        // 图片属性
        maxFrontLines = attrs.getAttributeIntValue(null, "maxLineForFrontMarks", 1);
        // A missing or zero attribute falls through to getDefaultImgHeight, so marks then match
        // the height of the text's ascent.
        imgHeight = dpToPx(attrs.getAttributeIntValue(null, "imgHeightInDp", 0));
        if(imgHeight <= 0){ // 默认为文字高度
            imgHeight = getDefaultImgHeight();
        }
        // The default is 2dp; setImgSpacingHInPx later takes raw pixels.
        imgSpacingHorizontal = dpToPx(attrs.getAttributeIntValue(null, attrImgSpacing, 2));
    }

    private void initVariables() {
        // Must run after textSize and imgHeight are final. setImgHeightInPx calls it again so that
        // imgOffsetY follows the new height.
        sampleCharWidth = measureTextWidth("销", textSize); // 一个中文字符的宽度，大致
        lineHeight = measureLineHeight(textSize);
        if (debug) {
            Log.d("TextViewPlus", "initVariables " + " lineHeight=" + lineHeight);
        }
        imgOffsetY = (lineHeight - imgHeight) / 2;
    }

    ////////////////////////////////////////////////////////////////////
    //**************************  测量 ***********************************
    ////////////////////////////////////////////////////////////////////
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int modeW = MeasureSpec.getMode(widthMeasureSpec);
        int modeH = MeasureSpec.getMode(heightMeasureSpec);
        int sizeW = MeasureSpec.getSize(widthMeasureSpec);
        int sizeH = MeasureSpec.getSize(heightMeasureSpec);

        if (debug) {
            Log.d("TextViewPlus",
                    "onMeasure  suggestWidthSize=" + sizeW +
                            " suggestHeightSize=" + sizeH  + " " + hashCode()
                    );
        }

        // Collapses to 0x0 only when both dimensions may shrink and there are no front marks, no
        // text and no back marks.
        if ((modeW == MeasureSpec.AT_MOST && modeH == MeasureSpec.AT_MOST) &&
                isNullOrEmpty(frontMarks) && TextUtils.isEmpty(text) && isNullOrEmpty(backMarks)) {
            if (debug) {
                Log.d("TextViewPlus", "onMeasure 内容为空");
            }
            setMeasuredDimension(0, 0);
            return;
        }

        //如果是精确模式，则直接使用给定的尺寸
        if (modeW == MeasureSpec.EXACTLY && modeH == MeasureSpec.EXACTLY) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        }

        // Measures the children first so the mark passes can read their measured widths.
        // measureText measures the TextView again with a full-width exact spec.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        // With empty content and a flexible height, the view keeps the offered width but takes
        // zero height.
        if (modeH == MeasureSpec.AT_MOST &&
                isNullOrEmpty(frontMarks) && TextUtils.isEmpty(text) && isNullOrEmpty(backMarks)) {
            if (debug) {
                Log.d("TextViewPlus", "onMeasure  width=" + sizeW + " height=0");
            }
            setMeasuredDimension(sizeW, 0);
            return;
        }

        // Positions below are computed inside the padding. setChildPosition and updatePosition add
        // paddingLeft and paddingTop back in.
        int availableWidth = sizeW - getPaddingRight() - getPaddingLeft();

        if (debug) {
            Log.d("TextViewPlus", "onMeasure ==================");
        }

        // The passes accumulate into measureState, so the previous measure's offsets and counters
        // must be cleared first.
        measureState.reset();

        // 前置标签图片测量
        measureFrontMarks(availableWidth);

        // 中间部分
        measureText(availableWidth);

        // 后置标签图片
        measureBackMarks(availableWidth);

        // Takes the last TextView child. setContentWithBacks adds at most one.
        int childCount = getChildCount();
        TextView txtView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                txtView = (TextView) child;
            }
        }
        // lineCountOfImg counts the mark rows that lie above the text view's top, and the text
        // adds its own height only if measureText positioned it. For example, lineHeight 40, one
        // full mark row above the text and a text height of 60 give 100, plus vertical padding.
        int finalHeight = lineHeight * measureState.lineCountOfImg;
        int finalWidth = sizeW;
        if(null != txtView && txtView.getLayoutParams() instanceof MarginParams
                && ((MarginParams) txtView.getLayoutParams()).isPositioned())
            finalHeight += txtView.getMeasuredHeight();
        if (debug) {
            Log.d("TextViewPlus", "onMeasure  finalWidth=" + finalWidth + " finalHeight=" + finalHeight
                    + " lineHeight=" + lineHeight + " lineCountOfImg=" + measureState.lineCountOfImg
                    + " txt Height=" + (null == txtView ? 0 : txtView.getMeasuredHeight()));
        }
        // The width is always the offered size. The height is the offered size only when both
        // specs are exact; otherwise it is the computed height plus top and bottom padding.
        setMeasuredDimension(finalWidth, modeW == MeasureSpec.EXACTLY && modeH == MeasureSpec.EXACTLY
                ? sizeH : finalHeight + getPaddingTop() + getPaddingBottom());
    }

    // 单独测量头部标签图片情况，测量时确定标签的位置
    private void measureFrontMarks(int availableWidth) {
        // This local name shadows the field, so the front-mark limit is used here instead of the
        // overall line limit.
        int maxLines = maxFrontLines;

        // With no front marks, or a limit of 0, no front mark gets a position, so onLayout skips
        // all of them.
        if (isNullOrEmpty(frontMarks) || 0 == maxLines) {
            if (debug) {
                Log.d("TextViewPlus", "measureFrontMarks 未设置前部标签内容或行数限制为0");
            }
            return;
        }

        int lineCounter = 0;
        int measuredWidth;                          // 图片宽度
        int offsetH = 0;
        int offsetSpace = 0;
        int lineCountOfImg = 0;
        boolean reachedLimit = false;
        for (View child : frontViews) {
            if (null == child ||
                    !(child.getLayoutParams() instanceof MarginParams))
                continue;
            MarginParams params = (MarginParams) child.getLayoutParams();
            // The position is cleared before any skip, so a mark dropped in this pass does not
            // keep coordinates from an earlier measure.
            params.resetPosition();
            if (reachedLimit)
                continue;

            measuredWidth = child.getMeasuredWidth();
            // Skips marks that are wider than the whole row, have no measured width, or are GONE.
            // The skip does not consume spacing.
            if (measuredWidth > availableWidth || measuredWidth <= 0 || child.getVisibility() == GONE)
                continue;

            // The first placed mark opens row 1.
            if (0 == lineCounter) {
                lineCounter++;
            }

            // The spacing counts toward the fit test. For example, with width 300, offset 250,
            // spacing 6 and a mark of 50, the remaining 44 is less than 50, so the mark wraps.
            if (availableWidth - offsetH - offsetSpace < measuredWidth) { // 换行显示
                // 刚需换行时先检测是否已达到最大行数限制
                if (maxLines > 0 && lineCounter >= maxLines) {
                    reachedLimit = true;
                    continue;
                }
                lineCounter ++;
                updatePosition(child, 0, lineCounter - 1);

                // Counts only wrapped rows, so it ends one below the rows used: that many full
                // rows lie above the last mark row.
                lineCountOfImg++;

                // A new row starts with this mark at x = 0, with no leading spacing.
                offsetH = measuredWidth;
            } else {
                updatePosition(child, offsetH + offsetSpace, lineCounter -1);
                offsetH = offsetH + measuredWidth + offsetSpace;
            }

            // offsetSpace starts at 0, so the first placed mark sits flush left and only later
            // marks get imgSpacingHorizontal before them.
            if(0 == offsetSpace){
                offsetSpace = imgSpacingHorizontal;
            }
        }

        // Hands over the right edge of the last mark, the number of rows used, and the number of
        // rows above the last one.
        measureState.offsetH = offsetH;
        measureState.lineCounter = lineCounter;
        measureState.lineCountOfImg = lineCountOfImg;
        if (debug) {
            Log.d("TextViewPlus", "measureFrontMarks end measureState=" + measureState);
        }
    }

    // 测量文本
    private void measureText(int availableWidth) {

        if (TextUtils.isEmpty(text)) {
            if (debug) {
                Log.d("TextViewPlus", "measureText 未设置文字内容");
            }
            // With no text, every front-mark row counts toward the view's height.
            measureState.lineCountOfImg = measureState.lineCounter;
            return;
        }

        if (maxLines > 0 && measureState.lineCounter > maxLines) {
            if (debug) {
                Log.d("TextViewPlus", "measureText 当前内容已超出最大行数");
            }
            return;
        }

        int childCount = getChildCount();
        TextView txtView = null;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child instanceof TextView) {
                txtView = (TextView) child;
            }
        }

        if (null == txtView) {
            return;
        }
        // The position is cleared first, so if the text is skipped below, onLayout does not place
        // it and onMeasure does not add its height.
        if (txtView.getLayoutParams() instanceof MarginParams) {
            ((MarginParams) txtView.getLayoutParams()).resetPosition();
        }

        // Decides whether the text can share the last mark row. For example, with width 300,
        // offsetH 280 and textGap 12, 8 pixels remain; if sampleCharWidth is 20, the text starts
        // on a new row.
        boolean txtIsNewLine = availableWidth - measureState.offsetH - textGap < sampleCharWidth;

        if (txtIsNewLine) {
            // The last mark row now lies fully above the text, so it counts toward the rows above
            // the text's top.
            measureState.lineCountOfImg++;
        }

        if (debug) {
            Log.d("TextViewPlus", "measureText begin width=" + txtView.getMeasuredWidth() +
                    " txtIsNewLine=" + txtIsNewLine + " measureState=" + measureState + " text=" + text);
        }

        // Derives the text's own line limit from the rows the front marks already use. For
        // example, with maxLines 4 and marks on 2 rows, text sharing the second row gets 4 - 2 + 1
        // = 3 lines, while text starting a new row gets 2.
        if (maxLines <= 0) {
            txtView.setMaxLines(Integer.MAX_VALUE);
        } else { // 此时 maxLines > 0
            if(isNullOrEmpty(frontMarks)) {
                txtView.setMaxLines(maxLines);
            } else {
                // The marks already fill the last allowed row, so the text stays unpositioned and
                // is not shown.
                if (measureState.lineCounter == maxLines && txtIsNewLine) { // 已处于最大行数， 且横向排列时已经没有空间
                    if (debug) {
                        Log.d("TextViewPlus", "measureText 已处于最大行数，剩余空间不够显示一个字符，不显示文字");
                    }
                    return;
                }
                if (txtIsNewLine) {
                    txtView.setMaxLines(maxLines - measureState.lineCounter);
                } else {
                    txtView.setMaxLines(maxLines - measureState.lineCounter + 1);
                }
            }
        }
        final boolean newLine = txtIsNewLine;
        // When the text shares a row, a first-line indent moves it past the marks. For example,
        // offsetH 120 and textGap 12 start the first line at 132, while later lines start at 0.
        if(!newLine &&  measureState.offsetH != 0) {
            SpannableString s = new SpannableString(text);
            s.setSpan(new LeadingMarginSpan.Standard(measureState.offsetH + (isNullOrEmpty(frontMarks) ? 0 : textGap), 0), 0, text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            txtView.setText(s);
        } else {
            txtView.setText(text);
        }
        // The exact width makes the line breaks match the width the marks were placed in.
        txtView.measure(MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(10800, MeasureSpec.AT_MOST));
        txtView.onPreDraw();

        int txtLineCount = txtView.getLineCount();
        // Limits the count to the lines the view may show, because the text's layout can hold more
        // lines than that.
        txtLineCount = Math.min(txtLineCount, txtView.getMaxLines());
        if (debug) {
            Log.d("TextViewPlus", "measureText  getMaxLines=" + txtView.getMaxLines() +
                    " getLineCount=" + txtView.getLineCount() + " txtLineCount=" + txtLineCount + " txt width=" + txtView.getMeasuredWidth()
            + " txt height=" + txtView.getMeasuredHeight());
        }

        int lineIndex;
        // Finds the row where the text view's top sits. Sharing text starts on the last mark row
        // and adds one fewer line. For example, with lineCounter 2 and 3 text lines, lineIndex is
        // 1 and lineCounter becomes 4.
        if (isNullOrEmpty(frontMarks)) { // 无前置标签， 显示样式为默认TextView
            lineIndex = 0;
            measureState.lineCounter += txtLineCount;
        } else {
            if (newLine) {
                lineIndex = measureState.lineCounter;
                measureState.lineCounter += txtLineCount;
            } else {
                lineIndex = measureState.lineCounter - 1;
                measureState.lineCounter += (txtLineCount - 1);
            }
        }

        // For a TextView, updatePosition adds no imgOffsetY, so the text's top lines up with its
        // row's top.
        updatePosition(txtView, 0, lineIndex);

        Layout txtLayout = txtView.getLayout();

        String text = txtView.getText() + "";


        int charLength = text.length();

        // Finds the line holding the end of the text. The x just after the last character becomes
        // the start offset for back marks. The top of that line, in pixels within the text view,
        // goes into lineCountOfText.
        int lineIndexOfLastChar = txtLayout.getLineForOffset(charLength);

        tempRect.setEmpty();
        txtLayout.getLineBounds(lineIndexOfLastChar, tempRect);
        measureState.offsetH = (int) txtLayout.getSecondaryHorizontal(charLength);
        measureState.lineCountOfText = tempRect.top;

        if (debug) {
            Log.d("TextViewPlus", "measureText " +
                    " viewWidth=" + txtView.getMeasuredWidth() +
                    " lineIndex=" + lineIndexOfLastChar +
                    " rightOfLastLine=" + tempRect.right +
                    " topOfLastLine=" + tempRect.top + " text=" + text
            );
        }

        if (debug) {
            Log.d("TextViewPlus", "measureText end measureState=" + measureState);
        }
    }

    // 单独测量后部标签图片情况，测量时确定标签的位置
    private void measureBackMarks(int availableWidth) {

        if (isNullOrEmpty(backMarks)) {
            if (debug) {
                Log.d("TextViewPlus", "measureBackMarks 后部标签内容为空");
            }
            return;
        }

        // Once the rows used exceed the limit, no back mark gets a position.
        if (maxLines > 0 && measureState.lineCounter > maxLines) {
            if (debug) {
                Log.d("TextViewPlus", "measureBackMarks 行数超出限制");
            }
            return;
        }

        if (debug) {
            Log.d("TextViewPlus", "measureBackMarks begin measureState=" + measureState);
        }

        // Continues from where the text or front marks ended, so the first back mark can sit right
        // after them on the same row.
        int lineCounter = measureState.lineCounter;
        int measuredWidth;

        int offsetH = measureState.offsetH;
        int offsetV;
        boolean reachedLimit = false;

        // 图片间间隔
        int offsetSpace;
        // Only the first back mark's gap depends on what comes before it: textGap after text,
        // image spacing after front marks only, and nothing when it comes first.
        if (!TextUtils.isEmpty(text)) {
            offsetSpace = textGap;
        } else if (!isNullOrEmpty(frontMarks)) {
            offsetSpace = imgSpacingHorizontal;
        } else {
            offsetSpace = 0;
        }

        // Computes the pixel top of the row the first back mark starts on. With marks and text,
        // this is the text view's top (lineCountOfImg rows) plus the top of the text's last line.
        // For example, 1 × 40 + 36 gives 76. With front marks only, it is the top of the last mark
        // row.
        if (!isNullOrEmpty(this.frontMarks) && !TextUtils.isEmpty(this.text)) {
            // 有前置标签和文字输入
            offsetV = measureState.lineCountOfText + measureState.lineCountOfImg * lineHeight;
        } else if (!TextUtils.isEmpty(this.text)) {
            // 只有文字内容
            offsetV = measureState.lineCountOfText;
        } else if (!isNullOrEmpty(this.frontMarks)) {
            // 只有前置标签，附到最后一行标签后
            offsetV = lineHeight * (measureState.lineCounter - 1);
        } else {
            offsetV = 0;
        }

        int count = backViews.size();
        for (int i = 0; i < count; i++) {
            View child = backViews.get(i);
            if (null == child)
                continue;
            // Cleared before the limit check, so marks skipped after the limit are not laid out
            // with old coordinates.
            if (child.getLayoutParams() instanceof MarginParams) {
                ((MarginParams) child.getLayoutParams()).resetPosition();
            }
            if (reachedLimit)
                continue;
            measuredWidth = child.getMeasuredWidth();

            // Every mark after the first uses the image spacing.
            if(i != 0)
                offsetSpace = imgSpacingHorizontal;

            boolean newLine = availableWidth - offsetH - offsetSpace < measuredWidth;

            // When back marks are the only content and the first one fits, its row must still be
            // counted toward the height.
            if (i == 0 && !newLine && TextUtils.isEmpty(text) && isNullOrEmpty(frontMarks)) {
                measureState.lineCountOfImg++;
            }
            if (debug) {
                Log.d("TextViewPlus", "measureBackMarks  index=" + i + " newLine=" + newLine + " lineCounter=" + lineCounter);
            }
            if (newLine) {
                // 换行后检测是否超出最大行数限制
                lineCounter++;
                // When a wrap would pass maxLines, the increment is undone and the remaining marks
                // are skipped. Later marks are not placed in this pass.
                if (maxLines > 0 && lineCounter > maxLines){
                    lineCounter--;
                    reachedLimit = true;
                    continue;
                }
                offsetV += lineHeight;
                // A wrapped mark starts at the left edge one row lower. The padding is added here
                // because setChildPosition stores final coordinates.
                setChildPosition(child, getPaddingLeft(),  imgOffsetY + offsetV + getPaddingTop());
                measureState.lineCountOfImg++;
                offsetH = 0;
            } else {
                setChildPosition(child, offsetH + offsetSpace + getPaddingLeft(),imgOffsetY + offsetV + getPaddingTop());
            }

            offsetH = offsetH + measuredWidth + offsetSpace;
        }

        measureState.offsetH = offsetH;
        measureState.lineCounter = lineCounter;
        if (debug) {
            Log.d("TextViewPlus", "measureBackMarks end measureState=" + measureState);
        }
    }

    // 标签位置更新
    private void updatePosition(View child, int offsetH, int lineIndex) {

        if (null == child)
            return;
        if (!(child.getLayoutParams() instanceof MarginParams))
            return;

        // Converts a row index to pixels. Marks, unlike the text, are shifted down by imgOffsetY
        // to sit centred in their row.
        int offsetV = lineIndex * lineHeight;

        if (!(child instanceof TextView)) { // 非文字元素在行内垂直居中
            offsetV = offsetV + imgOffsetY;
        }

        // A negative offset leaves the child unplaced, so onLayout skips it.
        if (offsetH >= 0) {
            setChildPosition(child, offsetH + getPaddingLeft(),offsetV + getPaddingTop());
        } else {
            if (debug) {
                Log.e("TextViewPlus", "updatePosition position is not legal");
            }
        }
    }

    private void setChildPosition(View child, int x, int y) {
        if (null == child)
            return;
        if (!(child.getLayoutParams() instanceof MarginParams))
            return;
        MarginParams params = (MarginParams) child.getLayoutParams();
        // The stored coordinates are relative to this view and already include padding.
        params.setPosition(x, y);
    }

    ////////////////////////////////////////////////////////////////////
    //**************************  布局 ***********************************
    ////////////////////////////////////////////////////////////////////
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (null == child ||
                    !(child.getLayoutParams() instanceof MarginParams)) {
                continue;
            }

            MarginParams params = (MarginParams) child.getLayoutParams();
            // Children that the measure passes did not place are not laid out in this pass.
            if (!params.isPositioned()) {
                if (debug) {
                    Log.d("TextViewPlus", "onLayout not legal child=" + child.getClass().getSimpleName());
                }
                continue;
            }
            // Each child is laid out at its stored position with its measured size.
            child.layout(params.posX, params.posY, params.posX + child.getMeasuredWidth(),
                    params.posY + child.getMeasuredHeight());
        }
    }

    ////////////////////////////////////////////////////////////////////
    //**************************  数据操作 ************************************
    ////////////////////////////////////////////////////////////////////

    public void setImgLoader(ImageLoader2 loader){
        imgLoader = loader;
    }

    public void setContent(String text, List<TagItem> frontMarks){
        if(debug){
            Log.d("TextViewPlus", "setContent back is null text=" + text
                    + " frontMarks=" + (null == frontMarks ? 0 : frontMarks.size()));
        }
        // Same as setContentWithBacks with no back marks.
        setContentWithBacks(text, frontMarks, null);
    }

    public void setTextWithFrontMarks(String text, List<TagItem> frontMarks) {
        // Alias of setContent.
        setContent(text, frontMarks);
    }

    public void setMarks(String text, List<TagItem> frontMarks) {
        // Alias of setContent.
        setContent(text, frontMarks);
    }

    public void setTextWithMarks(String text, List<TagItem> frontMarks, List<TagItem> backMarks) {
        // Same as setContentWithBacks.
        setContentWithBacks(text, frontMarks, backMarks);
    }

    public void setContentWithBacks(String text, List<TagItem> frontMarks,
                                    List<TagItem> backMarks) {

        // Each call throws away all child views and builds new ones. The child order is front
        // marks, then the text view, then back marks.
        removeAllViews();
        frontViews.clear();
        backViews.clear();

        this.frontMarks = frontMarks;
        this.text = text;
        this.backMarks = backMarks;

        addMarkViews(this.frontMarks, frontViews);

        if(!TextUtils.isEmpty(this.text)) {
            TextView txtView = new TextView(getContext());
            txtView.setIncludeFontPadding(false);
            txtView.setTextColor(textColor);
            txtView.setTextSize(textSize);          // depend on sp
            txtView.setLineSpacing(lineSpacingPx, 1);// 行间距
            // addViewInLayout with preventRequestLayout set adds each child without its own layout
            // request. The single requestLayout at the end triggers one measure for all of them.
            addViewInLayout(txtView, -1, new MarginParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
        }

        addMarkViews(this.backMarks, backViews);

        requestLayout();
    }

    private void addMarkViews(List<TagItem> sources, List<View> destList) {
        if (isNullOrEmpty(sources))
            return;
        View child;
        for (TagItem config : sources) {
            // A top-level mark is kept only if it has an image url, a resource id or a bitmap. A
            // mark that has only children or right-image fields is dropped here.
            if (!isValidMark(config))
                continue;
            child = createMarkView(config);
            if (null == child) {
                continue;
            }
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // createMarkView sets no params on the composite LinearLayout, so it gets this
            // WRAP_CONTENT × imgHeight fallback.
            if (params == null) {
                params = new MarginParams(ViewGroup.LayoutParams.WRAP_CONTENT, imgHeight);
            }
            addViewInLayout(child, -1, params, true);
            destList.add(child);
        }
    }

    private View createMarkView(TagItem config) {
        if (null == config)
            return null;
        // Width follows the aspect ratio at the fixed height, rounded up. For example, ratio 2.5
        // at height 30 gives 75.
        int imgWidth = (int) Math.ceil(config.ratio * imgHeight); // 保证高度能完全显示的情况下，预设宽度
        MarginParams params = new MarginParams(imgWidth, imgHeight);
        View result;
        /////////////// 组合LinearLayout   ////////////////
        if (null != config.children && config.children.size() > 0) {
            List<TagItem> children = config.children;
            LinearLayout wrapper = new LinearLayout(getContext());
            wrapper.setOrientation(LinearLayout.HORIZONTAL);

            View childView;
            ViewGroup.LayoutParams childParams;
            for (int i = 0; i < children.size(); i++) {
                childView = createMarkView(children.get(i));


                childParams = childView.getLayoutParams();
                if (childParams == null) {
                    childParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, imgHeight);
                }
                // Each piece after the first gets a left margin of -1, so adjacent pieces overlap
                // by one pixel.
                if (i != 0 &&
                        childParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) childParams).leftMargin = -1;
                }
                wrapper.addView(childView, childParams);
            }
            result = wrapper;
        } ////////////// LinearLayout ////////
        else if(!TextUtils.isEmpty(config.rightImgUrl)
                && !TextUtils.isEmpty(config.rightImgRatio)){

            // This path is taken only when both a right image url and a right image ratio are set.
            // The TagLayout receives the current loader, the mark height and the whole config.
            TagLayout tagLayout = new TagLayout(getContext());
            tagLayout.setImgLoader(imgLoader);
            tagLayout.setTagHeight(imgHeight);
            tagLayout.setTagConfig(config);
            tagLayout.setLayoutParams(params);
            result = tagLayout;

        } else{ // 单一 ImageView
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // A url takes priority and is loaded only if a loader is set. Otherwise a resource id
            // is used before a bitmap.
            if (TextUtils.isEmpty(config.imgUrl)) {
                if (config.imgResourceId != 0) {
                    iv.setImageResource(config.imgResourceId);
                } else if (config.bitmap != null) {
                    iv.setImageBitmap(config.bitmap);
                }
            } else if (null != imgLoader) {
                imgLoader.load(iv, config.imgUrl);
            }
            iv.setLayoutParams(params);
            result = iv;

            // With a left image url, the two images are stacked in a FrameLayout of the same size.
            // The main image is added second, so it draws on top.
            if(!TextUtils.isEmpty(config.leftImgUrl)){

                FrameLayout container = new FrameLayout(getContext());
                ImageView ivLeft = new ImageView(getContext());
                ivLeft.setScaleType(ImageView.ScaleType.FIT_XY);
                if(null != imgLoader) {
                    imgLoader.load(ivLeft, config.leftImgUrl);
                }
                container.addView(ivLeft, params);
                container.addView(iv, params);
                container.setLayoutParams(params);
                result = container;
            }
        }
        return result;
    }

    private void refreshContent(){
        // Rebuilds the views from the stored content, so changed sizes and spacings apply to fresh
        // views.
        setContentWithBacks(text, frontMarks, backMarks);
    }

    ////////////////////////////////////////////////////////////////////
    //**************************  对外接口 ************************************
    ////////////////////////////////////////////////////////////////////

    public void setMaxLineForFrontMarks(int max) {
        // Unchanged values are ignored to avoid a rebuild. Unlike applyAttributes, this setter
        // does not clamp the value to maxLines.
        if(maxFrontLines == max)
            return;
        this.maxFrontLines = max;
        refreshContent();
    }



    public void setImgHeightInPx(int height) {
        if (this.imgHeight == height)
            return;
        this.imgHeight = height;
        // Recomputes imgOffsetY so marks stay centred at the new height.
        initVariables();
        refreshContent();
    }

    public void setImgSpacingHInPx(int imgSpacing) {
        if (this.imgSpacingHorizontal == imgSpacing)
            return;
        // Takes raw pixels, whereas the XML attribute is in dp.
        this.imgSpacingHorizontal = imgSpacing;
        refreshContent();
    }

    public void setDebug(boolean b){
        this.debug = b;
    }

    ////////////////////////////////////////////////////////////////////
    //**************************  公共方法 ************************************
    ////////////////////////////////////////////////////////////////////

    private int dpToPx(int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 14dp at density
        // 2.75 gives 38.5 + 0.5, which becomes 39.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int spToPx(int sp){
        // scaledDensity also includes the user's font scale, so sp sizes follow that setting.
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    private <T> boolean isNullOrEmpty(Collection<T> data) {
        return null == data || data.isEmpty();
    }

    private boolean isValidMark(TagItem config) {
        return null != config
                && (!TextUtils.isEmpty(config.imgUrl)
                || config.imgResourceId != 0
                || config.bitmap != null);
    }
    ////////////////////////////////////////////////////////////////////
    //**************************  文字测量 ************************************
    ////////////////////////////////////////////////////////////////////

    private int measureTextWidth(String txt, int size){
        // Returns the tight glyph bounds of the string, not its advance width. The shared paint's
        // size is set on every call.
        if(TextUtils.isEmpty(txt)){
            return 0;
        }
        tempRect.setEmpty();
        textPaint.setTextSize(spToPx(size));
        textPaint.getTextBounds(txt, 0, txt.length(), tempRect);
        return tempRect.width();
    }

    private int measureLineHeight(int fontSize){
        tempRect.setEmpty();
        int finalSize = spToPx(fontSize);
        textPaint.setTextSize(finalSize);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Font height without extra leading. For example, ascent -30 and descent 8 give 38.
        return (metrics.descent - metrics.ascent);
    }

    private int getDefaultImgHeight(){
        tempRect.setEmpty();
        int finalSize = spToPx(textSize);
        textPaint.setTextSize(finalSize);
        Paint.FontMetricsInt metrics = textPaint.getFontMetricsInt();
        // Only the part above the baseline is used. For example, ascent -30 gives a default mark
        // height of 30.
        return (int) (-metrics.ascent + 0.5f);
    }
    ////////////////////////////////////////////////////////////////////
    //**************************  内部类 ************************************
    ////////////////////////////////////////////////////////////////////
    public static class MarginParams extends ViewGroup.MarginLayoutParams{
        /**
         * -1 means not placed in the latest measure. isPositioned checks only posX.
         */
        int posX; // 标签位置   相对TextViewPlus
        int posY;

        public MarginParams(int c, int r) {
            super(c, r);
            // New params start unplaced, so a child shows nothing until a measure pass gives it a
            // position.
            resetPosition();
        }

        private void resetPosition(){
            posX = posY = -1;
        }

        void setPosition(int x, int y){
            this.posX = x;
            this.posY = y;
        }

        boolean isPositioned(){
            return posX >= 0;
        }
    }
}
