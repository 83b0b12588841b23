/*
 * Shows a row of five sort options (comprehensive, sales, price, fresh and reward coin) and keeps
 * the chosen one in the sort string, with a price direction in sortPriceType. After inflation it
 * binds its views, highlights the comprehensive option and attaches a click handler to each
 * option. Each click rewrites sort and sortPriceType. If a listener is set, the click reports both
 * with a tab number from 1 to 5 and leaves the look unchanged; otherwise it repaints through
 * textColorChange with the matching code from 100 to 500. Callers sync the highlight through
 * setSortValue, which feeds the same repaint.
 */
package com.brimevex.mall.business.channel.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.DisplayUtils;

public class SortDataView extends ConstraintLayout implements ViewProvider {
    @BindView(2131427572)
    TextView comprehensiveView;
    @BindView(2131427763)
    TextView filterView;
    @BindView(2131427802)
    TextView freshView;
    @BindView(2131428421)
    LinearLayout priceLayout;
    @BindView(2131428695)
    TextView priceView;
    @BindView(2131428535)
    TextView salesView;
    @BindView(2131428692)
    ImageView sort_down;
    @BindView(2131428696)
    ImageView sort_up;
    @BindView(2131427637)
    View decoration;

    /**
     * Current sort key handed to the listener; onFinishInflate sets it to "default", and later it
     * is one of "default", "_sales", "price", "_price", "_fresh" or "rewardCoin".
     */
    private String sort;
    /**
     * Price arrow state read by textColorChange: 0 means neither arrow is highlighted, 1 the up
     * arrow, 2 the down arrow. Clicks on any option other than price reset it to 0.
     */
    private int sortPriceType = 0;
    /**
     * When null, each click repaints this view directly instead of reporting the new sort.
     */
    private OnSortClickListener onSortClickListener;

    public void setOnSortClickListener(OnSortClickListener onSortClickListener) {
        this.onSortClickListener = onSortClickListener;
    }

    public interface OnSortClickListener{
        /**
         * tab runs from 1 to 5 in option order (comprehensive, sales, price, fresh, reward coin),
         * unlike the 100 to 500 codes that textColorChange takes.
         */
        void onSortClick(String sort, int sortPriceType, int tab);
    }

    /**
     * Both factories cast the inflated result, so the layout's root must be this class or the cast
     * throws ClassCastException.
     */
    public static SortDataView newInstance(ViewGroup parent) {
        return (SortDataView) ViewInflater.inflate(parent, R.layout.channel_sort_layout);
    }

    public static SortDataView newInstance(Context context) {
        return (SortDataView) ViewInflater.inflate(context, R.layout.channel_sort_layout);
    }

    /**
     * Only stores the value; nothing is redrawn until setSortValue runs or an option is clicked.
     */
    public void setSortPriceType(int sortPriceType) {
        this.sortPriceType = sortPriceType;
    }

    public SortDataView(Context context) {
        super(context);
    }

    public SortDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SortDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding has to come before setSortValue and the listeners below, because they all use
        // the bound fields.
        ButterKnife.bind(this, this);
        // Starts with the comprehensive option highlighted and the arrows drawn from the current
        // sortPriceType, which is 0 at this point unless it was set earlier.
        setSortValue("default", sortPriceType);

        comprehensiveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPriceType = 0;
                sort = "default";
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(sort, sortPriceType, 1);
                } else {
                    // Without a listener the view updates itself. With one, the highlight stays
                    // unchanged until setSortValue is called.
                    textColorChange(100, sortPriceType);
                }
            }
        });
        salesView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sort = "_sales";
                sortPriceType = 0;
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(sort, sortPriceType, 2);
                } else {
                    textColorChange(200, sortPriceType);
                }
            }
        });
        priceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles the price direction: from 0 or 2 it goes to 1 with "price", and from 1 it
                // goes to 2 with "_price". Starting from 0, three clicks report ("price", 1),
                // ("_price", 2), ("price", 1).
                if (sortPriceType == 0 || sortPriceType == 2) {
                    sortPriceType = 1;
                    sort = "price";
                } else if (sortPriceType == 1) {
                    sortPriceType = 2;
                    sort = "_price";
                }
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(sort, sortPriceType, 3);
                } else {
                    textColorChange(300, sortPriceType);
                }
            }
        });
        freshView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPriceType = 0;
                sort = "_fresh";
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(sort, sortPriceType, 4);
                } else {
                    textColorChange(400, sortPriceType);
                }
            }
        });
        filterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPriceType = 0;
                sort = "rewardCoin";
                if (onSortClickListener != null) {
                    onSortClickListener.onSortClick(sort, sortPriceType, 5);
                } else {
                    textColorChange(500, sortPriceType);
                }
            }
        });
        // Sets the decoration height to 5 dp converted to pixels for the current display.
        if (decoration != null) {
            ViewGroup.LayoutParams layoutParams = decoration.getLayoutParams();
            layoutParams.height = DisplayUtils.dpToPxApp(5.0F);
            decoration.setLayoutParams(layoutParams);
        }
    }

    /**
     * An empty or null sortValue returns before sortPriceType is stored. An unknown non-empty
     * value still stores sortPriceType but changes neither sort nor the display.
     */
    public void setSortValue(String sortValue, int sortPriceType) {
        if (TextUtils.isEmpty(sortValue)) return;
        this.sortPriceType = sortPriceType;
        if (TextUtils.equals(sortValue, "default")) {
            this.sort = "default";
            textColorChange(100, sortPriceType);
        } else if (TextUtils.equals(sortValue, "_sales")) {
            this.sort = "_sales";
            textColorChange(200, sortPriceType);
        } else if (TextUtils.equals(sortValue, "price")
                || TextUtils.equals(sortValue, "_price")
                || TextUtils.equals(sortValue, "default_price")) {
            // For the three price aliases the stored key comes from sortPriceType: 0 or 2 gives
            // "price" and 1 gives "_price". Any other type keeps the previous sort but still
            // repaints with code 300.
            if (sortPriceType == 0 || sortPriceType == 2) {
                this.sort = "price";
            } else if (sortPriceType == 1) {
                this.sort = "_price";
            }
            textColorChange(300, sortPriceType);
        } else if (TextUtils.equals(sortValue, "_fresh")) {
            this.sort = "_fresh";
            textColorChange(400, sortPriceType);
        } else if (TextUtils.equals(sortValue, "rewardCoin")) {
            this.sort = "rewardCoin";
            textColorChange(500, sortPriceType);
        }
    }

    /**
     * Codes 100 to 500 map to the five text options: exactly one gets app_main_color and the other
     * four get app_text_color. Any other code leaves every text color as it was.
     */
    private void textColorChange(int tab, int sortPriceType){
        //高亮选中的排序项，并更新价格箭头
        switch (tab) {
            case 100:
                comprehensiveView.setTextColor(getResources().getColor(R.color.app_main_color));
                salesView.setTextColor(getResources().getColor(R.color.app_text_color));
                priceView.setTextColor(getResources().getColor(R.color.app_text_color));
                freshView.setTextColor(getResources().getColor(R.color.app_text_color));
                filterView.setTextColor(getResources().getColor(R.color.app_text_color));
                break;
            case 200:
                comprehensiveView.setTextColor(getResources().getColor(R.color.app_text_color));
                salesView.setTextColor(getResources().getColor(R.color.app_main_color));
                priceView.setTextColor(getResources().getColor(R.color.app_text_color));
                freshView.setTextColor(getResources().getColor(R.color.app_text_color));
                filterView.setTextColor(getResources().getColor(R.color.app_text_color));
                break;
            case 300:
                comprehensiveView.setTextColor(getResources().getColor(R.color.app_text_color));
                salesView.setTextColor(getResources().getColor(R.color.app_text_color));
                priceView.setTextColor(getResources().getColor(R.color.app_main_color));
                freshView.setTextColor(getResources().getColor(R.color.app_text_color));
                filterView.setTextColor(getResources().getColor(R.color.app_text_color));
                break;
            case 400:
                comprehensiveView.setTextColor(getResources().getColor(R.color.app_text_color));
                salesView.setTextColor(getResources().getColor(R.color.app_text_color));
                priceView.setTextColor(getResources().getColor(R.color.app_text_color));
                freshView.setTextColor(getResources().getColor(R.color.app_main_color));
                filterView.setTextColor(getResources().getColor(R.color.app_text_color));
                break;
            case 500:
                comprehensiveView.setTextColor(getResources().getColor(R.color.app_text_color));
                salesView.setTextColor(getResources().getColor(R.color.app_text_color));
                priceView.setTextColor(getResources().getColor(R.color.app_text_color));
                freshView.setTextColor(getResources().getColor(R.color.app_text_color));
                filterView.setTextColor(getResources().getColor(R.color.app_main_color));
                break;
            default:
                break;
        }
        // Runs whatever the tab, so the arrow icons follow sortPriceType even when an option other
        // than price is highlighted. Values outside 0 to 2 leave both icons unchanged.
        switch (sortPriceType){
            case 0:
                sort_down.setImageResource(R.drawable.ic_down);
                sort_up.setImageResource(R.drawable.ic_up);
                break;
            case 1:
                sort_down.setImageResource(R.drawable.ic_down);
                sort_up.setImageResource(R.drawable.ic_up_pre);
                break;
            case 2:
                sort_down.setImageResource(R.drawable.ic_down_pre);
                sort_up.setImageResource(R.drawable.ic_up);
                break;
            default:
                break;
        }
    }

    /**
     * Meets ViewProvider by returning this view itself, so no wrapper is involved.
     */
    @Override
    public SortDataView getView() {
        return this;
    }
}
