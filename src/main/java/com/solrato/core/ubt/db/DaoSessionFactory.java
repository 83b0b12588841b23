/*
 * Opens the ubt_db greenDAO database and returns a new DaoSession, or null when external storage
 * is not mounted or opening fails. Schema upgrades go to DbUpgradeHandler.
 */
package com.solrato.core.ubt.db;

import android.os.Environment;

import com.github.galnobex.libs.utils.config.GlobalConfigManager;
import com.github.galnobex.libs.utils.log.LoggerKt;
import com.solrato.lib.ubt.db.gen.DaoMaster;
import com.solrato.lib.ubt.db.gen.DaoSession;

import org.greenrobot.greendao.database.Database;

class DaoSessionFactory {

    /**
     * Callers must handle null. It is returned when storage is unmounted, and also when any
     * exception escapes opening, because session keeps its initial null.
     */
    static DaoSession createSession() {
        if (!isSdCardMounted()) {
            LoggerKt.w("SD卡不可用，不访问数据库");
            return null;
        }
        DaoSession session = null;
        try {
            // The anonymous subclass overrides the generated helper's onUpgrade, so version
            // changes reach only DbUpgradeHandler.upgrade.
            DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(GlobalConfigManager.getInstance().getContext(), "ubt_db") {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DbUpgradeHandler.upgrade(db, oldVersion, newVersion);
                }
            };
            Database db = helper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(db);
            session = daoMaster.newSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return session;
    }

    private static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
