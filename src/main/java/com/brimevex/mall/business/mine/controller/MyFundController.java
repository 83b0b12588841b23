/*
 * Fills the funds row of the "My" page. A bind reuses balances already cached on the row's item;
 * otherwise `request` fetches them off the main thread, caches the result on the item and shows
 * it. Refresh, a `FundRefreshEvent` that arrives while the view is attached, and each bind without
 * cached data all go through `request`. `request` clears the row when the user is logged out and
 * lets only one fetch run at a time.
 */
package com.brimevex.mall.business.mine.controller;

import com.brimevex.mall.business.mine.MineItem;
import com.brimevex.mall.business.mine.viewholder.MyFundHolder;
import com.brimevex.mall.business.my.request.PersonRequest;
import com.brimevex.mall.business.my.response.MyFundData;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.LogUtils2;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.solrato.entity.CommonEvents;

import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

/**
 * Controller for the funds row: the user's balances (user_capacity). Logged out, the row is
 * cleared. A fund change posted anywhere reloads it.
 */
public class MyFundController extends BaseMineController<MyFundHolder> {
    /**
     * Set while a fund fetch is running and set back to null by both callbacks, so `request` drops
     * any call that comes in during a fetch.
     */
    private Disposable disposable;

    public MyFundController(ReportPage ipvPage) {
        super(ipvPage);
    }

    @Override
    public void onBindViewHolder(MineItem data) {
        super.onBindViewHolder(data);
        // Balances cached by an earlier fetch are shown without a new request. An item with none,
        // for example on a first bind or after a logout stored null, starts a fetch.
        if (data.getData() instanceof MyFundData) {
            bind((MyFundData) data.getData());
        } else {
            request();
        }
    }

    @Override
    public void onViewAttachedToWindow() {
        // Registered only while attached, so a fund event reloads the row only when it is on
        // screen.
        EventBusHelper.register(this);
    }

    @Override
    public void onViewDetachedFromWindow() {
        EventBusHelper.unregister(this);
    }

    @Override
    public void refresh() {
        request();
    }

    @Subscribe
    public void onFundRefresh(CommonEvents.FundRefreshEvent event) {
        request();
    }

    private void request() {
        if (!isLogin()) {
            // The cached balances are wiped as well, so a later rebind cannot show the previous
            // user's funds.
            setDataToSource(null);
            bind(null);
            return;
        }
        // The running fetch will bind its own result, so this call is simply dropped.
        if (Objects.nonNull(disposable) && !disposable.isDisposed()) return;
        PersonRequest personRequest = createApi(PersonRequest.class);
        disposable = personRequest.getMyFund(AppIdResolver.resolve(null, ipvPage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    disposable = null;
                    // A response that is not a success caches and binds null, the same as a
                    // logout.
                    MyFundData data = response.success() ? response.getData() : null;
                    setDataToSource(data);
                    bind(data);
                }, throwable -> {
                    // On error the row and the cached data stay as they were; clearing the handle
                    // lets the next refresh try again.
                    disposable = null;
                    LogUtils2.log(throwable.getMessage());
                });
    }

    private void bind(MyFundData data) {
        // Before a holder with its view is attached, the data is only cached on the item by the
        // caller, and the next bind shows it from there.
        if (!checkViewStateIsLegal()) return;
        viewHolder.getContentView().setPage(ipvPage);
        viewHolder.getContentView().setData(data);
    }
}
