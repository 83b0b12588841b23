/*
 * Lowercases the first parameter's text with the default locale's case rules.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class ToLowerCase implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return ParamsUtil.getString(params, 0).toLowerCase();
    }
}
