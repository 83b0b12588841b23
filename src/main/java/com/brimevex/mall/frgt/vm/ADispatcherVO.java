/*
 * Holds optional callbacks that subclasses use to pass on navigation requests, resource-impression
 * reports and click reports, each forwarded only when both the callback and the payload are
 * non-null. Every constructor sets the final report callback. The navigation and click callbacks
 * stay null unless the longer constructors supply them. As an observable, it also lets subclasses
 * notify data-binding listeners.
 */
package com.brimevex.mall.frgt.vm;

import android.databinding.BaseObservable;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ResImp;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

public abstract class ADispatcherVO extends BaseObservable implements IBaseDTO {
    private Consumer<ClickEventBuilder.NavBuilder> navConsumer;
    private final BiConsumer<ResImp, Integer> reportConsumer;
    private Consumer<ReportDataUtils.ClickReportData> clickConsumer;


    /**
     * Subclasses release their own resources here; nothing in this class calls it.
     */
    public abstract void destroy();


    public ADispatcherVO(BiConsumer<ResImp, Integer> reportConsumer) {
        this.reportConsumer = reportConsumer;
    }

    public ADispatcherVO(Consumer<ClickEventBuilder.NavBuilder> navConsumer, BiConsumer<ResImp, Integer> reportConsumer) {
        this.navConsumer = navConsumer;
        this.reportConsumer = reportConsumer;
    }

    public ADispatcherVO(Consumer<ClickEventBuilder.NavBuilder> navConsumer, BiConsumer<ResImp, Integer> reportConsumer, Consumer<ReportDataUtils.ClickReportData> clickConsumer) {
        this.navConsumer = navConsumer;
        this.reportConsumer = reportConsumer;
        this.clickConsumer = clickConsumer;
    }

    protected void navigation(ClickEventBuilder.NavBuilder navBuilder) throws Exception {
        if (navConsumer != null && navBuilder != null) {
            navConsumer.accept(navBuilder);
        }
    }

    protected void reportResImp(ResImp data, Integer presentType) throws Exception {
        if (reportConsumer != null && data != null) {
            // A null presentType is sent as -1, so the consumer always receives a non-null
            // integer.
            reportConsumer.accept(data, presentType == null ? -1 : presentType);
        }
    }

    protected void clickActionReport(ReportDataUtils.ClickReportData data) throws Exception {
        if (clickConsumer != null && data != null) {
            clickConsumer.accept(data);
        }
    }
}
