/*
 * Handles the web page's "share" bridge call by turning its string params into a ShareEntity and
 * handing it to ShareManager, whose result goes back to the page through the callback. The params
 * are first re-serialised to JSON and parsed as a ShareEntity, so only keys matching that entity's
 * fields count. ShareManager reports the outcome as a stream, and one consumer answers the page
 * for both the dialog and the direct share.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.share.entity.RxShareResult;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.AppIdResolver;
import com.report.PageInfo;
import com.report.ReportPage;

import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * Action "share": shares the ShareEntity the params spell (or, without params, the page's setShareData);
 * shareType -1 opens the share dialog, any other shares to that channel at once. Answers {code: 0 shared,
 * -1 not} with the sharing page's ref_page_name/ref_page_id.
 */
public class ShareActionProcessor implements ActionProcess {

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        // The context must be an Activity because it is cast below and ShareManager needs one to
        // show its UI; otherwise the call is dropped without any answer to the page.
        if (mtWebView == null || !(mtWebView.getRealContext() instanceof Activity)) return;
        if (params == null || params.isEmpty()) {
            // With no params, the share data the page stored earlier is used instead; a null
            // result means nothing is stored and the call ends silently.
            params = SetShareDataProcessor.getShareData(mtWebView);
        }
        if (params == null) return;
        ShareEntity shareEntity;
        try {
            // A map that does not parse, and a parse that yields null, both end at the toast
            // below.
            shareEntity = JsonUtils.fromJson(JsonUtils.toJson(params), ShareEntity.class);
        } catch (Exception e) {
            shareEntity = null;
        }
        if (shareEntity == null) {
            ToastUtils.show("参数异常");
            return;
        }
        ReportPage reportPage = AppIdResolver.resolve(params);
        ShareDialogParams dialogParams = new ShareDialogParams();
        dialogParams.shareEntity = shareEntity;
        Consumer<RxShareResult> consumer = new Consumer<RxShareResult>() {
            @Override
            public void accept(RxShareResult result) throws Exception {
                Map<String, Object> map = new ArrayMap<>();
                // The page reads 0 as shared and -1 as failed or cancelled; the ref fields are
                // only added when the result carries the sharing page's info.
                map.put("code", result.isSuccessed ? 0 : -1);
                PageInfo pageInfo = result.sharePageInfo;
                if (pageInfo != null) {
                    map.put("ref_page_name", pageInfo.pageName);
                    map.put("ref_page_id", pageInfo.pageId);
                }
                mtWebView.doCallback(callBack, map);
            }
        };
        Activity activity = (Activity) mtWebView.getRealContext();
        // A shareType of -1 lets the user pick a channel; for example, any other value goes
        // straight to that channel.
        if (shareEntity.getShareType() == -1) {
            ShareManager.getInstance().share(reportPage, activity, dialogParams).subscribe(consumer);
        } else {
            ShareManager.getInstance().singleAutoShare(reportPage, activity, dialogParams).subscribe(consumer);
        }
    }

    @Override
    public String action() {
        return "share";
    }
}
