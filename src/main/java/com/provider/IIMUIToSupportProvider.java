package com.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * What the chat UI module offers the other modules: the chat screen's class.
 */
public interface IIMUIToSupportProvider extends IProvider {

    Class newChatActivity();
}
