/*
 * Holds one page report: the page context, the page path, and the touch, scroll (resp) and
 * page-view logs as strings. PageResumeTrack builds it when a page exits and reports its
 * toString() text, which JsonUtils serializes from the whole object.
 */
package com.solrato.track.pagebehavior;

import android.support.annotation.NonNull;

import com.github.galnobex.libs.basic.net.base.IBaseDTO;
import com.github.galnobex.libs.utils.JsonUtils;

public class PageReportDTO implements IBaseDTO {
    private PageContextDTO context;
    private String path;
    private String touch;
    private String resp;
    private String pv;

    /**
     * Package-private, so reports are created only within this package; the public setters still
     * allow later changes.
     */
    PageReportDTO(PageContextDTO context, String path, String touch, String resp, String pv) {
        this.context = context;
        this.path = path;
        this.touch = touch;
        this.resp = resp;
        this.pv = pv;
    }

    public PageContextDTO getContext() {
        return context;
    }

    public void setContext(PageContextDTO context) {
        this.context = context;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTouch() {
        return touch;
    }

    public void setTouch(String touch) {
        this.touch = touch;
    }

    public String getResp() {
        return resp;
    }

    public void setResp(String resp) {
        this.resp = resp;
    }

    public String getPv() {
        return pv;
    }

    public void setPv(String pv) {
        this.pv = pv;
    }

    @NonNull
    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }
}
