/*
 * Followed-shops list. onCreate builds the list and adapter, then calls getAttention on an io
 * thread and applies the response on the main thread. Items fill the adapter, and the empty view
 * shows when the list ends up empty or the call fails. The subscription is kept in request and
 * disposed in onDestroy.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.adapter.CollectShopQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.request.MyCollectRequest;
import com.brimevex.mall.entity.response.CollectShopListEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.router.MallRouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.report.AppIdResolver;
import com.report.Report;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** 我的关注: the shops the user follows; a tap on an open shop opens it. */
@Report(pageName = "my_attention", opportunity = 0)
public class MyAttentionActivity extends BaseActivity {

    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.attention_title);
        RecyclerView list = (RecyclerView) findViewById(R.id.simple_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        final CollectShopQuickAdapter adapter = new CollectShopQuickAdapter(null);
        adapter.setListener(this);
        // Runs for a tap on a row and for a tap on a child view inside it. A shop whose is_open
        // flag is false does nothing; an open shop's mall id goes to MallRouter under the key
        // "id".
        BaseQuickAdapter.OnItemClickListener open = (a, view, position) -> {
            CollectShopListEntity.DataBean.ItemsBean shop = adapter.getItem(position);
            if (shop.isIs_open()) {
                Bundle bundle = new Bundle();
                bundle.putString("id", shop.getMall_id());
                MallRouter.openMall(this, bundle);
            }
        };
        adapter.setOnItemClickListener(open);
        // open::onItemClick adapts the same lambda to the child-click interface, so both kinds of
        // tap behave alike.
        adapter.setOnItemChildClickListener(open::onItemClick);
        list.setAdapter(adapter);
        final View empty = findViewById(R.id.simple_list_empty);
        request = ApiServiceFactory.createService(MyCollectRequest.class).getAttention(AppIdResolver.buildHeaders(null), 50, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A missing data or items field leaves the current list, which starts empty,
                    // untouched.
                    if (response.getData() != null && response.getData().getItems() != null) {
                        adapter.setNewData(response.getData().getItems());
                    }
                    empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> empty.setVisibility(View.VISIBLE));
    }

    @Override
    protected void onDestroy() {
        // Disposing stops a pending response from reaching the adapter or the empty view after the
        // screen is gone.
        request.dispose();
        super.onDestroy();
    }
}
