/*
 * Returns the second parameter, unchanged, when the first counts as true by ParamsUtil.isTrue, and
 * the third otherwise.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class If implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 3);
        boolean v = ParamsUtil.isTrue(params, 0);
        return params.get(v ? 1 : 2);
    }
}
