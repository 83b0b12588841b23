/*
 * Implements IMDao on top of a Room database for the UserInfoDB, LoginInfoDB, LocalImagesMapping,
 * LocalVoiceMapping, MsgDB, ThreadDB and CSThreadDB tables. The constructor builds three kinds of
 * write helpers over the one database handle: INSERT OR REPLACE adapters, key-based deletion
 * adapters, and two shared LIKE-based DELETE statements for ThreadDB. Each write method wraps its
 * single statement in its own transaction, which commits only if the statement finishes without
 * throwing. Each read method acquires a pooled RoomSQLiteQuery, binds its arguments with Java null
 * sent as SQL NULL, and copies the cursor rows into new entity objects. The cursor is closed and
 * the query is released in a finally block. All calls block the calling thread, and the only state
 * kept between calls is the set of helper objects built in the constructor.
 */
package com.brinotia.innotechchat.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one helper object per write operation, created once so that Room can reuse the prepared
 * SQL on later calls. Read methods keep no such field: they build their query text and pooled
 * statement on every call, which is why adding a new query only touches its own method.
 */
@SuppressWarnings("unchecked")
public final class IMDao_Impl implements IMDao {
  /**
   * The database every method in this class runs against. All adapters and shared statements below
   * are built from this same handle, so writes and reads share one transaction context. A write
   * made inside a caller's outer transaction is not visible to other connections until that outer
   * transaction ends.
   */
  private final RoomDatabase __db;

  /**
   * Each insertion adapter field pairs an INSERT OR REPLACE statement with a bind routine for one
   * entity type, and each is used by exactly one insert method below. Keeping the SQL and the
   * binding in one place means a column added to the entity must be added to both the column list
   * and the bind routine of its adapter.
   */
  private final EntityInsertionAdapter<UserInfoDB> __insertionAdapterOfUserInfoDB;

  private final EntityInsertionAdapter<LoginInfoDB> __insertionAdapterOfLoginInfoDB;

  private final EntityInsertionAdapter<LocalImagesMapping> __insertionAdapterOfLocalImagesMapping;

  private final EntityInsertionAdapter<LocalVoiceMapping> __insertionAdapterOfLocalVoiceMapping;

  private final EntityInsertionAdapter<MsgDB> __insertionAdapterOfMsgDB;

  private final EntityInsertionAdapter<ThreadDB> __insertionAdapterOfThreadDB;

  private final EntityInsertionAdapter<CSThreadDB> __insertionAdapterOfCSThreadDB;

  /**
   * Deletion adapters bind only the key column named in their WHERE clause, so any other field of
   * the entity passed to them is ignored. An entity object built with just that key set is enough
   * to delete the stored row.
   */
  private final EntityDeletionOrUpdateAdapter<LocalImagesMapping> __deletionAdapterOfLocalImagesMapping;

  private final EntityDeletionOrUpdateAdapter<LocalVoiceMapping> __deletionAdapterOfLocalVoiceMapping;

  /**
   * ThreadDB rows are deleted by session_id rather than by uid, csid or group_id. Every ThreadDB
   * row holding the passed session_id is removed, not only the row the object was read from.
   */
  private final EntityDeletionOrUpdateAdapter<ThreadDB> __deletionAdapterOfThreadDB;

