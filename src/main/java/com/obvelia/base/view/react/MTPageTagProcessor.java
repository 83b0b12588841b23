/*
 * Builds a looping pager for a "page" tag, in which each item becomes its own child ReactView.
 * generateView makes the pager. For each item it also makes a child that takes the host view's
 * report page and tdata, plus a posid built from the host's posid. updateView loads the items, the
 * loop flag and the auto interval. It also installs one listener that reports an impression for
 * the item shown whenever a page is selected. Report data is read from the host only when the host
 * is this package's ReactView.
 */
package com.obvelia.base.view.react;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.tagprocessor.TagProcessor;
import com.base.reactview.view.LoopViewPager;
import com.report.ReportPage;

import java.util.Objects;

public class MTPageTagProcessor implements TagProcessor<LoopViewPager<ReactBean>> {
    @Override
    public LoopViewPager<ReactBean> generateView(@NonNull com.base.reactview.ReactView view, Context context, @NonNull ReactBean reactBean) {
        return new LoopViewPager<ReactBean>(context) {
            @Override
            public View generateView(ReactBean item, Context context, int index) {
                com.obvelia.base.view.react.ReactView reactView = new com.obvelia.base.view.react.ReactView(context);
                ReportPage page = null;
                String posid = "";
                String tdata = null;
                // A host of the base ReactView type carries no report data, so the child gets a
                // null page, null tdata and no posid.
                if (view instanceof com.obvelia.base.view.react.ReactView) {
                    page = ((com.obvelia.base.view.react.ReactView) view).getPage();
                    posid = ((com.obvelia.base.view.react.ReactView) view).getPosid();
                    tdata = ((com.obvelia.base.view.react.ReactView) view).getTdata();
                }
                reactView.setPage(page);
                reactView.setTdata(tdata);
                // The child posid uses the raw index, so host posid "4" and index 0 give "4.0".
                // With an empty host posid, no posid is set on the child.
                if (!TextUtils.isEmpty(posid)) {
                    reactView.setPosid(posid + "." + index);
                }
                reactView.update(item);
                return reactView;
            }
        };
    }

    @Override
    public void updateView(@NonNull LoopViewPager<ReactBean> innerHScrollView, com.base.reactview.ReactView view, @NonNull ReactBean reactBean) {
        // Listeners are cleared first so that repeated updates don't stack listeners and report
        // one selection several times.
        innerHScrollView.clearOnPageChangeListeners();
        innerHScrollView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!(view instanceof com.obvelia.base.view.react.ReactView)) {
                    return;
                }
                ReportPage page = ((com.obvelia.base.view.react.ReactView) view).getPage();
                String posid = ((com.obvelia.base.view.react.ReactView) view).getPosid();
                String tdata = ((com.obvelia.base.view.react.ReactView) view).getTdata();
                // The current item is reported under a 1-based suffix: host posid "4" with current
                // item 2 gives "4.3".
                int current = innerHScrollView.getCurrentItem();
                ReactBean reactItemBean = reactBean.items.get(current);
                ReactReportUtil.reportReactImp(posid + "." + (current + 1), tdata, page, (com.obvelia.base.view.react.ReactView) view, reactItemBean);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        String autoIntervalStr = reactBean.autoInterval;
        long autoInterval = 0;
        try {
            // A null or non-numeric interval throws here, is printed, and leaves the interval at
            // 0.
            autoInterval = Long.parseLong(autoIntervalStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Looping is on only when loop is exactly "1"; null or any other value turns it off.
        innerHScrollView.setItems(reactBean.items, Objects.equals(reactBean.loop, "1"));
        innerHScrollView.setAutoInterval(autoInterval);
    }
}
