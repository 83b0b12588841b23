/*
 * Extends the base ReactView with the report page, posid and tdata that the tag processors and the
 * click handler read when reporting. Loading the class registers the txt, scroll and page tag
 * processors and a click handler, so they are in place before any instance is built.
 */
package com.obvelia.base.view.react;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactPlatform;
import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.router.ClickEventBuilder;
import com.report.ReportPage;

public class ReactView extends com.base.reactview.ReactView implements ViewProvider {
    /**
     * Null until setPage is called; while it is null, ReactReportUtil reports nothing for this
     * view.
     */
    private ReportPage page;
    /**
     * This is the prefix for child posids, which add "." and a position to it.
     */
    private String posid;
    private String tdata;

    /**
     * Sets the platform version and runs the base init, so the system parameters can be read.
     * Loading the class also runs the static block below.
     */
    public static void init(Context context) {
        com.base.reactview.ReactView.init(context);
        ReactPlatform.version = 10100;
    }

    static {
        addTagProcessor("txt", new MTTextTagProcessor());
        addTagProcessor("scroll", new MTScrollTagProcessor());
        addTagProcessor("page", new MTPageTagProcessor());
        ReactView.setReactClick(new ReactClick() {
            @Override
            public void onClick(com.base.reactview.ReactView reactView, View view, ReactBean reactBean, String click) {
                // Clicks from this subclass carry its page and posid but not its tdata. Clicks
                // from a base ReactView are reported with no page or posid.
                if (reactView instanceof com.obvelia.base.view.react.ReactView) {
                    com.obvelia.base.view.react.ReactView reactView1 = (com.obvelia.base.view.react.ReactView) reactView;
                    ReportPage page = reactView1.getPage();
                    String posid = reactView1.getPosid();
                    ClickEventBuilder.of(click).page(page).posid(posid).report();
                } else {
                    ClickEventBuilder.of(click).report();
                }
            }
        });
    }

    public ReactView(Context context) {
        super(context);
    }

    public ReactView(Context context, ReactBean bean) {
        super(context, bean);
    }

    public ReactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    public void setPosid(String posid) {
        this.posid = posid;
    }

    public ReportPage getPage() {
        return page;
    }

    public String getPosid() {
        return posid;
    }

    public String getTdata() {
        return tdata;
    }

    public void setTdata(String tdata) {
        this.tdata = tdata;
    }

    public View findViewByRectId(String alias) {
        return findViewByAlias(alias);
    }

    @Override
    public View getView() {
        return this;
    }
}
