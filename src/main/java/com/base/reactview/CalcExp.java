/*
 * Rewrites each $[...] block of a string into the value of the method calls inside it. Each block
 * is unescaped, and then its innermost name::(args) call is resolved again and again. The
 * arguments of each call are evaluated by ValExp against a copy of the caller's data, and the
 * method registered under that name is run. A non-null result is stored in the copy as __t_N and
 * written back as ${__t_N}, so the enclosing call receives it as an argument. When no call is
 * left, ValExp evaluates what remains, and that text replaces the block.
 */
package com.base.reactview;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.base.reactview.method.IMethod;
import com.base.reactview.util.LogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CalcExp {
    private static final String TAG = "CalcExp";
    /**
     * A match is a word name, then ::(, then arguments without unescaped ( ) [ ] :, then a ) not
     * preceded by a backslash. Because arguments may not hold '(', only a call with no nested call
     * can match: in add::(1,max::(2,3)) the first match is max::(2,3).
     */
    private final static Pattern M_VAL = Pattern.compile("[\\w]+::\\((([^()\\[\\]:]|\\\\[()\\[\\]$:])*)\\)(?<!\\\\\\))");
    private final static Pattern C_VAL = Pattern.compile("\\$\\[(([^\\[\\]]|\\\\[\\[\\]])*)\\](?<!\\\\\\])");
    private final static DecimalFormat DECIMAL_FORMAT = new DecimalFormat("0.########");
    /**
     * Shared by every parseMDExp call; a second addMethod with the same name replaces the first.
     */
    private static final Map<String, IMethod> METHODS = new HashMap<>();

    public static void addMethod(String name, IMethod method) {
        METHODS.put(name, method);
    }

    /**
     * A backslash makes the next character literal: encode turns structural characters into codes
     * 1-6, and each encoded character is recorded so decodeVal can restore it. A lone trailing
     * backslash is dropped, and a null list means no escapes were seen.
     */
    private static Pair<String, List<Character>> transformExp(String exp) {
        if (exp == null || exp.isEmpty()) {
            return new Pair<>(exp, null);
        }
        boolean last = false;
        StringBuilder newExp = new StringBuilder();
        List<Character> characters = null;
        for (int i = 0; i < exp.length(); i++) {
            char c = exp.charAt(i);
            if (c == '\\' && !last) {
                last = true;
                continue;
            }
            if (last) {
                if (characters == null) {
                    characters = new ArrayList<>();
                }

                char c1 = encode(c);
                newExp.append(c1);
                characters.add(c1);
            } else {
                newExp.append(c);
            }

            last = false;
        }
        return new Pair<>(newExp.toString(), characters);
    }

    private static String decodeVal(String exp, List<Character> characters) {
        if (characters != null && characters.size() != 0) {
            for (Character v : characters) {
                exp = exp.replace(v, decode(v));
            }
            return exp;
        } else {
            return exp;
        }
    }


    @SuppressWarnings("ALL")
    public static String parseMDExp(@NonNull String text, Map data) {
        long st = System.nanoTime();
        if (text.indexOf("$[") == -1) return text;
        String origin = text;
        int index = 0;
        // Copied so the __t_N results added below never reach the caller's map; once the text
        // contains $[, data must not be null.
        Map nData = new HashMap(data);
        Matcher m = C_VAL.matcher(text);
        IMethod.Context context = null;
        while (m.find()) {
            boolean next;
            boolean matched = false;
            String find = m.group(0);
            Pair<String, List<Character>> r = transformExp(m.group(1));
            String exp = r.first;
            Matcher mm = M_VAL.matcher(exp);
            // Each pass resolves one call and then restarts on the rewritten expression; the loop
            // ends when a pass finds no match.
            do {
                next = false;
                while (mm.find()) {
                    next = true;
                    matched = true;
                    String mFind = mm.group(0);
                    String ex = mm.group(1);
                    // A limit of -1 keeps empty trailing arguments, so f::(a,) has two. An escaped
                    // comma was encoded, so join::(a\,b) gets the single argument a,b.
                    String[] params = ex.split(",", -1);
                    String methodName = mFind.substring(0, mFind.indexOf("::"));
                    methodName = decodeVal(methodName, r.second);
                    IMethod method = METHODS.get(methodName);
                    if (method == null) {
                        // An unknown name removes the call text, leaving nothing in its place; a
                        // method that throws is handled the same way below.
                        exp = exp.replace(mFind, "");
                        mm = M_VAL.matcher(exp);
                        break;
                    }
                    List lst = new ArrayList();
                    if (params != null) {
                        for (String s : params) {
                            if (s != null) {
                                Object res = ValExp.exp(decodeVal(s, r.second), nData);
                                lst.add(res == null ? "" : res);
                            } else {
                                lst.add("");
                            }
                        }
                    }
                    Object res;
                    String key;
                    if (context == null) {
                        context = new IMethod.Context();
                        context.data = nData;
                    }
                    try {
                        LogUtil.d("parseMDExp: " + mFind + "  params: " + lst.toString());
                        res = method.execute(lst, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                        exp = exp.replace(mFind, "");
                        mm = M_VAL.matcher(exp);
                        break;
                    }
                    if (res == null) {
                        key = "";
                    } else {
                        // index counts across all blocks of this text, so each name stays distinct
                        // even though every call shares the same context and nData.
                        String name = "__t_" + (index++);
                        key = "${" + name + "}";
                        nData.put(name, res);
                    }

                    exp = exp.replace(mFind, key);
                    mm = M_VAL.matcher(exp);
                    break;
                }
            } while (next);
            String res = "";
            // A block with no call, or whose leftover text does not match ValExp.P_VAL, is
            // replaced by an empty string.
            if (!matched) {
                Log.w(TAG, "表达式不符合规则(无方法表达式):" + text);
            } else if (exp.matches(ValExp.P_VAL.pattern())) {
                // Numbers print as ${} values do, e.g. 20.0 as "20".
                Object v = ValExp.exp(exp, nData);
                res = v instanceof Number ? DECIMAL_FORMAT.format(((Number) v).doubleValue()) : (v == null ? "" : String.valueOf(v));
            } else {
                Log.w(TAG, "表达式不符合规则(仅支持方法表达式):" + text);
            }
            text = text.replace(find, res);
        }

        Log.d(TAG, "parseMDExp:[" + origin + "]" + (System.nanoTime() - st));
        return text;
    }


    /**
     * Inverse of encode; any other character passes through unchanged.
     */
    private static char decode(char c) {
        /*
            :  \1
            (  \2
            )  \3
            [  \4
            ]  \5
            ,  \6
         */
        switch (c) {
            case 1:
                return ':';
            case 2:
                return '(';
            case 3:
                return ')';
            case 4:
                return '[';
            case 5:
                return ']';
            case 6:
                return ',';
        }

        return c;
    }

    private static char encode(char c) {
        switch (c) {
            case ':':
                return 1;
            case '(':
                return 2;
            case ')':
                return 3;
            case '[':
                return 4;
            case ']':
                return 5;
            case ',':
                return 6;
        }

        return c;
    }

}
