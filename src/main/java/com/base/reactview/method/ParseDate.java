/*
 * Parses the first parameter with the SimpleDateFormat pattern in the second and returns epoch
 * milliseconds as a Long. A bad pattern or unparsable text prints the stack trace and returns an
 * empty string.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.text.SimpleDateFormat;
import java.util.List;

public class ParseDate implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        String date = ParamsUtil.getString(params, 0);
        String format = ParamsUtil.getString(params, 1);
        try {
            return new SimpleDateFormat(format).parse(date).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
