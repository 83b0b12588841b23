/*
 * Contract for template actions that receive parameters, variables and child templates, and may
 * return parsed beans.
 */
package com.base.reactview.option;

import com.base.reactview.ReactBean;

import java.util.List;
import java.util.Map;

public interface Option {
    List<ReactBean> doAction(Map params, Map vars, List<ReactBean> data, ReactBean parsedParentReactBean);
}
