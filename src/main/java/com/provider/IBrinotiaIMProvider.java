package com.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * The IM module's own provider: whether the official account chats through the new IM.
 */
public interface IBrinotiaIMProvider extends IProvider {

    boolean isSwitchToBrinotiaIM();
}
