/*
 * Turns the bridge params into a ShareEntity through a JSON round trip and starts a share through
 * ShareManager. The outcome is reported to JS as {"code": 0 or -1}, plus the referring page name
 * and id when the result carries them. Bad input resolves with code -1 instead of rejecting.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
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

public class ShareHandler implements ActionHandler {

    @Override
    public void process(Context context, Map<String, String> params, final Promise promise) {
        ReportPage reportPage = AppIdResolver.resolve(params);
        if (params == null) {
            answerFailure(promise);
            return;
        }
        ShareEntity shareEntity;
        try {
            // Serialising the string map and parsing it back lets ShareEntity's own JSON mapping
            // pick out the keys it knows. A parse error takes the toast-and-fail path.
            shareEntity = JsonUtils.fromJson(JsonUtils.toJson(params), ShareEntity.class);
        } catch (Exception e) {
            ToastUtils.showToast("参数异常");
            answerFailure(promise);
            return;
        }
        // A null result from the parser is handled like an exception, but with the error toast.
        if (shareEntity == null) {
            ToastUtils.showErrorToast("参数异常");
            answerFailure(promise);
            return;
        }
        ShareDialogParams dialogParams = new ShareDialogParams();
        dialogParams.shareEntity = shareEntity;
        Consumer<RxShareResult> consumer = new Consumer<RxShareResult>() {
            @Override
            public void accept(RxShareResult result) throws Exception {
                // isSuccessed true maps to 0 and false maps to -1, matching the -1 that
                // answerFailure sends.
                int code = result.isSuccessed ? 0 : -1;
                PageInfo pageInfo = result.sharePageInfo;
                WritableMap map = Arguments.createMap();
                map.putInt("code", code);
                if (null != pageInfo) {//分享回调页面信息
                    map.putString("ref_page_name", pageInfo.pageName);
                    map.putString("ref_page_id", pageInfo.pageId);
                }
                if (promise != null) {
                    promise.resolve(map);
                }
            }
        };
        // Share type -1 goes to share and any other type goes to singleAutoShare. Both casts
        // require the context to be an Activity, otherwise a ClassCastException is thrown here.
        if (shareEntity.getShareType() == -1) {
            ShareManager.getInstance().share(reportPage,
                    (Activity) context, dialogParams)
                    .subscribe(consumer);
        } else {
            ShareManager.getInstance().singleAutoShare(reportPage,
                    (Activity) context, dialogParams)
                    .subscribe(consumer);
        }
    }

    public String getActionName() {
        return "share";
    }

    /**
     * Resolves rather than rejects, so JS sees invalid input the same way as a failed share: code
     * -1.
     */
    private static void answerFailure(Promise promise) {
        if (promise != null) {
            WritableMap map = Arguments.createMap();
            map.putInt("code", -1);
            promise.resolve(map);
        }
    }

}
