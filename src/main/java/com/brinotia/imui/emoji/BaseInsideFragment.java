/*
 * Builds its view in code. A ViewPager over the subclass's ExpressionGridFragment pages takes all
 * spare height, and a row of dots sits beneath it when the subclass asks for an indicator and
 * there is more than one page. The pager's view id is kept across recreation, so the
 * FragmentPagerAdapter finds the child pages it already added. selectDot repaints the dots each
 * time the selected page changes.
 */
package com.brinotia.imui.emoji;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Pages of expression grids in a ViewPager, with a row of dots under them when the subclass asks
 * for a page indicator.
 */
public abstract class BaseInsideFragment extends Fragment {

    private String[][] mPageDate;
    private final ArrayList<View> dots = new ArrayList<>();
    private int mPagerId = View.NO_ID;

    public void setPageDate(String[][] pageDate) {
        mPageDate = pageDate;
    }

    public String[][] getmPageDate() {
        return mPageDate;
    }

    /** The grid fragments, one a page. */
    protected abstract ArrayList<ExpressionGridFragment> setupData();

    protected abstract boolean isNeedCirclePageIndicator();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final ArrayList<ExpressionGridFragment> pages = setupData();
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        ViewPager viewPager = new ViewPager(inflater.getContext());
        // FragmentPagerAdapter tags its fragments with the pager's id, so a fresh id after
        // recreation would leave the restored pages unmatched. The held or saved id is reused, and
        // a new one is generated only when neither exists.
        if (mPagerId == View.NO_ID) {
            mPagerId = savedInstanceState != null && savedInstanceState.containsKey("pagerId")
                    ? savedInstanceState.getInt("pagerId") : View.generateViewId();
        }
        viewPager.setId(mPagerId);
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        // Height 0 with weight 1 lets the pager fill whatever height the dot row leaves.
        root.addView(viewPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        if (isNeedCirclePageIndicator() && pages.size() > 1) {
            LinearLayout indicator = new LinearLayout(inflater.getContext());
            indicator.setGravity(Gravity.CENTER);
            // The dot size is 6dp in pixels. At density 3 it is 18px, with 9px side margins and
            // 18px above and below.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            // Cleared first because onCreateView runs again when the view is recreated, and stale
            // dots would otherwise be repainted too.
            dots.clear();
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(inflater.getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.setMargins(size / 2, size, size / 2, size);
                indicator.addView(dot, params);
                dots.add(dot);
            }
            root.addView(indicator);
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    selectDot(position);
                }
            });
            // onPageSelected fires only when the page changes, so the first dot is lit by hand
            // here.
            selectDot(0);
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("pagerId", mPagerId);
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // Each dot gets a new oval drawable: the selected one in the accent colour, the rest
            // grey.
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(i == position ? Color.parseColor("#FF0E48") : Color.parseColor("#CCCCCC"));
            dots.get(i).setBackground(circle);
        }
    }
}
