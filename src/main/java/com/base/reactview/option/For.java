/*
 * Repeats the list of template beans a given number of times. Each template is parsed against a
 * copy of the variables that holds the current repetition index, stored under the index name.
 */
package com.base.reactview.option;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.util.ParamsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class For implements Option {
    @Override
    public List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean) {
        if (ParamsUtil.isEmpty(data)) {
            return null;
        }
        int count = ParamsUtil.getInt(params, vars, "count");
        // A count of zero returns null. A negative count skips the loop and returns an empty list.
        if (count == 0) {
            return null;
        }
        String index = ParamsUtil.getString(params, vars, "index", "__index");

        List<ReactBean> beans = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Each pass gets a fresh copy, so the index never leaks into the caller's vars. With
            // count 2 and two templates, the result holds four beans, grouped by pass.
            Map<String, Object> newVars = new HashMap<>(vars);
            newVars.put(index, i);
            for (ReactBean item : data) {
                ReactBean bean = ReactView.parseReactBean(item, newVars);
                beans.add(bean);
            }
        }
        return beans;
    }
}
