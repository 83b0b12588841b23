/*
 * Bottom dialog that lists a product's parameter specs vertically, with a close button. It binds
 * its views once the content is set, sizes the root to two thirds of the screen height and hands
 * the specs and the report page to a GoodsParamsAdapter.
 */
package com.brimevex.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brimevex.mall.adapter.GoodsParamsAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.GoodsDescSpec;
import com.brimevex.mall.utils.DisplayUtils;
import com.report.ReportPage;

import java.util.List;


public class GoodsParamsDialogView extends Dialog {
    @BindView(2131428506) // recycler_view
    RecyclerView mRecyclerView;

    @BindView(2131427846) // goods_params_root_ll
    LinearLayout rootLayout;

    /**
     * Used for the screen height and as the context for the adapter and the layout manager.
     */
    private Activity activity;
    private List<GoodsDescSpec> goodsParams;
    private ReportPage reporter;

    public GoodsParamsDialogView(Activity activity, List<GoodsDescSpec> goodsParams, ReportPage reporter) {
        super(activity, R.style.SharePopupDialog);
        this.activity = activity;
        this.goodsParams = goodsParams;
        this.reporter = reporter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_params_view);
        // Binding must follow setContentView, because the views are looked up in that content. It
        // must also precede initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Fixed at 66% of screen height, truncated; a 1920 px screen gives 1267 px. The window
        // itself spans the full width and wraps this content.
        int height = (int) (DisplayUtils.getScreenHeight(activity) * 0.66);
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        params.height = height;
        rootLayout.setLayoutParams(params);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(true);
        GoodsParamsAdapter adapter = new GoodsParamsAdapter(activity);
        adapter.setReporter(reporter);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The specs are handed over last, once the adapter and layout manager are in place.
        adapter.setSpecs(goodsParams);
    }

    @OnClick(2131427553) // close
    public void clickClose(View view) {
        dismiss();
    }
}
