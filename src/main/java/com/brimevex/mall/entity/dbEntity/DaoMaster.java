/*
 * Holds the greenDAO schema at version 8 for six entity DAOs. It creates or drops their tables,
 * registers each DAO class so the base class builds a config for it, and hands out DaoSession
 * objects built from those configs. OpenHelper creates every table when the database file is first
 * made. DevOpenHelper answers a version change by dropping all six tables and recreating them, so
 * stored rows are lost. newDevSession chains these steps: it opens a writable database through
 * DevOpenHelper, wraps it in a DaoMaster and starts a session-scoped session.
 */
package com.brimevex.mall.entity.dbEntity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 8): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helpers; raising it sends an existing
     * database with a lower stored version through onUpgrade, which in DevOpenHelper wipes all
     * data.
     */
    public static final int SCHEMA_VERSION = 8;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists false each CREATE TABLE fails if the table already exists; onCreate
        // passes false because it runs only on a new database.
        SearchRecordDao.createTable(db, ifNotExists);
        ItemsBeanDao.createTable(db, ifNotExists);
        HistoryGoodsIdDao.createTable(db, ifNotExists);
        CollectGoodsIdDao.createTable(db, ifNotExists);
        SearchOrderRecordDao.createTable(db, ifNotExists);
        CollectShopIdDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an error, so onUpgrade
        // still completes if some table is absent.
        SearchRecordDao.dropTable(db, ifExists);
        ItemsBeanDao.dropTable(db, ifExists);
        HistoryGoodsIdDao.dropTable(db, ifExists);
        CollectGoodsIdDao.dropTable(db, ifExists);
        SearchOrderRecordDao.dropTable(db, ifExists);
        CollectShopIdDao.dropTable(db, ifExists);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and database handle; getWritableDb runs onCreate or
        // onUpgrade first if the file is new or its stored version differs.
        Database db = new DaoMaster.DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

    public DaoMaster(SQLiteDatabase db) {
        // Wraps the raw Android database in greenDAO's StandardDatabase adapter.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration puts one DaoConfig per DAO class into daoConfigMap; the DaoSession
        // constructor looks each one up by class, so a DAO left out here makes that lookup return
        // null and the clone call throw.
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(ItemsBeanDao.class);
        registerDaoClass(HistoryGoodsIdDao.class);
        registerDaoClass(CollectGoodsIdDao.class);
        registerDaoClass(SearchOrderRecordDao.class);
        registerDaoClass(CollectShopIdDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Session scope means that, within one session, loading the same key twice returns the
        // same cached entity object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        // The caller picks the scope, e.g. IdentityScopeType.None to skip entity caching.
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link OpenHelper#onCreate(Database)}
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // The version lets the Android helper choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is right here because a brand-new database has no tables yet.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drop then recreate keeps the tables in step with the new version, at the cost of
            // every stored row; no migration step runs.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
