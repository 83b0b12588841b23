/*
 * A fluent builder. A static factory stores the raw link; the param, page, posId and tdata setters
 * fill the fields; buildUri combines them into one Uri; and open runs that Uri through UriRouter's
 * rewriters before trying the route table, then the dialog, the browser or a system view. track
 * sends a click report before opening. The many aliases all end in withParam, from, posId, tdata,
 * open or track, so a change in behaviour belongs in those.
 */
package com.brimevex.mall.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.rnrouter.UriRouter;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.webview.dialog.WebViewDialogManager;
import com.github.mzule.activityrouter.router.Routers;
import com.report.PageInfo;
import com.report.ReportPage;
import com.report.ResImp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Opens a link: an app route ("goods", "brimevex://goods?id=1") through the {@link MallRouter}
 * table; an H5 page ("http(s)://…", or "/path" on the app host) in the browser screen, or as an
 * H5 dialog (WebViewDialogManager) when the link is marked as a popup with __modal=1. The
 * builder carries the extra params and the referring page, position and tdata, which are
 * appended to the link as ref_* params.
 */
public class UrlRouter {
    public static final String SCHEME = "brimevex";
    /**
     * The browser activity is started by class name, and the link goes in the "url" extra.
     */
    static final String BROWSER = "com.brimevex.mall.activity.BrowserActivity";

    static {
        // The route table is looked up by name, so links to other screens keep working in a
        // build that leaves MallRouter out.
        register("com.brimevex.mall.router.MallRouter");
        register("com.brimevex.mall.business.live.LiveRoomActivity");
        register("com.brimevex.mall.activity.VideoPlayerActivity");
    }

    /**
     * A class that is not found is logged and skipped while the other tables still register;
     * brimevex links that only it could serve then make open return false.
     */
    private static void register(String name) {
        try {
            Routers.register(Class.forName(name));
        } catch (ClassNotFoundException e) {
            LogUtils2.error("UrlRouter", "no route table " + name);
        }
    }

    protected String target;
    /**
     * LinkedHashMap keeps the order in which params were added, and buildUri appends them in that
     * order.
     */
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected PageInfo pageInfo;
    protected String posId;
    protected String tdata;

    protected UrlRouter(String target) {
        this.target = target;
    }

