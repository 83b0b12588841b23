/*
 * Declares the Room data-access interface for the chat database; Room generates its
 * implementation, which callers obtain through IMDatabase.imDao(). Inserts use REPLACE, so a row
 * whose primary key already exists is deleted and rewritten instead of raising a conflict. Message
 * queries filter MsgDB by session_id and split rows by whether msg_id is zero, and page with ORDER
 * BY msg_id DESC plus LIMIT. Thread queries take session_id as a LIKE pattern, so callers may pass
 * wildcards to select groups of sessions.
 */
package com.brinotia.innotechchat.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * 数据库CRUD操作接口
 */
@Dao
public interface IMDao {
    // 新增
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserInfoDB(UserInfoDB userInfoDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLoginInfoDB(LoginInfoDB loginInfoDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalImagesMapping(LocalImagesMapping localImagesMapping);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertLocalVoiceMapping(LocalVoiceMapping localVoiceMapping);

    /**
     * Because of REPLACE, re-inserting a MsgDB with an existing primary key replaces the stored
     * row wholesale; fields left unset on the new object are not merged from the old row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMsgDB(MsgDB msgDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertThreadDB(ThreadDB threadDB);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertCSThreadDB(CSThreadDB csThreadDB);

    // 删除
    @Delete
    void deleteLocalImagesMapping(List<LocalImagesMapping> deleteList);
    @Delete
    void deleteLocalVoiceMapping(List<LocalVoiceMapping> deleteList);

    @Delete
    void deleteThreadDB(ThreadDB threadDB);

    /**
     * session_id is compared with LIKE, so a pattern such as a prefix followed by % removes every
     * matching thread, while an id without wildcards deletes only that session (SQLite LIKE
     * ignores ASCII case).
     */
    @Query("DELETE FROM ThreadDB WHERE session_id LIKE :sessionId")
    void deleteAllThreadDB(String sessionId);

    /** 删除max_last_updatetime之前更新的会话 */
    @Query("DELETE FROM ThreadDB WHERE session_id LIKE :sessionId AND last_update < :max_last_updatetime")
    void deleteThreadDBByUpdateTime(String sessionId, long max_last_updatetime);

    // 查询
    /** 获取msg_id与left_msg_id都为0的消息, 按created升序 */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id = 0 AND left_msg_id = 0 ORDER BY created LIMIT :limit")
    List<MsgDB> getPreMsgDBList(String sessionId, String limit);

    /** 根据用户id获取用户信息 */
    @Query("SELECT * FROM UserInfoDB WHERE userId = :userId limit 1")
    UserInfoDB getUserInfoDBById(String userId);

    /**
     * There is no ORDER BY, so rows come back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId")
    List<MsgDB> getMsgDBListBySessionId(String sessionId);

    /**
     * 根据sessionId获取msgId不为0的最新MsgDB（按msgId降序）
     *
     * @param sessionId
     * @param limit
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id <> 0 ORDER BY msg_id DESC LIMIT :limit")
    List<MsgDB> getNewestMsgDBBySessionId(String sessionId, String limit);

    /**
     * 根据sessionId+msgId获取到该msgId前的MsgDB（不含该msgId）
     *
     * @param sessionId
     * @param msgId
     * @param limit
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id <> 0 AND msg_id < :msgId ORDER BY msg_id DESC LIMIT :limit")
    List<MsgDB> getMsgDBBySessionIdBeforeMsgId(String sessionId, long msgId, String limit);

    /**
     * 根据sessionId+msgId获取到该msgId前的MsgDB（含该msgId）
     *
     * @param sessionId
     * @param msgId
     * @param limit
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id <> 0 AND msg_id <= :msgId ORDER BY msg_id DESC LIMIT :limit")
    List<MsgDB> getMsgDBBySessionIdUpToMsgId(String sessionId, long msgId, String limit);

    /** 根据sessionid获取msgId小于等于该msgId的未读消息 */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id <= :msgId AND isRead = 0")
    List<MsgDB> getMsgDBBySessionIdAndMsgIdAndIsRead(String sessionId, long msgId);

    /** 根据sessionid和msgId获取小于该msgId的前一条 */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id < :msgId ORDER BY msg_id DESC LIMIT 1")
    MsgDB getMaxMsgDB(String sessionId, long msgId);

    /** 根据sessionId查询消息的总数 */
    @Query("SELECT COUNT(*) FROM MsgDB WHERE session_id = :sessionId AND msg_id != 0")
    long getMsgCountBySessionId(String sessionId);
    /** 根据sessionId和msgId查询消息的数量 */
    @Query("SELECT COUNT(*) FROM MsgDB WHERE session_id = :sessionId AND msg_id = :msgId")
    long getMsgCountBySessionIdAndMsgId(String sessionId, String msgId);

    /**
     * Returns null when no row matches; with duplicate rows LIMIT 1 picks one without a defined
     * order, whereas the list variant below returns all of them.
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id = :msgId LIMIT 1")
    MsgDB getMsgDBBySessionIdAndMsgId(String sessionId, String msgId);

    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id = :msgId")
    List<MsgDB> getMsgDBListBySessionIdAndMsgId(String sessionId, String msgId);

    /** 根据sessionId获取msg_id最大的一条消息 */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId ORDER BY msg_id DESC LIMIT 1")
    MsgDB getMsgDBBySessionIdAndMessageIdDESC(String sessionId);

    /** 根据sessionId获取msgId大于offset且toUid等于给定值的最新一条MsgDB */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id > :offset AND to_uid = :toUid ORDER BY msg_id DESC LIMIT 1")
    MsgDB getMsgDBBySessionIdAndMsgIdAndToUid(String sessionId, long offset, String toUid);

    /** 根据clientMsgId查询消息 */
    @Query("SELECT * FROM MsgDB WHERE client_msg_id = :clientMsgId LIMIT 1")
    MsgDB getMsgDBByClientMsgId(String clientMsgId);

    /** 根据clientMsgId查询消息 */
    @Query("SELECT * FROM MsgDB WHERE client_msg_id = :clientMsgId AND session_id = :sessionId LIMIT 1")
    MsgDB getMsgDBByClientMsgId(String clientMsgId, String sessionId);

    /**
     * Selects rows whose msg_id is 0 and whose left_msg_id lies in the inclusive range; for
     * example, bounds 10 and 20 match left_msg_id 10 through 20.
     */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND msg_id = 0 AND left_msg_id >= :minLeftMsgId AND left_msg_id <= :maxLeftMsgId")
    List<MsgDB> getMsgDBBySessinIdAndLeftMsgId(String sessionId, long minLeftMsgId, long maxLeftMsgId);

    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId ORDER BY created DESC")
    List<MsgDB> getMsgDBListBySessionAndCreatedDESC(String sessionId);

    /** 获取created时间之前且msg_id与left_msg_id都为0的msg, 按created降序 */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND created < :created AND msg_id = 0 AND left_msg_id = 0 ORDER BY created DESC")
    List<MsgDB> getMsgDBListByCreated(String sessionId, long created);

    /** 获取status不为5(已删除)的msg */
    @Query("SELECT * FROM MsgDB WHERE session_id = :sessionId AND status != 5")
    List<MsgDB> getMsgDBListBySessionIdNoDelete(String sessionId);

    /** 根据会话id获取会话列表, 以最后更新时间降序排列 */
    @Query("SELECT * FROM ThreadDB WHERE session_id LIKE :string ORDER BY last_update DESC")
    List<ThreadDB> getThreadDBByLike(String string);

    /** 根据会话id获取会话列表, 以最后更新时间降序排列 */
    @Query("SELECT * FROM ThreadDB WHERE session_id LIKE :string ORDER BY last_update DESC LIMIT :limit")
    List<ThreadDB> getThreadDBByLikeLimit(String string, String limit);

    /**
     * This is an exact-match lookup, unlike the LIKE-based thread queries, and it returns null if
     * the session has no thread row.
     */
    @Query("SELECT * FROM ThreadDB WHERE session_id = :sessionId LIMIT 1")
    ThreadDB getThreadDBBySessionId(String sessionId);

    /**
     * Both time bounds are exclusive: with min 100 and max 200, rows whose last_update is exactly
     * 100 or 200 are not returned.
     */
    @Query("SELECT * FROM ThreadDB WHERE session_id LIKE :sessionId AND last_update > :min_last_updatetime AND last_update < :max_last_updatetime")
    List<ThreadDB> getThreadDBListByUpdateTime(String sessionId, long min_last_updatetime, long max_last_updatetime);

    @Query("SELECT * FROM LocalImagesMapping WHERE clientMsgId = :clientMsgId LIMIT 1")
    LocalImagesMapping getLocalImagesMappingByClientMsgId(String clientMsgId);

    @Query("SELECT * FROM LocalVoiceMapping WHERE clientMsgId = :clientMsgId LIMIT 1")
    LocalVoiceMapping getLocalVoiceMappingByClientMsgId(String clientMsgId);

    /**
     * Returns mappings whose time is strictly earlier than the cutoff, and the list can be passed
     * straight to deleteLocalImagesMapping, which deletes by primary key.
     */
    @Query("SELECT * FROM LocalImagesMapping WHERE time < :time")
    List<LocalImagesMapping> getLocalImagesMappingByTime(long time);

    /**
     * This is the voice counterpart of the image query above, with the same strict cutoff, and it
     * pairs with deleteLocalVoiceMapping.
     */
    @Query("SELECT * FROM LocalVoiceMapping WHERE time < :time")
    List<LocalVoiceMapping> getLocalVoiceMappingByTime(long time);

    /** 根据csid和会话id获取一条会话 */
    @Query("SELECT * FROM ThreadDB WHERE csid = :csid AND session_id LIKE :like LIMIT 1")
    ThreadDB getThreadByCsidAndLike(String csid, String like);

    /** 根据uid和会话id获取一条会话 */
    @Query("SELECT * FROM ThreadDB WHERE uid = :uid AND session_id LIKE :like LIMIT 1")
    ThreadDB getThreadByUidAndLike(String uid, String like);

    /**
     * Reads every CSThreadDB row with no filter or limit, most recently updated first.
     */
    @Query("SELECT * FROM CSThreadDB ORDER BY last_update DESC")
    List<CSThreadDB> getCSThreadDBList();
}
