/*
 * Builds a scroll indicator from two ReactViews, one for the bar bean and one for the track bean.
 * It then binds the indicator to the view that the bind alias names.
 */
package com.base.reactview.tagprocessor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.view.ScrollIndicator;

public class ScrollIndicatorTagProcessor implements TagProcessor<ScrollIndicator> {
    @Override
    public ScrollIndicator generateView(@NonNull ReactView parent, Context context, @NonNull ReactBean parsedReactBean) {
        return new ScrollIndicator(context);
    }

    @Override
    public void updateView(@NonNull ScrollIndicator returnTypeView, ReactView parent, @NonNull ReactBean parsedReactBean) {
        ScrollIndicator indicator = returnTypeView;
        // Both the bar and the track view are created anew on every update.
        ReactView bar = new ReactView(indicator.getContext());
        bar.update(parsedReactBean.bar);

        ReactView track = new ReactView(indicator.getContext());
        track.update(parsedReactBean.track);
        indicator.update(bar, track);

        View viewPager = parent.findViewByAlias(parsedReactBean.bind);
        // Any view type is accepted for binding; only a null lookup is skipped.
        if (viewPager != null) {
            indicator.bind(viewPager);
        }
    }
}
