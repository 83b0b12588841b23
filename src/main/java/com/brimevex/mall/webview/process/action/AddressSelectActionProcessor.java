/*
 * Opens a native address picker for the page and returns the chosen address. It parses the
 * preselected address id and a new-mode flag, registers a result handler under SELECT_ADDRESS on
 * the web view, then starts the picker Activity for result with that same request code. The
 * handler packs the chosen address fields into a map and passes it to the page callback.
 */
package com.brimevex.mall.webview.process.action;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;

import com.brimevex.mall.activity.CheckedAreaActivity;
import com.brimevex.mall.activity.CheckedAreaDialogActivity;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.entity.AddressListEntity;
import com.report.AppIdResolver;
import com.report.ReportPage;

import java.util.Map;

public class AddressSelectActionProcessor implements ActionProcess {

    /**
     * Request code shared by registerActivityResult and startActivityForResult; the two must match
     * for the result to reach the handler.
     */
    public static final int SELECT_ADDRESS = 10100;

    @Override
    public void process(final MTWebView mtWebView, Map<String, String> params, final String callBack) {
        ReportPage me = AppIdResolver.resolve(params);
        int addressId = 0;
        int isNew = 0;
        if (params != null) {
            // A missing or non-numeric value leaves 0. Each value is parsed on its own.
            try {
                addressId = Integer.parseInt(params.get("addressId"));
            } catch (Exception e) {
            }
            try {
                isNew = Integer.parseInt(params.get("new"));
            } catch (Exception e) {
            }
        }
        if (mtWebView != null && mtWebView.getRealContext() instanceof Activity) {
            Activity activity = (Activity) mtWebView.getRealContext();
            // The handler is registered before the picker starts so that it is in place when the
            // result comes back.
            mtWebView.registerActivityResult(SELECT_ADDRESS, new MTWebView.ActivityResultCallBack() {
                @Override
                public void onActivityResult(MTWebView view, Intent data, int resultCode) {
                    // A cancelled or failed pick ends here, and the page is not called back.
                    if (resultCode != Activity.RESULT_OK) {
                        return;
                    }
                    AddressListEntity.DataBean.AddrsBean bean = (AddressListEntity.DataBean.AddrsBean) data.getSerializableExtra("Address");
                    ArrayMap map = new ArrayMap();
                    // If no address came back, the page still gets a callback, with an empty map.
                    if (bean != null) {
                        map.put("addressId", bean.getAddress_id());
                        map.put("name", bean.getName());
                        map.put("mobile", bean.getMobile());
                        map.put("province", bean.getProvince());
                        map.put("city", bean.getCity());
                        map.put("district", bean.getDistrict());
                        map.put("detail", bean.getAddress());
                    }
                    mtWebView.doCallback(callBack, map);
                }
            });
            Intent intent;
            // new=0, or a value that could not be parsed, opens the normal page; any other number,
            // e.g. 1, opens the dialog page in ADD mode.
            if (isNew == 0) {
            	// 普通地址选择页面
                intent = new Intent(activity, CheckedAreaActivity.class);
            } else {
            	// 弹窗地址选择页面
                intent = new Intent(activity, CheckedAreaDialogActivity.class);
                intent.putExtra("INTENT_MODE_TYPE", "ADD");
            }
            if (me != null) {
                // The resolved reporting page is passed on to the picker only when one was
                // resolved from the parameters.
                intent.putExtra("base_activity_key", AppIdResolver.resolve(me, null));
            }
            intent.putExtra("selectedId", addressId);
            intent.putExtra("isClickItemFinish", true);
            intent.putExtra("result", true);
            activity.startActivityForResult(intent, SELECT_ADDRESS);
        }
    }

    @Override
    public String action() {
        return "addressSelect";
    }
}
