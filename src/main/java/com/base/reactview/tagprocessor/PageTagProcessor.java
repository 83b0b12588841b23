/*
 * Drives a looping pager. generateView returns a LoopViewPager whose pages are ReactViews built
 * from each item bean. updateView clears listeners, then passes in the bean's items, loop flag and
 * auto-scroll interval.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.view.LoopViewPager;

import java.util.Objects;

public class PageTagProcessor implements TagProcessor<LoopViewPager<ReactBean>> {
    @Override
    public LoopViewPager<ReactBean> generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        return new LoopViewPager<ReactBean>(context) {
            @Override
            public View generateView(ReactBean item, Context context, int position) {
                ReactView viewEx = new ReactView(context);
                viewEx.update(item);
                return viewEx;
            }
        };
    }

    @Override
    public void updateView(@NonNull LoopViewPager<ReactBean> returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        LoopViewPager<ReactBean> banner = returnTypeView;
        // Removes every page change listener already on the pager before the items are reset.
        banner.clearOnPageChangeListeners();
        String autoIntervalS = parsedReactBean.autoInterval;
        long autoInterval = 0;
        // A missing or non-numeric interval falls back to 0. For example, "3000" gives 3000.
        try {
            autoInterval = Long.parseLong(autoIntervalS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looping is on only when loop is exactly "1".
        banner.setItems(parsedReactBean.items, Objects.equals(parsedReactBean.loop, "1"));
        banner.setAutoInterval(autoInterval);
    }
}
