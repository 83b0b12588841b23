package com.brimevex.mall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.request.MyCollectRequest;
import com.brimevex.mall.entity.response.CollectShopListEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.report.AppIdResolver;
import com.report.Report;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** 我的关注: the shops the user follows. */
@Report(pageName = "my_attention", opportunity = 0)
public class MyAttentionActivity extends BaseActivity {

    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.attention_title);
        final ListView list = (ListView) findViewById(R.id.simple_list);
        final View empty = findViewById(R.id.simple_list_empty);
        request = ApiServiceFactory.createService(MyCollectRequest.class).getAttention(AppIdResolver.buildHeaders(null), 50, "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<String> names = new ArrayList<>();
                    if (response.getData() != null && response.getData().getItems() != null) {
                        for (CollectShopListEntity.DataBean.ItemsBean shop : response.getData().getItems()) {
                            names.add(shop.getMall_name());
                        }
                    }
                    list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
                    empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> empty.setVisibility(View.VISIBLE));
    }

    @Override
    protected void onDestroy() {
        request.dispose();
        super.onDestroy();
    }
}
