/*
 * Exposes the child views of a flash-sale title row so outside code can fill in its background,
 * name, countdowns and series choices. newInstance inflates the layout, onFinishInflate has
 * ButterKnife fill all twenty @BindView fields, and each getter hands back one field; getView
 * returns the row itself. Nothing here sets text, starts a countdown or reacts to radio changes;
 * that is left to callers.
 */
package com.brimevex.mall.business.common.itemview;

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

import com.solrato.base.item.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.solrato.base.widget.LayoutRadioGroup;
import com.brimevex.mall.app.R;

public class FlashSaleItemTitle extends LinearLayout implements ViewProvider  {
    @BindView(R.id.titleBackground)
    ImageView titleBackground;
    @BindView(R.id.saleTips)
    ImageView saleTips;
    @BindView(R.id.more)
    ImageView more;
    @BindView(R.id.layout_more)
    RelativeLayout layoutMore;
    @BindView(R.id.titleName)
    TextView titleName;
    /**
     * The time area comes twice, a Hide set and a plain set, each with its own layout, countdown
     * view and over-time text, reached by separate getters.
     */
    @BindView(R.id.layout_timeHide)
    RelativeLayout layoutTimeHide;
    @BindView(R.id.countdownTimeViewHide)
    CountdownTimeView countdownTimeViewHide;
    @BindView(R.id.overTimeHide)
    TextView overTimeHide;
    @BindView(R.id.layout_time)
    RelativeLayout layoutTime;
    @BindView(R.id.countdownTimeView)
    CountdownTimeView countdownTimeView;
    @BindView(R.id.overTime)
    TextView overTime;
    /**
     * Four series buttons, serie1 to serie4, each paired by number with a wrapper, layoutRb1 to
     * layoutRb4; the row has no more than four series slots.
     */
    @BindView(R.id.radioGroup)
    LayoutRadioGroup radioGroup;
    @BindView(R.id.serie1)
    RadioButton serie1;
    @BindView(R.id.serie2)
    RadioButton serie2;
    @BindView(R.id.serie3)
    RadioButton serie3;
    @BindView(R.id.serie4)
    RadioButton serie4;
    @BindView(R.id.layout_rb1)
    RelativeLayout layoutRb1;
    @BindView(R.id.layout_rb2)
    RelativeLayout layoutRb2;
    @BindView(R.id.layout_rb3)
    RelativeLayout layoutRb3;
    @BindView(R.id.layout_rb4)
    RelativeLayout layoutRb4;

    /**
     * Built this way, without inflation, onFinishInflate is not called and every field stays null.
     */
    public FlashSaleItemTitle(Context context) {
        super(context);
    }

    public FlashSaleItemTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FlashSaleItemTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // None of the fields is marked @Nullable, so every id above is expected in the layout; any
        // read before this line returns null.
        ButterKnife.bind(this,this);
    }

    /**
     * Both newInstance overloads inflate the same layout, so renaming that layout means changing
     * both.
     */
    public static FlashSaleItemTitle newInstance(ViewGroup parent) {
        return ViewInflater.inflate(parent, R.layout.common_flash_sale_item_title);
    }

    public static FlashSaleItemTitle newInstance(Context context) {
        return ViewInflater.inflate(context, R.layout.common_flash_sale_item_title);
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

    /**
     * Returns countdownTimeViewHide, though the getter name drops the word Time; getCountdownView
     * likewise returns countdownTimeView.
     */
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

    /**
     * The typed return lets callers use the row without a cast.
     */
    @Override
    public FlashSaleItemTitle getView() {
        return this;
    }
}
