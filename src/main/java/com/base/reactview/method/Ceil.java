/*
 * Rounds the first parameter up and returns a Double, so 2.1 gives 3.0 and -2.1 gives -2.0.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Ceil implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        double a = ParamsUtil.getDouble(params, 0);
        return Math.ceil(a);
    }
}
