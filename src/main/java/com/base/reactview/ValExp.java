/*
 * Resolves paths such as a.b[0] against nested Map and List data, and fills ${...} placeholders in
 * text with the values found. exp hands each placeholder's inner path to val, which only reads.
 * set walks the same path form and builds missing Map or List levels before writing. remove walks
 * it to delete the last step. All three path methods first turn brackets into dots, so a[1].b and
 * a.1.b name the same place.
 */
package com.base.reactview;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValExp {
    private static final String TAG = "ValExp";

    // 匹配 ${a.b[0]} 形式的取值表达式
    protected final static Pattern P_VAL = Pattern.compile("\\$\\{([^\\{\\}\\$]+)\\}");

    /**
     * Formats non-Long numbers in exp with at most eight fraction digits and no trailing zeros, so
     * 3.0 becomes "3" and 1.0/3 becomes "0.33333333".
     */
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.########");

    /**
     * Returns -1 when num is null or not an integer. Callers treat any negative result as a map
     * key rather than a list index, so "-2" acts as a key just like "abc".
     */
    public static int parseNum(String num) {
        try {
            return Integer.parseInt(num);
        } catch (Exception e) {
            return -1;
        }
    }

    public static String expString(String exp, Map data) {
        Object s = exp(exp, data);
        return s == null ? "" : String.valueOf(s);
    }

    /**
     * Each placeholder's path is looked up with val and replaced by its text, with null becoming
     * empty text. With data {user:{name:"Ann"}, n:2.0}, "Hi ${user.name} x${n}" gives "Hi Ann x2",
     * while "${n}" alone gives the Double 2.0 itself.
     */
    public static Object exp(String exp, Map data) {
        if (TextUtils.isEmpty(exp)) {
            return exp;
        }
        exp = exp.trim();
        // 整个表达式只有一个 ${...} 时直接返回取到的值，不转成字符串
        Matcher matcher = P_VAL.matcher(exp);
        while (matcher.find()) {
            String w = matcher.group();
            String e = matcher.group(1);
            // The path __data returns the whole data map at once, even when other text surrounds
            // the placeholder.
            if (Objects.equals("__data", e)) {
                return data;
            }
            Object v = ValExp.val(e, data);
            if (Objects.equals(w, exp)) {
                return v;
            }
            // String.replace swaps every copy of this placeholder at once. Longs skip the double
            // formatter, so their digits never pass through a double.
            exp = exp.replace(w, v == null ? "" : (v instanceof Number && !(v instanceof Long) ? DECIMAL_FORMAT.format(((Number) v).doubleValue()) : String.valueOf(v)));
        }
        return exp;
    }

    /**
     * 从data取值
     *
     * @param prop 取值表达式
     * @param data Data
     */
    public static Object val(String prop, Map data) {
        if (TextUtils.isEmpty(prop) || data == null) {
            return null;
        }
        try {
            prop = prop.replaceAll("\\[", ".");
            prop = prop.replaceAll("\\]", "");
            String[] keys = prop.split("\\.");
            // Split drops trailing empty strings, so a path made only of separators, such as "."
            // or "[]", leaves no keys and yields null.
            if (keys.length == 0) {
                return null;
            }
            Object v = null;
            for (int i = 0; i < keys.length; i++) {
                // The first key is always a map key of data, even when it looks like a number.
                // Later keys that parse to zero or more index a List, and the others are Map keys.
                if (i == 0) {
                    v = data.get(keys[i]);
                } else {
                    int num = parseNum(keys[i]);
                    if (num >= 0) {
                        v = ((List) v).get(num);
                    } else {
                        v = ((Map) v).get(keys[i]);
                    }
                }
                if (v == null) {
                    return null;
                }
            }
            return v;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 从data删除数据
     *
     * @param prop 取值表达式
     * @param data Data
     */
    public static void remove(String prop, Map data) {
        if (TextUtils.isEmpty(prop) || data == null) {
            return;
        }
        try {
            prop = prop.replaceAll("\\[", ".");
            prop = prop.replaceAll("\\]", "");
            String[] keys = prop.split("\\.");
            if (keys.length == 0) {
                return;
            }
            // Walks every key but the last to reach the parent container. A missing step or an
            // index outside the list ends the call with no change.
            Object v = data;
            for (int i = 0; i < keys.length - 1; i++) {
                String key = keys[i];
                if (v instanceof Map) {
                    v = ((Map) v).get(key);
                } else if (v instanceof List) {
                    int num = parseNum(key);
                    if (num >= 0 && num < ((List) v).size()) {
                        v = ((List) v).get(num);
                    } else {
                        data = null;
                        v = null;
                    }
                }
                if (v == null) {
                    return;
                }
            }
            String key = keys[keys.length - 1];
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (v instanceof Map) {
                ((Map) v).remove(key);
            } else if (v instanceof List) {
                // parseNum gives a primitive int, so List.remove(int) deletes by position, not by
                // value. An index outside the list is ignored.
                int num = parseNum(key);
                if (num >= 0 && num < ((List) v).size()) {
                    ((List) v).remove(num);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param prop 待存储的属性
     * @param data Data
     * @param val  待存储的值
     */
    public static void set(String prop, Map data, Object val) {
        if (TextUtils.isEmpty(prop) || data == null) {
            return;
        }
        try {
            prop = prop.replaceAll("\\[", ".");
            prop = prop.replaceAll("\\]", "");
            String[] keys = prop.split("\\.");
            if (keys.length == 0) {
                return;
            }
            Object v = data;
            for (int i = 0; i < keys.length - 1; i++) {
                String key = keys[i];
                Object t;
                int ti = -1;
                if (v instanceof Map) {
                    t = ((Map) v).get(key);
                } else if (v instanceof List) {
                    ti = parseNum(key);
                    if (ti >= 0 && ti < ((List) v).size()) {
                        t = ((List) v).get(ti);
                    } else {
                        t = null;
                    }
                } else {
                    t = v;
                }
                // A missing step or a scalar in the way is replaced by a new container, so
                // set("a.b", {a:"x"}, 1) turns a into {b:1}.
                if (t == null || (!(t instanceof Map) && !(t instanceof List))) {
                    // A next key that parses to zero or above creates an ArrayList. Anything else
                    // creates a HashMap.
                    int num = parseNum(keys[i + 1]);
                    Object nv;
                    if (num >= 0) {
                        nv = new ArrayList();
                    } else {
                        nv = new HashMap();
                    }
                    if (v instanceof Map) {
                        ((Map) v).put(key, nv);
                    } else if (v instanceof List) {
                        // A key under a list that is not an index stops the call, and containers
                        // made in earlier steps stay in data.
                        if (ti < 0) {
                            return;
                        }
                        // An existing element at ti is replaced. Otherwise pads the list with empty
                        // containers and then appends. With size 1 and ti 3, two fillers are added
                        // and nv lands at index 3.
                        if (ti < ((List) v).size()) {
                            ((List) v).set(ti, nv);
                        } else {
                            while (((List) v).size() < ti) {
                                ((List) v).add(num >= 0 ? new ArrayList() : new HashMap());
                            }
                            ((List) v).add(nv);
                        }
                    }
                    v = nv;
                } else {
                    // An existing Map or List is reused, so values already stored beside the path
                    // are kept.
                    v = t;
                }
            }
            // For set("a.list[1].x", {}, 5), the walk makes a a HashMap and list an ArrayList
            // holding one empty HashMap filler, then places a new HashMap at index 1 and stores
            // x=5 there, giving {a:{list:[{}, {x:5}]}}.
            String key = keys[keys.length - 1];
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (v instanceof Map) {
                ((Map) v).put(key, val);
            } else if (v instanceof List) {
                int num = parseNum(key);
                // Only keys zero or above write, and an existing index is replaced. With size 0
                // and key "2", two fillers come before val at index 2.
                if (num >= 0) {
                    if (num < ((List) v).size()) {
                        ((List) v).set(num, val);
                    } else {
                        while (((List) v).size() < num) {
                            ((List) v).add(val instanceof List ? new ArrayList() : new HashMap());
                        }
                        ((List) v).add(val);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
