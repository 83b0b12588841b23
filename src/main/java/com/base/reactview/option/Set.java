/*
 * Writes the value parameter into the shared vars map under the key parameter through ValExp and
 * produces no beans.
 */
package com.base.reactview.option;

import android.text.TextUtils;

import com.base.reactview.ReactBean;
import com.base.reactview.ValExp;
import com.base.reactview.util.ParamsUtil;

import java.util.List;
import java.util.Map;

public class Set implements Option {
    @Override
    public List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean) {
        Object value = ParamsUtil.get(params, vars, "value");
        // A null value stops here, so it never overwrites an existing variable. An empty key also
        // writes nothing.
        if (value == null) {
            return null;
        }

        String key = ParamsUtil.getString(params, vars, "key");
        if (!TextUtils.isEmpty(key)) {
            ValExp.set(key, vars, value);
        }
        return null;
    }
}
