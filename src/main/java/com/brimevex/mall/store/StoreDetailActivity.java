/*
 * Builds the shop page from an intent carrying the shop id and an optional cached ShopInfoEntity.
 * The cached entity is shown at once; getMallInfo then fetches fresh data on the io scheduler and
 * redraws on the main thread. Following toggles through CollectModel and changes the local entity
 * only on success. The activity also serves as the PVContainer handed to the tab adapter, holding
 * whichever report page was last set.
 */
package com.brimevex.mall.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.response.ShopInfoResponse;
import com.brimevex.mall.business.goods.request.MallRequest;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.listener.CollectCallback;
import com.brimevex.mall.model.CollectModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.store.param.StoreTabEntity;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.PVContainer;
import com.report.ReportActivity;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The shop page of the "mall" route: the shop's name, followers and follow button, its coupons,
 * and the tabs recommend, all goods (sortable) and classify.
 */
public class StoreDetailActivity extends ReportActivity implements PVContainer {
    private static final String EXTRA_ID = "mall_id";
    private static final String EXTRA_SHOP = "shop_info";

    private long mallId;
    private ShopInfoEntity shopInfo;
    private TextView nameView;
    private TextView statsView;
    private TextView followView;
    private TextView couponView;
    private Disposable disposable;
    private StoreStaticFragmentViewAdapter adapter;

    /**
     * Each params entry becomes its own string extra beside the id and shop; a null shopInfo or
     * params is simply left out.
     */
    public static Intent createIntent(Context context, long storeId, ShopInfoEntity shopInfo, HashMap<String, String> params) {
        Intent intent = new Intent(context, StoreDetailActivity.class);
        intent.putExtra(EXTRA_ID, storeId);
        if (shopInfo != null) intent.putExtra(EXTRA_SHOP, shopInfo);
        if (params != null) {
            for (String key : params.keySet()) intent.putExtra(key, params.get(key));
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_detail);
        // A missing id reads as 0, which the request then sends as "0".
        mallId = getIntent().getLongExtra(EXTRA_ID, 0);
        shopInfo = (ShopInfoEntity) getIntent().getSerializableExtra(EXTRA_SHOP);
        nameView = findViewById(R.id.store_name);
        statsView = findViewById(R.id.store_stats);
        followView = findViewById(R.id.store_follow);
        couponView = findViewById(R.id.store_coupons);
        followView.setOnClickListener(v -> toggleFollow());
        findViewById(R.id.store_back).setOnClickListener(v -> finish());

        List<StoreTabEntity> tabs = new ArrayList<>();
        tabs.add(new StoreTabEntity(1));
        tabs.add(new StoreTabEntity(0));
        tabs.add(new StoreTabEntity(2));
        adapter = new StoreStaticFragmentViewAdapter(getSupportFragmentManager(), mallId, tabs, null, this);
        ViewPager pager = findViewById(R.id.store_pager);
        pager.setAdapter(adapter);
        TabLayout tabLayout = findViewById(R.id.store_tabs);
        tabLayout.setupWithViewPager(pager);
        // Showing the cached entity before the request fills the header while loading; the network
        // result later overwrites it.
        if (shopInfo != null) showShop(shopInfo);
        loadShop();
    }

    private void loadShop() {
        // The request parameters come from AppIdResolver, with this activity as both the context
        // and the page container.
        disposable = ApiServiceFactory.createService(MallRequest.class)
                .getMallInfo(AppIdResolver.buildParams(this, this), String.valueOf(mallId), new HashMap<String, Object>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ShopInfoResponse response) -> {
                    if (response.getData() != null) {
                        shopInfo = response.getData();
                        showShop(shopInfo);
                        // The classify tab shows the shop's category page.
                        Uri page = UrlRouter.toUri(shopInfo.category_link);
                        adapter.updatePage(page == null ? null : page.toString(), adapter.getItems(), this);
                    } else {
                        // When data is null, the toast shows the server message, or a default
                        // load-failure text if that message is empty.
                        ToastUtils.show(TextUtils.isEmpty(response.message) ? "店铺加载失败" : response.message);
                    }
                }, throwable -> ToastUtils.show("网络请求错误,请重试"));
    }

    private void showShop(ShopInfoEntity shop) {
        nameView.setText(shop.mall_name);
        // For example, followers 120 and mall_sales 35 give "120人关注 · 已售35件".
        statsView.setText(shop.followers + "人关注 · 已售" + shop.mall_sales + "件");
        followView.setText(shop.is_followed ? "已关注" : "+ 关注");
        int coupons = shop.coupons == null ? 0 : shop.coupons.size();
        // With no coupons, or a null list, the text is set empty rather than hidden.
        couponView.setText(coupons > 0 ? coupons + "张优惠券可领" : "");
    }

    private void toggleFollow() {
        // Does nothing until shop info exists, whether from the intent or from the request.
        if (shopInfo == null) return;
        // The target state is computed once and captured, so the callback applies the same value
        // the request asked for.
        final boolean follow = !shopInfo.is_followed;
        CollectCallback callback = new CollectCallback() {
            @Override
            public void onSuccess(int code, String result) {
                shopInfo.is_followed = follow;
                // Followers move by one in step with the flag, e.g. 120 becomes 121 on follow; on
                // failure both stay unchanged and only a toast appears.
                shopInfo.followers += follow ? 1 : -1;
                showShop(shopInfo);
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.show("操作失败，请重试");
            }
        };
        if (follow) {
            CollectModel.getInstance().collectShop(this, callback, String.valueOf(mallId));
        } else {
            CollectModel.getInstance().delShop(this, callback, String.valueOf(mallId));
        }
    }

    /**
     * Set by updateCurrentPage and returned by getCurrentPage; it stays null until something sets
     * it.
     */
    private ReportPage currentPage;

    @Override
    public ReportPage getCurrentPage() {
        return currentPage;
    }

    @Override
    public void updateCurrentPage(ReportPage reportPage) {
        currentPage = reportPage;
    }

    @Override
    protected void onDestroy() {
        // Disposing drops any response still in flight, so its callbacks never touch this
        // activity's views after teardown.
        if (disposable != null) disposable.dispose();
        super.onDestroy();
    }
}
