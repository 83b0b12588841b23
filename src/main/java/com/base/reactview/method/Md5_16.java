/*
 * Returns the result of MD5.m16 applied to the first parameter's text.
 */
package com.base.reactview.method;

import com.base.reactview.util.MD5;
import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Md5_16 implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return MD5.m16(ParamsUtil.getString(params, 0));
    }
}
