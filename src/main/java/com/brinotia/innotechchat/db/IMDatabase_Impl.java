/*
 * Defines the IMDatabase schema on SQLite through Room. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops, opens and validates eight tables at schema version 2, then hands
 * it to the configured open-helper factory. Every open turns on foreign keys and starts the
 * invalidation tracker, which watches the same eight tables listed in createInvalidationTracker.
 * ThreadDB and CSThreadDB point snap_msg_id at MsgDB.client_msg_id, and that link sets the delete
 * order in clearAllTables. The single DAO is built on the first imDao call and shared after that.
 */
package com.brinotia.innotechchat.db;

import android.os.Build;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IMDatabase_Impl extends IMDatabase {
  // Volatile so the unlocked fast-path read in imDao sees an instance that was fully published
  // under the lock.
  private volatile IMDao _iMDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 2 is the schema version that Room compares with the stored version to decide whether to
    // open, migrate or recreate the file. The first string after the delegate is the identity
    // hash, which createAllTables also writes into room_master_table. The DDL, onValidateSchema,
    // the version and the hash have to change together, or the next open fails validation.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS keeps a repeat call harmless when a table is already there. PeerDB's
        // AUTOINCREMENT id never reuses a rowid, even after deletes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PeerDB` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT, `csid` TEXT, `group_id` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `UserInfoDB` (`userId` TEXT NOT NULL, `portrait_url` TEXT, `name` TEXT, `extra` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`userId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginInfoDB` (`uid` TEXT NOT NULL, `max_serve` INTEGER NOT NULL, `csids` TEXT, PRIMARY KEY(`uid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalImagesMapping` (`clientMsgId` TEXT NOT NULL, `localUrl` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`clientMsgId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LocalVoiceMapping` (`clientMsgId` TEXT NOT NULL, `localUrl` TEXT, `time` INTEGER NOT NULL, PRIMARY KEY(`clientMsgId`))");
        // The MsgDB key is the text client_msg_id, not the numeric msg_id. Both thread tables
        // reference this column, so it must stay unique and non-null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MsgDB` (`created` INTEGER NOT NULL, `msg_id` INTEGER NOT NULL, `left_msg_id` INTEGER NOT NULL, `app` INTEGER NOT NULL, `device` TEXT, `from_uid` TEXT, `session_id` TEXT, `state` INTEGER NOT NULL, `from_csid` TEXT, `to_uid` TEXT, `to_csid` TEXT, `group_id` TEXT, `client_msg_id` TEXT NOT NULL, `content` TEXT, `type` INTEGER NOT NULL, `ext` TEXT, `isRead` INTEGER NOT NULL, `status` INTEGER NOT NULL, `to_role` INTEGER, PRIMARY KEY(`client_msg_id`))");
        // Onopen turns on foreign keys, and with NO ACTION a delete or re-key of a MsgDB row that
        // a thread still points at fails at the end of the statement instead of cascading. A null
        // snap_msg_id is allowed and isn't checked.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ThreadDB` (`uid` TEXT, `csid` TEXT, `group_id` TEXT, `msg_fetched` INTEGER NOT NULL, `snap_msg_id` TEXT, `last_update` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `peerReadOffset` INTEGER NOT NULL, `session_id` TEXT NOT NULL, `fetch_hist` INTEGER, PRIMARY KEY(`session_id`), FOREIGN KEY(`snap_msg_id`) REFERENCES `MsgDB`(`client_msg_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        // Indexing the child column lets foreign-key checks triggered by MsgDB changes avoid a
        // full scan of ThreadDB. CSThreadDB gets the same index below for the same reason.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ThreadDB_snap_msg_id` ON `ThreadDB` (`snap_msg_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CSThreadDB` (`peer_uid` TEXT, `peer_csid` TEXT, `peer_group_id` TEXT, `msg_fetched` INTEGER NOT NULL, `snap_msg_id` TEXT, `last_update` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `switch_in_time` INTEGER NOT NULL, `csid` TEXT, `session_id` TEXT NOT NULL, `fetch_hist` INTEGER, PRIMARY KEY(`session_id`), FOREIGN KEY(`snap_msg_id`) REFERENCES `MsgDB`(`client_msg_id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_CSThreadDB_snap_msg_id` ON `CSThreadDB` (`snap_msg_id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the identity hash. It must equal the string passed to RoomOpenHelper, or
        // the next open treats the file as a different schema.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '667a93cc8cda02d368e0366c98adb695')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs on destructive migration. room_master_table is left in place, and its row is
        // overwritten by the INSERT OR REPLACE when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `PeerDB`");
        _db.execSQL("DROP TABLE IF EXISTS `UserInfoDB`");
        _db.execSQL("DROP TABLE IF EXISTS `LoginInfoDB`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalImagesMapping`");
        _db.execSQL("DROP TABLE IF EXISTS `LocalVoiceMapping`");
        _db.execSQL("DROP TABLE IF EXISTS `MsgDB`");
        _db.execSQL("DROP TABLE IF EXISTS `ThreadDB`");
        _db.execSQL("DROP TABLE IF EXISTS `CSThreadDB`");
        // mCallbacks is null when no callbacks were registered on the builder, so each loop over
        // it is guarded.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Callbacks are notified only after every table is dropped, so they see the emptied
            // schema.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Runs only when the file is newly created, after the tables exist; it just forwards the
        // event to each registered callback.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection for the database class before anything else on open uses it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Starts change tracking for this connection so that observers of these tables are told
        // about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Called before migration steps run, so any full-text-search sync triggers are removed and
        // can't fire while tables are being changed.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo and compares it with the live table read by
        // TableInfo.read. The first table that differs ends the check with an Expected/Found
        // message, and later tables are not examined. Column arguments are name, declared type,
        // not-null flag, position in the primary key (0 means not part of it) and default value.
        // For example, id is INTEGER, not null and the first key column, which matches `id INTEGER
        // PRIMARY KEY AUTOINCREMENT NOT NULL`.
        final HashMap<String, TableInfo.Column> _columnsPeerDB = new HashMap<String, TableInfo.Column>(4);
        _columnsPeerDB.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeerDB.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeerDB.put("csid", new TableInfo.Column("csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPeerDB.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // PeerDB declares no foreign keys or indexes, so both expected sets are empty.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPeerDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPeerDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPeerDB = new TableInfo("PeerDB", _columnsPeerDB, _foreignKeysPeerDB, _indicesPeerDB);
        final TableInfo _existingPeerDB = TableInfo.read(_db, "PeerDB");
        if (! _infoPeerDB.equals(_existingPeerDB)) {
          return new RoomOpenHelper.ValidationResult(false, "PeerDB(com.brinotia.innotechchat.db.PeerDB).\n"
                  + " Expected:\n" + _infoPeerDB + "\n"
                  + " Found:\n" + _existingPeerDB);
        }
        final HashMap<String, TableInfo.Column> _columnsUserInfoDB = new HashMap<String, TableInfo.Column>(5);
        _columnsUserInfoDB.put("userId", new TableInfo.Column("userId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoDB.put("portrait_url", new TableInfo.Column("portrait_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoDB.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoDB.put("extra", new TableInfo.Column("extra", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserInfoDB.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfoDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfoDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfoDB = new TableInfo("UserInfoDB", _columnsUserInfoDB, _foreignKeysUserInfoDB, _indicesUserInfoDB);
        final TableInfo _existingUserInfoDB = TableInfo.read(_db, "UserInfoDB");
        if (! _infoUserInfoDB.equals(_existingUserInfoDB)) {
          return new RoomOpenHelper.ValidationResult(false, "UserInfoDB(com.brinotia.innotechchat.db.UserInfoDB).\n"
                  + " Expected:\n" + _infoUserInfoDB + "\n"
                  + " Found:\n" + _existingUserInfoDB);
        }
        final HashMap<String, TableInfo.Column> _columnsLoginInfoDB = new HashMap<String, TableInfo.Column>(3);
        _columnsLoginInfoDB.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginInfoDB.put("max_serve", new TableInfo.Column("max_serve", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginInfoDB.put("csids", new TableInfo.Column("csids", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginInfoDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginInfoDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginInfoDB = new TableInfo("LoginInfoDB", _columnsLoginInfoDB, _foreignKeysLoginInfoDB, _indicesLoginInfoDB);
        final TableInfo _existingLoginInfoDB = TableInfo.read(_db, "LoginInfoDB");
        if (! _infoLoginInfoDB.equals(_existingLoginInfoDB)) {
          return new RoomOpenHelper.ValidationResult(false, "LoginInfoDB(com.brinotia.innotechchat.db.LoginInfoDB).\n"
                  + " Expected:\n" + _infoLoginInfoDB + "\n"
                  + " Found:\n" + _existingLoginInfoDB);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalImagesMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalImagesMapping.put("clientMsgId", new TableInfo.Column("clientMsgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImagesMapping.put("localUrl", new TableInfo.Column("localUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalImagesMapping.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalImagesMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalImagesMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalImagesMapping = new TableInfo("LocalImagesMapping", _columnsLocalImagesMapping, _foreignKeysLocalImagesMapping, _indicesLocalImagesMapping);
        final TableInfo _existingLocalImagesMapping = TableInfo.read(_db, "LocalImagesMapping");
        if (! _infoLocalImagesMapping.equals(_existingLocalImagesMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalImagesMapping(com.brinotia.innotechchat.db.LocalImagesMapping).\n"
                  + " Expected:\n" + _infoLocalImagesMapping + "\n"
                  + " Found:\n" + _existingLocalImagesMapping);
        }
        final HashMap<String, TableInfo.Column> _columnsLocalVoiceMapping = new HashMap<String, TableInfo.Column>(3);
        _columnsLocalVoiceMapping.put("clientMsgId", new TableInfo.Column("clientMsgId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVoiceMapping.put("localUrl", new TableInfo.Column("localUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLocalVoiceMapping.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLocalVoiceMapping = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLocalVoiceMapping = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLocalVoiceMapping = new TableInfo("LocalVoiceMapping", _columnsLocalVoiceMapping, _foreignKeysLocalVoiceMapping, _indicesLocalVoiceMapping);
        final TableInfo _existingLocalVoiceMapping = TableInfo.read(_db, "LocalVoiceMapping");
        if (! _infoLocalVoiceMapping.equals(_existingLocalVoiceMapping)) {
          return new RoomOpenHelper.ValidationResult(false, "LocalVoiceMapping(com.brinotia.innotechchat.db.LocalVoiceMapping).\n"
                  + " Expected:\n" + _infoLocalVoiceMapping + "\n"
                  + " Found:\n" + _existingLocalVoiceMapping);
        }
        // Capacity 19 matches the nineteen MsgDB columns. to_role is the only nullable INTEGER
        // among them.
        final HashMap<String, TableInfo.Column> _columnsMsgDB = new HashMap<String, TableInfo.Column>(19);
        _columnsMsgDB.put("created", new TableInfo.Column("created", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("left_msg_id", new TableInfo.Column("left_msg_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("app", new TableInfo.Column("app", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("device", new TableInfo.Column("device", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("from_uid", new TableInfo.Column("from_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("session_id", new TableInfo.Column("session_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("from_csid", new TableInfo.Column("from_csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("to_uid", new TableInfo.Column("to_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("to_csid", new TableInfo.Column("to_csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Key position 1 counts within the primary key, not within the table. client_msg_id is the
        // sole key column even though it comes late in the column list.
        _columnsMsgDB.put("client_msg_id", new TableInfo.Column("client_msg_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("ext", new TableInfo.Column("ext", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("isRead", new TableInfo.Column("isRead", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMsgDB.put("to_role", new TableInfo.Column("to_role", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgDB = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgDB = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMsgDB = new TableInfo("MsgDB", _columnsMsgDB, _foreignKeysMsgDB, _indicesMsgDB);
        final TableInfo _existingMsgDB = TableInfo.read(_db, "MsgDB");
        if (! _infoMsgDB.equals(_existingMsgDB)) {
          return new RoomOpenHelper.ValidationResult(false, "MsgDB(com.brinotia.innotechchat.db.MsgDB).\n"
                  + " Expected:\n" + _infoMsgDB + "\n"
                  + " Found:\n" + _existingMsgDB);
        }
        final HashMap<String, TableInfo.Column> _columnsThreadDB = new HashMap<String, TableInfo.Column>(10);
        _columnsThreadDB.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("csid", new TableInfo.Column("csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("group_id", new TableInfo.Column("group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("msg_fetched", new TableInfo.Column("msg_fetched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("snap_msg_id", new TableInfo.Column("snap_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("peerReadOffset", new TableInfo.Column("peerReadOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsThreadDB.put("fetch_hist", new TableInfo.Column("fetch_hist", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThreadDB = new HashSet<TableInfo.ForeignKey>(1);
        // The arguments are referenced table, on-delete action, on-update action, child columns
        // and parent columns. They must mirror the FOREIGN KEY clause in createAllTables exactly,
        // including the NO ACTION wording.
        _foreignKeysThreadDB.add(new TableInfo.ForeignKey("MsgDB", "NO ACTION", "NO ACTION", Arrays.asList("snap_msg_id"), Arrays.asList("client_msg_id")));
        final HashSet<TableInfo.Index> _indicesThreadDB = new HashSet<TableInfo.Index>(1);
        // false marks the index as non-unique, matching the plain CREATE INDEX in createAllTables.
        _indicesThreadDB.add(new TableInfo.Index("index_ThreadDB_snap_msg_id", false, Arrays.asList("snap_msg_id")));
        final TableInfo _infoThreadDB = new TableInfo("ThreadDB", _columnsThreadDB, _foreignKeysThreadDB, _indicesThreadDB);
        final TableInfo _existingThreadDB = TableInfo.read(_db, "ThreadDB");
        if (! _infoThreadDB.equals(_existingThreadDB)) {
          return new RoomOpenHelper.ValidationResult(false, "ThreadDB(com.brinotia.innotechchat.db.ThreadDB).\n"
                  + " Expected:\n" + _infoThreadDB + "\n"
                  + " Found:\n" + _existingThreadDB);
        }
        final HashMap<String, TableInfo.Column> _columnsCSThreadDB = new HashMap<String, TableInfo.Column>(11);
        _columnsCSThreadDB.put("peer_uid", new TableInfo.Column("peer_uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("peer_csid", new TableInfo.Column("peer_csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("peer_group_id", new TableInfo.Column("peer_group_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("msg_fetched", new TableInfo.Column("msg_fetched", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("snap_msg_id", new TableInfo.Column("snap_msg_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("last_update", new TableInfo.Column("last_update", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("offset", new TableInfo.Column("offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // CSThreadDB mirrors ThreadDB, except that its party columns carry a peer_ prefix, it adds
        // switch_in_time and csid, and it has no peerReadOffset.
        _columnsCSThreadDB.put("switch_in_time", new TableInfo.Column("switch_in_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("csid", new TableInfo.Column("csid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCSThreadDB.put("fetch_hist", new TableInfo.Column("fetch_hist", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCSThreadDB = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCSThreadDB.add(new TableInfo.ForeignKey("MsgDB", "NO ACTION", "NO ACTION", Arrays.asList("snap_msg_id"), Arrays.asList("client_msg_id")));
        final HashSet<TableInfo.Index> _indicesCSThreadDB = new HashSet<TableInfo.Index>(1);
        _indicesCSThreadDB.add(new TableInfo.Index("index_CSThreadDB_snap_msg_id", false, Arrays.asList("snap_msg_id")));
        final TableInfo _infoCSThreadDB = new TableInfo("CSThreadDB", _columnsCSThreadDB, _foreignKeysCSThreadDB, _indicesCSThreadDB);
        final TableInfo _existingCSThreadDB = TableInfo.read(_db, "CSThreadDB");
        if (! _infoCSThreadDB.equals(_existingCSThreadDB)) {
          return new RoomOpenHelper.ValidationResult(false, "CSThreadDB(com.brinotia.innotechchat.db.CSThreadDB).\n"
                  + " Expected:\n" + _infoCSThreadDB + "\n"
                  + " Found:\n" + _existingCSThreadDB);
        }
        // Reached only when all eight tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "667a93cc8cda02d368e0366c98adb695", "9d68ef1c11bd36d4d3031654b1fd91f1");
    // Only the name and callback are set. A null configuration name gives an in-memory database
    // under the SupportSQLiteOpenHelper contract.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory taken from the configuration decides which SQLite implementation backs the
    // helper.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no full-text shadow tables or views, so both maps are empty. The varargs list must
    // name every table, or writes to an unlisted table would not notify observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PeerDB","UserInfoDB","LoginInfoDB","LocalImagesMapping","LocalVoiceMapping","MsgDB","ThreadDB","CSThreadDB");
  }

  @Override
  public void clearAllTables() {
    // Blocking work, so calls on the main thread are rejected unless the builder allowed
    // main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The branch chooses between deferring foreign-key checks (API 21 and up) and switching
    // enforcement off entirely (older versions).
    final boolean _supportsDeferForeignKeys = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    try {
      // SQLite ignores foreign_keys changes inside a transaction, so enforcement is switched off
      // here before beginTransaction.
      if (!_supportsDeferForeignKeys) {
        _db.execSQL("PRAGMA foreign_keys = FALSE");
      }
      super.beginTransaction();
      if (_supportsDeferForeignKeys) {
        // Defers constraint checks to commit, so the states between the individual deletes never
        // fail. The setting lasts only for this transaction.
        _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
      }
      _db.execSQL("DELETE FROM `PeerDB`");
      _db.execSQL("DELETE FROM `UserInfoDB`");
      _db.execSQL("DELETE FROM `LoginInfoDB`");
      _db.execSQL("DELETE FROM `LocalImagesMapping`");
      _db.execSQL("DELETE FROM `LocalVoiceMapping`");
      // The thread tables are emptied before MsgDB, so at commit no row still references a deleted
      // message.
      _db.execSQL("DELETE FROM `ThreadDB`");
      _db.execSQL("DELETE FROM `CSThreadDB`");
      _db.execSQL("DELETE FROM `MsgDB`");
      super.setTransactionSuccessful();
    } finally {
      // Commits only if setTransactionSuccessful was reached. A DELETE that throws leaves the
      // transaction rolled back.
      super.endTransaction();
      if (!_supportsDeferForeignKeys) {
        // Restores the enforcement that onOpen turned on for this connection.
        _db.execSQL("PRAGMA foreign_keys = TRUE");
      }
      // Pushes write-ahead-log contents into the main file. The cursor is closed at once because
      // only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. It is skipped when clearAllTables was called
      // within an outer transaction, and otherwise it shrinks the file after the mass delete.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public IMDao imDao() {
    // Lock-free fast path once the DAO exists.
    if (_iMDao != null) {
      return _iMDao;
    } else {
      synchronized(this) {
        // Rechecked under the lock so that two threads racing past the first check still create
        // only one instance.
        if(_iMDao == null) {
          _iMDao = new IMDao_Impl(this);
        }
        return _iMDao;
      }
    }
  }
}
