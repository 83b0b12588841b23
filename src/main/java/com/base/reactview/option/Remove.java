/*
 * Deletes the variable named by the key parameter from the shared vars map through ValExp and
 * produces no beans. An empty key leaves vars untouched.
 */
package com.base.reactview.option;

import android.text.TextUtils;

import com.base.reactview.ReactBean;
import com.base.reactview.ValExp;
import com.base.reactview.util.ParamsUtil;

import java.util.List;
import java.util.Map;

public class Remove implements Option {
    @Override
    public List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean) {
        String key = ParamsUtil.getString(params, vars, "key");
        if (!TextUtils.isEmpty(key)) {
            ValExp.remove(key, vars);
        }
        return null;
    }
}
