/*
 * Binds one shortcut item into a ShortcutLayoutA cell: it picks an image width, height, corner
 * value and placeholder from the layout id passed to the constructor, loads the image, routes taps
 * to the item's link and reports an impression. Layout 1001 does not use those sizes. It sizes the
 * image by the aspect ratio string given through setRatio and loads the original image stretched
 * to fit. setRatio must be called before bind for its value to be used. The posId from the
 * constructor tags both the route and the impression.
 */
package com.brimevex.mall.business.common.controller;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.solrato.base.controller.BaseController;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.view.ShortcutLayoutA;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.ScreenUtils;
import com.report.ResImp;
import com.report.ReportUtils;
import com.report.ViewReportUtils;

/**
 * 快捷入口均分布局中单个item的Controller
 */

public class  ShortcutLayoutAvgItemController extends BaseController<ShortcutLayoutA, ShortcutConfModel.Item> {
    private float ratio = 5f;
    /**
     * Raw aspect ratio text, read only when layoutId is 1001; null, empty or unparsable text gives
     * a ratio of 5.
     */
    private String ratioStr;
    private String posId;
    private int layoutId;

    /**
     * Only stores the text; parsing happens in bind, so a bad value silently falls back there
     * instead of failing here.
     */
    public void setRatio(String ratioStr) {
        this.ratioStr = ratioStr;
    }

    /**
     * posId goes to both the router and the impression report; layoutId selects the size branch in
     * bind.
     */
    public ShortcutLayoutAvgItemController(String posId, int layoutId) {
        this.posId = posId;
        this.layoutId = layoutId;
    }

    @Override
    public void bind(ShortcutLayoutA t, final ShortcutConfModel.Item item) {
        // Returns without touching the view, so a recycled cell keeps whatever an earlier bind put
        // on it.
        if (t == null || item == null) {
            return;
        }
        // 根据布局类型确定图片尺寸和占位图
        int placeholder = R.drawable.ic_default_h;
        // These zero defaults stay for any layout id not matched below, so loadResized then
        // receives width 0 and height 0 with the ic_default_h placeholder.
        int screenWidth = 0;
        int screenHeight = 0;
        int round = 0;
        // Widths come from ScreenUtils per column count and heights are fixed; for example, layout
        // 1005 uses the four-column width, height 82 and corner value 80 with ic_default.
        if (layoutId == 1001) {
            screenWidth = ScreenUtils.getBannerWidth();
            placeholder = R.drawable.ic_default_h;
            screenHeight = 340;
            round = 80;
        } else if (layoutId == 1002) {
            screenWidth = ScreenUtils.getTwoColumnWidth();
            placeholder = R.drawable.ic_default_h;
            screenHeight = 168;
            round = 80;
        } else if (layoutId == 1004) {
            screenWidth = ScreenUtils.getThreeColumnWidth();
            placeholder = R.drawable.ic_default;
            screenHeight = 110;
            round = 80;
        } else if (layoutId == 1005) {
            screenWidth = ScreenUtils.getFourColumnWidth();
            placeholder = R.drawable.ic_default;
            screenHeight = 82;
            round = 80;
        } else if (layoutId == 1006) {
            screenWidth = ScreenUtils.getTwoColumnWidth();
            placeholder = R.drawable.ic_default_h;
            screenHeight = 168;
            round = 80;
        } else if (layoutId == 1007) {
            screenWidth = ScreenUtils.getThreeColumnWidth();
            placeholder = R.drawable.ic_default;
            screenHeight = 110;
            round = 80;
        } else if (layoutId == 1008) {
            screenWidth = ScreenUtils.getThreeColumnWidth();
            placeholder = R.drawable.ic_default;
            screenHeight = 110;
            round = 80;
        } else if (layoutId == 1009) {
            screenWidth = ScreenUtils.getFourColumnWidth();
            placeholder = R.drawable.ic_default;
            screenHeight = 82;
            round = 80;
        }
        if (layoutId == 1001) {
            // Example: ratioStr "2.5" gives 2.5, "abc" throws inside Float.valueOf and is caught
            // to give 5, and null or "" skips parsing and keeps 5.
            float currentRatio = 5;
            try {
                if (!TextUtils.isEmpty(ratioStr)) {
                    currentRatio = Float.valueOf(ratioStr);
                }
            } catch (Exception e) {
                currentRatio = 5;
            }
            t.getImageView().setRatio(currentRatio);
            // Requests a new measure pass so the height follows the ratio just set, instead of
            // waiting for some other layout change.
            t.getImageView().requestLayout();
            t.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().loadOriginal(item.image, t.getImageView());
        } else {
            // All layouts except 1001 go through this call with the width, height, corner value
            // and placeholder chosen above.
            ImageLoader.getInstance().loadResized(item.image, t.getImageView(), screenWidth, screenHeight, round, placeholder);
        }
        t.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // page is the field inherited from BaseController; the listener captures item, so
                // the tap always opens this item's link.
                UrlRouter.from(item.link).setPage(page).setPosId(posId).open(v.getContext());
            }
        });
        // The impression is reported at bind time and also bound to the cell for view-based
        // reporting, with attributes derived from the link.
        String addAttr = ReportUtils.getAddAttr(item.link);
        ResImp resImp = new ResImp(posId, addAttr, null);
        reportResImp(resImp);
        ViewReportUtils.bindView(resImp, t);
    }
}
