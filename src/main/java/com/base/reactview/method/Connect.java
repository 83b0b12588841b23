package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.text.DecimalFormat;
import java.util.List;

public class Connect implements IMethod {
    private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.########");

    @Override
    public Object execute(List<Object> params, Context ctx) {
        // Joins every parameter as text, in order, numbers as ${} prints them: connect::(¥,${price})
        // with price 12.0 gives "¥12".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            Object value = params.get(i);
            builder.append(value instanceof Number ? DECIMAL_FORMAT.format(((Number) value).doubleValue()) : ParamsUtil.getString(params, i));
        }
        return builder.toString();
    }
}
