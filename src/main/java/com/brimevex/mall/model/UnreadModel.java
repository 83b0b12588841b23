/*
 * Singleton with one call that adds the requested unread type as the type query value. It sends
 * the request tagged with the app id resolved for the reporting page and relays the unparsed text,
 * or the error, to the listener, which may be null.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

/**
 * 未读-model层: fetches the user's unread counts (users/unread?type=...); the listener gets the raw text.
 */
public class UnreadModel {

    private static final UnreadModel INSTANCE = new UnreadModel();

    public static UnreadModel getInstance() {
        return INSTANCE;
    }

    public void updateUnread(ReportPage page, final StringResponseListener listener, int type) {
        // The type is appended as a plain number, e.g. type 2 gives userUnreadUrl + "?type=2".
        // This relies on userUnreadUrl carrying no query of its own.
        b_2.b()
                .a(AppIdResolver.resolve(null, page))
                .a(StorageConfig.ApiEndpoints.userUnreadUrl + "?type=" + type)
                .a(MainApp.getContext())
                .a(new a_2<String>(new c_2()) {
                    @Override
                    public void onSuccess(int code, String s) {
                        if (listener != null) {
                            listener.onSuccess(code, s);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (listener != null) {
                            listener.onFailure(e);
                        }
                    }
                });
    }
}
