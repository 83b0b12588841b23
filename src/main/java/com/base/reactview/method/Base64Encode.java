/*
 * Encodes the first parameter's default-charset bytes as Base64 text. Base64.DEFAULT leaves line
 * breaks in the output, including one at the end.
 */
package com.base.reactview.method;

import android.util.Base64;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Base64Encode implements IMethod {
    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        String s = ParamsUtil.getString(params, 0);
        return new String(Base64.encode(s.getBytes(), Base64.DEFAULT));
    }
}
