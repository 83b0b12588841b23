/*
 * Search result screen inflated from search_list_layout. It holds a title bar, a prompt line, sort
 * tabs with up and down price arrows, a refresh layout and the result RecyclerView. Child views
 * are bound by ButterKnife in onFinishInflate and exposed through getters so a controller can fill
 * them. Taps on the back button, the search text or the delete button hide this view and post a
 * SearchEventModel on the RxBus topic "event_search" for subscribers elsewhere to react to.
 */
package com.brimevex.mall.business.search.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.interfaces.ViewProvider;
import com.solrato.base.rx.RxBus;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.search.model.SearchEventModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchListView extends CoordinatorLayout implements View.OnClickListener, ViewProvider {

    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.search_bar)
    SearchTitleBar mTitleBar;
    @BindView(R.id.search_prompt_layout)
    LinearLayout mPromptLayout;
    @BindView(R.id.search_prompt_tv)
    TextView mTvPrompt;
    @BindView(R.id.search_sort_layout)
    LinearLayout mSortLayout;
    @BindView(R.id.comprehensive)
    TextView mTvSort;
    @BindView(R.id.sales_volume)
    TextView mTvSales;
    @BindView(R.id.sort_layout)
    LinearLayout mPriceLayout;
    @BindView(R.id.sort_title)
    TextView mTvPrice;
    @BindView(R.id.back_top)
    TextView mBackTop;
    @BindView(R.id.sort_up)
    ImageView mSortUp;
    @BindView(R.id.sort_down)
    ImageView mSortDown;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.search_result_recycerView)
    RecyclerView mRecyclerView;


    /**
     * The cast requires the root of search_list_layout to be a SearchListView.
     */
    public static SearchListView newInstance(ViewGroup parent) {
        return (SearchListView) ViewInflater.inflate(parent, R.layout.search_list_layout);
    }

    public static SearchListView newInstance(Context context) {
        return (SearchListView) ViewInflater.inflate(context, R.layout.search_list_layout);
    }


    /**
     * These constructors leave every bound field null. The fields are filled only when the view is
     * inflated from XML and onFinishInflate runs.
     */
    public SearchListView(Context context) {
        super(context);
    }

    public SearchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields from this view's own children. Every title bar call below
        // depends on this line running first.
        ButterKnife.bind(this, this);
        mTitleBar.getTvSearch().setVisibility(GONE);
        // The edit text, the left button and the delete button all route to onClick in this class.
        mTitleBar.getEtSearch().setOnClickListener(this);
        getTitleBar().getBtnLeft().setOnClickListener(this);
        mTitleBar.getBtnDelete().setOnClickListener(this);
        mTitleBar.getEtSearch().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The delete button is shown only while the field holds text, and an empty field
                // hides it again.
                if (TextUtils.isEmpty(s.toString())) {
                    mTitleBar.getBtnDelete().setVisibility(View.GONE);
                } else {
                    mTitleBar.getBtnDelete().setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    public AppBarLayout getAppBarLayout() {
        return mAppBarLayout;
    }

    public SearchTitleBar getTitleBar() {
        return mTitleBar;
    }

    public LinearLayout getPromptLayout() {
        return mPromptLayout;
    }

    public TextView getTvPrompt() {
        return mTvPrompt;
    }

    public LinearLayout getSortLayout() {
        return mSortLayout;
    }

    public TextView getTvSort() {
        return mTvSort;
    }

    public TextView getTvSales() {
        return mTvSales;
    }

    public LinearLayout getPriceLayout() {
        return mPriceLayout;
    }

    public TextView getTvPrice() {
        return mTvPrice;
    }

    public TextView getBackTop() {
        return mBackTop;
    }

    public ImageView getSortUp() {
        return mSortUp;
    }

    public ImageView getSortDown() {
        return mSortDown;
    }


    public SmartRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }


    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * Highlights one tab by code: 100 for the default tab, 200 for sales and 300 for price. For
     * example, 200 paints the sales tab in the main color and the other two in the text color.
     * Other codes leave all colors unchanged.
     */
    public void setTabColor(int sort) {
        switch (sort) {
            case 100:
                mTvSort.setTextColor(getResources().getColor(R.color.app_main_color));
                mTvSales.setTextColor(getResources().getColor(R.color.app_text_color));
                mTvPrice.setTextColor(getResources().getColor(R.color.app_text_color));
                break;

            case 200:
                mTvSort.setTextColor(getResources().getColor(R.color.app_text_color));
                mTvSales.setTextColor(getResources().getColor(R.color.app_main_color));
                mTvPrice.setTextColor(getResources().getColor(R.color.app_text_color));
                break;

            case 300:
                mTvSort.setTextColor(getResources().getColor(R.color.app_text_color));
                mTvSales.setTextColor(getResources().getColor(R.color.app_text_color));
                mTvPrice.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
        }

    }

    /**
     * Sets the price arrow icons. Status 0 shows both plain, 1 highlights the up arrow and 2
     * highlights the down arrow. Any other value keeps the current icons.
     */
    public void setArrowStatus(int status) {
        switch (status) {
            case 0:
                mSortDown.setImageResource(R.drawable.ic_down);
                mSortUp.setImageResource(R.drawable.ic_up);
                break;

            case 1:
                mSortDown.setImageResource(R.drawable.ic_down);
                mSortUp.setImageResource(R.drawable.ic_up_pre);
                break;

            case 2:
                mSortDown.setImageResource(R.drawable.ic_down_pre);
                mSortUp.setImageResource(R.drawable.ic_up);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The left button and the search text take the else branch, the delete button takes the
        // inner branch, and any other id is ignored.
        if (id != R.id.title_btn_left && id != R.id.search_text) {
            if (id == R.id.search_del_btn) {
                // Clearing the text fires the TextWatcher, which hides the delete button. The
                // posted event then carries id "0" with no content.
                getTitleBar().getEtSearch().setText("");
                getView().setVisibility(GONE);
                SearchEventModel eventModel = new SearchEventModel();
                eventModel.id = "0";
                RxBus.getInstance().post("event_search", eventModel);
            }
        } else {
            getView().setVisibility(GONE);
            SearchEventModel eventModel = new SearchEventModel();
            eventModel.id = "0";
            // Unlike the delete path, this event includes the current search text as content.
            eventModel.content = mTitleBar.mEtSearch.getText().toString();
            RxBus.getInstance().post("event_search", eventModel);
        }
    }

    @Override
    public SearchListView getView() {
        return this;
    }
}
