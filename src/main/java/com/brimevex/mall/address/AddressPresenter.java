/*
 * Fetches the address-extra data (user records, mobile records and tags) and hands it to the
 * attached view. loadExtra runs the request on the IO scheduler and delivers the result on the
 * main thread. It tags each record with a numbered position id, then calls the view's three show
 * methods. Every subscription is kept in one CompositeDisposable, which onDestroy clears.
 */
package com.brimevex.mall.address;

import com.solrato.base.mvp.presenter.BasePresenter;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.address.api.AddressApi;
import com.brimevex.mall.address.entity.AddressExtraEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressPresenter extends BasePresenter<AddressView> {

    /**
     * Collects every subscription made by loadExtra so that onDestroy can cancel all pending
     * requests together.
     */
    CompositeDisposable disposables;
    public AddressPresenter() {
        this.disposables = new CompositeDisposable();
    }

    @Override
    public void fetch() {
    }

    @Override
    public void onDestroy() {
        if (disposables != null) {
            // clear() disposes pending requests but leaves the container usable, so a later
            // loadExtra can still add to it.
            disposables.clear();
        }
    }

    public void loadExtra(HashMap<String, String> header) {
        Observable<Response<AddressExtraEntity>> observable = ApiServiceFactory.createService(AddressApi.class).fetchAddressExtra(header);
        Disposable disposable = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<AddressExtraEntity>>() {
            @Override
            public void accept(Response<AddressExtraEntity> response) throws Exception {
                // A non-zero code, a missing response or missing data is dropped and the view is
                // not updated.
                if (response == null || response.getCode() != 0 || response.getData() == null) {
                    return;
                }
                AddressExtraEntity extra = response.getData();
                // Nothing is shown if no view is attached when the response arrives.
                if (getMvpView() != null) {
                    // Either list can reach the view as null when the server sent none.
                    getMvpView().showUserRecords(markNameBubbles(extra.user_rec));
                    getMvpView().showMobileRecords(buildMobileCustomers(extra.mobile_rec));
                    getMvpView().showTags(extra.tags);
                }
            }
        }, new Consumer<Throwable>() {
            // This handler does nothing, so a failed request leaves the view as it was.
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
        disposables.add(disposable);
    }

    /**
     * Wraps each phone number in a new CustomerInfo with a 1-based position id: ["a","b"] gives
     * posIds phone_number_bubble1 and phone_number_bubble2. Returns null, not an empty list, when
     * the input is empty.
     */
    private List<AddressExtraEntity.CustomerInfo> buildMobileCustomers(List<String> mobiles) {
        if (CollectionUtils.isEmpty(mobiles)) {
            return null;
        }
        List<AddressExtraEntity.CustomerInfo> newMobileCustomers = new ArrayList<>();
        for (int i = 0, size = mobiles.size(); i < size; i++) {
            AddressExtraEntity.CustomerInfo newMobileCustomer = new AddressExtraEntity.CustomerInfo();
            newMobileCustomer.mobile = mobiles.get(i); // 通过接口获取到的手机号码
            newMobileCustomer.posId = "phone_number_bubble" + (i + 1); // 标记曝点位
            newMobileCustomers.add(newMobileCustomer);
        }
        return newMobileCustomers;
    }

    /**
     * Unlike buildMobileCustomers, this changes the given CustomerInfo objects in place and
     * returns the same list, numbered name_bubble1, name_bubble2 and so on by index.
     */
    private List<AddressExtraEntity.CustomerInfo> markNameBubbles(List<AddressExtraEntity.CustomerInfo> userRecords) {
        if (CollectionUtils.isEmpty(userRecords)) {
            return null;
        }
        for (int i = 0, size = userRecords.size(); i < size; i++) {
            AddressExtraEntity.CustomerInfo customer = userRecords.get(i);
            customer.posId = "name_bubble" + (i + 1);  // 标记曝点位
        }
        return userRecords;
    }
}
