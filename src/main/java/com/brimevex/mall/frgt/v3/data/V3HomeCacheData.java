/*
 * Bundles a page info record with a home list response so both can be stored as one Serializable
 * object; @Keep stops code shrinking from removing the class and its pageInfo field.
 */
package com.brimevex.mall.frgt.v3.data;

import android.support.annotation.Keep;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.report.PageInfo;

import java.io.Serializable;

@Keep
public class V3HomeCacheData implements IBaseDTO,Serializable{

    @Keep
    private PageInfo pageInfo;
    private V3HomeListResponseDTO response;

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public V3HomeListResponseDTO getResponse() {
        return response;
    }

    public void setResponse(V3HomeListResponseDTO response) {
        this.response = response;
    }
}
