/*
 * Builds and rewrites in-app and web links for routing. It attaches page-source tracking
 * parameters, appends shared parameters to web URLs, composes in-app scheme URIs and normalises
 * links. transformScheme runs a link through two stages in order: unwrapPathParam turns a "path"
 * query value into the path, then resolveNestedPage pulls a nested URL out of a page link and
 * passes it back through parseRefUri. parseRefUri in turn calls PathAuthorityHelper and
 * attachPageInfo. Every method is static and keeps no state. Queries are rebuilt by clearing the
 * builder and appending each name again with getQueryParameter, which keeps only the first value
 * of a repeated name.
 */
package com.brimevex.mall.router;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.sylelix.innosdk.pb.InnoMain;
import com.manager.FeatureManager;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.helper.DeviceHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.tracker.EventTracker;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils;
import com.report.ExpIdsManager;
import com.report.PageInfo;
import com.report.ReportKeys;
import com.report.ReportUtils;
import com.report.ResImp;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SchemeUtils {
    /**
     * 给URI增加统一的页面参数<br/>
     * 注：如果uri中有 {@link PageInfo} 中的参数，会覆盖PageInfo中的参数
     */
    public static Uri attachPageInfo(Uri uri, PageInfo pageInfo, ResImp resImp) {
        if (uri == null || pageInfo == null) {
            return uri;
        }
        // The query is rebuilt only when ref_page_id and ref_page_name are both missing or empty.
        // If either one has a value, the uri comes back unchanged, so existing source info is
        // kept.
        boolean pageInfoIsEmpty = TextUtils.isEmpty(uri.getQueryParameter("ref_page_id"))
                && TextUtils.isEmpty(uri.getQueryParameter("ref_page_name"));
        if (!pageInfoIsEmpty) {
            return uri;
        }
        Uri.Builder builder = uri.buildUpon();
        builder.clearQuery();
        //给url迭加统一的页面参数
        HashMap<String, String> params = ReportUtils.buildPageParams(pageInfo, resImp);
        if (!CollectionUtils.isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        //加上uri原本的参数，但是不包括页面来源参数
        Set<String> names = uri.getQueryParameterNames();
        String value;
        // The uri's own ref_* source parameters are skipped and every other name is appended after
        // the generated ones. A name that both buildPageParams and the uri supply therefore
        // appears twice, and getQueryParameter then returns the generated value.
        for (String name : names) {
            value = uri.getQueryParameter(name);
            switch (name) {
                case "ref_page_name":
                case "ref_page_id":
                case "ref_key_param":
                case "ref_pos_id":
                case "ref_tdata":
                    break;
                default:
                    builder.appendQueryParameter(name, value);
                    break;
            }
        }
        return builder.build();
    }

    /**
     * 如果是网页url，在后面添加一些公共参数
     */
    public static String appendCommonParams(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String scheme;
        Set<String> queryParameterNames;
        String value;
        String deviceId;
        Uri uri;
        try {
            uri = Uri.parse(url);
            scheme = uri.getScheme();
            // Only file, http and https URLs get parameters. Any other scheme, or no scheme at
            // all, returns the input string as is.
            if (TextUtils.isEmpty(scheme)
                    || (!"file".equalsIgnoreCase(scheme)
                    && !"http".equalsIgnoreCase(scheme)
                    && !"https".equalsIgnoreCase(scheme))) {
                return url;
            }
            queryParameterNames = uri.getQueryParameterNames();
            Uri.Builder builder = uri.buildUpon();
            builder.clearQuery();

            //将之前的参数再追加回去
            for (String key : queryParameterNames) {
                // Keys for which CommonUrlParam.contains is true are left out of the rebuilt
                // query. The fresh values appended below then replace them rather than sit beside
                // them.
                if (MTWebView.CommonUrlParam.contains(key)) continue;
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
            // Each value below is appended only when non-empty. The feature and package values
            // only need to be non-null, and the platform value is always appended last.
            deviceId = DeviceHelper.getInstance().getDeviceId();
            if (!TextUtils.isEmpty(deviceId)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.x_device.value, deviceId);
            }
            value = ExpIdsManager.getInstance().getExpIds();
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.exp_ids.value, value);
            }
            value = SpUtils.getString("open_id_key", "");
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.openid.value, value);
            }
            value = InnoMain.loadInfo(context);
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.tk.value, value);
            }
            value = LoginAndRefreshTokenModel.getInstance().getUid_h();
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.uid_h.value, value);
            }
            value = EventTracker.getInstance().getSessionId();
            if (!TextUtils.isEmpty(value)) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.app_session_id.value, value);
            }
            value = FeatureManager.getInstance().getFeatures();
            if (value != null) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.x_feature.value, value);
            }
            value = MainApp.getContext().getPackageName();
            if (value != null) {
                builder.appendQueryParameter(MTWebView.CommonUrlParam.x_pk.value, value);
            }
            builder.appendQueryParameter(MTWebView.CommonUrlParam.x_plt.value, "56");
            return builder.build().toString();
        } catch (Exception e) {
            // An exception while parsing or reading any source falls through to returning the
            // original url unchanged.
            e.printStackTrace();
        }
        return url;
    }

    /**
     * 新建一个Uri，并拼接页面参数
     */
    public static Uri parseRefUri(@NonNull String originUrl, Map<String, String> attachParams) {
        if (TextUtils.isEmpty(originUrl)) {
            return null;
        }
        Uri refUri = Uri.parse(originUrl);
        // The path-to-authority rewrite runs first, so attachPageInfo and the parameter merge
        // below work on the rewritten Uri.
        refUri = PathAuthorityHelper.applyPathAuthority(refUri);
        if (CollectionUtils.isEmpty(attachParams)) {
            return refUri;
        }
        // The five ref_* entries become PageInfo and ResImp fields. attachPageInfo ignores them if
        // the URL already carries ref_page_id or ref_page_name.
        PageInfo pageInfo = new PageInfo();
        pageInfo.pageName = attachParams.get("ref_page_name");
        pageInfo.pageId = attachParams.get("ref_page_id");
        pageInfo.keyParam = attachParams.get("ref_key_param");
        ResImp resImp = new ResImp();
        resImp.posId = attachParams.get("ref_pos_id");
        resImp.tdata = attachParams.get("ref_tdata");
        refUri = SchemeUtils.attachPageInfo(refUri, pageInfo, resImp);
        if (refUri == null) {
            return null;
        }
        Uri.Builder refUriBuilder = refUri.buildUpon();

        //添加其它参数，如果已经存在，不覆盖原来的params
        Set<String> existsNames = refUri.getQueryParameterNames();
        for (String key : attachParams.keySet()) {
            if (TextUtils.equals(key, "ref_page_name")
                    || TextUtils.equals(key, "ref_page_id")
                    || TextUtils.equals(key, "ref_key_param")
                    || TextUtils.equals(key, "ref_pos_id")
                    || TextUtils.equals(key, "ref_tdata")) {
                continue;
            }
            // Values already in the URL win. For example, {from=push, id=9} applied to a URL that
            // already has id=1 adds only from=push.
            if (existsNames.contains(key)) {
                continue;
            }
            refUriBuilder.appendQueryParameter(key, attachParams.get(key));
        }
        return refUriBuilder.build();
    }

    /**
     * The H5 page with the given id on the help host, with the page params attached.
     */
    public static Uri buildPageUri(String id, Map<String, String> pageInfo) {
        // The id is inserted without encoding, so a '/', '?' or '#' inside it changes how the
        // resulting URL parses.
        return parseRefUri(HostConfig.getHelpHost() + "page/" + id, pageInfo);
    }

    /**
     * 新建一个Uri，拼接mengtuiapp://
     */
    public static Uri buildSolratoUri(@NonNull String path, Map<String, String> params) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // The path follows the scheme's "//", so its first segment parses as the host. For
        // example, "goods/detail" with {id=3} gives host goods, path /detail and query id=3.
        // Parameters are appended in the map's iteration order.
        Uri uri = Uri.parse("brimevex://" + path);
        Uri.Builder uriBuilder = uri.buildUpon();
        if (!CollectionUtils.isEmpty(params)) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                uriBuilder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return uriBuilder.build();
    }

    /**
     * 转换url：展开path参数和嵌套的page参数
     */
    public static String transformScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri refUri = null;
        try {
            refUri = Uri.parse(url);
        } catch (Exception e) {
        }
        // If parsing throws, refUri stays null and the method returns null.
        if (refUri == null) {
            return null;
        }
        LogUtils.debug("==> scheme transform O:[" + refUri.toString() + "]");
        refUri = unwrapPathParam(refUri);
        LogUtils.debug("==> scheme transform GO_SPLIT:[" + refUri.toString() + "]");
        refUri = resolveNestedPage(refUri);
        // When resolveNestedPage gives null, the original input string is returned, not the
        // unwrapped form.
        if (refUri != null) {
            url = refUri.toString();
        }
        LogUtils.debug("==> scheme transform PATH:[" + url + "]");
        return url;
    }

    private static boolean isBlankHost(Uri refUri) {
        // Falls back to the encoded path when the Uri has no host. A missing host and path returns
        // false. Otherwise one leading slash is removed before the case-insensitive comparison
        // with the literal.
        String host = refUri.getHost();
        if (TextUtils.isEmpty(host)) {
            host = refUri.getEncodedPath();
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.startsWith("/") ? host.substring(1) : host;
        return "".equalsIgnoreCase(host);
    }


    /**
     * 是否是外部scheme
     */
    public static boolean isExternalScheme(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        }
        Uri refUri = null;
        try {
            refUri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refUri == null) {
            return true;
        }
        String scheme = refUri.getScheme();
        String path = refUri.getPath();
        // Input with neither a scheme nor a path counts as external.
        if (TextUtils.isEmpty(scheme) && TextUtils.isEmpty(path)) {
            return true;
        }
        //scheme以mengtui开头的，都是应用自己的
        if (!TextUtils.isEmpty(scheme)) {
            return !scheme.startsWith("solrato");
        } else if (!TextUtils.isEmpty(path)) {
            // A scheme-less link is judged by its path after one leading slash is removed.
            path = path.startsWith("/") ? path.substring(1) : path;
            return path.contains("") || path.contains("/");
        }
        return true;
    }

    /**
     * 将内部scheme的url统一转换成相同的格式<br/>
     * 如果是外部url，使用Uri.encode进行编码
     */
    public static String normalizeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // The link is classified before parsing. External URLs are returned as one encoded string,
        // so '/', '?' and '&' become percent escapes.
        boolean isExternal = isExternalScheme(url);
        Uri refUri = null;
        try {
            refUri = Uri.parse(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (refUri == null) {
            return url;
        }
        String host;
        if (isExternal) {
            return "" + Uri.encode(url);
        } else {
            // For internal links the scheme is dropped and the host becomes the base. Because the
            // path is used only when there is no host, a path that follows a host is discarded.
            host = refUri.getHost();
            if (TextUtils.isEmpty(host)) {
                host = refUri.getEncodedPath();
            }
            if (TextUtils.isEmpty(host)) {
                // A link with no host and no path normalises to the literal.
                return "";
            }
            host = host.startsWith("/") ? host.substring(1) : host;
            url = host;
            if (url == null) {
                return "";
            }
            url = "" + url;
            Uri.Builder builder = Uri.parse(url).buildUpon();
            // The query is re-read one value per name, so a repeated name keeps only its first
            // value.
            Set<String> queryNames = refUri.getQueryParameterNames();
            for (String key : queryNames) {
                builder.appendQueryParameter(key, refUri.getQueryParameter(key));
            }
            return builder.build().toString();
        }
    }


    /**
     * 如果是匹配的url，将其中的{@code path}参数转换成新uri的路径
     */
    private static Uri unwrapPathParam(Uri refUri) {
        //匹配时，将path的值作为新uri的路径
        boolean blankHost = isBlankHost(refUri);
        // Only URIs that pass isBlankHost are rewritten. Those without a non-empty "path" value
        // are also returned unchanged.
        if (!blankHost) {
            return refUri;
        }
        String queryPath = refUri.getQueryParameter("path");
        if (TextUtils.isEmpty(queryPath)) {
            return refUri;
        }
        // The leading slash turns the "path" value into the new URI's path, with no scheme or
        // host. For example, a matching URI with path=goods/detail&id=3 becomes
        // /goods/detail?id=3.
        Uri.Builder tempBuilder = Uri.parse("/" + queryPath).buildUpon();
        // Any query written inside the "path" value itself is discarded by this clear.
        tempBuilder.clearQuery();
        Set<String> queryNames = refUri.getQueryParameterNames();
        String queryValue;
        for (String queryName : queryNames) {
            // Empty names and "path" in any case are not copied.
            if (TextUtils.isEmpty(queryName) || "path".equalsIgnoreCase(queryName)) {
                continue;
            }
            queryValue = refUri.getQueryParameter(queryName);
            tempBuilder.appendQueryParameter(queryName, queryValue);
        }
        return tempBuilder.build();
    }

    /**
     * 是否是{@code solrato:///page?[]}的url
     */
    private static boolean isPageRedirect(Uri refUri) {
        // Uses the same host-or-path lookup as isBlankHost, but needs "page" in any case plus a
        // non-empty value for the parameter read below.
        String host = refUri.getHost();
        if (TextUtils.isEmpty(host)) {
            host = refUri.getEncodedPath();
        }
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.startsWith("/") ? host.substring(1) : host;
        if (!"page".equalsIgnoreCase(host)) {
            return false;
        }
        String original = refUri.getQueryParameter("");
        return !TextUtils.isEmpty(original);
    }


    /**
     * 如果是{@code solrato:///page?}样式的url，将其中的{@code }参数作为参数进行解析
     * eg:solrato:///page?=xxx&a=1&b=2
     * xxx的时候，先提取出来，然后再提取a,b作为参数
     */
    private static Uri resolveNestedPage(Uri refUri) {
        boolean redirect = isPageRedirect(refUri);
        if (!redirect) {
            return refUri;
        }
        String original = refUri.getQueryParameter("");
        if (TextUtils.isEmpty(original)) {
            return refUri;
        }
        // A scheme that does not start with the app prefix leaves the URI alone. A URI without a
        // scheme is accepted.
        String aliasScheme = refUri.getScheme();
        if (!TextUtils.isEmpty(aliasScheme) && !aliasScheme.startsWith("solrato")) {
            return refUri;
        }
        //解析出原始url
        String originalUrl = toUriBuilder(original).build().toString();

        //过滤掉多余的参数
        HashMap<String, String> attachParams = new HashMap<>();
        String nameValue;
        Set<String> names = refUri.getQueryParameterNames();
        for (String name : names) {
            if (TextUtils.isEmpty(name)) continue;
            if ("".equalsIgnoreCase(name)) continue;
            if ("path".equalsIgnoreCase(name)) continue;
            // An outer parameter is carried over only when ReportKeys.RefParams contains its name,
            // so others such as a and b in the example above are dropped.
            if (!ReportKeys.RefParams.contains(name)) continue;
            nameValue = refUri.getQueryParameter(name);
            attachParams.put(name, nameValue);
        }
        //拼接原始的 refUri上的pageInfo
        return SchemeUtils.parseRefUri(originalUrl, attachParams);
    }

    /**
     * 从字符串中build出Uri.Builder<br/>
     * 没有scheme和host时拼接上应用的基础url
     */
    private static Uri.Builder toUriBuilder(String original) {
        Uri originalUri = null;
        try {
            originalUri = Uri.parse(original);
        } catch (Exception e) {
        }
        if (originalUri == null) {
            return buildWithBase(original);
        }
        String originalHost = originalUri.getHost();
        String originalScheme = originalUri.getScheme();
        if (!TextUtils.isEmpty(originalHost) || !TextUtils.isEmpty(originalScheme)) {
            //有host 或 有scheme
            return originalUri.buildUpon();
        } else {
            //scheme为空 && host为空
            return buildWithBase(original);
        }
    }


    /**
     * 将url写入完整的uri
     */
    private static Uri.Builder buildWithBase(String original) {
        // One leading slash is removed so that the app host and the text join without a doubled
        // slash. For example, "/goods?id=1" becomes the app host followed by "goods?id=1".
        original = original.startsWith("/") ? original.substring(1) : original;
        Uri originalUri = Uri.parse(HostConfig.getAppHost() + original);
        return originalUri.buildUpon();
    }
}
