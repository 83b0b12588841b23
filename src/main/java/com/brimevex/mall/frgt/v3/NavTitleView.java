/*
 * Renders one tab title whose status text grows to about 1.333 times its size when its tab is
 * chosen and shrinks back to 1 when the tab is left. The two-int selection calls, a and b, store
 * the flag in NavTitleViewModel and run a 100 ms scale animation unless the text is already at
 * that end. The four-argument scroll callbacks instead set the scale straight from the scroll
 * fraction, but only while the view model says the tab is not selected. The private selected field
 * records which end of the scale the text was last driven to, so animateSelection can skip a
 * repeat.
 */
package com.brimevex.mall.frgt.v3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.ItemStatusBinding;
import com.brimevex.mall.frgt.vm.NavTitleViewModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.LogUtils2;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class NavTitleView extends FrameLayout implements IPagerTitleView {
    private ItemStatusBinding binding;
    private NavTitleViewModel titleViewModel;
    private View anchorView;
    private final float maxScale = (72f / 54f);
    private boolean selected = false;
    private int titleWidth = DisplayUtils.dpToPx(40f);
    private int titleHeight = DisplayUtils.dpToPx(48f);

    public NavTitleView(Context context, String label, View anchor) {
        super(context);
        initView(context, label);
        anchorView = anchor;
    }

    @Override
    public void a(int pos, int left) {
        LogUtils2.debug("dispatcher_v3_nav_title", "onSelected [" + pos + "," + left + "]");
        titleViewModel.setSelected(true);
        animateSelection(true, true);
    }

    @Override
    public void b(int pos, int left) {
        LogUtils2.debug("dispatcher_v3_nav_title", "onDeselected [" + pos + "," + left + "]");
        titleViewModel.setSelected(false);
        animateSelection(false, false);
    }

    @Override
    public void a(int leavePosition, int total, float leavePercent, boolean leftToRight) {
        if (!titleViewModel.isSelected()) {
            applyScale(false, leavePercent);
        }
    }

    @Override
    public void b(int enterPosition, int total, float enterPercent, boolean leftToRight) {
        if (!titleViewModel.isSelected()) {
            // Inverts the entering fraction, so an enterPercent of 0.75 is passed on as 0.25 and
            // lands near the enlarged size.
            applyScale(true, 1 - enterPercent);
        }
    }

    /**
     * Maps a fraction in 0..1 onto the range 1..maxScale. When selecting, percent 0.25 gives 1 +
     * 0.333 × 0.75 = 1.25; when deselecting, the same 0.25 gives 1.333 − 0.083 = 1.25. A fraction
     * outside 0..1 pushes the result out of range, so the scale is left alone and only the
     * selected flag is set.
     */
    public void applyScale(boolean isSelecting, float percent) {
        if (isSelecting) {
            float scale = 1f + (maxScale - 1f) * (1 - percent);
            if (scale <= maxScale) {
                binding.statusText.setScaleX(scale);
                binding.statusText.setScaleY(scale);
            } else {
                selected = true;
            }
        } else {
            float scale = maxScale - (maxScale - 1f) * percent;
            if (scale >= 1f) {
                binding.statusText.setScaleX(scale);
                binding.statusText.setScaleY(scale);
            } else {
                selected = false;
            }
        }


    }

    private void initView(Context context, String label) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dis_v3_nav_only_title, this, false);
        binding = DataBindingUtil.bind(view);
        titleViewModel = new NavTitleViewModel();
        titleViewModel.setTitle(label);
        binding.setItem(titleViewModel);

        removeAllViews();
        addView(binding.getRoot());

    }

    private void animateSelection(boolean select, boolean animate) {
        // Skips when the text is already at the requested end, so a repeated selection does not
        // restart the animation. The flag is updated when the animation starts, not when it ends.
        if (select != selected) {
            LogUtils2.debug("dispatcher_v3_nav_title", "on flingScroll [" + select + "," + animate + "]");
            AnimatorSet animatorSet = createScaleAnimator(binding.statusText, select);
            animatorSet.start();
            selected = select;
        }
    }

    private AnimatorSet createScaleAnimator(View target, boolean select) {
        // Given only an end value, ObjectAnimator starts from the property's current value, so an
        // animation begun mid-scroll carries on from the partial scale.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(
                target,
                "scaleX",
                select ? maxScale : 1f
        ).setDuration(100);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(
                target,
                "scaleY",
                select ? maxScale : 1f
        ).setDuration(100);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleX, scaleY);
        return animatorSet;
    }
}
