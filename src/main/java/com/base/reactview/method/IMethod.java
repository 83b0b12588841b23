/*
 * Each implementation turns a parameter list into one result, and Context carries the data map.
 */
package com.base.reactview.method;

import java.util.List;
import java.util.Map;

public interface IMethod {
    Object execute(List<Object> params, Context ctx);

    class Context {
        public Map data;
    }
}
