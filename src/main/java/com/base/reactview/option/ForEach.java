/*
 * Repeats the template beans once for each element of the items value. Each template is parsed
 * against a copy of the variables that carries the element's position and, when a key name is
 * given, the element itself.
 */
package com.base.reactview.option;

import android.text.TextUtils;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.util.ParamsUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ForEach implements Option {
    @Override
    public List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean) {
        if (ParamsUtil.isEmpty(data)) {
            return null;
        }
        Object objs = ParamsUtil.get(params, vars, "items");
        if (objs == null) {
            return null;
        }
        String key = ParamsUtil.getString(params, vars, "key");
        String index = ParamsUtil.getString(params, vars, "index", "__index");

        // Items may be a List, an object array or a single value. A single value becomes a
        // one-element list, so the templates render once.
        List<Object> objList = new ArrayList<>();
        if (objs instanceof List) {
            objList.addAll((List) objs);
        } else if (objs instanceof Object[]) {
            objList.addAll(Arrays.asList((Object[]) objs));
        } else {
            objList.add(objs);
        }

        List<ReactBean> beans = new ArrayList<>();
        for (int i = 0; i < objList.size(); i++) {
            Object obj = objList.get(i);
            Map<String, Object> newVars = new HashMap<>(vars);
            newVars.put(index, i);
            // Without a key, only the index is exposed, so templates cannot read the element.
            if (!TextUtils.isEmpty(key)) {
                newVars.put(key, obj);
            }

            for (ReactBean item : data) {
                ReactBean bean = ReactView.parseReactBean(item, newVars);
                beans.add(bean);
            }
        }
        return beans;
    }
}
