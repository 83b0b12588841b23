/*
 * Decodes form-encoded text from the first parameter, turning + into a space and %XX escapes into
 * characters.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.net.URLDecoder;
import java.util.List;

public class UrlDecode implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return URLDecoder.decode(ParamsUtil.getString(params, 0));
    }
}
