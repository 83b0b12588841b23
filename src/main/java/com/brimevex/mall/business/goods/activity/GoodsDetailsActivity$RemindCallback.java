/*
 * Answers the overlay-permission request made when the user sets a goods reminder: on success it
 * tells the activity to set the reminder, and on failure it shows a retry toast and reports the
 * failure.
 */
package com.brimevex.mall.business.goods.activity;

import com.brimevex.mall.alarm.OverlayPermissionHelper;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;

class GoodsDetailsActivity$RemindCallback implements OverlayPermissionHelper.OverlayPermissionCallback {


    final GoodsDetailsActivity activity;


    GoodsDetailsActivity$RemindCallback(GoodsDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onSuccess() {
        activity.setRemind();
    }


    @Override
    public void onFailure() {
        ToastUtils.showToast("提醒设置失败,请重新设置");
        // Reports the "activity.remind" event as a click failure, tagged with the activity's
        // report resource id and the current goods id.
        ReportDataUtils.reportEvent("activity.remind", activity.CLICK_FAIL, activity.reportResId, activity, "", activity.mGoodsId);
    }

}
