/*
 * Gathers device and account identifiers for a card request, each read once in the constructor
 * from app-wide singletons and the stored open_id_key preference. Gson writes x_feature under the
 * key x-feature, and vals and pageInfo start null for the caller to fill.
 */
package com.brimevex.mall.icard.data;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.manager.FeatureManager;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.helper.DeviceHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.report.ReportManager;

import java.util.Map;

@Keep
public class CardParam {

    public String x_device;
    @SerializedName("x-feature")
    public String x_feature;
    public String exp_ids;
    public String openid;
    public String uid_h;
    public Map<String, Object> vals;
    public CardPageEntity pageInfo;


    public CardParam() {
        x_device = DeviceHelper.getInstance().getDeviceId();
        exp_ids = ReportManager.getInstance().getExpIds();
        openid = SpUtils.getString("open_id_key", "");
        uid_h = LoginAndRefreshTokenModel.getInstance().getUid_h();
        String fps = FeatureManager.getInstance().getFeature();
        // A null feature leaves x_feature null.
        if (fps != null) {
            x_feature = fps;
        }
    }
}
