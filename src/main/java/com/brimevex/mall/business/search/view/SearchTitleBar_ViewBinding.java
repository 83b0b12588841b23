/*
 * Fills the SearchTitleBar's view fields from a source view and clears them again on unbind.
 * ButterKnife.bind(this, this) in SearchTitleBar finds this class by its name. Each required
 * lookup fails at bind time when the id is missing or the view has another type.
 */
package com.brimevex.mall.business.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;

public class SearchTitleBar_ViewBinding implements Unbinder {
  private SearchTitleBar target;

  @UiThread
  public SearchTitleBar_ViewBinding(SearchTitleBar target) {
    // With one argument the bar is both the object whose fields are set and the view tree searched
    // for the ids.
    this(target, target);
  }

  @UiThread
  public SearchTitleBar_ViewBinding(SearchTitleBar target, View source) {
    this.target = target;

    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mBtnLeft = Utils.findRequiredViewAsType(source, R.id.title_btn_left, "field 'mBtnLeft'", ImageButton.class);
    target.mSearchLayout = Utils.findRequiredViewAsType(source, R.id.current_layout, "field 'mSearchLayout'", RelativeLayout.class);
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'mEtSearch'", EditText.class);
    target.mBtnDelete = Utils.findRequiredViewAsType(source, R.id.search_del_btn, "field 'mBtnDelete'", Button.class);
    target.mTvSearch = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'mTvSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTitleBar target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second unbind throws instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusBarView = null;
    target.mBtnLeft = null;
    target.mSearchLayout = null;
    target.mEtSearch = null;
    target.mBtnDelete = null;
    target.mTvSearch = null;
  }
}
