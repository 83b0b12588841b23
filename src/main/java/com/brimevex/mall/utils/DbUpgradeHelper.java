/*
 * Open helper for the greenDAO schema. Its upgrade step first runs the parent upgrade, then hands
 * the database, a table create/drop callback and the six DAO classes to an external helper.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brimevex.mall.entity.dbEntity.CollectGoodsIdDao;
import com.brimevex.mall.entity.dbEntity.CollectShopIdDao;
import com.brimevex.mall.entity.dbEntity.DaoMaster;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsIdDao;
import com.brimevex.mall.entity.dbEntity.ItemsBeanDao;
import com.brimevex.mall.entity.dbEntity.SearchOrderRecordDao;
import com.brimevex.mall.entity.dbEntity.SearchRecordDao;

import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends DaoMaster.OpenHelper{

    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
	public void onUpgrade(Database db, int oldVersion, int newVersion) {
		super.onUpgrade(db, oldVersion, newVersion);
        // The callback's first method creates every DAO table and its second drops every one, each
        // passing the ifExists flag through unchanged.
        com.github.a.a.a.a_2.a(db, new com.github.a.a.a.a_2.a_3() {

			@Override
			public void a(Database db, boolean ifExists) {
				DaoMaster.createAllTables(db, ifExists);
			}

			@Override
			public void b(Database db, boolean ifExists) {
				DaoMaster.dropAllTables(db, ifExists);
			}
		}, CollectGoodsIdDao.class, CollectShopIdDao.class, HistoryGoodsIdDao.class,
                SearchRecordDao.class, SearchOrderRecordDao.class, ItemsBeanDao.class);

    }
}
