/*
 * Element exposure report built from a ResImp and its page. The constructor copies position,
 * resource and data, derives the key from the page id and stamps the creation time.
 * buildReportMaps turns the record into flat string pairs for sending.
 */
package com.solrato.middle.report.model;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.solrato.middle.report.util.PageIdHelper;
import com.report.PageInfo;
import com.report.ResImp;

import java.util.HashMap;
import java.util.Map;

/**
 * 元素曝光上报
 */
public class ResImpVo extends ResImp implements IBaseDTO {

    private PageInfo pageInfo;

    private String key;
    private long time;

    public ResImpVo(PageInfo pageInfo, ResImp resImp) {
        super(resImp.posId, resImp.resId, resImp.tdata);

        this.pageInfo = pageInfo;
        // Key is empty when pageInfo is null, since PageIdHelper maps null to an empty string.
        this.key = PageIdHelper.pageIdOf(pageInfo);
        this.time = System.currentTimeMillis();
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * Example: key "home", posId "p1", resId "r9" gives "home#p1#r9"; a null page yields "#p1#r9".
     */
    public String getOrderKey() {
        return getKey() + "#" + posId + "#" + resId;
    }

    public Map<String, String> buildReportMaps() {
        Map<String, String> maps = new HashMap<>();
        // Tag entries go in first so the fixed keys below overwrite any tag with the same name.
        if (null != tagMap && !tagMap.isEmpty()) maps.putAll(tagMap);

        maps.put("type", "res.imp");

        if (null != pageInfo) {
            maps.put("page_name", pageInfo.pageName);
            maps.put("page_id", pageInfo.pageId);
        }

        maps.put("pos_id", this.posId);
        maps.put("res_id", this.resId);
        if (!TextUtils.isEmpty(tdata)) maps.put("tdata", this.tdata);

        return maps;
    }
}
