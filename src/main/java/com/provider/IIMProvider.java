package com.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.brimevex.mall.entity.dbEntity.DaoSession;

import org.json.JSONObject;

/**
 * What the IM modules need from the host app: its context, login state, user, hosts, services
 * and database. Found through ARouter by type.
 */
public interface IIMProvider extends IProvider {

    Context getContext();

    boolean isLogin();

    boolean isRelease();

    boolean isReleaseEnvironment();

    /** The logged-in user: uid, nickname and header. */
    JSONObject getUserInfo();

    String getDeviceId();

    boolean isApiTokenIllegal();

    void onApiTokenIllegal();

    <T> T createService(Class<T> service);

    String getMyIMAccountUrl();

    String getDetailByMallIdUrl();

    /** Has one %s for the shop id. */
    String getShopAccountUrl();

    String convertPrice(double price);

    void reportIMError(String type, String extra, String reason);

    /** The app's greenDAO session. */
    DaoSession getDaoSession();
}