    public static UrlRouter build(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter create(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter forPage(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter forPath(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter forUrl(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter from(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter fromAction(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter fromUrl(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter of(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter ofHost(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter ofUrl(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter page(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter route(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter routeModule(String target) {
        return new UrlRouter(target);
    }

    public static UrlRouter url(String target) {
        return new UrlRouter(target);
    }

    /** The link as a Uri: bare names become app routes and "/path" an H5 page on the app host. */
    public static Uri toUri(String target) {
        if (TextUtils.isEmpty(target)) {
            return null;
        }
        target = target.trim();
        if (target.startsWith("//")) {
            target = "https:" + target;
        } else if (target.startsWith("/")) {
            // The leading slash is dropped because the app host is expected to end with "/", e.g.
            // "/a/b" gives the host followed by "a/b".
            target = HostConfig.getAppHost() + target.substring(1);
        } else if (!target.contains(":")) {
            target = SCHEME + "://" + target;
        }
        return Uri.parse(target);
    }

    public static boolean isH5(Uri uri) {
        return uri != null && ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme()));
    }

    // ---- params ----

    public UrlRouter withParam(String key, String value) {
        // A null key or value is dropped without notice, and a repeated key replaces the earlier
        // value.
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    public UrlRouter addParam(String key, String value) {
        return withParam(key, value);
    }

    public UrlRouter putExtra(String key, String value) {
        return withParam(key, value);
    }

    public UrlRouter putParam(String key, String value) {
        return withParam(key, value);
    }

    public UrlRouter param(String key, String value) {
        return withParam(key, value);
    }

    public UrlRouter put(String key, String value) {
        return withParam(key, value);
    }

    /**
     * In the one-argument form the value is stored under "id", the same key used by param(String),
     * withId, goodsId and setGoodsId.
     */
    public UrlRouter withParam(String id) {
        return withParam("id", id);
    }

    public UrlRouter param(String id) {
        return withParam("id", id);
    }

    public UrlRouter withId(String id) {
        return withParam("id", id);
    }

    public UrlRouter goodsId(String id) {
        return withParam("id", id);
    }

    public UrlRouter setGoodsId(String id) {
        return withParam("id", id);
    }

    public UrlRouter withType(String type) {
        return withParam("type", type);
    }

    public UrlRouter withParams(Map<String, String> map) {
        if (map != null) {
            // Going through the wildcard view means non-String values that reach this map through
            // raw or unchecked callers are turned into text by String.valueOf, and null values are
            // then skipped by withParam.
            for (Map.Entry<String, ?> e : ((Map<String, ?>) map).entrySet()) {
                withParam(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        return this;
    }

    public UrlRouter params(Map<String, String> map) {
        return withParams(map);
    }

    // ---- referring page, position, tdata ----

    /** Takes a ReportPage, a PageInfo, or a map of page_name/page_id/key_param. */
    public UrlRouter from(Object page) {
        // Anything else, null included, leaves the current page unchanged. A String argument never
        // gets here, because it binds to the static from(String), which starts a new router.
        if (page instanceof ReportPage) {
            pageInfo = ((ReportPage) page).getPageInfo();
        } else if (page instanceof PageInfo) {
            pageInfo = (PageInfo) page;
        } else if (page instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) page;
            PageInfo info = new PageInfo();
            // The plain key wins over its ref_ form, e.g. {ref_page_name: "a", page_name: "b"}
            // gives "b".
            info.pageName = str(map.get("page_name"), map.get("ref_page_name"));
            info.pageId = str(map.get("page_id"), map.get("ref_page_id"));
            info.keyParam = str(map.get("key_param"), map.get("ref_key_param"));
            pageInfo = info;
        }
        return this;
    }

    private static String str(Object a, Object b) {
        return a != null ? String.valueOf(a) : b != null ? String.valueOf(b) : null;
    }

    /**
     * As with from, a String argument here selects the static page(String) factory instead of this
     * method.
     */
    public UrlRouter page(Object page) {
        return from(page);
    }

    public UrlRouter fromPage(Object page) {
        return from(page);
    }

    public UrlRouter setPage(Object page) {
        return from(page);
    }

    public UrlRouter withPage(Object page) {
        return from(page);
    }

    public UrlRouter withSource(Object page) {
        return from(page);
    }

    public UrlRouter reportPage(Object page) {
        return from(page);
    }

    public UrlRouter setReportPage(Object page) {
        return from(page);
    }

    public UrlRouter setReferPage(Object page) {
        return from(page);
    }

    public UrlRouter setReporter(Object page) {
        return from(page);
    }

    public UrlRouter withReport(Object page) {
        return from(page);
    }

    public UrlRouter pageInfo(Object page) {
        return from(page);
    }

    public UrlRouter setPageInfo(Object page) {
        return from(page);
    }

    public UrlRouter withPageInfo(Object page) {
        return from(page);
    }

    public UrlRouter refPage(Object page) {
        return from(page);
    }

    public UrlRouter refPageInfo(Object page) {
        return from(page);
    }

    /**
     * posId and tdata are stored as given, and passing null clears the value set earlier.
     */
    public UrlRouter posId(String posId) {
        this.posId = posId;
        return this;
    }

    public UrlRouter pos(String posId) {
        return posId(posId);
    }

    public UrlRouter posid(String posId) {
        return posId(posId);
    }

    public UrlRouter setPosId(String posId) {
        return posId(posId);
    }

    public UrlRouter setPositionId(String posId) {
        return posId(posId);
    }

    public UrlRouter withPosId(String posId) {
        return posId(posId);
    }

    public UrlRouter refPosId(String posId) {
        return posId(posId);
    }

    public UrlRouter tdata(String tdata) {
        this.tdata = tdata;
        return this;
    }

    public UrlRouter setTdata(String tdata) {
        return tdata(tdata);
    }

    public UrlRouter withTdata(String tdata) {
        return tdata(tdata);
    }

    public UrlRouter refTdata(String tdata) {
        return tdata(tdata);
    }

    // ---- result ----

    /** The link with the params (existing ones kept) and the ref_* page params. */
    public Uri buildUri() {
        Uri uri = toUri(target);
        if (uri == null) {
            return null;
        }
        Uri.Builder b = uri.buildUpon();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // A param already in the link keeps the link's value, e.g. "goods?id=1" with
            // withId("2") stays id=1. Opaque URIs such as "tel:1" take no params at all, which
            // also avoids getQueryParameter, a call that only works on hierarchical URIs.
            if (uri.isHierarchical() && uri.getQueryParameter(e.getKey()) == null) {
                b.appendQueryParameter(e.getKey(), e.getValue());
            }
        }
        uri = b.build();
        ResImp resImp = new ResImp();
        resImp.posId = posId;
        resImp.tdata = tdata;
        // With a page set, posId and tdata travel inside resImp into appendPageInfo; without a
        // page they are still written as ref_pos_id and ref_tdata.
        if (pageInfo != null) {
            uri = UriBuilder.appendPageInfo(uri, pageInfo, resImp);
        } else if (posId != null || tdata != null) {
            Uri.Builder rb = uri.buildUpon();
            if (posId != null) rb.appendQueryParameter("ref_pos_id", posId);
            if (tdata != null) rb.appendQueryParameter("ref_tdata", tdata);
            uri = rb.build();
        }
        return uri;
    }

    @Override
    public String toString() {
        // An empty or null target gives an empty string.
        Uri uri = buildUri();
        return uri == null ? "" : uri.toString();
    }

    /**
     * Opens the link from the given context, after the link rewriters (a page the React Native
     * config names opens in the RN screen); false when nothing can open it.
     */
    public boolean open(Context context) {
        if (context == null) {
            // This falls back to the application context, which is not an Activity, so any intent
            // started below gets FLAG_ACTIVITY_NEW_TASK.
            context = MainApp.getContext();
        }
        // The rewriters see the fully built link, ref params included.
        Uri uri = UriRouter.getInstance().route(buildUri());
        if (uri == null || context == null) {
            return false;
        }
        LogUtils2.debug("UrlRouter", "open " + uri);
        // The route table is tried first for every scheme, so if it opens an http link, the dialog
        // and browser branches are skipped.
        if (Routers.open(context, uri)) {
            return true;
        }
        Intent intent;
        // The dialog branch returns before the intent is built, and the __modal param stays in the
        // url given to the dialog.
        if (isH5(uri) && "1".equals(uri.getQueryParameter("__modal"))) {
            WebViewDialogManager.loadDialogUrl(context, uri.toString());
            return true;
        } else if (isH5(uri)) {
            intent = new Intent().setClassName(context, BROWSER).putExtra("url", uri.toString());
        } else if (SCHEME.equals(uri.getScheme())) {
            LogUtils2.error("UrlRouter", "no route for " + uri);
            return false;
        } else {
            // Other schemes go to whichever app handles ACTION_VIEW for them; if none does,
            // startActivity throws, and the catch below handles it.
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Failures to start the activity are logged and turned into false instead of reaching the
        // caller.
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils2.error("UrlRouter", "cannot open " + uri, e);
            return false;
        }
    }

    public boolean open() {
        return open(null);
    }

    public boolean navigate(Context context) {
        return open(context);
    }

    public boolean navigate() {
        return open(null);
    }

    public boolean navigateWith(Context context) {
        return open(context);
    }

    public boolean start(Context context) {
        return open(context);
    }

    public boolean start() {
        return open(null);
    }

    /** Reports the click on the link, then opens it. */
    public boolean track(Context context) {
        // The report uses the raw target, not the built link, and it is sent even when open then
        // fails.
        ReportDataUtils.reportClick("click", "1", target, pageInfo, posId, null);
        return open(context);
    }

    public boolean track() {
        return track(null);
    }

    public boolean go() {
        return track(null);
    }

    public boolean send(Context context) {
        return track(context);
    }

    public boolean send() {
        return track(null);
    }

    public boolean execute() {
        return track(null);
    }

    /**
     * This instance build() takes no argument and opens with tracking, unlike the static
     * build(String), which only creates a router.
     */
    public boolean build() {
        return track(null);
    }

    public boolean report() {
        return track(null);
    }
}
