/*
 * Page identity comes from createPageId, whose shared atomic counter keeps ids distinct across
 * pages and threads. buildHeaders writes a page's own keys and buildPageParams writes the ref_
 * keys of the page it was opened from. bundleToMap keeps only the keys ReportKeyFilter knows,
 * report and fromBundle rebuild a ParamsPage from such keys, and buildSourcePage writes the bundle
 * that fromBundle reads. putNonEmpty drops null and empty values, so a missing field leaves its
 * key out instead of writing an empty one. Most of the other public methods are second names that
 * delegate unchanged.
 */
package com.report;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.utils.ReportDataUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Page identity and report parameters: fresh page ids, the page headers an API call carries
 * (page_name, page_id, key_param), the referrer map a new page is opened with (ref_page_name,
 * ref_page_id, ref_key_param, ref_pos_id, ref_tdata), pages rebuilt from such maps, and resource
 * ids of links.
 */
public class ReportUtils {
    public static final String PAGE_NAME = "page_name";
    public static final String PAGE_ID = "page_id";
    public static final String KEY_PARAM = "key_param";
    public static final String REF_PAGE_NAME = "ref_page_name";
    public static final String REF_PAGE_ID = "ref_page_id";
    public static final String REF_KEY_PARAM = "ref_key_param";
    public static final String REF_POS_ID = "ref_pos_id";
    public static final String REF_TDATA = "ref_tdata";

    /**
     * One counter is shared by every page name, so two ids built in the same millisecond still
     * differ by their last part.
     */
    private static final AtomicLong SEQUENCE = new AtomicLong();

    /**
     * A new id for each view of a page: the name, the time and a running number.
     */
    public static String createPageId(String pageName) {
        // For example, page "home" at time 1000 with the counter at 4 gives "home_1000_5", and the
        // next call in that millisecond gives "home_1000_6".
        return pageName + "_" + System.currentTimeMillis() + "_" + SEQUENCE.incrementAndGet();
    }

    public static PageInfo createPageInfo(String pageName) {
        // The key param starts null, so buildHeaders leaves key_param out for this page until one
        // is set.
        return new PageInfo(pageName, createPageId(pageName), null);
    }

    /**
     * type 0 is creation, 1 loadData and 2 resume; the annotation's opportunity must match it.
     */
    public static boolean shouldReportPV(Report annotation, int type) {
        // A null annotation never reports; for example, opportunity 2 makes only the resume call
        // (type 2) return true, and creation (0) and loadData (1) return false.
        return annotation != null && annotation.opportunity() == type;
    }

    /**
     * The headers of an API call made for the page: extra, then the page's name, id and key param.
     */
    public static HashMap<String, String> buildHeaders(Map<String, String> extra, ReportPage page) {
        HashMap<String, String> headers = new HashMap<>();
        if (extra != null) {
            // Extra goes in first, so a non-empty page value below overwrites the same key from
            // extra, while an empty page value leaves extra's value in place.
            headers.putAll(extra);
        }
        PageInfo info = page == null ? null : page.getPageInfo();
        if (info != null) {
            putNonEmpty(headers, PAGE_NAME, info.pageName);
            putNonEmpty(headers, PAGE_ID, info.pageId);
            putNonEmpty(headers, KEY_PARAM, info.keyParam);
        }
        return headers;
    }

    /**
     * The referrer map for a page opened from fromPage, with the position and tdata of resImp.
     */
    public static HashMap<String, String> buildPageMap(ReportPage fromPage, ResImp resImp) {
        // A null fromPage still gives a map with ref_pos_id and ref_tdata from resImp.
        return buildPageParams(fromPage == null ? null : fromPage.getPageInfo(), resImp);
    }

