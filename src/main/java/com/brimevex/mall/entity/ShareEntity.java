/*
 * Carries what a share action needs: text, a link, image sources, source and event ids, and
 * display options. It is Serializable, but bitmap and page are transient, so both come back null
 * after deserialization while the string and primitive fields survive. hasImage reports whether
 * any of the three image sources is present.
 */
package com.brimevex.mall.entity;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.report.ReportPage;

import java.io.Serializable;

public class ShareEntity implements Serializable {
    private String title;
    private String desc;
    private String link;
    private String imgsUrl;
    private int shareSource;
    private String eventId;
    private int shareType;
    private String share_key_param;
    private String share_page_name;

    // 来源id/来源名称
    public String source_page_id;
    public String source_page_name;

    /**
     * imgUrl is public and also has accessors, while imgsUrl is private; hasImage checks both
     * names.
     */
    public String imgUrl;
    /**
     * Skipped during serialization, so an image given only as a bitmap is gone after a round trip
     * unless one of the URL fields is also set.
     */
    public transient Bitmap bitmap;
    public String miniprogram_param;
    public String channel;
    // 是否原生分享
    public boolean isNativeShare;
    /**
     * Also transient, so a deserialized copy has a null page.
     */
    public transient ReportPage page;
    // 分享成功提示语
    public String toastMsg;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgsUrl() {
        return imgsUrl;
    }

    public void setImgsUrl(String imgsUrl) {
        this.imgsUrl = imgsUrl;
    }

    public int getShareSource() {
        return shareSource;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    public String getShare_key_param() {
        return share_key_param;
    }

    public void setShare_key_param(String share_key_param) {
        this.share_key_param = share_key_param;
    }

    public String getShare_page_name() {
        return share_page_name;
    }

    public void setShare_page_name(String share_page_name) {
        this.share_page_name = share_page_name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns true when bitmap is non-null or either URL string is non-empty. TextUtils.isEmpty
     * treats null and "" alike, so a null URL counts as absent. Example: with bitmap null, imgsUrl
     * "" and imgUrl set to any non-empty text, the result is true.
     */
    public boolean hasImage() {
        return bitmap != null || !TextUtils.isEmpty(imgsUrl) || !TextUtils.isEmpty(imgUrl);
    }
}
