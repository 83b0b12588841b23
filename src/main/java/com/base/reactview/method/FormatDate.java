/*
 * Formats the first parameter, taken as epoch milliseconds, with the SimpleDateFormat pattern in
 * the second, using the default time zone and locale.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.List;

public class FormatDate implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        long time = ParamsUtil.getLong(params, 0);
        String format = ParamsUtil.getString(params, 1);
        return new SimpleDateFormat(format).format(new Date(time));
    }
}