    public static HashMap<String, String> buildPageMap(Map<String, String> extra, ReportPage page) {
        // Despite the name, this returns the page's own keys (page_name, page_id, key_param), not
        // the ref_ keys of buildPageParams.
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> buildPageParams(PageInfo pageInfo, ResImp resImp) {
        HashMap<String, String> map = new HashMap<>();
        // The page and the position are each optional; for example, a null pageInfo with a posId
        // "p1" gives only ref_pos_id=p1.
        if (pageInfo != null) {
            putNonEmpty(map, REF_PAGE_NAME, pageInfo.pageName);
            putNonEmpty(map, REF_PAGE_ID, pageInfo.pageId);
            putNonEmpty(map, REF_KEY_PARAM, pageInfo.keyParam);
        }
        if (resImp != null) {
            putNonEmpty(map, REF_POS_ID, resImp.posId);
            putNonEmpty(map, REF_TDATA, resImp.tdata);
        }
        return map;
    }

    /**
     * The page and referrer keys a bundle holds, e.g. the string params of a routed link with the
     * key_param the route sets.
     */
    public static HashMap<String, String> bundleToMap(Bundle bundle) {
        HashMap<String, String> map = new HashMap<>();
        if (bundle == null) {
            return map;
        }
        for (String key : bundle.keySet()) {
            // Values of any type are kept as their String.valueOf text, so an int extra 3 becomes
            // "3"; keys outside the report set are skipped.
            Object value = bundle.get(key);
            if (value != null && ReportKeyFilter.isReportKey(key)) {
                putNonEmpty(map, key, String.valueOf(value));
            }
        }
        return map;
    }

    /**
     * A page rebuilt from page and referrer params; null without params.
     */
    public static ReportPage report(Map<String, String> params) {
        // Keys missing from the map become null fields; a map without ref_page_name and
        // ref_page_id gives a page with no referrer page.
        if (params == null) {
            return null;
        }
        return new ParamsPage(params.get(PAGE_NAME), params.get(PAGE_ID), params.get(KEY_PARAM),
                params.get(REF_PAGE_NAME), params.get(REF_PAGE_ID), params.get(REF_POS_ID),
                params.get(REF_KEY_PARAM), params.get(REF_TDATA));
    }

    public static ReportPage createPage(String pageName, String pageId, String keyParam, String refPageName,
                                        String refPageId, String refPosId, String refKeyParam) {
        // No ref_tdata is carried by pages made here.
        return new ParamsPage(pageName, pageId, keyParam, refPageName, refPageId, refPosId, refKeyParam, null);
    }

    /**
     * The page as a bundle, for an intent extra; {@link #fromBundle} reads it back.
     */
    public static Bundle buildSourcePage(ReportPage page) {
        Bundle bundle = new Bundle();
        PageInfo info = page == null ? null : page.getPageInfo();
        if (info != null) {
            // The keys are written even when their values are null; fromBundle then decides
            // whether the bundle holds a page.
            bundle.putString(PAGE_NAME, info.pageName);
            bundle.putString(PAGE_ID, info.pageId);
            bundle.putString(KEY_PARAM, info.keyParam);
        }
        return bundle;
    }

    public static ReportPage fromBundle(Bundle bundle) {
        // A page id without a page name is not enough to rebuild a page.
        if (bundle == null || TextUtils.isEmpty(bundle.getString(PAGE_NAME))) {
            return null;
        }
        // Only the page's own fields come back; the rebuilt page has no referrer, position or
        // tdata.
        return createPage(bundle.getString(PAGE_NAME), bundle.getString(PAGE_ID), bundle.getString(KEY_PARAM),
                null, null, null, null);
    }

    /**
     * The resource id reported for a link or an item id: the trimmed text, null when empty.
     */
    public static String toResId(String link) {
        if (link == null) {
            return null;
        }
        // For example, "  abc " gives "abc", and "   " gives null, the same as a null link.
        String trimmed = link.trim();
        return trimmed.isEmpty() ? null : trimmed;
    }

    /**
     * getPageId and getPageCode each create a new id on every call instead of returning one stored
     * for the page.
     */
    public static String getPageId(String pageName) {
        return createPageId(pageName);
    }

    public static String getPageCode(String pageName) {
        return createPageId(pageName);
    }

    /**
     * This and the methods down to toPageParam and buildPrivacyHeaders return buildHeaders with no
     * extra; buildParams through getReportParams pass their extra on.
     */
    public static HashMap<String, String> getHeader(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> getHeaders(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> getPageParams(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> toPageId(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> toPageParam(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> buildPrivacyHeaders(ReportPage page) {
        return buildHeaders(null, page);
    }

    public static HashMap<String, String> buildParams(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> buildReportData(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> buildReportParams(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    public static HashMap<String, String> getReportParams(Map<String, String> extra, ReportPage page) {
        return buildHeaders(extra, page);
    }

    /**
     * These names and the goods-id ones below all return toResId of their argument unchanged.
     */
    public static String getResId(String link) {
        return toResId(link);
    }

    public static String urlToResId(String link) {
        return toResId(link);
    }

    public static String parseLinkId(String link) {
        return toResId(link);
    }

    public static String resolveLink(String link) {
        return toResId(link);
    }

    public static String formatLink(String link) {
        return toResId(link);
    }

    public static String getAddAttr(String link) {
        return toResId(link);
    }

    public static String formatGoodsId(String goodsId) {
        return toResId(goodsId);
    }

    public static String buildResId(String goodsId) {
        return toResId(goodsId);
    }

    private static void putNonEmpty(Map<String, String> map, String key, String value) {
        // TextUtils.isEmpty is true for both null and "", so neither ever overwrites a key already
        // in the map.
        if (!TextUtils.isEmpty(value)) {
            map.put(key, value);
        }
    }

    /**
     * Tells the page and referrer keys apart from other params.
     */
    public static class ReportKeyFilter {
        /**
         * The eight page and referrer keys, matching what buildHeaders and buildPageParams write.
         */
        private static final Set<String> KEYS = new HashSet<>(Arrays.asList(
                PAGE_NAME, PAGE_ID, KEY_PARAM, REF_PAGE_NAME, REF_PAGE_ID, REF_KEY_PARAM, REF_POS_ID, REF_TDATA));

        public static boolean isReportKey(String key) {
            // A null key is not a report key, so the Set is never asked about null.
            return key != null && KEYS.contains(key);
        }
    }

    /**
     * A page known only by its params, e.g. a web or React Native page.
     */
    static class ParamsPage implements ReportPage {
        private final PageInfo pageInfo;
        private final PageInfo refPageInfo;
        private final String refPosId;
        private final String refTData;

        ParamsPage(String pageName, String pageId, String keyParam, String refPageName, String refPageId,
                   String refPosId, String refKeyParam, String refTData) {
            // The page's own info is always built, even when all three of its fields are null.
            this.pageInfo = new PageInfo(pageName, pageId, keyParam);
            // A referrer is kept only when its name or its id is non-empty; a ref key param on its
            // own is dropped.
            this.refPageInfo = TextUtils.isEmpty(refPageName) && TextUtils.isEmpty(refPageId)
                    ? null : new PageInfo(refPageName, refPageId, refKeyParam);
            this.refPosId = refPosId;
            this.refTData = refTData;
        }

        @Override
        public PageInfo getPageInfo() {
            return pageInfo;
        }

        @Override
        public PageInfo getRefPageInfo() {
            return refPageInfo;
        }

        @Override
        public String getRefPosId() {
            return refPosId;
        }

        @Override
        public String getRefTData() {
            return refTData;
        }

        @Override
        public void reportResImp(ResImp resImp) {
            if (resImp != null) {
                // A null exposure is ignored; otherwise its posId, resId, tdata and tagMap go out
                // with this page as their source.
                ReportDataUtils.report(this, resImp.posId, resImp.resId, resImp.tdata, resImp.tagMap);
            }
        }

        @Override
        public void interceptReportResImp(ResImp resImp) {
        }

        @Override
        public void reportPV(int type) {
            // The page view map is this page's own keys plus the referrer keys; every type sends
            // the same map.
            HashMap<String, String> params = buildHeaders(null, this);
            // The exposure is built only to carry refPosId and refTData into buildPageParams; its
            // null resource id is not read there.
            params.putAll(buildPageParams(refPageInfo, new ResImp(refPosId, null, refTData)));
            ReportDataUtils.reportPageView(params);
        }

        @Override
        public void loadData() {
        }

        @Override
        public void bindPVContainer(PVContainer container) {
        }

        @Override
        public View getContentView() {
            // A page built from params has no view of its own.
            return null;
        }
    }
}
