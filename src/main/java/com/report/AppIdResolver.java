/*
 * Extra names for ReportUtils' static helpers, each a one-line forward. Several names share one
 * target, and `resolve` is overloaded five times by argument types. Only
 * `buildHeaders(ReportPage)` and `buildParams` supply or choose arguments, and only `getAppId` has
 * no target.
 */
package com.report;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * The names under which the fragment side and later callers reach {@link ReportUtils}.
 */
public class AppIdResolver extends ReportUtils {

    public static boolean isReportEnabled(Report annotation, int type) {
        return shouldReportPV(annotation, type);
    }

    /**
     * `generatePageId` and `resolveKey` are the same call.
     */
    public static String generatePageId(String pageName) {
        return createPageId(pageName);
    }

    public static String resolveKey(String pageName) {
        return createPageId(pageName);
    }

    public static PageInfo getPageInfo(String pageName) {
        return createPageInfo(pageName);
    }

    /**
     * `resolve`, `fromMap` and `fromParams` with one map argument are the same call. A bare
     * `resolve(null)` does not compile, because it matches both `resolve(Map)` and
     * `resolve(String)`.
     */
    public static ReportPage resolve(Map<String, String> params) {
        return report(params);
    }

    public static ReportPage fromMap(Map<String, String> params) {
        return report(params);
    }

    public static ReportPage fromParams(Map<String, String> params) {
        return report(params);
    }

    /**
     * The short form passes null for the key param and all four referrer fields.
     */
    public static ReportPage resolve(String pageName, String pageId) {
        return createPage(pageName, pageId, null, null, null, null, null);
    }

    public static ReportPage resolve(String pageName, String pageId, String keyParam, String refPageName,
                                     String refPageId, String refPosId, String refKeyParam) {
        return createPage(pageName, pageId, keyParam, refPageName, refPageId, refPosId, refKeyParam);
    }

    public static ReportPage fromPageParams(String pageName, String pageId, String keyParam, String refPageName,
                                            String refPageId, String refPosId, String refKeyParam) {
        return createPage(pageName, pageId, keyParam, refPageName, refPageId, refPosId, refKeyParam);
    }

    /**
     * `resolve`, `resolveAppId` and `getPageSource` with an extra map and a page are the same
     * call.
     */
    public static HashMap<String, String> resolve(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> resolveAppId(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> getPageSource(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    /**
     * Passes null as the extra map.
     */
    public static HashMap<String, String> buildHeaders(ReportPage page) {
        return buildHeaders(null, page);
    }

    /**
     * Uses page when it is non-null, otherwise host; for example, `buildParams(host, null)` builds
     * from host. The extra map is always null here.
     */
    public static HashMap<String, String> buildParams(ReportPage host, ReportPage page) {
        return buildHeaders(null, page != null ? page : host);
    }

    /**
     * These five names with a page and a ResImp all go to `buildPageMap`.
     */
    public static HashMap<String, String> resolve(ReportPage fromPage, ResImp resImp) {
        return buildPageMap(fromPage, resImp);
    }

    public static HashMap<String, String> getAppIdMap(ReportPage fromPage, ResImp resImp) {
        return buildPageMap(fromPage, resImp);
    }

    public static HashMap<String, String> toReportParams(ReportPage fromPage, ResImp resImp) {
        return buildPageMap(fromPage, resImp);
    }

    public static HashMap<String, String> bindResImp(ReportPage fromPage, ResImp resImp) {
        return buildPageMap(fromPage, resImp);
    }

    public static HashMap<String, String> fromPage(ReportPage fromPage, ResImp resImp) {
        return buildPageMap(fromPage, resImp);
    }

    public static Bundle getSourcePage(ReportPage page) {
        return buildSourcePage(page);
    }

    /**
     * Seven single-string names all go to `toResId` with the argument unchanged.
     */
    public static String resolve(String link) {
        return toResId(link);
    }

    public static String resolveId(String id) {
        return toResId(id);
    }

    public static String resolveUrl(String link) {
        return toResId(link);
    }

    public static String resolveGoodsId(String goodsId) {
        return toResId(goodsId);
    }

    public static String forGoods(String goodsId) {
        return toResId(goodsId);
    }

    public static String parseResId(String link) {
        return toResId(link);
    }

    public static String normalizeLink(String link) {
        return toResId(link);
    }

    /**
     * The id a back target app goes by in the ref_app_id param: its name.
     */
    public static String getAppId(String appName) {
        // Returns the input as is, null included.
        return appName;
    }
}
