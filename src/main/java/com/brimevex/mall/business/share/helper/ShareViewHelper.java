package com.brimevex.mall.business.share.helper;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.brimevex.mall.business.share.entity.RxShareResult;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.entity.SharePlatform;
import com.brimevex.mall.business.common.model.ShareParamModel;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.PageInfo;
import com.report.ReportPage;

import java.util.HashMap;
import java.util.Map;

/**
 * Helpers of the share panel: channel names, the share's page info and result, and the share
 * link with the sharing page appended.
 */
public class ShareViewHelper {

    /** The channel's name (the index tells the panel's position, for the report). */
    public static String getShareName(int platform, int index) {
        switch (platform) {
            case SharePlatform.QQ:
                return "qq";
            case SharePlatform.QZONE:
                return "qzone";
            case SharePlatform.WX:
                return "wechat";
            case SharePlatform.WX_TIMELINE:
                return "timeline";
            case SharePlatform.WX_GROUP:
                return "wechat_group";
            default:
                return "share_" + index;
        }
    }

    public static PageInfo makeSharePageInfo(String shareName) {
        PageInfo info = new PageInfo();
        info.pageName = "share";
        info.keyParam = shareName;
        return info;
    }

    public static RxShareResult makeRxShareResult(boolean success, PageInfo pageInfo, ShareEntity entity) {
        RxShareResult result = new RxShareResult();
        result.isSuccessed = success;
        result.sharePageInfo = pageInfo;
        result.shareEntity = entity;
        return result;
    }

    public static void reportShareData(ShareEntity entity, PageInfo pageInfo) {
        Map<String, String> extra = new HashMap<>();
        extra.put("channel", pageInfo == null ? null : pageInfo.keyParam);
        extra.put("source_page_name", entity.source_page_name);
        ReportDataUtils.reportEvent("share_success", entity.getLink(), null, entity.page, null, extra);
    }

    /** The link with the share channel as share_channel; an empty link stays empty. */
    public static String getWholeUrl(String url, PageInfo pageInfo) {
        if (TextUtils.isEmpty(url) || pageInfo == null || TextUtils.isEmpty(pageInfo.keyParam)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter("share_channel", pageInfo.keyParam).build().toString();
    }

    /** The share entity of a page's share params: title, subtitle, image and link; null without params. */
    public static ShareEntity getShareEntity(ShareParamModel model) {
        if (model == null) {
            return null;
        }
        ShareEntity entity = new ShareEntity();
        entity.setTitle(model.title);
        entity.setDesc(model.subtitle);
        entity.setImgsUrl(model.image);
        entity.setLink(model.link);
        return entity;
    }

    /** Opens the share panel for the entity. */
    public static void showLinkDialog(Activity activity, ReportPage page, ShareEntity entity, boolean needDismiss) {
        ShareDialogParams params = new ShareDialogParams();
        params.setShareEntity(entity);
        params.setNeedDismiss(needDismiss);
        params.page = page;
        ShareManager.getInstance().share(page, activity, params);
    }
}
