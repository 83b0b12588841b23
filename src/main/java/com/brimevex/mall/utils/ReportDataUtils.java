/*
 * Turns app events into flat string maps and sends every one through send. Static report methods
 * build the map with the private event helper (event, value, res_id, the page's fields, pos_id and
 * extra), may add keys, then call send; Builder subclasses gather keys through put and reach the
 * same send. send stamps app version, time and uid, logs the map as JSON, then either parks it
 * with ExpIdsManager while no experiment ids exist or adds exp_ids and passes it to
 * ReportUploader. putPage is the one place a page object becomes page_name, page_id and key_param.
 */
package com.brimevex.mall.utils;

import android.app.Activity;

import com.report.ExpIdsManager;
import com.report.PageInfo;
import com.report.ReportPage;
import com.report.ReportUploader;
import com.report.ReportUserInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Event reporting: each report is a flat map of event name, page, position and values, written to
 * the "report" log and handed to the behaviour tracker (ReportSdk), which uploads it in batches;
 * each carries the experiment ids (exp_ids) and the signed-in uid.
 * Builders collect the same fields by name.
 */
public class ReportDataUtils {
    private static final String TAG = "report";

    /** A click on a home zone: event, value, resource id and position id. */
    public static class ClickReportData {
        /**
         * reportClick(ClickReportData, Object) sends these as event, value, res_id and pos_id; a
         * null value, resId or posId leaves its key out of the report.
         */
        public String event;
        public String value;
        public String resId;
        public String posId;

        public ClickReportData(String event, String value, String resId, String posId) {
            this.event = event;
            this.value = value;
            this.resId = resId;
            this.posId = posId;
        }
    }

    /** Collects named fields and reports them once. */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        /**
         * LinkedHashMap keeps keys in the order they were first set, so the logged JSON follows
         * the call order; send writes its common keys into this same map.
         */
        final Map<String, String> data = new LinkedHashMap<>();

        /**
         * A null value is skipped, so it never erases a value set earlier; anything else is stored
         * as its String.valueOf text, e.g. quantity(3) stores "3". The unchecked cast holds
         * because each subclass names itself as T, which lets a chain keep the subclass type.
         */
        T put(String key, Object value) {
            if (value != null) {
                data.put(key, String.valueOf(value));
            }
            return (T) this;
        }

        /**
         * Only a ReportPage or PageInfo adds keys here; this can overwrite page_name, page_id or
         * key_param set earlier by their own setters.
         */
        public T page(Object page) {
            putPage(data, page);
            return (T) this;
        }

        /**
         * send, report and track behave the same: each passes the collected map to the static
         * send.
         */
        public void send() {
            report();
        }

        public void report() {
            ReportDataUtils.send(data);
        }

        /**
         * Several setters share one key: action and setAction, content and setContent, event and
         * setEvent, url and setUrl, value and setValue, goodsId and setGoodsId, eventId,
         * setEventId and withEventId, extra, setExtra and withExtra. The last non-null call wins.
         */
        public T action(Object value) {
            return put("action", value);
        }

        public T content(Object value) {
            return put("content", value);
        }

        public T event(Object value) {
            return put("event", value);
        }

        public T eventId(Object value) {
            return put("event_id", value);
        }

        public T extra(Object value) {
            return put("extra", value);
        }

        public T goodsId(Object value) {
            return put("goods_id", value);
        }

        public T isLogin(Object value) {
            return put("is_login", value);
        }

        public T isSign(Object value) {
            return put("is_sign", value);
        }

        public T key(Object value) {
            return put("key", value);
        }

        public T quantity(Object value) {
            return put("quantity", value);
        }

        public T replaceSkuId(Object value) {
            return put("replace_sku_id", value);
        }

        /**
         * Writes the key resource, not the res_id key that the static report methods fill.
         */
        public T resource(Object value) {
            return put("resource", value);
        }

        public T setAction(Object value) {
            return put("action", value);
        }

        public T setCategory(Object value) {
            return put("category", value);
        }

        public T setContent(Object value) {
            return put("content", value);
        }

        public T setDetail(Object value) {
            return put("detail", value);
        }

        public T setDuration(Object value) {
            return put("duration", value);
        }

