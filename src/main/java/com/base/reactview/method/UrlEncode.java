/*
 * Encodes the first parameter in form-encoded style, so a space becomes + and reserved characters
 * become %XX escapes.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.net.URLEncoder;
import java.util.List;

public class UrlEncode implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 1);
        return URLEncoder.encode(ParamsUtil.getString(params, 0));
    }
}
