/*
 * Returns the smallest parameter as a double. Each smaller value lowers the Double.MAX_VALUE
 * start, so 4, -1 and 2 give -1.0.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Min implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        double min = Double.MAX_VALUE;
        for (int i = 0; i < params.size(); i++) {
            min = Math.min(min, ParamsUtil.getDouble(params, i));
        }
        return min;
    }
}
