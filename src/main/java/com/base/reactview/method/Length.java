/*
 * Returns the element count of a Collection or the character count of a String given first. A Map,
 * null or any other type throws IllegalArgumentException.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.Collection;
import java.util.List;

public class Length implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        Object obj = params.get(0);
        if (obj instanceof Collection) {
            return ((Collection) obj).size();
        }
        if (obj instanceof String) {
            return ((String) obj).length();
        }
        throw new IllegalArgumentException("不支持的类型");
    }
}
