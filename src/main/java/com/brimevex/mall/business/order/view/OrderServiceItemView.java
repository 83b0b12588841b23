/*
 * Displays one order service entry, with its title, description and button text, in a row that
 * opens the entry's link when tapped. The layout is inflated into the view itself and its text
 * views are bound by ButterKnife. bindView stores the item that the click handler later reads.
 */
package com.brimevex.mall.business.order.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.order.entity.OrderGoodsEntity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.report.ReportPage;

public class OrderServiceItemView extends ConstraintLayout{
    @BindView(R.id.service_title_tv)
    TextView serviceTitleTv;
    @BindView(R.id.service_status_tv)
    TextView serviceStatusTv;
    @BindView(R.id.service_content)
    TextView serviceContent;
    private OrderGoodsEntity.OrderServiceItem data;
    /**
     * Set only by the ReportPage constructor, after initView has run. The click handler reads it
     * at click time, so it stays null for the other constructors.
     */
    private ReportPage ipvPage;
    public OrderServiceItemView(Context context) {
        this(context,null);
    }
    public OrderServiceItemView(ReportPage ipvPage, Context context) {
       this(context);
       this.ipvPage=ipvPage;
    }

    public OrderServiceItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public OrderServiceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.item_order_service,this);
        ButterKnife.bind(this);
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before bindView, or on an item with no link, do nothing.
                if(data==null|| TextUtils.isEmpty(data.link)){
                    return;
                }
                ClickEventBuilder.of(data.link)
                        .page(ipvPage)
                        .execute();
            }
        });
    }

    public void bindView(OrderGoodsEntity.OrderServiceItem data){
        // A null item is ignored, and the previous item's text and link stay in place.
        if(data==null){
            return;
        }
        this.data=data;
        serviceTitleTv.setText(data.title);
        serviceContent.setText(data.desc);
        serviceStatusTv.setText(data.btn);
    }

}
