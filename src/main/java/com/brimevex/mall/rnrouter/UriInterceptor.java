/*
 * Base for URI rewriters; the constructor calls init before subclass field initializers run.
 */
package com.brimevex.mall.rnrouter;

import android.net.Uri;

public abstract class UriInterceptor {

    public UriInterceptor() {
        init();
    }

    protected abstract void init();

    abstract Uri rewrite(Uri uri);
}
