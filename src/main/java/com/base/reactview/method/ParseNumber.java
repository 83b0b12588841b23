/*
 * Formats the first parameter as a double with the DecimalFormat pattern in the second, so 3.14159
 * with "0.00" gives the text "3.14".
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ParseNumber implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        double v = ParamsUtil.getDouble(params, 0);
        String pat = ParamsUtil.getString(params, 1);
        return new DecimalFormat(pat).format(v);
    }
}
