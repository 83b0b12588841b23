/*
 * Callbacks through which AddressPresenter delivers the three parts of the address-extra response;
 * any list may arrive null.
 */
package com.brimevex.mall.address;

import com.brimevex.mall.address.entity.AddressExtraEntity;

import java.util.List;

public interface AddressView {
    void showTags(List<String> tags);
    void showUserRecords(List<AddressExtraEntity.CustomerInfo> userRecords);
    void showMobileRecords(List<AddressExtraEntity.CustomerInfo> mobileRecords);
}
