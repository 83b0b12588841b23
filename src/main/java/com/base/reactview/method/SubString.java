/*
 * Returns the text from the start index in the second parameter up to the end index in the third,
 * so "hello", 1 and 10 give "ello". A negative start, or a start beyond the end, throws
 * StringIndexOutOfBoundsException.
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;

public class SubString implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 3);
        String str = ParamsUtil.getString(params, 0);
        int startIndex = ParamsUtil.getInt(params, 1);
        int endIndex = ParamsUtil.getInt(params, 2);
        // 结束长度超出范围，则读到结尾
        if (endIndex > str.length()) {
            endIndex = str.length();
        }
        return str.substring(startIndex, endIndex);
    }
}
