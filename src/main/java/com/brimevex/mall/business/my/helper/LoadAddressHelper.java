package com.brimevex.mall.business.my.helper;

import android.content.Context;

import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.model.CheckedAreaModel;

/**
 * The user's addresses for a page or a bridge that asks for them: the list the address screen
 * loaded last (CheckedAreaModel.loadDatas).
 */
public class LoadAddressHelper {

    public AddressListEntity getAddressListEntity(Context context) {
        return CheckedAreaModel.getLoadedAddresses();
    }
}
