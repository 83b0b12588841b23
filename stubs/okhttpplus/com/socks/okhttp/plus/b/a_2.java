// Stand-in for OkHttpPlus's callback (obfuscated b.a_2): the parser turns the response text into
// T, then onSuccess(status, T) or onFailure(error) runs on the main thread.
package com.socks.okhttp.plus.b;

import com.socks.okhttp.plus.c.c_2;

public abstract class a_2<T> {
    private final c_2 parser;

    public a_2(c_2 parser) {
        this.parser = parser;
    }

    @SuppressWarnings("unchecked")
    public T parse(String text) throws Exception {
        return (T) parser.a(text);
    }

    public abstract void onSuccess(int statusCode, T response);

    public abstract void onFailure(Throwable e);
}
