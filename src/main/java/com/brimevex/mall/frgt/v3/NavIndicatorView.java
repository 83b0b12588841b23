/*
 * Draws the moving underline of a tab strip: a FrameLayout holding one inflated child, pinned to
 * the bottom edge, which is slid sideways with setTranslationX as the pager scrolls. The navigator
 * hands over the per-tab PositionData list through onPositionDataProvide. onPageScrolled reads
 * that list to place the child between the current tab and the next one. Until the list arrives,
 * scroll events are ignored.
 */
package com.brimevex.mall.frgt.v3;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DisplayUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

public class NavIndicatorView extends FrameLayout implements IPagerIndicator {
    private View indicatorView;
    private final LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * initViews replaces this with 18dp in pixels. Both the placement math and the child's layout
     * width use this value, so the two stay equal.
     */
    private int indicatorWidth = 20;
    private List<PositionData> positionData = null;

    public NavIndicatorView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    @Override
    public void a(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (null == positionData || positionData.isEmpty() || position > positionData.size()) {
            return;
        }
        PositionData currentImp = FragmentContainerHelper.getImitativePositionData(positionData, position);
        PositionData nextImp = FragmentContainerHelper.getImitativePositionData(positionData, position + 1);
        // centre the indicator under the current tab and move it towards the next one
        float leftX = currentImp.a + (currentImp.a() - indicatorWidth) / 2f;
        // Worked example: with a = 100, a() = 80 and indicatorWidth = 20, leftX = 100 + 30 = 130.
        // A next tab with a = 180 and a() = 80 gives rightX = 210, so at positionOffset 0.5 the
        // child moves to 130 + 40 = 170.
        float rightX = nextImp.a + (nextImp.a() - indicatorWidth) / 2f;
        // LinearInterpolator returns its input unchanged, so the offset grows in direct proportion
        // to positionOffset.
        float indicateOffset = interpolator.getInterpolation(positionOffset) * (rightX - leftX);
        if (null != indicatorView) {
            indicatorView.setTranslationX(leftX + indicateOffset);
        }
    }

    @Override
    public void b(int position) {

    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positionData = dataList;
    }

    private void initViews(Context context) {
        indicatorView = LayoutInflater.from(context).inflate(R.layout.layout_dis_v3_nav_indicator, this, false);
        indicatorWidth = DisplayUtils.dpToPx(18f);

        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(indicatorWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(indicatorView, layoutParams);
    }
}
