/*
 * A flash-sale section header built from the common_flash_sale_title layout. It has a background
 * image, a title, a tip icon and a more icon, and two countdown areas, each with its own countdown
 * view and over-time text. Below them sits a row of four tab radio buttons, each wrapped in its
 * own layout. The class keeps no state of its own: after inflation it binds all twenty child views
 * and hands them out through getters, so whoever holds it sets the text, visibility, countdowns
 * and tab checks. Instances come from newInstance, whose cast needs the layout root to be this
 * class.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownTimeView;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.solrato.base.widget.LayoutRadioGroup;
import com.brimevex.mall.app.R;

public class FlashSaleTitle extends LinearLayout implements ViewProvider {
    @BindView(R.id.background)
    ImageView titleBackground; //背景
    @BindView(R.id.iv_sale_tips)
    ImageView saleTips;        //特卖提示图标
    @BindView(R.id.layout_title)
    RelativeLayout layoutMore;
    @BindView(R.id.more)
    ImageView more;            //查看更多
    @BindView(R.id.title)
    TextView titleName;        //标题

    /**
     * This group matches the layoutTime group below field for field, each with its own countdown
     * and over-time text. Nothing in this class switches between the two.
     */
    @BindView(R.id.layout_time_hide)
    RelativeLayout layoutTimeHide;   //时间隐藏布局
    @BindView(R.id.countdown_view_hide)
    CountdownTimeView countdownTimeViewHide;  //时间隐藏视图
    @BindView(R.id.tv_over_time_hide)
    TextView overTimeHide;

    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;   //时间显示布局
    @BindView(R.id.countdown_view)
    CountdownTimeView countdownTimeView;   //时间显示视图
    @BindView(R.id.tv_over_time)
    TextView overTime;

    @BindView(R.id.radio_group)
    LayoutRadioGroup radioGroup; //tab的Layout
    /**
     * The four tab buttons and the four wrapper layouts pair up by number, and nothing in this
     * class checks or unchecks a tab.
     */
    @BindView(R.id.btn_1)
    RadioButton serie1; //tab1
    @BindView(R.id.btn_2)
    RadioButton serie2; //tab2
    @BindView(R.id.btn_3)
    RadioButton serie3; //tab3
    @BindView(R.id.btn_4)
    RadioButton serie4; //tab4

    @BindView(R.id.layout_rb1)
    RelativeLayout layoutRb1; //tab布局
    @BindView(R.id.layout_rb2)
    RelativeLayout layoutRb2; //tab布局
    @BindView(R.id.layout_rb3)
    RelativeLayout layoutRb3; //tab布局
    @BindView(R.id.layout_rb4)
    RelativeLayout layoutRb4; //tab布局

    public FlashSaleTitle(Context context) {
        super(context);
    }

    public FlashSaleTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashSaleTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All twenty fields stay null until this runs, so any getter called before inflation
        // finishes returns null.
        ButterKnife.bind(this);
    }

    public static FlashSaleTitle newInstance(ViewGroup parent) {
        // Throws ClassCastException if the layout root is not a FlashSaleTitle.
        return (FlashSaleTitle) ViewInflater.inflate(parent, R.layout.common_flash_sale_title);
    }

    public static FlashSaleTitle newInstance(Context context) {
        return (FlashSaleTitle) ViewInflater.inflate(context, R.layout.common_flash_sale_title);
    }

    public ImageView getTitleBackground() {
        return titleBackground;
    }

    public ImageView getSaleTips() {
        return saleTips;
    }

    public ImageView getMore() {
        return more;
    }

    public RelativeLayout getLayoutMore() {
        return layoutMore;
    }

    public TextView getTitleName() {
        return titleName;
    }

    public RelativeLayout getLayoutTimeHide() {
        return layoutTimeHide;
    }

    public CountdownTimeView getCountdownViewHide() {
        return countdownTimeViewHide;
    }

    public TextView getOverTimeHide() {
        return overTimeHide;
    }

    public RelativeLayout getLayoutTime() {
        return layoutTime;
    }

    public CountdownTimeView getCountdownView() {
        return countdownTimeView;
    }

    public TextView getOverTime() {
        return overTime;
    }

    public LayoutRadioGroup getRadioGroup() {
        return radioGroup;
    }

    public RadioButton getSerie1() {
        return serie1;
    }

    public RadioButton getSerie2() {
        return serie2;
    }

    public RadioButton getSerie3() {
        return serie3;
    }

    public RadioButton getSerie4() {
        return serie4;
    }

    public RelativeLayout getLayoutRb1() {
        return layoutRb1;
    }

    public RelativeLayout getLayoutRb2() {
        return layoutRb2;
    }

    public RelativeLayout getLayoutRb3() {
        return layoutRb3;
    }

    public RelativeLayout getLayoutRb4() {
        return layoutRb4;
    }

    @Override
    public FlashSaleTitle getView() {
        return this;
    }
}