        public T setEvent(Object value) {
            return put("event", value);
        }

        public T setEventId(Object value) {
            return put("event_id", value);
        }

        public T setEventName(Object value) {
            return put("event_name", value);
        }

        public T setExt1(Object value) {
            return put("ext1", value);
        }

        public T setExt2(Object value) {
            return put("ext2", value);
        }

        public T setExt3(Object value) {
            return put("ext3", value);
        }

        public T setExt4(Object value) {
            return put("ext4", value);
        }

        public T setExt5(Object value) {
            return put("ext5", value);
        }

        public T setExt6(Object value) {
            return put("ext6", value);
        }

        public T setExt7(Object value) {
            return put("ext7", value);
        }

        public T setExt8(Object value) {
            return put("ext8", value);
        }

        public T setExt9(Object value) {
            return put("ext9", value);
        }

        public T setExt10(Object value) {
            return put("ext10", value);
        }

        /**
         * page() also writes page_id, as well as page_name and key_param; whichever of the two
         * calls runs later wins when both give a value.
         */
        public T setPageId(Object value) {
            return put("page_id", value);
        }

        public T setExtra(Object value) {
            return put("extra", value);
        }

        public T setGoodsId(Object value) {
            return put("goods_id", value);
        }

        public T setId(Object value) {
            return put("id", value);
        }

        public T setIndex(Object value) {
            return put("index", value);
        }

        public T setItemId(Object value) {
            return put("item_id", value);
        }

        public T setItemType(Object value) {
            return put("item_type", value);
        }

        public T setLink(Object value) {
            return put("link", value);
        }

        public T setMallId(Object value) {
            return put("mall_id", value);
        }

        public T setMessage(Object value) {
            return put("message", value);
        }

        public T setMill(Object value) {
            return put("mill", value);
        }

        public T setObjectId(Object value) {
            return put("object_id", value);
        }

        public T setOrderId(Object value) {
            return put("order_id", value);
        }

        public T setPageName(Object value) {
            return put("page_name", value);
        }

        public T setPayAction(Object value) {
            return put("pay_action", value);
        }

        public T setPosId(Object value) {
            return put("pos_id", value);
        }

        /**
         * pos_ids is a key of its own, apart from pos_id; setExtras likewise writes extras, not
         * extra.
         */
        public T setPosIds(Object value) {
            return put("pos_ids", value);
        }

        public T setRemark(Object value) {
            return put("remark", value);
        }

        public T setSign(Object value) {
            return put("sign", value);
        }

        public T setStatus(Object value) {
            return put("status", value);
        }

        public T setTimestamp(Object value) {
            return put("timestamp", value);
        }

        public T setType(Object value) {
            return put("type", value);
        }

        public T setUrl(Object value) {
            return put("url", value);
        }

        public T setValue(Object value) {
            return put("value", value);
        }

        public T skuId(Object value) {
            return put("sku_id", value);
        }

        public T url(Object value) {
            return put("url", value);
        }

        public T value(Object value) {
            return put("value", value);
        }

        public T withEventId(Object value) {
            return put("event_id", value);
        }

        public T withExtra(Object value) {
            return put("extra", value);
        }

        public T setInterDuration(Object value) {
            return put("inter_duration", value);
        }

        public T setKeyParam(Object value) {
            return put("key_param", value);
        }

        public T setHotFlag(Object value) {
            return put("hot_flag", value);
        }

        public T setErrStr(Object value) {
            return put("err_str", value);
        }

        public T setExtras(Object value) {
            return put("extras", value);
        }

        /**
         * setPage and withPage are aliases of page.
         */
        public T setPage(Object page) {
            return page(page);
        }

        public T withPage(Object page) {
            return page(page);
        }

