/*
 * Rounds the first parameter down and returns a Double, so 2.9 gives 2.0 and -2.1 gives -3.0.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Floor implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return Math.floor(ParamsUtil.getDouble(params, 0));
    }
}
