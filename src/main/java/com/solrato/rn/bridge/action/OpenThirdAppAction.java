/*
 * Launches another app for the "openThirdApp" action and reports {code: 0} or {code: 1} to the
 * promise. appID "1" goes through WXUtil.wxApi.openWXApp, appID "2" starts the launch intent of
 * the com.tencent.mobileqq package, and otherwise a non-empty schema is opened as a VIEW intent.
 * When the caller is a BaseRnActivity, a result listener on the same request code resolves success
 * once the launched app returns.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.solrato.rn.BaseRnActivity;
import com.brimevex.mall.utils.WXUtil;

import java.util.Map;

public class OpenThirdAppAction implements ActionHandler{
    private final int successCode=0;
    private final int failureCode=1;
    /**
     * Shared by the startActivityForResult calls and addResultListener, so the returned result
     * reaches the listener below.
     */
    private final int requestCode=10080;
    private String appId;
    private String schema;

    @Override
    public void process(final Context context, Map<String, String> data, final Promise promise) {
        if(data==null){
            return;
        }
        // Stored in instance fields before the Activity check, so they are overwritten on every
        // call with non-null data.
        appId=data.get("appID");
        schema=data.get("schema");

        if(!(context instanceof Activity)){
            return;
        }

        if("1".equals(appId)){//wechat
            // Resolved immediately from the boolean that openWXApp returns.
            if(WXUtil.wxApi.openWXApp()){
                sendResult(promise,successCode);
            }else{
                sendResult(promise,failureCode);
            }
        }else if("2".equals(appId)){//tencent qq
            try {
                PackageManager packageManager = context.getPackageManager();
                // getLaunchIntentForPackage returns null when the package has no launch intent,
                // and any exception from starting the activity resolves code 1.
                Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                ((Activity)context).startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                sendResult(promise,failureCode);
            }
        }else if(!TextUtils.isEmpty(schema)){
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schema));
                ((Activity)context).startActivityForResult(intent,requestCode);
            } catch (Exception e) {
                sendResult(promise,failureCode);
            }
        }
        /**
         * RN status code:
         *  0	APP跳转成功
         * 	1	APP跳转失败
         */
        if (context instanceof BaseRnActivity) {
            ((BaseRnActivity) context).addResultListener(requestCode, new BaseRnActivity.ActivityResultListener() {
                @Override
                public void onActivityResult(Context context, Intent data, int resultCode) {
                    // Resolves code 0 whatever resultCode the returned activity reports.
                    sendResult(promise, successCode);
                }
            });
        }
    }

    private void sendResult(Promise promise, int resultCode) {
        try {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putInt("code", resultCode);
            promise.resolve(writableMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getActionName(){
        return "openThirdApp";
    }
}
