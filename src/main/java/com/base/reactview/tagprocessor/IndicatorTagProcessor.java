/*
 * Builds a page indicator. Each entry of the bean's items and selectItems is rendered into its own
 * ReactView. These views and the spacing go to the Indicator, which is then bound to the ViewPager
 * found under the bean's bind alias.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class IndicatorTagProcessor implements TagProcessor<Indicator> {
    @Override
    public Indicator generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        return new Indicator(context);
    }

    @Override
    public void updateView(@NonNull Indicator returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        // A negative spacing from calcValue is clamped to zero.
        int space = Math.max(0, parent.calcValue(parsedReactBean.interSpace));
        List<View> items = new ArrayList<>();
        List<View> selectItems = new ArrayList<>();
        if (parsedReactBean.items != null) {
            for (ReactBean bean : parsedReactBean.items) {
                // New item views are created on every update rather than reused.
                ReactView view = new ReactView(returnTypeView.getContext());
                view.update(bean);
                items.add(view);
            }
        }
        if (parsedReactBean.selectItems != null) {
            for (ReactBean bean : parsedReactBean.selectItems) {
                ReactView view = new ReactView(returnTypeView.getContext());
                view.update(bean);
                selectItems.add(view);
            }
        }
        returnTypeView.update(space, items, selectItems);

        View viewPager = parent.findViewByAlias(parsedReactBean.bind);
        // If the alias is missing or names a view that is not a ViewPager, the indicator stays
        // unbound.
        if (viewPager instanceof ViewPager) {
            returnTypeView.bind((ViewPager) viewPager);
        }
    }
}
