/*
 * Holds an exposure record for one resource: a position id, a resource id and tdata, plus optional
 * string tags and an optional extra page. put and putExtraPage return this, so calls can be
 * chained. ReportFragment queues these records or forwards them to its exposure reporter.
 */
package com.report;

import android.text.TextUtils;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public class ResImp implements IBaseDTO {
    public String posId;
    public String resId;
    public String tdata;
    public HashMap<String,String> tagMap;
    private PageInfo extraPage;

    public ResImp(String posId, String resId, String tdata) {
        this.posId = posId;
        this.resId = resId;
        this.tdata = tdata;
    }

    public ResImp() {

    }

    public ResImp put(String key, String value) {
        // Empty keys or values are skipped, and the tag map is created only on the first accepted
        // tag.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return this;
        }
        if (tagMap == null) {
            tagMap = new HashMap<>(4);
        }
        tagMap.put(key, value);
        return this;
    }

    public void remove(String key) {
        // Does nothing while no tag has been added.
        if (tagMap == null) return;
        tagMap.remove(key);
    }

    public ResImp putExtraPage(PageInfo pageInfo) {
        this.extraPage = pageInfo;
        return this;
    }

    public PageInfo getExtraPage() {
        return extraPage;
    }

    @Override
    @NotNull
    public String toString() {
        return "ResImp{" +
                "posId='" + posId + '\'' +
                ", resId='" + resId + '\'' +
                ", tdata='" + tdata + '\'' +
                ", tagMap='" + tagMap + '\'' +
                '}';
    }

}
