// Stand-in for OkHttpPlus's string parser (obfuscated c.c_2): the response text as it is.
package com.socks.okhttp.plus.c;

public class c_2 {

    public Object a(String text) {
        return text;
    }
}
