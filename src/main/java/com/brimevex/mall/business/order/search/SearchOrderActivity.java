package com.brimevex.mall.business.order.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.obvelia.base.BaseActivity;
import com.obvelia.base.annonation.UI;

/**
 * Search within my orders (route search_order, from the order list's search box): a keyword box,
 * and the results page for the keyword, shown from the first search on.
 */
@UI(value = R.layout.activity_search_order, butterKnifeBind = false)
public class SearchOrderActivity extends BaseActivity {
    private EditText input;
    private String keyWord = "";
    private SearchOrderResultFragment resultFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        input = (EditText) findViewById(R.id.search_order_input);
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                search();
                return actionId == EditorInfo.IME_ACTION_SEARCH;
            }
        });
        findViewById(R.id.search_order_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    /** Shows the results for the box's keyword; the results page asks for one when it is empty. */
    private void search() {
        keyWord = input.getText().toString().trim();
        if (resultFragment == null) {
            resultFragment = new SearchOrderResultFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.search_order_result, resultFragment).commitNow();
        } else {
            resultFragment.loadData();
        }
    }

    @Override
    public String getKeyParam() {
        return keyWord;
    }
}
