package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.activity.CouponActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.goods.request.GoodsDetailRequest;
import com.brimevex.mall.business.my.adapter.CouponAdapter;
import com.brimevex.mall.business.my.adapter.IReceiveCoupon;
import com.brimevex.mall.business.my.request.PersonRequest;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.utils.ActivityIntents;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.ToastUtils;
import com.github.galnobex.libs.basic.net.ApiCreator;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ReportUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Coupon module of the "My" page, and the coupon screen's content: the user's coupons (each with
 * its validity or countdown), then the coupons to take with goods priced after them, from the
 * coupon overview. Taking one sends it to the server and reloads the list. The title row, with
 * the unused count, opens the coupon screen, behind the login screen when logged out.
 */
public class MyCouponView extends LinearLayout implements IReceiveCoupon {

    private final CouponAdapter adapter = new CouponAdapter();
    private TextView entry;
    private Disposable loading;

    public MyCouponView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyCouponView newInstance(Context context) {
        return (MyCouponView) LayoutInflater.from(context).inflate(R.layout.my_coupon_view, null);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        entry = findViewById(R.id.my_coupon);
        entry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof CouponActivity) return;
                Intent intent = new Intent(getContext(), CouponActivity.class);
                getContext().startActivity(RouteNavigator.isLoggedIn() ? intent : ActivityIntents.createLoginIntent(getContext(), intent, null));
            }
        });
        RecyclerView list = findViewById(R.id.my_coupon_list);
        // One row of cards on the My page, a column on the coupon screen.
        boolean onCouponScreen = getContext() instanceof CouponActivity;
        list.setLayoutManager(new LinearLayoutManager(getContext(), onCouponScreen ? LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL, false));
        list.setNestedScrollingEnabled(false);
        adapter.setPage(page());
        adapter.setIReceiveCoupon(this);
        list.setAdapter(adapter);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        load();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (loading != null) loading.dispose();
        super.onDetachedFromWindow();
    }

    private ReportPage page() {
        return getContext() instanceof ReportPage ? (ReportPage) getContext() : null;
    }

    /** Loads the overview; logged out, the module shows only its title row. */
    public void load() {
        if (loading != null) loading.dispose();
        if (!RouteNavigator.isLoggedIn()) {
            show(null);
            return;
        }
        loading = ApiCreator.create(PersonRequest.class).getCouponOverview(AppIdResolver.resolve(null, page()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> show(response.success() ? response.getData() : null),
                        throwable -> LogUtils2.log(throwable.getMessage()));
    }

    /** The user's coupons are no recommended ones: they show their validity and are used, not taken. */
    private void show(UserCouponData data) {
        List<UserCouponData.CouponOverviewBean> beans = new ArrayList<>();
        int unused = 0;
        if (data != null) {
            unused = data.user_unused_coupon_count;
            if (data.user_coupon_overview != null) {
                for (UserCouponData.CouponOverviewBean bean : data.user_coupon_overview) {
                    if (bean.coupon != null) bean.coupon.isRecommendCoupon = false;
                    beans.add(bean);
                }
            }
            if (data.recommend_coupons_overview != null) beans.addAll(data.recommend_coupons_overview);
        }
        String title = getResources().getString(R.string.my_coupon);
        entry.setText(unused > 0 ? getResources().getString(R.string.my_coupon_unused, title, unused) : title);
        adapter.setData(beans);
    }

    /** Takes a recommended coupon as the goods page does, tells the server's answer and reloads. */
    @Override
    public void receiveCoupon(String couponId) {
        CouponReciveParameters parameters = new CouponReciveParameters();
        parameters.setCoupon_id(couponId);
        HttpServiceFactory.create(GoodsDetailRequest.class).getCouponInfo(ReportUtils.buildHeaders(null, page()), parameters, new HashMap<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.data != null) ToastUtils.show(result.data.toast_msg);
                    // A view that has left the window loads again when it is attached.
                    if (isAttachedToWindow()) load();
                }, throwable -> LogUtils2.log(throwable.getMessage()));
    }
}
