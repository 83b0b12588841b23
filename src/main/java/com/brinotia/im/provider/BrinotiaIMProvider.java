package com.brinotia.im.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brinotia.im.BrinotiaIMManager;
import com.provider.IBrinotiaIMProvider;

/**
 * Looked up by this ARouter path. init does nothing; the switch state is read from
 * BrinotiaIMManager.
 */
@Route(path = "/innotechim/BrinotiaIMProvider")
public class BrinotiaIMProvider implements IBrinotiaIMProvider  {

    @Override
    public void init(Context context) {

    }

    public boolean isSwitchToBrinotiaIM() {
        return BrinotiaIMManager.getInstance().isSwitchGuanFangToNewIM();
    }
}
