/*
 * Builds the credential map for JS. uid_h and token are added only when present. Device id,
 * openid, experiment ids, tk, imei, imsi, brand and model are always added, then the promise is
 * resolved.
 */
package com.solrato.rn.bridge.info;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.WritableMap;
import com.sylelix.innosdk.pb.InnoMain;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.DeviceUtils;
import com.report.ExpManager;

import java.util.Map;

public class CredentialHandler implements InfoHandler {

    public String getInfoName() {
        return "credential";
    }

    @Override
    public void handle(Context context, Map<String, Object> params, Promise promise) {
        WritableMap map = Arguments.createMap();
        LoginAndRefreshTokenModel loginAndRefreshTokenModel = LoginAndRefreshTokenModel.getInstance();
        // Without a stored login entity, uid_h is left out entirely rather than sent as empty.
        if (loginAndRefreshTokenModel.getLoginAndRefreshTokenEntity() != null) {
            map.putString("uid_h", loginAndRefreshTokenModel.getLoginAndRefreshTokenEntity().getUid_h());
        }
        // A null or empty token also omits the key, so JS must test for the key, not for an empty
        // value.
        if (!TextUtils.isEmpty(loginAndRefreshTokenModel.getToken())) {
            map.putString("token", loginAndRefreshTokenModel.getToken());
        }
        map.putString("device_id", LoginHelper.getInstance().getDeviceId());
        map.putString("openid", SpUtils.getString("open_id_key", ""));
        // The experiment ids come as one string from ExpManager and are passed on unchanged.
        map.putString("exp_ids", ExpManager.getInstance().getExpIds());
        map.putString("tk", InnoMain.loadInfo(context));
        map.putString("imei", DeviceUtils.getImei());
        map.putString("imsi", DeviceUtils.getImsi(context));
        map.putString("brand", DeviceUtils.getBrand());
        map.putString("model", DeviceUtils.getModel());
        if(promise != null){
            promise.resolve(map);
        }
    }

}
