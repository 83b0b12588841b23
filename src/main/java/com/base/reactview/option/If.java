/*
 * Parses the template beans against the unchanged variables only when the val parameter is true.
 * Otherwise, or when there are no templates, it returns null and nothing is produced.
 */
package com.base.reactview.option;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactView;
import com.base.reactview.util.ParamsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class If implements Option {
    @Override
    public List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean) {
        if (ParamsUtil.isEmpty(data)) {
            return null;
        }
        boolean val = ParamsUtil.isTrue(params, vars, "val");
        if (val) {
            List<ReactBean> beans = new ArrayList<>();
            for (ReactBean item : data) {
                // Unlike the loop options, vars is passed as is, not copied.
                ReactBean bean = ReactView.parseReactBean(item, vars);
                beans.add(bean);
            }
            return beans;
        }
        return null;
    }
}
