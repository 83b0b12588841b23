/*
 * A title bar view that binds its child views after inflation and hands them out through getters,
 * so callers can fill in title text, images and a countdown. The binding happens in
 * onFinishInflate, so the getters return null until the layout has been inflated. The newInstance
 * factories inflate common_gradient_price_title and cast its root to this class; this works only
 * if that root is this view.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

public class GradientPriceTitle extends LinearLayout implements ViewProvider {

  /**
   * The fields are package-visible so that a binding class can assign them. Each numeric id must
   * resolve to a child of the declared type in the inflated layout.
   */
  @BindView(2131427405)
  ImageView titleBackground;
  @BindView(2131428069)
  ImageView saleTips;
  @BindView(2131428211)
  ImageView more;
  @BindView(2131428105)
  RelativeLayout layoutMore;
  @BindView(2131428822)
  TextView titleName;
  @BindView(2131428103)
  RelativeLayout layoutTime;
  @BindView(2131427597)
  CountdownView countdownView;
  @BindView(2131429170)
  TextView overTime;
  @BindView(2131429197)
  TextView timeTail;

  public GradientPriceTitle(Context context) {
    super(context);
  }

  public GradientPriceTitle(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public GradientPriceTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    // Runs once the children exist; an earlier bind would not find them. This view serves as both
    // the target and the source.
    ButterKnife.bind(this, this);
  }

  public static GradientPriceTitle newInstance(ViewGroup parent) {
    // Throws ClassCastException if the root of the inflated layout is not this class.
    return (GradientPriceTitle) ViewInflater.inflate(parent, R.layout.common_gradient_price_title);
  }

  public static GradientPriceTitle newInstance(Context context) {
    return (GradientPriceTitle) ViewInflater.inflate(context, R.layout.common_gradient_price_title);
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

  public RelativeLayout getLayoutTime() {
    return layoutTime;
  }

  public CountdownView getCountdownView() {
    return countdownView;
  }

  public TextView getOverTime() {
    return overTime;
  }

  public TextView getTimeTail() {
    return timeTail;
  }

  /**
   * Returns itself, so code that holds a ViewProvider can add this view directly.
   */
  @Override
  public GradientPriceTitle getView() {
    return this;
  }
}
