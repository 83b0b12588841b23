/*
 * Shows customer name and mobile rows in a list and reports the exposure of each row. When a
 * ReportPage listener has been set, each bind sends an impression whose resource id joins the name
 * and mobile. Each detach passes the row view and that listener to ExposureReporter.
 */
package com.brimevex.mall.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.address.entity.AddressExtraEntity;
import com.brimevex.mall.app.R;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;

public class AddressPopAdapter extends BaseQuickAdapter<AddressExtraEntity.CustomerInfo, BaseViewHolder> {
    ReportPage listener;

    public AddressPopAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setListener(ReportPage listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressExtraEntity.CustomerInfo item) {
        bindInfo(helper, item);
    }

    protected void bindInfo(BaseViewHolder holder, AddressExtraEntity.CustomerInfo item) {
        TextView customer_name = holder.getView(R.id.customer_name_tv);
        TextView customer_phone = holder.getView(R.id.customer_phone_number_tv);
        // An empty name hides the name view rather than leaving a blank gap; the mobile is always
        // set.
        if (!TextUtils.isEmpty(item.name)) {
            customer_name.setVisibility(View.VISIBLE);
            customer_name.setText(item.name);
        } else {
            customer_name.setVisibility(View.GONE);
        }
        customer_phone.setText(item.mobile);
        if (listener != null) {
            ResImp resImp = new ResImp();
            resImp.posId = item.posId;
            // The resource id is the plain join of the two strings; for example, name "Li" and
            // mobile "555" give "Li555".
            resImp.resId = item.name + item.mobile;
            listener.reportResImp(resImp);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        // Detach handling goes through reportDetached, so the base-class detach runs before the
        // exposure report.
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        reportDetached(baseViewHolder);
    }

    public void reportDetached(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ExposureReporter.onViewDetached(holder.itemView, listener);
    }

}
