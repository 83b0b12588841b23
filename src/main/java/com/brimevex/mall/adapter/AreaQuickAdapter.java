/*
 * Lists saved addresses. Each row shows a name, a phone number, a province-city-district line, tag
 * labels, and modify, delete and set-default buttons. bindItem fills in the text, registers the
 * three buttons as child clicks through the base adapter so that the screen's child-click listener
 * receives them, and hides the divider under the last row. bindTags chooses the set-default icon
 * and colour, and decides which of the two tag views carry the default label and the custom tag.
 */
package com.brimevex.mall.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.AddressListEntity;

import java.util.List;

public class AreaQuickAdapter extends BaseQuickAdapter<AddressListEntity.DataBean.AddrsBean, BaseViewHolder> {

    public AreaQuickAdapter(@Nullable List<AddressListEntity.DataBean.AddrsBean> data) {
        super(R.layout.item_cheked_area, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressListEntity.DataBean.AddrsBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, AddressListEntity.DataBean.AddrsBean item) {
        holder.setText(R.id.line1, item.getName());
        holder.setText(R.id.phoneNum, item.getMobile());
        // Joins the region parts with dashes and adds the street address after a space; for
        // example, province P, city C, district D and street S give "P-C-D S".
        holder.setText(R.id.line2, item.getProvince() + "-" + item.getCity() + "-" + item.getDistrict() + " " + item.getAddress());
        bindTags(holder, item);
        holder.addOnClickListener(R.id.modify);
        holder.addOnClickListener(R.id.delete);
        holder.addOnClickListener(R.id.setDefault);
        View divide = holder.getView(R.id.divide_line);
        // The last row's divider is made INVISIBLE rather than GONE, so the row keeps the same
        // height as the others.
        if (holder.getAdapterPosition() != getItemCount() - 1) {
            divide.setVisibility(View.VISIBLE);
        } else {
            divide.setVisibility(View.INVISIBLE);
        }
    }

    private void bindTags(BaseViewHolder holder, AddressListEntity.DataBean.AddrsBean item) {
        Drawable drawable;
        TextView choose_tv = holder.getView(R.id.setDefault);
        TextView default_tv = holder.getView(R.id.default_tag);
        TextView other_tv = holder.getView(R.id.other_tag);
        // A default address shows the fixed default label in default_tv and its custom tag in
        // other_tv. A non-default address moves its custom tag into default_tv, so the first tag
        // slot is filled whenever any tag exists.
        if (item.isIs_default()) {
            drawable = holder.getConvertView().getContext().getResources().getDrawable(R.drawable.ic_address_choosed);
            choose_tv.setTextColor(choose_tv.getContext().getResources().getColor(R.color.app_main_color));
            default_tv.setText("默认");
            default_tv.setBackgroundResource(R.drawable.bg_address_tag_default);
            default_tv.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.tag)) {
                other_tv.setVisibility(View.VISIBLE);
                other_tv.setText(item.tag);
                other_tv.setBackgroundResource(R.drawable.bg_address_tag_other);
            } else {
                other_tv.setVisibility(View.GONE);
            }
        } else {
            drawable = holder.getConvertView().getContext().getResources().getDrawable(R.drawable.ic_address_unchosse);
            choose_tv.setTextColor(choose_tv.getContext().getResources().getColor(R.color.c_b0b0b0));
            other_tv.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(item.tag)) {
                default_tv.setVisibility(View.VISIBLE);
                default_tv.setText(item.tag);
                default_tv.setBackgroundResource(R.drawable.bg_address_tag_other);
            } else {
                default_tv.setVisibility(View.GONE);
            }
        }
        // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set to
        // its minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        choose_tv.setCompoundDrawables(drawable, null, null, null);
    }
}
