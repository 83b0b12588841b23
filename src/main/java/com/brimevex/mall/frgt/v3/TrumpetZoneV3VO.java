package com.brimevex.mall.frgt.v3;

import android.view.View;

import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ReportDataUtils;
import com.obvelia.base.view.ScrollChangeView;
import com.report.ResImp;

import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

/**
 * The V3 home's trumpet (notice) zone over scrollInfos. This version of the home has no notice
 * source (GET /v1/config/home_bar answers only the search and nav bars), so the zone stays hidden
 * and its wheel has nothing to turn.
 */
public class TrumpetZoneV3VO {
    private final ScrollChangeView infosView;

    public TrumpetZoneV3VO(Consumer<ClickEventBuilder.NavBuilder> navigator, BiConsumer<ResImp, Integer> impReporter,
                           Consumer<ReportDataUtils.ClickReportData> clickReporter, ScrollChangeView infosView) {
        this.infosView = infosView;
        infosView.setVisibility(View.GONE);
    }

    public void beginWheel() {
    }

    public void stopWheel() {
    }

    public void destroy() {
        infosView.setVisibility(View.GONE);
    }
}
