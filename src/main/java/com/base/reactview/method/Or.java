/*
 * Returns "1" as soon as any parameter counts as true by ParamsUtil.isTrue, and "0" when none
 * does.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Or implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        for (int i = 0; i < params.size(); i++) {
            if (ParamsUtil.isTrue(params, i)) {
                return "1";
            }
        }
        return "0";
    }
}
