/*
 * ARouter serves this provider under /app/IMProvider to the IM modules. They call back into it for
 * the app context, login state, user id, device id, HTTP services, price text, the database
 * session and endpoint urls. init must run for the stored context to be used; until then
 * getContext falls back to the app's context.
 */
package com.brimevex.mall.im.provider;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.dbEntity.DaoSession;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.CollectCache;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.innotechchat.callback.IAppEnvironment;
import com.provider.IIMProvider;
import com.solrato.base.config.BuildConfigs;
import com.solrato.core.ubt.safe.util.DeviceInfoUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mall app's side of the IM modules: context, login, hosts and services of the app. The chat
 * client's HTTP calls go to the app's API host, under chat/.
 */
@Route(path = "/app/IMProvider")
public class MallIMProvider implements IIMProvider, IAppEnvironment {

    private Context context;

    @Override
    public void init(Context context) {
        // Keeps the application context, so this long-lived provider holds no activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public Context getContext() {
        return context != null ? context : MainApp.getContext();
    }

    @Override
    public boolean isLogin() {
        return LoginStateUtils.checkLoginState();
    }

    @Override
    public boolean isRelease() {
        return BuildConfigs.isRelease();
    }

    @Override
    public boolean isReleaseEnvironment() {
        return BuildConfigs.isProduction();
    }

    @Override
    public JSONObject getUserInfo() {
        JSONObject user = new JSONObject();
        try {
            user.put("uid", LoginStateUtils.getUid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    public String getDeviceId() {
        return DeviceInfoUtils.getDeviceId();
    }

    @Override
    public boolean isApiTokenIllegal() {
        // True only for a signed-in user whose API token is empty; a signed-out user is never
        // flagged.
        return isLogin() && TextUtils.isEmpty(LoginAndRefreshTokenModel.getInstance().getToken());
    }

    @Override
    public void onApiTokenIllegal() {
        // An illegal token signs the IM client out.
        BrinotiaIMManager.getInstance().logout();
    }

    @Override
    public <T> T createService(Class<T> service) {
        return HttpServiceFactory.create(service);
    }

    @Override
    public String getMyIMAccountUrl() {
        return HostConfig.getApiHost() + "v1/im/account";
    }

    @Override
    public String getDetailByMallIdUrl() {
        return HostConfig.getApiHost() + "v1/im/accounts_by_mall";
    }

    @Override
    public String getShopAccountUrl() {
        // The url carries a %s placeholder and must be formatted with a value before use.
        return HostConfig.getApiHost() + "v1/im/shop_account/%s";
    }

    @Override
    public String convertPrice(double price) {
        return NumberFormatter.formatPrice(price);
    }

    @Override
    public void reportIMError(String type, String extra, String reason) {
        // IM errors only go to logcat, under the IMError tag.
        Log.e("IMError", type + " " + extra + " " + reason);
    }

    @Override
    public DaoSession getDaoSession() {
        return CollectCache.session();
    }

    @Override
    public Environment getEnvironment() {
        // Follows the production flag, not isRelease, so a release build running against a test
        // backend reports TEST.
        return isReleaseEnvironment() ? Environment.RELEASE : Environment.TEST;
    }

    @Override
    public String provideTestUrl() {
        // The test and production urls are the same, so the backend the chat client reaches
        // depends only on HostConfig's API host.
        return HostConfig.getApiHost() + "chat/";
    }

    @Override
    public String provideProdUrl() {
        return HostConfig.getApiHost() + "chat/";
    }
}
