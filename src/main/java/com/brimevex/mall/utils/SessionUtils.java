/*
 * Handles logout and local cache upkeep. logout clears the user and token models, resets two
 * stored preferences, and tells other parts of the app through a broadcast, RxBus and EventBus. It
 * then clears user-center data and logs out of IM. The cache methods walk directory trees
 * recursively: getCacheSize adds up the HTML and cache directories, while clearCache deletes only
 * the cache root.
 */
package com.brimevex.mall.utils;

import android.content.Intent;

import com.brinotia.im.BrinotiaIMManager;
import com.solrato.base.model.PersonModel;
import com.solrato.base.rx.RxBus;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.my.helper.UserCenterDataHelper;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class SessionUtils {

    /**
     * 退出登录
     */

    public static void logout() {
        UserInfoModel.getInstance().setUserProfile(null);
        LoginAndRefreshTokenModel.getInstance().setLoginAndRefreshTokenEntity(null);
        SpUtils.putBoolean("success_get_missions_key", false);

        //通知HomeH5Frgt 用户登出
        Intent broadcastIntent = new Intent("HomeH5Frgt");
        // The listener for the "HomeH5Frgt" action tells this message apart by the "what" extra.
        // Its value must match what that listener expects.
        broadcastIntent.putExtra("what", 10052);
        MainApp.getContext().sendBroadcast(broadcastIntent);

        PersonModel model = new PersonModel();
        model.type = "event_logout";
        RxBus.getInstance().post("event_my", model);
        SpUtils.putLong("halt_till", 0L);//关闭假期
        EventBus.getDefault().post(new LoginActivity.LoginEvents.LoginRefreshEvent());

        UserCenterDataHelper.clearCache(); // 退出登录清除缓存数据

        // 退出直接登出IM
        try {
            // Throwable is caught so an IM failure cannot stop the logout, because every other
            // logout step has already run by this point.
            BrinotiaIMManager.getInstance().logout();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取缓存大小
     *
     * @return 结果 (M)
     */
    public static long getCacheSize() {
        File f = new File(StorageConfig.StoragePaths.htmlDir);
        File c = new File(StorageConfig.StoragePaths.cacheRoot);
        // Bytes are converted to MB with integer division, so the result rounds down. For example,
        // 3,000,000 bytes gives 2929 KB, which gives 2.
        return (getFileSize(f) + getFileSize(c)) / 1024 / 1024;
    }

    /**
     * 清除缓存
     */
    public static boolean clearCacheFiles() {
        // This deletes only cacheRoot. The HTML directory, which getCacheSize does count, is left
        // in place.
        return clearCache();
    }

    public static boolean clearCache() {
        File c = new File(StorageConfig.StoragePaths.cacheRoot);
        return deleteFile(c);
    }


    /**
     * 删除文件夹或者文件
     *
     * @param file 文件夹或者文件
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            // A null or missing file counts as already deleted, so true is returned.
            return true;
        }
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                return true;
            }
            for (File file1 : files) {
                // The children's results are ignored. If any child cannot be deleted, the
                // directory's own delete then fails and returns false.
                deleteFile(file1);
            }
            LogUtils2.debug("dele+" + file.getName());
            return file.delete();
        } else {
            LogUtils2.debug("dele+" + file.getName());
            return file.delete();
        }
    }

    private static long getFileSize(File file) {
        long size = 0L;
        if (!file.exists()) return size;
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files == null) {
                // A directory that cannot be listed counts as size 0 instead of raising an error.
                return 0;
            }
            for (File file1 : files) {
                size += getFileSize(file1);
            }
        } else {
            size = file.length();
        }
        return size;
    }

}
