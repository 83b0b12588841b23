/*
 * Returns "1" when the first parameter's text ends with the second's and "0" otherwise. An empty
 * suffix always matches.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class EndsWith implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        return ParamsUtil.getString(params, 0).endsWith(ParamsUtil.getString(params, 1)) ? "1" : "0";
    }
}
