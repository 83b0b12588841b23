/*
 * Returns "1" when the first parameter's text begins with the second's and "0" otherwise. An empty
 * prefix always matches.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class StartsWith implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        return ParamsUtil.getString(params, 0).startsWith(ParamsUtil.getString(params, 1)) ? "1" : "0";
    }
}
