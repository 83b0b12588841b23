/*
 * Search title bar inflated from the search_titlebar layout that binds its child views once
 * inflation finishes and wires them together. The delete button clears the search box. Each text
 * change shows the delete button only while the box holds text, then passes the text to one
 * optional listener. Editor actions such as the keyboard's search key go to another optional
 * listener. Both listeners are read when each event fires, so they may be set before or after
 * inflation.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;

/**
 * Description    搜索标题栏view
 */

public class SearchTitleBar extends LinearLayout implements ViewProvider {

    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.title_btn_left)
    ImageButton mBtnLeft;
    @BindView(R.id.current_layout)
    RelativeLayout mSearchLayout;
    @BindView(R.id.search_text)
    EditText mEtSearch;
    @BindView(R.id.search_del_btn)
    Button mBtnDelete;
    @BindView(R.id.search_tv)
    TextView mTvSearch;

    /**
     * Holds at most one listener, because addTextChangedListener replaces rather than appends; a
     * second call drops the first listener.
     */
    private TextChangedListener mTextChangedListener;
    private OnEditorActionListener mOnEditorActionListener;

    public interface TextChangedListener {
        void afterTextChanged(CharSequence sequence);
    }

    public interface OnEditorActionListener{
        boolean onEditorAction(TextView v, int actionId, KeyEvent event);
    }

    public void addTextChangedListener(TextChangedListener listener) {
        this.mTextChangedListener = listener;
    }

    public void setOnEditorActionListener(OnEditorActionListener onEditorActionListener) {
        mOnEditorActionListener = onEditorActionListener;
    }

    public SearchTitleBar(Context context) {
        super(context);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchTitleBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The cast only succeeds when the root element of search_titlebar is this class; its children
     * are then bound in onFinishInflate.
     */
    public static SearchTitleBar newInstance(ViewGroup container) {
        return (SearchTitleBar) ViewInflater.inflate(container, R.layout.search_titlebar);
    }

    public static SearchTitleBar newInstance(Context context) {
        return (SearchTitleBar) ViewInflater.inflate(context, R.layout.search_titlebar);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come first: every listener below dereferences the bound fields, which stay
        // null until this call fills them through the generated SearchTitleBar_ViewBinding.
        ButterKnife.bind(this, this);
        mBtnDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher below, so it also hides this button and
                // notifies the text listener with an empty sequence.
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing "a" into an empty box shows the delete button, and deleting
                // it hides the button again; GONE also frees the button's space in the row.
                if (TextUtils.isEmpty(s.toString())) {
                    mBtnDelete.setVisibility(GONE);
                } else {
                    mBtnDelete.setVisibility(VISIBLE);
                }
                if (mTextChangedListener != null) {
                    mTextChangedListener.afterTextChanged(s);
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if(mOnEditorActionListener!=null){
                    mOnEditorActionListener.onEditorAction(view, actionId, event);
                }
                // The external listener's result is not used; returning false lets the EditText
                // carry on with its default handling of the action.
                return false;
            }
        });
    }

    public View getStatusBarView() {
        return mStatusBarView;
    }

    public ImageButton getBtnLeft() {
        return mBtnLeft;
    }

    public RelativeLayout getSearchLayout() {
        return mSearchLayout;
    }

    public EditText getEtSearch() {
        return mEtSearch;
    }

    public Button getBtnDelete() {
        return mBtnDelete;
    }

    public TextView getTvSearch() {
        return mTvSearch;
    }

    @Override
    public SearchTitleBar getView() {
        return this;
    }
}
