/*
 * Handles database version upgrades passed on from DaoSessionFactory's open helper.
 */
package com.solrato.core.ubt.db;

import org.greenrobot.greendao.database.Database;

class DbUpgradeHandler {

    static void upgrade(Database db, int oldVersion, int newVersion) {
        // 暂无升级逻辑
    }

}
