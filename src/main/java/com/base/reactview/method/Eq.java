/*
 * Compares the two raw parameters with Objects.equals, so types matter: the Integer 1 and the
 * String "1" give "0".
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;
import java.util.Objects;

public class Eq implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        return Objects.equals(params.get(0), params.get(1)) ? "1" : "0";
    }
}
