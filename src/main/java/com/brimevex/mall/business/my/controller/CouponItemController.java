package com.brimevex.mall.business.my.controller;

import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.my.adapter.IReceiveCoupon;
import com.brimevex.mall.business.my.view.CouponItemView;
import com.report.ReportPage;
import com.solrato.base.item.ItemController;

/**
 * Binds one coupon of the user's coupon overview to its card; taking a recommended coupon goes to
 * the callback.
 */
public class CouponItemController extends ItemController<CouponItemView, UserCouponData.CouponOverviewBean> {

    private IReceiveCoupon iReceiveCoupon;

    public CouponItemController(ReportPage page) {
        super(page);
    }

    public void setIReceiveCoupon(IReceiveCoupon iReceiveCoupon) {
        this.iReceiveCoupon = iReceiveCoupon;
    }

    @Override
    public void bind(CouponItemView view, UserCouponData.CouponOverviewBean model) {
        view.setPage(page);
        view.setIReceiveCoupon(iReceiveCoupon);
        view.setData(model);
    }
}
