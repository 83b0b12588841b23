/*
 * Reads the path in the second parameter from the map in the first through ValExp.val, so a
 * missing step or a mismatched type gives null.
 */
package com.base.reactview.method;

import com.base.reactview.ValExp;
import com.base.reactview.util.ParamsUtil;

import java.util.List;
import java.util.Map;

public class Get implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        Map data = ParamsUtil.getMap(params, 0);
        String key = ParamsUtil.getString(params, 1);
        return ValExp.val(key, data);
    }
}
