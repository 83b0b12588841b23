package com.brimevex.mall.pool;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.view.ViewGroup;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.AppUrls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reuses web views by type: recycled views wait in a per-type list (at most MAX_IDLE each) and
 * are handed out again by obtain, switched to the asking context. A type with a page of its own
 * (SEARCH: the search results page) gets a view already showing that page: one the preloader made
 * for it, or a new one that starts loading it.
 */
public class WebViewPoolManager {
    private static final int MAX_IDLE = 3;
    private static final WebViewPoolManager INSTANCE = new WebViewPoolManager();

    public enum WebViewType {
        CARD("card"), DEFAULT("default"), SEARCH("search");

        private final String type;

        WebViewType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }

    private final Map<String, List<MTWebView>> idle = new HashMap<>();
    private final Map<MTWebView, String> types = new HashMap<>();

    public static WebViewPoolManager getInstance() {
        return INSTANCE;
    }

    /** Makes one card view ahead of the first list that shows cards. */
    public void prepare() {
        String type = WebViewType.CARD.getType();
        if (list(type).isEmpty()) {
            MTWebView view = WebViewFactory.getInstance().create(MainApp.getContext());
            types.put(view, type);
            list(type).add(view);
        }
    }

    private List<MTWebView> list(String type) {
        List<MTWebView> l = idle.get(type);
        if (l == null) {
            l = new ArrayList<>();
            idle.put(type, l);
        }
        return l;
    }

    /** The page a type's views show, or null. */
    private static String pageOf(String type) {
        return WebViewType.SEARCH.getType().equals(type) ? AppUrls.getSearchResultUrl() : null;
    }

    public MTWebView obtain(Context context, String type) {
        List<MTWebView> l = list(type);
        String page = pageOf(type);
        MTWebView view = !l.isEmpty() ? l.remove(l.size() - 1)
                : page == null ? null : WebViewPreloader.getInstance().getWebView(context, page);
        if (view == null) {
            view = WebViewFactory.getInstance().create(context);
            if (page != null) {
                view.loadUrlWithState(page);
            }
        }
        if (view.getContext() instanceof MutableContextWrapper) {
            ((MutableContextWrapper) view.getContext()).setBaseContext(context);
        }
        types.put(view, type);
        return view;
    }

    public void recycle(MTWebView view) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        String type = types.get(view);
        List<MTWebView> l = list(type == null ? WebViewType.DEFAULT.getType() : type);
        if (l.size() < MAX_IDLE && !l.contains(view)) {
            if (view.getContext() instanceof MutableContextWrapper) {
                ((MutableContextWrapper) view.getContext()).setBaseContext(MainApp.getContext());
            }
            l.add(view);
        } else {
            types.remove(view);
            if (!l.contains(view)) {
                view.release();
            }
        }
    }

    /** The page the next view of this type already shows, or null. */
    public String getLoadedUrl(String type) {
        List<MTWebView> l = list(type);
        return l.isEmpty() ? null : l.get(l.size() - 1).getUrl();
    }
}
