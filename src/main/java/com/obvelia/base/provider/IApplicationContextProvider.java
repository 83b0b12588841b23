/*
 * An ARouter provider contract whose only job is to hand callers an Android Context.
 */
package com.obvelia.base.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IApplicationContextProvider extends IProvider {

    Context getContext();

}
