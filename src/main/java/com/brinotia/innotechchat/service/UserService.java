/*
 * Keeps the local user-info table in step with UserInfo objects and reads back the sender of the
 * newest unread message. Writes go through DbUtils as an update-or-insert keyed by user id, and
 * each write stamps the current time.
 */
package com.brinotia.innotechchat.service;

import android.text.TextUtils;

import com.brinotia.innotechchat.data.UserInfo;
import com.brinotia.innotechchat.db.DbUtils;
import com.brinotia.innotechchat.db.MsgDB;
import com.brinotia.innotechchat.db.UserInfoDB;
import com.brinotia.innotechchat.utils.LogUtils;

import java.util.List;

public class UserService {
    /**
     * Updates the stored row for this user id if one exists, otherwise inserts a new row. A null
     * input or empty id is only logged. Name, portrait URL and extra are overwritten with the
     * incoming values, even null ones.
     */
    public static void refreshUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            LogUtils.e("用户信息不能为空");
            return;
        }
        if (TextUtils.isEmpty(userInfo.getUserId())) {
            LogUtils.e("用户id不能为空");
            return;
        }
        UserInfoDB userInfoDB = DbUtils.getUserInfoDB(userInfo.getUserId());
        if (userInfoDB != null) {
            userInfoDB.setUserId(userInfo.getUserId());
            userInfoDB.setName(userInfo.getName());
            userInfoDB.setPortraitUrl(userInfo.getPortraitUrl());
            userInfoDB.setExtra(userInfo.getExtra());
            userInfoDB.setUpdateTime(System.currentTimeMillis());
            DbUtils.saveUserInfoDB(userInfoDB);
        } else {
            UserInfoDB newUserInfoDB = new UserInfoDB(userInfo);
            // The stamp is set after construction, so the insert always carries the save time,
            // whatever the constructor copied.
            newUserInfoDB.setUpdateTime(System.currentTimeMillis());
            DbUtils.saveUserInfoDB(newUserInfoDB);
        }
    }

    /**
     * Applies the single-user refresh to each entry in list order, so invalid entries are logged
     * and skipped without stopping the rest. A null or empty list does nothing.
     */
    public static void refreshUserInfo(List<UserInfo> userInfos) {
        if (userInfos != null && userInfos.size() > 0) {
            for (UserInfo userInfo : userInfos) {
                refreshUserInfo(userInfo);
            }
        }
    }

    // Returns the stored user info of the sender of the last received unread message
    public static UserInfo getLastReceivedUnreadUserInfo() {
        // Returns null when there is no such message, when its sender id is empty, or when no user
        // row exists for that sender.
        MsgDB msgDB = DbUtils.getLastReceivedUnreadMsgDB();
        LogUtils.eDebug("getLastReceivedUnreadUserInfo msgDB:"+msgDB);
        if (msgDB != null) {
            if(!TextUtils.isEmpty(msgDB.getFrom_uid())) {
                LogUtils.eDebug("getLastReceivedUnreadUserInfo getFrom_uid:"+msgDB.getFrom_uid());
                UserInfoDB userInfoDB = DbUtils.getUserInfoDB(msgDB.getFrom_uid());
                LogUtils.eDebug("getLastReceivedUnreadUserInfo userInfoDB:"+userInfoDB);
                if (userInfoDB != null) {
                    // Copies the row into a fresh UserInfo, so callers never hold the database
                    // object.
                    UserInfo userInfo = new UserInfo();
                    userInfo.setUserId(userInfoDB.getUserId());
                    userInfo.setName(userInfoDB.getName());
                    userInfo.setPortraitUrl(userInfoDB.getPortraitUrl());
                    userInfo.setExtra(userInfoDB.getExtra());
                    userInfo.setUpdateTime(userInfoDB.getUpdateTime());
                    return userInfo;
                }
            }
        }
        return null;
    }

}
