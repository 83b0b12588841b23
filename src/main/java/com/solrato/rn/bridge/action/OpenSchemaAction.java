/*
 * Navigates through ClickEventBuilder to the schema named in the data map, attaching
 * referring-page tracking, and can finish the calling Activity afterwards.
 */
package com.solrato.rn.bridge.action;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.brimevex.mall.router.ClickEventBuilder;
import com.report.PageInfo;

import java.util.Map;

public class OpenSchemaAction implements ActionHandler{
    @Override
    public void process(Context context, Map<String, String> data, Promise promise) {
        if(data==null){
            return;
        }
        String schema = data.get("schema");
        // Only the exact string "1" closes; "true" or a missing value does not.
        boolean isclose = "1".equals(data.get("isclose"));
        if (!TextUtils.isEmpty(schema)) {
            PageInfo pageInfo = new PageInfo(data.get("ref_page_name"), data.get("ref_page_id"), data.get("ref_key_param"));
            ClickEventBuilder.forSchema(schema).withPageInfo(pageInfo).withPosId(data.get("ref_pos_id")).withTdata(data.get("ref_tdata")).navigate(context);

        }
        // Closing does not depend on navigation, so isclose "1" with an empty schema still
        // finishes the Activity.
        if (isclose && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public String getActionName(){
        return "openSchema";
    }
}