  /**
   * The two shared statements hold the bulk DELETE queries on ThreadDB. Unlike the adapters, they
   * are acquired and released by hand inside deleteAllThreadDB and deleteThreadDBByUpdateTime.
   * Dropping the release in either method would stop the compiled statement from being handed out
   * again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllThreadDB;

  private final SharedSQLiteStatement __preparedStmtOfDeleteThreadDBByUpdateTime;

  /**
   * Runs no SQL itself. Each anonymous class only supplies query text through createQuery and, for
   * adapters, a bind routine; Room calls these later when an insert or delete method runs. The
   * order in which the fields are assigned has no effect, since none of them refers to another.
   */
  public IMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // UserInfoDB rows are written with five placeholders. Their numbers 1 to 5 follow the column
    // list in createQuery, not the order of the UserInfoDB constructor used when reading.
    this.__insertionAdapterOfUserInfoDB = new EntityInsertionAdapter<UserInfoDB>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes with a primary key or unique value
        // already in UserInfoDB deletes the old row and stores the new one whole. Callers
        // therefore pass every field: a null name written here replaces a stored name with NULL
        // instead of keeping it.
        return "INSERT OR REPLACE INTO `UserInfoDB` (`userId`,`portrait_url`,`name`,`extra`,`update_time`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserInfoDB value) {
        // String fields are checked for null one by one because the statement needs an explicit
        // bindNull to store SQL NULL. The same pattern repeats for every nullable String in the
        // adapters below.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        if (value.getPortraitUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPortraitUrl());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getExtra() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExtra());
        }
        // update_time is bound with bindLong and no null check, so a value is always written for
        // this column. A caller that never set the field stores whatever the getter returns by
        // default.
        stmt.bindLong(5, value.getUpdateTime());
      }
    };
    // Writes the single LoginInfoDB row shape: uid as text, max_serve as a number, and csids after
    // conversion to text. No method in this class reads LoginInfoDB back, so the reading side of
    // the csids conversion lies outside this file.
    this.__insertionAdapterOfLoginInfoDB = new EntityInsertionAdapter<LoginInfoDB>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LoginInfoDB` (`uid`,`max_serve`,`csids`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInfoDB value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        // max_serve is bound without a null check, like the other numeric getters in these
        // adapters.
        stmt.bindLong(2, value.getMax_serve());
        final String _tmp;
        // csids is not bound directly: IMConverter.fromMap first turns the map into a String. If
        // the converter returns null, the column gets SQL NULL. The conversion runs during
        // binding, inside the transaction opened by insertLoginInfoDB, so an exception thrown by
        // the converter rolls the insert back.
        _tmp = IMConverter.fromMap(value.getCsids());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
      }
    };
    // Writes clientMsgId, localUrl and time for an image mapping. The time column written here is
    // the one getLocalImagesMappingByTime compares against.
    this.__insertionAdapterOfLocalImagesMapping = new EntityInsertionAdapter<LocalImagesMapping>(__db) {
      @Override
      public String createQuery() {
        // A primary-key or unique conflict replaces the stored mapping instead of failing.
        // Re-inserting a mapping with a new localUrl therefore updates it in place from the
        // caller's point of view.
        return "INSERT OR REPLACE INTO `LocalImagesMapping` (`clientMsgId`,`localUrl`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalImagesMapping value) {
        if (value.getClientMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgId());
        }
        if (value.getLocalUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalUrl());
        }
        // time is always written as an integer, with no null branch. Readers get it back with
        // getLong.
        stmt.bindLong(3, value.getTime());
      }
    };
    // Same three columns and binding rules as the image adapter, but targeting the
    // LocalVoiceMapping table. Image and voice mappings never share rows, even when they carry the
    // same clientMsgId.
    this.__insertionAdapterOfLocalVoiceMapping = new EntityInsertionAdapter<LocalVoiceMapping>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `LocalVoiceMapping` (`clientMsgId`,`localUrl`,`time`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalVoiceMapping value) {
        if (value.getClientMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgId());
        }
        if (value.getLocalUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalUrl());
        }
        stmt.bindLong(3, value.getTime());
      }
    };
    // Writes all 19 MsgDB columns in one statement. The read methods below rebuild MsgDB from the
    // same 19 columns, so a column added here also needs a matching index lookup and constructor
    // argument in every MsgDB reader.
    this.__insertionAdapterOfMsgDB = new EntityInsertionAdapter<MsgDB>(__db) {
      @Override
      public String createQuery() {
        // Placeholder numbers in bind follow this list: created is 1, msg_id is 2, left_msg_id is
        // 3, and so on up to to_role at 19. Reordering the list without renumbering the binds
        // would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `MsgDB` (`created`,`msg_id`,`left_msg_id`,`app`,`device`,`from_uid`,`session_id`,`state`,`from_csid`,`to_uid`,`to_csid`,`group_id`,`client_msg_id`,`content`,`type`,`ext`,`isRead`,`status`,`to_role`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgDB value) {
        // created, msg_id, left_msg_id and app are bound without null checks. A msg_id or
        // left_msg_id of 0 matters to the queries below. Several of them select rows whose value
        // is exactly 0, and others exclude those rows with msg_id <> 0.
        stmt.bindLong(1, value.getCreated());
        stmt.bindLong(2, value.getMsg_id());
        stmt.bindLong(3, value.getLeft_msg_id());
        stmt.bindLong(4, value.getApp());
        if (value.getDevice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDevice());
        }
        if (value.getFrom_uid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFrom_uid());
        }
        if (value.getSession_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSession_id());
        }
        // state is numeric and always written.
        stmt.bindLong(8, value.getState());
        if (value.getFrom_csid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getFrom_csid());
        }
        if (value.getTo_uid() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTo_uid());
        }
        if (value.getTo_csid() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTo_csid());
        }
        if (value.getGroup_id() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGroup_id());
        }
        if (value.getClient_msg_id() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getClient_msg_id());
        }
        if (value.getContent() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getContent());
        }
        // type is numeric and always written. No query in this class filters on it.
        stmt.bindLong(15, value.getType());
        if (value.getExt() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getExt());
        }
        final int _tmp;
        // SQLite has no boolean column type here, so isRead is stored as 1 for true and 0 for
        // false. getMsgDBBySessionIdAndMsgIdAndIsRead selects unread rows by comparing this column
        // to 0, and every MsgDB reader turns any nonzero value back into true.
        _tmp = value.isRead() ? 1 : 0;
        stmt.bindLong(17, _tmp);
        // status is always written as a number. getMsgDBListBySessionIdNoDelete filters on this
        // column, so a value written here decides whether that method returns the row.
        stmt.bindLong(18, value.getStatus());
        // to_role is the only nullable number in MsgDB. A null Integer becomes SQL NULL, and
        // readers restore it as null through an isNull check. This keeps "no role" apart from a
        // stored 0.
        if (value.getTo_role() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getTo_role());
        }
      }
    };
    // Writes ThreadDB's ten columns. Nine come from ThreadDB's own getters, and fetch_hist comes
    // from the nested ThreadMsgsDB object.
    this.__insertionAdapterOfThreadDB = new EntityInsertionAdapter<ThreadDB>(__db) {
      @Override
      public String createQuery() {
        // offset is quoted with backticks in the column list, which lets it be used as a column
        // name even though OFFSET is an SQL keyword. The LIKE and time-based deletes further down
        // work on session_id and last_update from this same table.
        return "INSERT OR REPLACE INTO `ThreadDB` (`uid`,`csid`,`group_id`,`msg_fetched`,`snap_msg_id`,`last_update`,`offset`,`peerReadOffset`,`session_id`,`fetch_hist`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadDB value) {
        if (value.getUid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUid());
        }
        if (value.getCsid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCsid());
        }
        if (value.getGroup_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGroup_id());
        }
        final int _tmp;
        // msg_fetched is stored as 1 or 0. Readers turn any nonzero value back into true.
        _tmp = value.isMsg_fetched() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getSnap_msg_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSnap_msg_id());
        }
        // last_update, offset and peerReadOffset are always written. last_update is what
        // getThreadDBByLike sorts on and what deleteThreadDBByUpdateTime and
        // getThreadDBListByUpdateTime compare against, so leaving it at a default value makes a
        // thread sort as the oldest and fall inside deletion cut-offs.
        stmt.bindLong(6, value.getLast_update());
        stmt.bindLong(7, value.getOffset());
        stmt.bindLong(8, value.getPeerReadOffset());
        if (value.getSession_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSession_id());
        }
        // A null ThreadMsgsDB is written as NULL in fetch_hist, and a present one as 1 or 0. The
        // readers below map NULL back to a null ThreadMsgsDB, so "no nested object" and
        // "fetch_hist false" stay distinct after a round trip. Only fetch_hist is stored from the
        // nested object.
        final ThreadMsgsDB _tmpThread_msgs = value.getThread_msgs();
        if (_tmpThread_msgs != null) {
          final int _tmp_1;
          _tmp_1 = _tmpThread_msgs.isFetch_hist() ? 1 : 0;
          stmt.bindLong(10, _tmp_1);
        } else {
          stmt.bindNull(10);
        }
      }
    };
    // Writes CSThreadDB's eleven columns. Like ThreadDB, its fetch_hist value comes from the
    // nested ThreadMsgsDB.
    this.__insertionAdapterOfCSThreadDB = new EntityInsertionAdapter<CSThreadDB>(__db) {
      @Override
      public String createQuery() {
        // Compared with ThreadDB, this table names its first three columns peer_uid, peer_csid and
        // peer_group_id, adds switch_in_time and csid, and has no peerReadOffset.
        // getCSThreadDBList reads these same eleven columns by name.
        return "INSERT OR REPLACE INTO `CSThreadDB` (`peer_uid`,`peer_csid`,`peer_group_id`,`msg_fetched`,`snap_msg_id`,`last_update`,`offset`,`switch_in_time`,`csid`,`session_id`,`fetch_hist`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CSThreadDB value) {
        if (value.getPeer_uid() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getPeer_uid());
        }
        if (value.getPeer_csid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPeer_csid());
        }
        if (value.getPeer_group_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPeer_group_id());
        }
        final int _tmp;
        _tmp = value.isMsg_fetched() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        if (value.getSnap_msg_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSnap_msg_id());
        }
        stmt.bindLong(6, value.getLast_update());
        stmt.bindLong(7, value.getOffset());
        // switch_in_time is always written as a number at placeholder 8. csid and session_id then
        // follow at 9 and 10.
        stmt.bindLong(8, value.getSwitch_in_time());
        if (value.getCsid() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getCsid());
        }
        if (value.getSession_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSession_id());
        }
        // Same null-or-flag handling of the nested ThreadMsgsDB as in the ThreadDB adapter. A null
        // nested object leaves fetch_hist as SQL NULL at placeholder 11.
        final ThreadMsgsDB _tmpThread_msgs = value.getThread_msgs();
        if (_tmpThread_msgs != null) {
          final int _tmp_1;
          _tmp_1 = _tmpThread_msgs.isFetch_hist() ? 1 : 0;
          stmt.bindLong(11, _tmp_1);
        } else {
          stmt.bindNull(11);
        }
      }
    };
    // Deletes an image mapping by clientMsgId alone. An entity whose clientMsgId is null deletes
    // nothing, because `clientMsgId = NULL` is never true in SQL.
    this.__deletionAdapterOfLocalImagesMapping = new EntityDeletionOrUpdateAdapter<LocalImagesMapping>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalImagesMapping` WHERE `clientMsgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalImagesMapping value) {
        if (value.getClientMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgId());
        }
      }
    };
    // Voice mappings are deleted the same way, by clientMsgId only, and only from
    // LocalVoiceMapping. Deleting a voice mapping leaves an image mapping with the same
    // clientMsgId in place.
    this.__deletionAdapterOfLocalVoiceMapping = new EntityDeletionOrUpdateAdapter<LocalVoiceMapping>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LocalVoiceMapping` WHERE `clientMsgId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalVoiceMapping value) {
        if (value.getClientMsgId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getClientMsgId());
        }
      }
    };
    // Deletes every ThreadDB row whose session_id equals the entity's. A null session_id matches
    // no row, since `= NULL` is never true.
    this.__deletionAdapterOfThreadDB = new EntityDeletionOrUpdateAdapter<ThreadDB>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ThreadDB` WHERE `session_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThreadDB value) {
        if (value.getSession_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSession_id());
        }
      }
    };
    // Uses LIKE, so the bound value is treated as a pattern: % matches any run of characters and _
    // matches any single character. SQLite's built-in LIKE also ignores case for ASCII letters.
    // For example, 'abc%' deletes every thread whose session_id starts with abc or ABC, and a
    // plain id deletes only the threads whose session_id equals it, ignoring ASCII case.
    this.__preparedStmtOfDeleteAllThreadDB = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ThreadDB WHERE session_id LIKE ?";
        return _query;
      }
    };
    // Same pattern match as above, narrowed to threads whose last_update is strictly below the
    // second argument. With a cutoff of 1000, a thread at 999 is deleted and one at exactly 1000
    // is kept.
    this.__preparedStmtOfDeleteThreadDBByUpdateTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ThreadDB WHERE session_id LIKE ? AND last_update < ?";
        return _query;
      }
    };
  }

  /**
   * Inserts or replaces one UserInfoDB row inside its own transaction. If the insert throws,
   * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches the
   * caller. When the caller already holds a transaction, this one nests inside it, and nothing is
   * stored until the outer transaction succeeds.
   */
  @Override
  public void insertUserInfoDB(final UserInfoDB entity) {
    // Room's guard against making this blocking call from a different coroutine context inside a
    // suspending transaction; Room throws IllegalStateException in that case. It runs before
    // beginTransaction, so a rejected call opens no transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserInfoDB.insert(entity);
      // Must come after the insert and before endTransaction. Without it, endTransaction would
      // roll back the insert even though no error occurred.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction opened above is always closed.
      // Leaving a transaction open would block later writers on the database.
      __db.endTransaction();
    }
  }

  /**
   * Stores the LoginInfoDB row through the adapter whose binding converts csids with
   * IMConverter.fromMap. The conversion happens while the transaction is open, so its failure
   * leaves the table unchanged.
   */
  @Override
  public void insertLoginInfoDB(final LoginInfoDB entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLoginInfoDB.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Saves one image mapping in its own transaction, replacing any conflicting row. The stored time
   * is what getLocalImagesMappingByTime later compares against.
   */
  @Override
  public void insertLocalImagesMapping(final LocalImagesMapping entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalImagesMapping.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Voice counterpart of insertLocalImagesMapping, writing to LocalVoiceMapping with the same
   * transaction handling.
   */
  @Override
  public void insertLocalVoiceMapping(final LocalVoiceMapping entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalVoiceMapping.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes one MsgDB row. Because of INSERT OR REPLACE, inserting a message that clashes with an
   * existing key or unique value overwrites all 19 stored columns, including isRead and status.
   * Callers updating one field should start from the stored row, for example one read with
   * getMsgDBByClientMsgId.
   */
  @Override
  public void insertMsgDB(final MsgDB entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMsgDB.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a ThreadDB row together with its fetch_hist flag. A ThreadMsgsDB of null is written as
   * NULL, not as false.
   */
  @Override
  public void insertThreadDB(final ThreadDB entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfThreadDB.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Stores a CSThreadDB row in its own transaction. getCSThreadDBList returns these rows ordered
   * by the last_update written here.
   */
  @Override
  public void insertCSThreadDB(final CSThreadDB entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCSThreadDB.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every listed mapping by clientMsgId within one transaction, so either all the
   * deletions are kept or, if one throws, none are. An empty list runs no DELETE and commits an
   * empty transaction.
   */
  @Override
  public void deleteLocalImagesMapping(final List<LocalImagesMapping> entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalImagesMapping.handleMultiple(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Voice counterpart of deleteLocalImagesMapping. Its all-or-nothing behaviour for the whole list
   * is the same.
   */
  @Override
  public void deleteLocalVoiceMapping(final List<LocalVoiceMapping> entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLocalVoiceMapping.handleMultiple(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes by the passed ThreadDB's session_id, so an object whose other fields differ from the
   * stored row still removes it. Any other ThreadDB rows holding the same session_id are removed
   * as well.
   */
  @Override
  public void deleteThreadDB(final ThreadDB entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfThreadDB.handle(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every ThreadDB row whose session_id matches the pattern in sessioId. The pattern is
   * bound before the transaction opens, one DELETE runs, and the shared statement is released in
   * finally. A null sessioId binds NULL, and `LIKE NULL` matches no row, so nothing is deleted.
   */
  @Override
  public void deleteAllThreadDB(final String sessioId) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement when it is free and builds a new one when
    // another caller holds it. Binding into the statement therefore has to happen after this call
    // and before execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllThreadDB.acquire();
    int _argIndex = 1;
    if (sessioId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessioId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of rows removed, which this method discards. The deletion is still only
      // final once the transaction is marked successful on the next line.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction and inside finally, so the shared statement is returned even
      // when the DELETE throws. Otherwise acquire would keep building new statements.
      __preparedStmtOfDeleteAllThreadDB.release(_stmt);
    }
  }

  /**
   * Deletes threads that match the session_id pattern and were last updated strictly before
   * updateTime. With pattern 'abc%' and updateTime 1000, a thread at session_id abc1 with
   * last_update 999 is deleted, while one at 1000 or one at xyz1 is kept.
   */
  @Override
  public void deleteThreadDBByUpdateTime(final String sessioId, final long updateTime) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteThreadDBByUpdateTime.acquire();
    int _argIndex = 1;
    if (sessioId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, sessioId);
    }
    // The cutoff goes to placeholder 2, matching `last_update < ?` in the shared statement's query
    // text.
    _argIndex = 2;
    _stmt.bindLong(_argIndex, updateTime);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteThreadDBByUpdateTime.release(_stmt);
    }
  }

  /**
   * Reads one UserInfoDB by exact userId. The result is null when no row matches, and also when
   * uid is null, since `userId = NULL` is never true.
   */
  @Override
  public UserInfoDB getUserInfoDBById(final String uid) {
    final String _sql = "SELECT * FROM UserInfoDB WHERE userId = ? LIMIT 1";
    // Takes a query object from Room's pool, sized for one argument. It has to go back to the pool
    // through release, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    __db.assertNotSuspendingTransaction();
    // Runs the query and returns a cursor over its result. The cursor holds database resources
    // until closed, which is why everything that reads it sits inside the try.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. SELECT * column order
      // therefore does not matter, but a renamed or missing column throws here instead of quietly
      // filling the wrong field.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPortraitUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "portrait_url");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
      final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "update_time");
      final UserInfoDB _result;
      // With LIMIT 1 there is at most one row. moveToFirst returns false on an empty result, which
      // leads to the null return.
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUserId);
        final String _tmpPortrait_url;
        _tmpPortrait_url = _cursor.getString(_cursorIndexOfPortraitUrl);
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        final String _tmpExtra;
        _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
        final long _tmpUpdate_time;
        _tmpUpdate_time = _cursor.getLong(_cursorIndexOfUpdateTime);
        // The UserInfoDB constructor takes name before portrait_url, the reverse of the column
        // order used by the insert adapter. Passing the two Strings in column order would store
        // each in the other's field.
        _result = new UserInfoDB(_tmpUid,_tmpName,_tmpPortrait_url,_tmpExtra,_tmpUpdate_time);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both run even when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every image mapping whose time is strictly below the argument, in no guaranteed order.
   * With stored times 5, 10 and 15 and an argument of 10, only the mapping at 5 comes back. An
   * empty result gives an empty list, never null. Each returned entity carries the clientMsgId
   * that deleteLocalImagesMapping binds, so the list can be passed to that method as is.
   */
  @Override
  public List<LocalImagesMapping> getLocalImagesMappingByTime(final long time) {
    final String _sql = "SELECT * FROM LocalImagesMapping WHERE time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // time is a primitive long, so there is no null branch here, unlike the String arguments
    // elsewhere.
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgId");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // The list is sized to the row count up front. The loop below then adds exactly that many
      // entities.
      final List<LocalImagesMapping> _result = new ArrayList<LocalImagesMapping>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, including the
      // first, and stops at the end.
      while(_cursor.moveToNext()) {
        final LocalImagesMapping _item;
        final String _tmpClientMsgId;
        _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpLocalUrl;
        _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new LocalImagesMapping(_tmpClientMsgId,_tmpLocalUrl,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads one image mapping by exact clientMsgId, or null when there is none. This is the lookup
   * that pairs with the key deleteLocalImagesMapping deletes by.
   */
  @Override
  public LocalImagesMapping getLocalImagesMappingByClientMsgId(final String clientMsgId) {
    final String _sql = "SELECT * FROM LocalImagesMapping WHERE clientMsgId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgId");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LocalImagesMapping _result;
      // Returns the first row when more than one shares the clientMsgId. Without ORDER BY, which
      // of them comes first is not defined.
      if (_cursor.moveToFirst()) {
        final String _tmpClientMsgId;
        _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpLocalUrl;
        _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new LocalImagesMapping(_tmpClientMsgId,_tmpLocalUrl,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Voice counterpart of getLocalImagesMappingByTime. Mappings with time strictly below the
   * argument are returned in no guaranteed order, and an empty result gives an empty list.
   */
  @Override
  public List<LocalVoiceMapping> getLocalVoiceMappingByTime(final long time) {
    final String _sql = "SELECT * FROM LocalVoiceMapping WHERE time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgId");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final List<LocalVoiceMapping> _result = new ArrayList<LocalVoiceMapping>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalVoiceMapping _item;
        final String _tmpClientMsgId;
        _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpLocalUrl;
        _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new LocalVoiceMapping(_tmpClientMsgId,_tmpLocalUrl,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Voice counterpart of getLocalImagesMappingByClientMsgId. It gives null for no match or a null
   * clientMsgId.
   */
  @Override
  public LocalVoiceMapping getLocalVoiceMappingByClientMsgId(final String clientMsgId) {
    final String _sql = "SELECT * FROM LocalVoiceMapping WHERE clientMsgId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (clientMsgId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, clientMsgId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "clientMsgId");
      final int _cursorIndexOfLocalUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "localUrl");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final LocalVoiceMapping _result;
      if (_cursor.moveToFirst()) {
        final String _tmpClientMsgId;
        _tmpClientMsgId = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpLocalUrl;
        _tmpLocalUrl = _cursor.getString(_cursorIndexOfLocalUrl);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new LocalVoiceMapping(_tmpClientMsgId,_tmpLocalUrl,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every MsgDB row whose session_id and msg_id both match. If either argument is null,
   * the list is empty. msg_id is passed in as a String here, while the insert adapter writes it
   * with bindLong. Unlike getMsgDBBySessionIdAndMsgId, this returns all matching rows rather than
   * the first.
   */
  @Override
  public List<MsgDB> getMsgDBListBySessionIdAndMsgId(final String session_id, final String msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    // Arguments go to placeholders in the order they appear in the WHERE clause: session_id first,
    // msg_id second.
    _argIndex = 2;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All 19 MsgDB columns are resolved here. The same lookups appear in every MsgDB reader, so
      // a schema change must be repeated in each of them.
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        // isRead comes back as an int, and any nonzero value is read as true. A 1 written by
        // insertMsgDB returns as true, and a 0 as false.
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        // getInt on a NULL column gives 0, so the isNull check is what keeps an absent to_role as
        // null instead of turning it into role 0.
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        // Constructor arguments follow the MsgDB column order exactly, created first and to_role
        // last, matching the insert adapter's placeholders.
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the highest msg_id in the session, or null when the session has no rows.
   * There is no msg_id <> 0 filter here. In a session holding only rows with msg_id 0, one of
   * those rows is returned rather than null.
   */
  @Override
  public MsgDB getMsgDBBySessionIdAndMessageIdDESC(final String session_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      // ORDER BY msg_id DESC LIMIT 1 puts the largest msg_id first. If several rows share that
      // largest value, any one of them may come back.
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns up to limit rows with a nonzero msg_id, highest msg_id first. The rows with msg_id 0
   * that getPreMsgDBList returns are never included. For msg_ids 0, 4, 7 and 9 with limit '2', the
   * result is 9 then 7.
   */
  @Override
  public List<MsgDB> getNewestMsgDBBySessionId(final String session_id, final String limit) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id <> 0 ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // limit is bound as text, and SQLite converts it to an integer for LIMIT. '20' caps the result
    // at 20 rows, and a negative value such as '-1' lifts the cap. Text that is not a whole number
    // makes the query fail.
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pages downward from min_msg_id, returning nonzero msg_ids highest first, capped by limit. For
   * msg_ids 3, 5, 8 and 12 with min_msg_id 8 and limit '2', the result is 8 then 5.
   */
  @Override
  public List<MsgDB> getMsgDBBySessionIdUpToMsgId(final String session_id, final long min_msg_id,
      final String limit) {
    // "<=" makes the boundary row part of the result. getMsgDBBySessionIdBeforeMsgId uses "<" to
    // exclude it, so paging from a known id with this method repeats that row.
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id <> 0 AND msg_id <= ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // min_msg_id is bound as a number at placeholder 2, between session_id and limit, in the order
    // of the WHERE and LIMIT clauses.
    _statement.bindLong(_argIndex, min_msg_id);
    _argIndex = 3;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns nonzero msg_ids strictly below max_msg_id, highest first, capped by limit. For msg_ids
   * 3, 5, 8 and 12 with max_msg_id 8 and limit '2', the result is 5 then 3. Passing the smallest
   * msg_id of one page back as max_msg_id gives the next older page with no row repeated.
   */
  @Override
  public List<MsgDB> getMsgDBBySessionIdBeforeMsgId(final String session_id,
      final long max_msg_id, final String limit) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id <> 0 AND msg_id < ? ORDER BY msg_id DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // The bound is compared with < rather than <=, which is what keeps the row at max_msg_id
    // itself out of the result.
    _statement.bindLong(_argIndex, max_msg_id);
    _argIndex = 3;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows whose msg_id and left_msg_id are both 0, oldest created first, capped by limit.
   * Ascending is SQLite's default for ORDER BY without DESC. These are exactly the rows that the
   * nonzero-msg_id queries above leave out.
   */
  @Override
  public List<MsgDB> getPreMsgDBList(final String session_id, final String limit) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id = 0 AND left_msg_id = 0 ORDER BY created LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // As in the other limited queries, limit travels as text. '-1' returns every qualifying row.
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with msg_id 0 whose left_msg_id lies in the closed range from min_msg_id to
   * max_msg_id. With 10 and 20, left_msg_id values 10 and 20 are both included. If min_msg_id is
   * above max_msg_id, the result is empty. There is no ORDER BY, so callers needing an order must
   * sort the list themselves.
   */
  @Override
  public List<MsgDB> getMsgDBBySessinIdAndLeftMsgId(final String session_id,
      final long min_msg_id, final long max_msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id = 0 AND left_msg_id >= ? AND left_msg_id <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // min_msg_id feeds the `>=` bound and max_msg_id the `<=` bound. Swapping the two binds would
    // return an empty list for any real range.
    _statement.bindLong(_argIndex, min_msg_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max_msg_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns unread rows (isRead stored as 0) in the session with msg_id at or below max_msg_id, in
   * no guaranteed order. There is no msg_id <> 0 filter, so unread rows whose msg_id is 0 are
   * included. With max_msg_id 50, the result covers msg_ids from 0 up to and including 50.
   */
  @Override
  public List<MsgDB> getMsgDBBySessionIdAndMsgIdAndIsRead(final String session_id,
      final long max_msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id <= ? AND isRead = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // The upper bound is inclusive. A row at exactly max_msg_id is returned if it is unread.
    _statement.bindLong(_argIndex, max_msg_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a message by client_msg_id across all sessions. If several rows share that value, LIMIT
   * 1 without ORDER BY returns one of them, with no defined choice. The result is null for no
   * match or a null argument.
   */
  @Override
  public MsgDB getMsgDBByClientMsgId(final String client_msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE client_msg_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (client_msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, client_msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as the single-argument overload, restricted to one session. This avoids matching a
   * row from another session that happens to hold the same client_msg_id.
   */
  @Override
  public MsgDB getMsgDBByClientMsgId(final String session_id, final String client_msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE client_msg_id = ? AND session_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // client_msg_id is bound to placeholder 1 and session_id to 2, the reverse of the parameter
    // order. This follows the WHERE clause, which names client_msg_id first.
    if (client_msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, client_msg_id);
    }
    _argIndex = 2;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the row with the largest msg_id strictly below the argument named min_msg_id, or null
   * when no row is below it. For msg_ids 98, 99 and 101 with an argument of 100, the result is the
   * row at 99. Rows with msg_id 0 qualify for any positive argument, so one of them can come back
   * when nothing else lies below the bound.
   */
  @Override
  public MsgDB getMaxMsgDB(final String session_id, final long min_msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id < ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, min_msg_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with both ids at 0 and created strictly before the given value, newest first and
   * with no cap. With created values 10, 20 and 30 and an argument of 30, the result is 20 then
   * 10.
   */
  @Override
  public List<MsgDB> getMsgDBListByCreated(final String session_id, final long created) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND created < ? AND msg_id = 0 AND left_msg_id = 0 ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // The created argument is bound as a number. A row whose created equals it exactly is left
    // out.
    _statement.bindLong(_argIndex, created);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the session, newest created first. Rows with msg_id 0 are included,
   * unlike the msg_id-ordered queries that filter them out.
   */
  @Override
  public List<MsgDB> getMsgDBListBySessionAndCreatedDESC(final String session_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? ORDER BY created DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the session with no ORDER BY, so the order of the list is whatever SQLite
   * produces and may change between calls. Use getMsgDBListBySessionAndCreatedDESC when order
   * matters.
   */
  @Override
  public List<MsgDB> getMsgDBListBySessionId(final String session_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the session's rows whose status is not 5, in no guaranteed order. A row with a NULL
   * status would also be left out, since `NULL != 5` is not true, but insertMsgDB always writes a
   * number there.
   */
  @Override
  public List<MsgDB> getMsgDBListBySessionIdNoDelete(final String session_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND status != 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final List<MsgDB> _result = new ArrayList<MsgDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MsgDB _item;
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _item = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Single-row form of getMsgDBListBySessionIdAndMsgId. It returns the first matching row, or null
   * when none matches or either argument is null. Without ORDER BY, which of several duplicates
   * comes back is not defined.
   */
  @Override
  public MsgDB getMsgDBBySessionIdAndMsgId(final String session_id, final String msg_id) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Among rows in the session sent to to_uid with msg_id strictly above the given value, returns
   * the one with the highest msg_id, not the next one after the threshold. For msg_ids 11 and 15
   * with a threshold of 10, the result is the row at 15. It is null when none qualifies.
   */
  @Override
  public MsgDB getMsgDBBySessionIdAndMsgIdAndToUid(final String session_id, final long msg_id,
      final String to_uid) {
    final String _sql = "SELECT * FROM MsgDB WHERE session_id = ? AND msg_id > ? AND to_uid = ? ORDER BY msg_id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // Here msg_id is a long, bound with bindLong, while getMsgDBBySessionIdAndMsgId takes a String
    // for the same column.
    _statement.bindLong(_argIndex, msg_id);
    _argIndex = 3;
    if (to_uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, to_uid);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCreated = CursorUtil.getColumnIndexOrThrow(_cursor, "created");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfLeftMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "left_msg_id");
      final int _cursorIndexOfApp = CursorUtil.getColumnIndexOrThrow(_cursor, "app");
      final int _cursorIndexOfDevice = CursorUtil.getColumnIndexOrThrow(_cursor, "device");
      final int _cursorIndexOfFromUid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_uid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfFromCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "from_csid");
      final int _cursorIndexOfToUid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_uid");
      final int _cursorIndexOfToCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "to_csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfClientMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "client_msg_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfExt = CursorUtil.getColumnIndexOrThrow(_cursor, "ext");
      final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "isRead");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfToRole = CursorUtil.getColumnIndexOrThrow(_cursor, "to_role");
      final MsgDB _result;
      if (_cursor.moveToFirst()) {
        final long _tmpCreated;
        _tmpCreated = _cursor.getLong(_cursorIndexOfCreated);
        final long _tmpMsg_id;
        _tmpMsg_id = _cursor.getLong(_cursorIndexOfMsgId);
        final long _tmpLeft_msg_id;
        _tmpLeft_msg_id = _cursor.getLong(_cursorIndexOfLeftMsgId);
        final int _tmpApp;
        _tmpApp = _cursor.getInt(_cursorIndexOfApp);
        final String _tmpDevice;
        _tmpDevice = _cursor.getString(_cursorIndexOfDevice);
        final String _tmpFrom_uid;
        _tmpFrom_uid = _cursor.getString(_cursorIndexOfFromUid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final int _tmpState;
        _tmpState = _cursor.getInt(_cursorIndexOfState);
        final String _tmpFrom_csid;
        _tmpFrom_csid = _cursor.getString(_cursorIndexOfFromCsid);
        final String _tmpTo_uid;
        _tmpTo_uid = _cursor.getString(_cursorIndexOfToUid);
        final String _tmpTo_csid;
        _tmpTo_csid = _cursor.getString(_cursorIndexOfToCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final String _tmpClient_msg_id;
        _tmpClient_msg_id = _cursor.getString(_cursorIndexOfClientMsgId);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final String _tmpExt;
        _tmpExt = _cursor.getString(_cursorIndexOfExt);
        final boolean _tmpIsRead;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRead);
        _tmpIsRead = _tmp != 0;
        final int _tmpStatus;
        _tmpStatus = _cursor.getInt(_cursorIndexOfStatus);
        final Integer _tmpTo_role;
        if (_cursor.isNull(_cursorIndexOfToRole)) {
          _tmpTo_role = null;
        } else {
          _tmpTo_role = _cursor.getInt(_cursorIndexOfToRole);
        }
        _result = new MsgDB(_tmpCreated,_tmpMsg_id,_tmpLeft_msg_id,_tmpApp,_tmpDevice,_tmpFrom_uid,_tmpSession_id,_tmpState,_tmpFrom_csid,_tmpTo_uid,_tmpTo_csid,_tmpGroup_id,_tmpClient_msg_id,_tmpContent,_tmpType,_tmpExt,_tmpIsRead,_tmpStatus,_tmpTo_role);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the session's rows with a nonzero msg_id. Rows with msg_id 0 are excluded, so the count
   * matches what the msg_id-ordered list queries can return in total.
   */
  @Override
  public long getMsgCountBySessionId(final String session_id) {
    final String _sql = "SELECT COUNT(*) FROM MsgDB WHERE session_id = ? AND msg_id != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // COUNT(*) always yields one row, even when nothing matches. An empty session therefore
      // gives 0 through getLong(0).
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts rows with this exact session_id and msg_id, with no filter on 0. Passing "0" counts the
   * session's rows whose msg_id is 0. A result above 1 means duplicates, which
   * getMsgDBListBySessionIdAndMsgId would list.
   */
  @Override
  public long getMsgCountBySessionIdAndMsgId(final String session_id, final String msg_id) {
    final String _sql = "SELECT COUNT(*) FROM MsgDB WHERE session_id = ? AND msg_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    if (msg_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, msg_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every thread whose session_id matches the LIKE pattern, most recently updated first.
   * The pattern follows the same rules as deleteAllThreadDB, so the same string selects here
   * exactly the rows that method would delete.
   */
  @Override
  public List<ThreadDB> getThreadDBByLike(final String session_id) {
    final String _sql = "SELECT * FROM ThreadDB WHERE session_id LIKE ? ORDER BY last_update DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      // The fetch_hist column belongs to the nested ThreadMsgsDB object, not to ThreadDB itself,
      // and is read into that object below.
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final List<ThreadDB> _result = new ArrayList<ThreadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThreadDB _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        // msg_fetched is read back as true for any nonzero value, reversing the 1/0 written by
        // insertThreadDB.
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        // A NULL fetch_hist gives a null ThreadMsgsDB, matching how the insert adapter writes a
        // missing nested object. Otherwise a new ThreadMsgsDB is built and only its fetch_hist is
        // set, from the stored flag.
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        // The ThreadDB constructor takes the nested ThreadMsgsDB fourth, right after group_id,
        // even though fetch_hist is the last column. Its remaining arguments follow column order.
        _item = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same as getThreadDBByLike, but capped by limit, which is passed as text. '10' returns the ten
   * most recently updated matching threads, and '-1' returns them all.
   */
  @Override
  public List<ThreadDB> getThreadDBByLikeLimit(final String session_id, final String limit) {
    final String _sql = "SELECT * FROM ThreadDB WHERE session_id LIKE ? ORDER BY last_update DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    if (limit == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, limit);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final List<ThreadDB> _result = new ArrayList<ThreadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThreadDB _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        _item = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Exact session_id lookup with no pattern matching, so % or _ in the argument are compared as
   * plain characters. It gives null for no match or a null argument.
   */
  @Override
  public ThreadDB getThreadDBBySessionId(final String session_id) {
    final String _sql = "SELECT * FROM ThreadDB WHERE session_id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final ThreadDB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        _result = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Binds the argument named uid against the csid column, and the session_id pattern with LIKE.
   * The first match is returned, with no defined choice when several rows match, or null when none
   * does.
   */
  @Override
  public ThreadDB getThreadByCsidAndLike(final String uid, final String session_id) {
    final String _sql = "SELECT * FROM ThreadDB WHERE csid = ? AND session_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final ThreadDB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        _result = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getThreadByCsidAndLike, but the first argument is matched against the uid column. The
   * same rules for LIKE patterns and for picking the first row apply.
   */
  @Override
  public ThreadDB getThreadByUidAndLike(final String uid, final String session_id) {
    final String _sql = "SELECT * FROM ThreadDB WHERE uid = ? AND session_id LIKE ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (uid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, uid);
    }
    _argIndex = 2;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final ThreadDB _result;
      if (_cursor.moveToFirst()) {
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        _result = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns threads matching the pattern whose last_update lies strictly between min_time and
   * max_time. Both ends are exclusive and there is no order. With max_time 200 and min_time 100,
   * rows at 101 through 199 qualify, while rows at exactly 100 or 200 do not. If min_time is not
   * below max_time, the result is empty.
   */
  @Override
  public List<ThreadDB> getThreadDBListByUpdateTime(final String session_id, final long max_time,
      final long min_time) {
    final String _sql = "SELECT * FROM ThreadDB WHERE session_id LIKE ? AND last_update > ? AND last_update < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (session_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, session_id);
    }
    _argIndex = 2;
    // min_time goes to placeholder 2, the `>` bound, and max_time to placeholder 3, the `<` bound.
    // This differs from the signature, which lists max_time first.
    _statement.bindLong(_argIndex, min_time);
    _argIndex = 3;
    _statement.bindLong(_argIndex, max_time);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfPeerReadOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "peerReadOffset");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final List<ThreadDB> _result = new ArrayList<ThreadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ThreadDB _item;
        final String _tmpUid;
        _tmpUid = _cursor.getString(_cursorIndexOfUid);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpGroup_id;
        _tmpGroup_id = _cursor.getString(_cursorIndexOfGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpPeerReadOffset;
        _tmpPeerReadOffset = _cursor.getLong(_cursorIndexOfPeerReadOffset);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        _item = new ThreadDB(_tmpUid,_tmpCsid,_tmpGroup_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpPeerReadOffset,_tmpSession_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every CSThreadDB row, most recently updated first. The method takes no filter, so the
   * whole table is loaded into memory. An empty table gives an empty list.
   */
  @Override
  public List<CSThreadDB> getCSThreadDBList() {
    final String _sql = "SELECT * FROM CSThreadDB ORDER BY last_update DESC";
    // Acquired with zero arguments because the query has no placeholders. Room requires release
    // even so, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPeerUid = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_uid");
      final int _cursorIndexOfPeerCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_csid");
      final int _cursorIndexOfPeerGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "peer_group_id");
      final int _cursorIndexOfMsgFetched = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_fetched");
      final int _cursorIndexOfSnapMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "snap_msg_id");
      final int _cursorIndexOfLastUpdate = CursorUtil.getColumnIndexOrThrow(_cursor, "last_update");
      final int _cursorIndexOfOffset = CursorUtil.getColumnIndexOrThrow(_cursor, "offset");
      final int _cursorIndexOfSwitchInTime = CursorUtil.getColumnIndexOrThrow(_cursor, "switch_in_time");
      final int _cursorIndexOfCsid = CursorUtil.getColumnIndexOrThrow(_cursor, "csid");
      final int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "session_id");
      final int _cursorIndexOfThreadMsgs = CursorUtil.getColumnIndexOrThrow(_cursor, "fetch_hist");
      final List<CSThreadDB> _result = new ArrayList<CSThreadDB>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CSThreadDB _item;
        final String _tmpPeer_uid;
        _tmpPeer_uid = _cursor.getString(_cursorIndexOfPeerUid);
        final String _tmpPeer_csid;
        _tmpPeer_csid = _cursor.getString(_cursorIndexOfPeerCsid);
        final String _tmpPeer_group_id;
        _tmpPeer_group_id = _cursor.getString(_cursorIndexOfPeerGroupId);
        final boolean _tmpMsg_fetched;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMsgFetched);
        _tmpMsg_fetched = _tmp != 0;
        final String _tmpSnap_msg_id;
        _tmpSnap_msg_id = _cursor.getString(_cursorIndexOfSnapMsgId);
        final long _tmpLast_update;
        _tmpLast_update = _cursor.getLong(_cursorIndexOfLastUpdate);
        final long _tmpOffset;
        _tmpOffset = _cursor.getLong(_cursorIndexOfOffset);
        final long _tmpSwitch_in_time;
        _tmpSwitch_in_time = _cursor.getLong(_cursorIndexOfSwitchInTime);
        final String _tmpCsid;
        _tmpCsid = _cursor.getString(_cursorIndexOfCsid);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        final ThreadMsgsDB _tmpThread_msgs;
        // Same rebuilding of the nested ThreadMsgsDB as for ThreadDB: NULL gives null, and a
        // stored flag gives an object with only fetch_hist set.
        if (_cursor.isNull(_cursorIndexOfThreadMsgs)) {
          _tmpThread_msgs = null;
        } else {
          _tmpThread_msgs = new ThreadMsgsDB();
          final boolean _tmp_1;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfThreadMsgs);
          _tmp_1 = _tmp_2 != 0;
          _tmpThread_msgs.setFetch_hist(_tmp_1);
        }
        // CSThreadDB's constructor also takes the nested ThreadMsgsDB fourth, then msg_fetched,
        // snap_msg_id, last_update, offset, switch_in_time, csid and session_id. This differs from
        // the column order used by its insert adapter.
        _item = new CSThreadDB(_tmpPeer_uid,_tmpPeer_csid,_tmpPeer_group_id,_tmpThread_msgs,_tmpMsg_fetched,_tmpSnap_msg_id,_tmpLast_update,_tmpOffset,_tmpSwitch_in_time,_tmpCsid,_tmpSession_id);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
