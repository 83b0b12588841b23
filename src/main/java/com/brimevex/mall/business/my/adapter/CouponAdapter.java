/*
 * Recycler adapter for coupon rows that pairs each row view with a controller. Each controller
 * receives the report page and the coupon-receive callback that are current when it is created.
 * Calls to the setters therefore have to come before controllers are created; controllers that
 * already exist keep their old values.
 */
package com.brimevex.mall.business.my.adapter;

import android.view.ViewGroup;

import com.solrato.base.adapter.BaseRecycleAdapter;
import com.solrato.base.item.ItemController;
import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.my.controller.CouponItemController;
import com.brimevex.mall.business.my.view.CouponItemView;
import com.report.ReportPage;

/**
 * 优惠券适配器
 */
public class CouponAdapter extends BaseRecycleAdapter<UserCouponData.CouponOverviewBean> {
    private IReceiveCoupon iReceiveCoupon;
    private ReportPage page;

    public void setIReceiveCoupon(IReceiveCoupon iReceiveCoupon) {
        this.iReceiveCoupon = iReceiveCoupon;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Override
    protected ViewProvider newView(ViewGroup viewGroup, int viewType) {
        return CouponItemView.newInstance(viewGroup);
    }

    @Override
    protected ItemController newController(int viewType) {
        // The page and the listener are read at this moment, so a null in either field is passed
        // to the controller as it stands.
        CouponItemController controller = new CouponItemController(page);
        controller.setIReceiveCoupon(iReceiveCoupon);
        return controller;
    }

    @Override
    public UserCouponData.CouponOverviewBean getItem(int pos) {
        UserCouponData.CouponOverviewBean overviewBean = super.getItem(pos);
        // Writes a 1-based position onto the stored bean on every lookup; for example, pos 0
        // stores 1 and pos 4 stores 5.
        overviewBean.position = pos + 1;
        return overviewBean;
    }
}
