/*
 * Returns the largest parameter as a double, starting from the first one, so 3, 7 and 5 give 7.0.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Max implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        double max = ParamsUtil.getDouble(params, 0);
        for (int i = 0; i < params.size(); i++) {
            max = Math.max(max, ParamsUtil.getDouble(params, i));
        }
        return max;
    }
}
