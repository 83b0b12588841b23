/*
 * Decodes the first parameter as Base64 and builds a String from the resulting bytes with the
 * platform default charset.
 */
package com.base.reactview.method;

import android.util.Base64;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class Base64Decode implements IMethod {
    private static final String TAG = "Base64Decode";

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        String s = ParamsUtil.getString(params, 0);
        return new String(Base64.decode(s, Base64.DEFAULT));
    }
}
