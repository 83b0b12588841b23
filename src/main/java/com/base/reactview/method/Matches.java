/*
 * Returns "1" when the regex in the second parameter occurs anywhere in the first, because find is
 * used rather than a whole-string match, so "ab" with pattern "b" gives "1".
 */
package com.base.reactview.method;

import com.base.reactview.util.ParamsUtil;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Matches implements IMethod {

    @Override
    public Object execute(List<Object> params, Context ctx) {
        ParamsUtil.verifySize(params, 2);
        String src = ParamsUtil.getString(params, 0);
        String pat = ParamsUtil.getString(params, 1);
        Matcher matcher = Pattern.compile(pat).matcher(src);
        return matcher.find() ? "1" : "0";
    }
}
