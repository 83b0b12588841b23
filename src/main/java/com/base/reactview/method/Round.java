package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

/**
 * Rounds the first parameter half up and returns a Long, so 2.5 gives 3 and -2.5 gives -2.
 */
public class Round implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        double a = ParamsUtil.getDouble(params, 0);
        return Math.round(a);
    }
}
