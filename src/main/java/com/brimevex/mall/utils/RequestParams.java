/*
 * Static builders turn app parameter objects and plain values into request data in three shapes: a
 * URL query string, a String-to-String HashMap, or a JSON body string. Each map builder returns a
 * new HashMap; null values may be placed in it, and buildQueryString skips those. Several builders
 * add the platform value 56, as a string in maps and as a number in the verification-code JSON.
 * JSON builders catch JSONException and return whatever was built before it.
 */
package com.brimevex.mall.utils;

import android.text.TextUtils;

import com.brimevex.mall.entity.BaseParameters;
import com.brimevex.mall.entity.CouponParameters;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.HtmlResourceEntity;
import com.brimevex.mall.entity.PrepareOrderCheckoutH5;
import com.brimevex.mall.entity.RecommendParameters;
import com.brimevex.mall.entity.SearchParameters;
import com.brimevex.mall.entity.ShareGoodsParameters;
import com.brimevex.mall.entity.ShareMallParameters;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestParams {

    public static String buildQuery(Map<String, String> params) {
        return buildQueryString(params);
    }

    /**
     * Each non-null value is URL-encoded as UTF-8, keys are appended as given, and pairs are
     * joined by & in the map's iteration order. The result always starts with "?", so an empty
     * map, or one with only null values, yields just "?". Example: {q="a b"} gives "?q=a+b".
     */
    public static String buildQueryString(Map<String, String> params) {
        StringBuilder queryString = new StringBuilder();
        for (String key : params.keySet()) {
            if (params.get(key) == null) {
                continue;
            }
            try {
                queryString.append(key).append("=").append(URLEncoder.encode(params.get(key), "UTF-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Removes the & after the last pair; skipped when nothing was appended.
        if (queryString.length() > 0) {
            queryString.delete(queryString.length() - 1, queryString.length());
        }
        return "?" + queryString.toString();
    }

    public static Map<String, String> buildPlatformMap() {
        Map<String, String> params = new HashMap<>();
        params.put("platform", "56");
        return params;
    }

    /**
     * Builds a query fragment with no leading ? and no encoding, e.g. size 20, offset "abc" and
     * opt 1 give "size=20&offset=abc&opt=1"; a null offset is written as the text null.
     */
    public static String buildPagingQuery(int size, String offset, int opt) {
        StringBuffer params = new StringBuffer();
        params.append("size=" + size)
                .append("&")
                .append("offset=" + offset)
                .append("&")
                .append("opt=" + opt);
        return params.toString();
    }

    /**
     * code, mobile and ref are left out when null or empty, while type and platform are always
     * present. Example: empty thirdCode, phone "123", type 2 and null ref give
     * {"mobile":"123","type":2,"platform":56}.
     */
    public static String buildVerifyCodeJson(String thirdCode, String phone, int type, String ref) {
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(thirdCode)) {
                json.put("code", thirdCode);
            }
            if (!TextUtils.isEmpty(phone)) {
                json.put("mobile", phone);
            }
            json.put("type", type);
            json.put("platform", 56);

            if (!TextUtils.isEmpty(ref)) {
                json.put("ref", ref);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Passes intent 0, so the result never has an intent field.
     */
    public static String buildCodeRequestJson(String captchaCode,
                                              String phone, String captchaKey) {
        return buildCaptchaJson(captchaCode, phone, 0, captchaKey);
    }

    public static String buildCaptchaJson(String captchaCode,
                                          String phone, int intent, String captchaKey) {
        JSONObject json = new JSONObject();
        try {
            // These fields are put without a check; org.json's put with a null value removes the
            // key, so a null argument leaves that field out.
            json.put("captcha_code", captchaCode);
            json.put("mobile", phone);
            // intent 0 is treated as absent; any other value, including a negative one, is
            // written.
            if (intent != 0) {
                json.put("intent", intent);
            }
            json.put("token", captchaKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Uses a raw HashMap, so the getters' values go in with whatever types they have; only
     * money_type is turned into text explicitly, by appending an empty string.
     */
    public static HashMap<String, String> buildPrepareOrderParams(PrepareOrderCheckoutH5 checkout) {
        HashMap params = new HashMap();
        params.put("goods_id", checkout.getGoods_id());
        params.put("goods_sku_id", checkout.getGoods_sku_id());
        params.put("goods_quantity", checkout.getGoods_quantity());
        params.put("goods_group_id", checkout.getGoods_group_id());
        params.put("group_order_id", checkout.getGroup_order_id());
        params.put("money_type", checkout.getMoney_type() + "");
        return params;
    }

    public static String buildRefreshTokenJson(String refresh_token) {
        JSONObject json = new JSONObject();
        try {
            json.put("refresh_token", refresh_token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static HashMap<String, String> buildSearchQuery(String q) {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", q);
        return params;
    }

    /**
     * Values go in as the parameter object returns them; any null among them would be dropped if
     * the map is passed to buildQueryString.
     */
    public static HashMap<String, String> buildSearchParams(SearchParameters searchParameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("q", searchParameters.getQ());
        params.put("offset", searchParameters.getOffset());
        params.put("size", searchParameters.getSize());
        params.put("sort", searchParameters.getSort());
        params.put("cat", searchParameters.getCat());
        return params;
    }

    /**
     * Same content as buildPlatformMap, but declared as HashMap; both return a new map per call.
     */
    public static HashMap<String, String> buildPlatformParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "56");
        return params;
    }

    /**
     * ctx is read from the field directly rather than through a getter.
     */
    public static HashMap<String, String> buildListParams(BaseParameters mBaseParameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("offset", mBaseParameters.getOffset());
        params.put("size", mBaseParameters.getSize());
        params.put("sort", mBaseParameters.getSort());
        params.put("ctx", mBaseParameters.ctx);
        return params;
    }

    public static String buildChannelJson(String channel, int build) {
        JSONObject json = new JSONObject();
        try {
            json.put("channel", channel);
            json.put("build", build);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * referer is converted with + "", so a non-string value becomes its text form.
     */
    public static HashMap<String, String> buildRecommendParams(RecommendParameters parameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("clue", parameters.getClue());
        params.put("referer", parameters.getReferer() + "");
        params.put("size", parameters.getSize());
        params.put("offset", parameters.getOffset());
        params.put("ctx", parameters.ctx);
        return params;
    }

    public static HashMap<String, String> buildCouponParams(CouponParameters parameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("status", parameters.getStatus() + "");
        params.put("size", parameters.getSize());
        params.put("offset", parameters.getOffset());
        return params;
    }

    public static String buildCouponReceiveJson(CouponReciveParameters parameters) {
        JSONObject json = new JSONObject();
        try {
            json.put("coupon_id", parameters.getCoupon_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    public static HashMap<String, String> buildShareGoodsParams(ShareGoodsParameters parameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", parameters.getGoods_id());
        return params;
    }

    public static HashMap<String, String> buildShareMallParams(ShareMallParameters parameters) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mall_id", parameters.getMall_id());
        return params;
    }

    public static HashMap<String, String> buildItemTypeParams(int item_type) {
        HashMap<String, String> params = new HashMap<>();
        params.put("item_type", item_type + "");
        return params;
    }

    /**
     * Describes the client for a resource check: platform, OS version, app version, model and
     * vendor, plus the version of the resource already held, sent as an empty string when resource
     * is null.
     */
    public static HashMap<String, String> buildResourceParams(HtmlResourceEntity resource) {
        HashMap<String, String> params = new HashMap<>();
        params.put("platform", "56");
        params.put("os_version", SystemInfo.getOsVersion());
        params.put("app_version", AppVersionUtils.getVersionName());
        params.put("current_resource_version", null == resource ? "" : resource.getResource_version());
        params.put("model", SystemInfo.getModel());
        params.put("vendor", SystemInfo.getVendor());
        return params;
    }

    public static HashMap<String, String> buildGoodsIdParams(String goodsId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("goods_id", goodsId);
        return params;
    }

    /**
     * Both fields are always put, e.g. "sms" and "1" give {"type":"sms","value":"1"}.
     */
    public static String buildTypeValueJson(String type, String value) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("value", value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
