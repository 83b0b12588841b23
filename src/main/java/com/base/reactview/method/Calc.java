/*
 * Passes the first parameter's characters to UILayout.calc with 0.0, 0.0 and null as the other
 * arguments, and returns its result.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;
import com.base.view.UILayout;

import java.util.List;

public class Calc implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return UILayout.calc(ParamsUtil.getString(params, 0).toCharArray(), 0.0, 0.0, null);
    }
}
