/*
 * Returns "1" only when ParamsUtil.isTrue holds for every parameter, and "0" at the first one that
 * fails.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class And implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        for (int i = 0; i < params.size(); i++) {
            if (!ParamsUtil.isTrue(params, i)) {
                return "0";
            }
        }
        return "1";
    }
}
