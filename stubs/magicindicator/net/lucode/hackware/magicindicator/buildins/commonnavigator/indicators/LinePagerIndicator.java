/*
 * Stand-in for MagicIndicator (net.lucode.hackware.magicindicator, not served by Maven Central): a tab strip that
 * follows a ViewPager. Some members carry the obfuscated names (a/b) that the app calls.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.Arrays;
import java.util.List;

/** A rounded line under the selected tab: as wide as the tab, a fixed width, or a fixed width per mode. */
public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_MATCH_EDGE = 0;
    public static final int MODE_WRAP_CONTENT = 1;
    public static final int MODE_EXACTLY = 2;

    private int mode = MODE_MATCH_EDGE;
    private Interpolator startInterpolator = new LinearInterpolator();
    private Interpolator endInterpolator = new LinearInterpolator();
    private float yOffset;
    private float lineHeight;
    private float xOffset;
    private float lineWidth;
    private float roundRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<PositionData> positionDataList;
    private List<Integer> colors;
    private final RectF lineRect = new RectF();

    public LinePagerIndicator(Context context) {
        super(context);
        paint.setStyle(Paint.Style.FILL);
        float density = context.getResources().getDisplayMetrics().density;
        lineHeight = 3 * density;
        lineWidth = 10 * density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(lineRect, roundRadius, roundRadius, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (positionDataList == null || positionDataList.isEmpty()) {
            return;
        }
        // In this stub the color is picked whole from the list by position and does not blend as
        // the pager scrolls, unlike MagicIndicator, which mixes the current and next tab's colors
        // by positionOffset.
        if (colors != null && colors.size() > 0) {
            paint.setColor(colors.get(Math.abs(position) % colors.size()));
        }
        PositionData current = FragmentContainerHelper.getImitativePositionData(positionDataList, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(positionDataList, position + 1);
        float leftX, nextLeftX, rightX, nextRightX;
        if (mode == MODE_EXACTLY) {
            leftX = current.a + (current.a() - lineWidth) / 2;
            nextLeftX = next.a + (next.a() - lineWidth) / 2;
            rightX = current.a + (current.a() + lineWidth) / 2;
            nextRightX = next.a + (next.a() + lineWidth) / 2;
        } else {
            // MODE_WRAP_CONTENT takes this branch in this stub too, so the line spans the tab's
            // edges, unlike MagicIndicator, where that mode spans the title's content bounds.
            leftX = current.a + xOffset;
            nextLeftX = next.a + xOffset;
            rightX = current.c - xOffset;
            nextRightX = next.c - xOffset;
        }
        lineRect.left = leftX + (nextLeftX - leftX) * startInterpolator.getInterpolation(positionOffset);
        lineRect.right = rightX + (nextRightX - rightX) * endInterpolator.getInterpolation(positionOffset);
        lineRect.top = getHeight() - lineHeight - yOffset;
        lineRect.bottom = getHeight() - yOffset;
        invalidate();
    }

    @Override
    public void a(int position) {
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionDataList = dataList;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
    }

    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setXOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setYOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    public void setColors(Integer... colors) {
        this.colors = Arrays.asList(colors);
    }

    public void setStartInterpolator(Interpolator startInterpolator) {
        this.startInterpolator = startInterpolator == null ? new LinearInterpolator() : startInterpolator;
    }

    public void setEndInterpolator(Interpolator endInterpolator) {
        this.endInterpolator = endInterpolator == null ? new LinearInterpolator() : endInterpolator;
    }
}
