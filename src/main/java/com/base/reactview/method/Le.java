/*
 * Returns "1" when the first parameter is less than or equal to the second as doubles and "0"
 * otherwise, including when either is NaN.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Le implements IMethod {
    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        Number d0 = ParamsUtil.getNumber(params, 0);
        Number d1 = ParamsUtil.getNumber(params, 1);
        return d0.doubleValue() <= d1.doubleValue() ? "1" : "0";
    }
}
