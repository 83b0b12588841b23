/*
 * Returns the first parameter as read by ParamsUtil.getString, with no size check beforehand.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Echo implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        return ParamsUtil.getString(params, 0);
    }
}
