/*
 * Binds a channel list item carrying an image into a ListImageView. When a ratio is present, it
 * loads the image at half-screen width scaled by that ratio. Whenever an image exists, taps open
 * the image link with the item's position id and page. An impression, whose tdata comes from the
 * link, is reported when a position id exists.
 */
package com.brimevex.mall.business.channel.controller;

import android.text.TextUtils;
import android.view.View;

import com.solrato.base.controller.BaseItemController;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.view.ListImageView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.report.ResImp;
import com.report.ReportUtils;
import com.report.ViewReportUtils;

public class ChannelImageItemController extends BaseItemController<ListImageView, ChannelGoodsListResponse.Item> {
    /**
     * Half the screen width after removing 20dp, e.g. (1080 - 60) / 2 = 510 px at 3x density. It
     * is the target width for loading.
     */
    private int imageViewWidth = (DensityUtils.screenWidth(MainApp.getContext()) - DensityUtils.dpToPx(20.0F)) / 2;


    @Override
    public void bind(ListImageView view, final ChannelGoodsListResponse.Item itemModel) {
        if (view == null || itemModel == null) return;
        if (itemModel.img != null) {
            // A missing ratio skips loading entirely, while an unparsable one falls back to 1. The
            // click listener below is set either way.
            if (!TextUtils.isEmpty(itemModel.img.ratio)) {
                double ratio;
                try {
                    ratio = Double.valueOf(itemModel.img.ratio);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ratio = 1;
                }
                ImageLoader.getInstance().load(view.getImageView(), itemModel.img.url, imageViewWidth, ratio, R.drawable.ic_default);
            }
            view.getImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.of(itemModel.img.link).pos(itemModel.pos_id).page(page).start(v.getContext());
                }
            });
        }
        // tdata comes from the image link when present, so an item without an image reports only
        // its position id.
        if (!TextUtils.isEmpty(itemModel.pos_id)) {
            String tdata = itemModel.img != null ? ReportUtils.formatLink(itemModel.img.link) : null;
            ResImp resImp = new ResImp(itemModel.pos_id, tdata, null);
            reportResImp(resImp);
            ViewReportUtils.reportView(resImp, view);
        }
    }
}
