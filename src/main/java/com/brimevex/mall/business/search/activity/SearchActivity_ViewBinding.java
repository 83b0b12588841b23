/*
 * Wires SearchActivity's views and callbacks: the constructor finds each view by id under the
 * given root, stores it in the activity's fields, and attaches click, focus and text-change
 * listeners that call back into the activity. Each view that gets a listener is also kept in a
 * private field so unbind can detach exactly those listeners later. unbind may run only once; a
 * second call throws.
 */
package com.brimevex.mall.business.search.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.search.view.SearchTranslationView;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private SearchActivity target;

  private View view7f0b00e2;

  private View view7f0b04eb;
  /**
   * Kept with its view because removeTextChangedListener needs the very instance that was added.
   */
  private TextWatcher view7f0b04ebTextWatcher;

  private View view7f0b04d2;

  private View view7f0b04cc;

  private View view7f0b04ea;
  private TextWatcher view7f0b04eaTextWatcher;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches the window's decor view, so each id may sit anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // methods in that error.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onCloseBtnClicked'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", ImageButton.class);
    view7f0b00e2 = view;
    // The debouncing listener drops a click that arrives before an earlier click has been handled,
    // so a quick double tap calls onCloseBtnClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseBtnClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_text, "field 'searchText', method 'searchEditFocusChange', and method 'onTextChanged'");
    target.searchText = Utils.castView(view, R.id.search_text, "field 'searchText'", EditText.class);
    view7f0b04eb = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.searchEditFocusChange(p0, p1);
      }
    });
    // Only onTextChanged forwards; each edit in searchText passes the text, start, count and after
    // values to the activity, while the before and after hooks do nothing.
    view7f0b04ebTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTextChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b04ebTextWatcher);
    view = Utils.findRequiredView(source, R.id.search_del_btn, "field 'searchDelBtn' and method 'onDelBtnClick'");
    // Stored without a cast, so search_del_btn can be any view type.
    target.searchDelBtn = view;
    view7f0b04d2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDelBtnClick();
      }
    });
    // searchBtn is the search_btn_layout container, so the whole area takes the click.
    view = Utils.findRequiredView(source, R.id.search_btn_layout, "field 'searchBtn' and method 'onSearchBtnClicked'");
    target.searchBtn = Utils.castView(view, R.id.search_btn_layout, "field 'searchBtn'", ViewGroup.class);
    view7f0b04cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBtnClicked();
      }
    });
    // Bound without a listener, so it needs no private field and nothing to detach in unbind.
    target.searchTagLayout = Utils.findRequiredViewAsType(source, R.id.search_tag_layout, "field 'searchTagLayout'", HorizontalScrollView.class);
    view = Utils.findRequiredView(source, R.id.search_tag_text, "field 'searchTagText' and method 'onTagChanged'");
    target.searchTagText = Utils.castView(view, R.id.search_tag_text, "field 'searchTagText'", TextView.class);
    view7f0b04ea = view;
    // Same pattern as searchText, but forwarding to onTagChanged.
    view7f0b04eaTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onTagChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0b04eaTextWatcher);
    target.translationContent = Utils.findRequiredViewAsType(source, R.id.id_translation_content, "field 'translationContent'", SearchTranslationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Clearing target straight after this check turns any later unbind into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the bound views.
    target.closeBtn = null;
    target.searchText = null;
    target.searchDelBtn = null;
    target.searchBtn = null;
    target.searchTagLayout = null;
    target.searchTagText = null;
    target.translationContent = null;

    // Listener removal mirrors the constructor; searchTagLayout and translationContent had none.
    view7f0b00e2.setOnClickListener(null);
    view7f0b00e2 = null;
    // searchText loses both its focus listener and its watcher, which must be the stored instance.
    view7f0b04eb.setOnFocusChangeListener(null);
    ((TextView) view7f0b04eb).removeTextChangedListener(view7f0b04ebTextWatcher);
    view7f0b04ebTextWatcher = null;
    view7f0b04eb = null;
    view7f0b04d2.setOnClickListener(null);
    view7f0b04d2 = null;
    view7f0b04cc.setOnClickListener(null);
    view7f0b04cc = null;
    ((TextView) view7f0b04ea).removeTextChangedListener(view7f0b04eaTextWatcher);
    view7f0b04eaTextWatcher = null;
    view7f0b04ea = null;
  }
}