        public void track() {
            report();
        }
    }

    /** Builder form used by process/stage reports. */
    public static class ReportBuilder extends Builder<ReportBuilder> {
    }

    /** Builder of one-off events. */
    public static class EventBuilder extends Builder<EventBuilder> {
    }

    /**
     * getInstance, create, builder and newEvent each return a new EventBuilder, so no fields carry
     * over from one report to the next.
     */
    public static EventBuilder getInstance() {
        return new EventBuilder();
    }

    public static EventBuilder create() {
        return new EventBuilder();
    }

    public static EventBuilder builder() {
        return new EventBuilder();
    }

    public static EventBuilder newEvent() {
        return new EventBuilder();
    }

    /**
     * Both return a new ReportBuilder, which adds nothing to Builder and behaves exactly like an
     * EventBuilder.
     */
    public static ReportBuilder newBuilder() {
        return new ReportBuilder();
    }

    public static ReportBuilder newReportBuilder() {
        return new ReportBuilder();
    }

    /**
     * A ReportPage is unwrapped through getPageInfo, and a PageInfo is used as is. Any other
     * object, a null page or a null info leaves the map untouched, and each null field of the info
     * is skipped on its own.
     */
    static void putPage(Map<String, String> map, Object page) {
        PageInfo info = null;
        if (page instanceof ReportPage) {
            info = ((ReportPage) page).getPageInfo();
        } else if (page instanceof PageInfo) {
            info = (PageInfo) page;
        }
        if (info != null) {
            if (info.pageName != null) map.put("page_name", info.pageName);
            if (info.pageId != null) map.put("page_id", info.pageId);
            if (info.keyParam != null) map.put("key_param", info.keyParam);
        }
    }

    /**
     * Stamps the report with the common fields and the signed-in uid; until the experiment ids are
     * known it waits in ExpIdsManager, which adds them and hands it to ReportUploader.
     */
    static void send(Map<String, String> data) {
        // Common fields are stamped before logging, so the log line shows app_version and time;
        // time is when send ran, not when the upload happens.
        appendCommonParams(data);
        String uid = ReportUserInfo.getUid();
        if (uid != null) data.put("uid", uid);
        // The log is written before the experiment-id check, so a parked report is logged now and
        // without exp_ids.
        LogUtils2.log(TAG, toReportString(data));
        ExpIdsManager expIds = ExpIdsManager.getInstance();
        // With no ids yet, the map is handed to ExpIdsManager, getExpIds is called with its result
        // ignored, and nothing is uploaded from here.
        if (expIds.hasNoExpIds()) {
            expIds.addReport(data);
            expIds.getExpIds();
            return;
        }
        // Otherwise exp_ids is added to the map before the upload.
        data.put("exp_ids", expIds.getExpIds());
        ReportUploader.upload(data);
    }

    /**
     * Only event is put unconditionally, even when it is null. A Map extra is flattened into
     * top-level keys, and since it comes last its entries can overwrite event, value, res_id, page
     * fields or pos_id. A null entry value becomes the text "null". For example, extra {sku=5}
     * gives "sku":"5", while a non-map extra "x" gives "extra":"x".
     */
    private static Map<String, String> event(String event, String value, String resId, Object page, String posId, Object extra) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put("event", event);
        if (value != null) map.put("value", value);
        if (resId != null) map.put("res_id", resId);
        putPage(map, page);
        if (posId != null) map.put("pos_id", posId);
        if (extra instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) extra).entrySet()) {
                map.put(String.valueOf(e.getKey()), String.valueOf(e.getValue()));
            }
        } else if (extra != null) {
            map.put("extra", String.valueOf(extra));
        }
        return map;
    }

    /**
     * Overwrites any app_version or time already in the map; time is in epoch milliseconds.
     */
    public static void appendCommonParams(Map<String, String> data) {
        data.put("app_version", AppVersionUtils.getVersionName());
        data.put("time", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Produces the JSON text that send writes to the log.
     */
    public static String toReportString(Map<String, String> data) {
        return JsonUtils.toJson(data);
    }

    /**
     * Most report methods below end here, so the key layout of event decides what they send.
     */
    public static void reportEvent(String event, String value, String resId, Object page, String posId, Object extra) {
        send(event(event, value, resId, page, posId, extra));
    }

    /**
     * btnStatus goes into value and goodsId into res_id. reason and has_add_cart are always
     * written, and a null becomes the text "null".
     */
    public static void reportGoodsButtonStatus(Object page, String goodsId, String reason, String hasAddCart, String btnStatus) {
        Map<String, String> map = event("goods_detail_btn_status", btnStatus, goodsId, page, null, null);
        map.put("reason", String.valueOf(reason));
        map.put("has_add_cart", String.valueOf(hasAddCart));
        send(map);
    }

    /**
     * Alias of reportEvent, like both reportClick(String, …) and reportClickEvent.
     */
    public static void report(String event, String value, String resId, Object page, String posId, Object extra) {
        reportEvent(event, value, resId, page, posId, extra);
    }

    /**
     * Sends a res_imp event. The extra entries are flattened before tdata is added, so a non-null
     * tdata wins over a tdata key in extra.
     */
    public static void report(Object page, String posId, String resId, String tdata, Map extra) {
        Map<String, String> map = event("res_imp", null, resId, page, posId, extra);
        if (tdata != null) map.put("tdata", tdata);
        send(map);
    }

    public static void reportClick(String event, String value, String resId, Object page, String posId, Object extra) {
        reportEvent(event, value, resId, page, posId, extra);
    }

    public static void reportClickEvent(String event, String value, String resId, Object page, String posId, Object extra) {
        reportEvent(event, value, resId, page, posId, extra);
    }

    /**
     * data is dereferenced, so it must not be null; no extra is sent.
     */
    public static void reportClick(ClickReportData data, Object page) {
        reportEvent(data.event, data.value, data.resId, page, data.posId, null);
    }

    /**
     * Sends no value, res_id, page or pos_id; the map's entries become the report's keys.
     */
    public static void reportEvent(String event, Map extra) {
        reportEvent(event, null, null, null, null, extra);
    }

    /**
     * Sent under the event name "data", with each entry flattened as text.
     */
    public static void reportData(Map<String, Object> data) {
        reportEvent("data", null, null, null, null, data);
    }

    /**
     * reportError, reportMessage and reportPrivileges carry their text in value.
     */
    public static void reportError(String message) {
        reportEvent("error", message, null, null, null, null);
    }

    public static void reportMessage(String message) {
        reportEvent("message", message, null, null, null, null);
    }

    public static void reportPrivileges(String privileges) {
        reportEvent("privileges", privileges, null, null, null, null);
    }

    /**
     * Page fields come only from params, since no page object is passed.
     */
    public static void reportPageView(Map<String, String> params) {
        reportEvent("page_view", null, null, null, null, params);
    }

    /**
     * The stay in milliseconds is sent as value; an info entry named value would replace it.
     */
    public static void reportPageLeave(Object page, long stayMillis, Map<String, String> info) {
        reportEvent("page_leave", String.valueOf(stayMillis), null, page, null, info);
    }

    public static void reportPageStay(Object page, long stayMillis, Map<String, String> info) {
        reportEvent("page_stay", String.valueOf(stayMillis), null, page, null, info);
    }

    /**
     * The referring page is resolved through putPage into a scratch map, and only its page_name
     * and page_id are copied, as ref_page_name and ref_page_id; its key_param is dropped. A ref
     * PageInfo named "home" with id "10" adds ref_page_name "home" and ref_page_id "10".
     */
    public static void reportPageLeave(Object page, Object refPage, String refPosId, String refTData, long stayMillis, Map<String, String> info) {
        Map<String, String> map = event("page_leave", String.valueOf(stayMillis), null, page, null, info);
        Map<String, String> ref = new LinkedHashMap<>();
        putPage(ref, refPage);
        if (ref.containsKey("page_name")) map.put("ref_page_name", ref.get("page_name"));
        if (ref.containsKey("page_id")) map.put("ref_page_id", ref.get("page_id"));
        if (refPosId != null) map.put("ref_pos_id", refPosId);
        if (refTData != null) map.put("ref_tdata", refTData);
        send(map);
    }

    /**
     * path goes into res_id and costMillis into value. page_name and page_id are written with
     * String.valueOf, so nulls become "null" rather than being left out as putPage does.
     */
    public static void reportApiSuccess(String pageName, String pageId, String path, String method, String costMillis) {
        Map<String, String> map = event("api_success", costMillis, path, null, null, null);
        map.put("method", method);
        map.put("page_name", String.valueOf(pageName));
        map.put("page_id", String.valueOf(pageId));
        send(map);
    }

    /**
     * The error code is sent as value and path as res_id; req_id and message also turn a null into
     * "null".
     */
    public static void reportApiError(String pageName, String pageId, String path, String method, String code, String reqId, String message) {
        Map<String, String> map = event("api_error", code, path, null, null, null);
        map.put("method", method);
        map.put("page_name", String.valueOf(pageName));
        map.put("page_id", String.valueOf(pageId));
        map.put("req_id", String.valueOf(reqId));
        map.put("message", String.valueOf(message));
        send(map);
    }

    /**
     * The boolean picks the event name; value is always "1" and mallId goes into res_id.
     */
    public static void reportFollow(boolean follow, String mallId, String posId, Object page) {
        reportEvent(follow ? "mall_follow" : "mall_unfollow", "1", mallId, page, posId, null);
    }

    /**
     * slot prefixes the event name, e.g. slot "banner" gives "banner.imp".
     */
    public static void reportImpression(Object page, String slot, String id, String posId, Map params) {
        reportEvent(slot + ".imp", "1", id, page, posId, params);
    }

    /**
     * slot "banner" with event "click" gives the event "banner.click".
     */
    public static void reportAction(String event, String value, String id, Object page, String slot, String posId, Map params) {
        reportEvent(slot + "." + event, value, id, page, posId, params);
    }

    /**
     * result is sent as value; message and reason are always present, as "null" when they are
     * null.
     */
    public static void reportResult(Object page, String slot, String id, String posId, Map params, String result, String message, String reason) {
        Map<String, String> map = event(slot + ".result", result, id, page, posId, params);
        map.put("message", String.valueOf(message));
        map.put("reason", String.valueOf(reason));
        send(map);
    }

    /**
     * versionName goes into res_id and update into value.
     */
    public static void reportLaunch(String versionName, String update) {
        reportEvent("launch", update, versionName, null, null, null);
    }

    /**
     * link goes into res_id and type into value; reportDeepLink does the same under "deeplink".
     */
    public static void reportLink(Object page, String link, String type) {
        reportEvent("link", type, link, page, null, null);
    }

    public static void reportDeepLink(Object page, String link, String type) {
        reportEvent("deeplink", type, link, page, null, null);
    }

    /**
     * topic goes into res_id and flag into value as "true" or "false"; no page is attached.
     */
    public static void reportTopicEvent(String event, Map<String, String> extra, String topic, boolean flag) {
        Map<String, String> map = event(event, String.valueOf(flag), topic, null, null, extra);
        send(map);
    }

    /**
     * spuId goes into res_id, attribute into value and the pageId argument into pos_id.
     */
    public static void reportSkuShow(Object page, String spuId, String attribute, String pageId) {
        reportEvent("sku.show", attribute, spuId, page, pageId, null);
    }

    /**
     * action completes the event name, e.g. "add" gives "sku.add".
     */
    public static void reportSkuAction(Object page, String spuId, String attribute, String action) {
        reportEvent("sku." + action, attribute, spuId, page, null, null);
    }

    /**
     * count is sent as value, input as res_id and pageId under pos_id.
     */
    public static void reportSuggest(String input, int count, String pageId) {
        reportEvent("search.suggest", String.valueOf(count), input, null, pageId, null);
    }

    /**
     * position goes into value, hitId into res_id and count into pos_id; info is flattened if it
     * is a Map, otherwise it is stored under extra.
     */
    public static void reportSuggestClick(String input, String count, String hitId, String position, Object info) {
        reportEvent("search.suggest_click", position, hitId, null, count, info);
    }

    /**
     * word goes into value and link into res_id; pageId is passed as a String extra, so it lands
     * under the extra key.
     */
    public static void reportSearchRule(String word, String link, String posId, String pageId) {
        reportEvent("search.rule", word, link, null, posId, pageId);
    }

    /**
     * The activity adds page fields only if it is a ReportPage; value is its simple class name, or
     * null when no activity is given.
     */
    public static void onAppForeground(Activity activity) {
        reportEvent("app.foreground", activity == null ? null : activity.getClass().getSimpleName(), null, activity, null, null);
    }

    /**
     * Carries only the event name plus what send stamps.
     */
    public static void onAppBackground() {
        reportEvent("app.background", null, null, null, null, null);
    }
}
