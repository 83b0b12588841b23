/*
 * Static helpers over the Room DAO for threads, customer-service threads, messages, local image
 * and voice file mappings, user info and login info. Queries go through the DAO of the IMDatabase
 * singleton built on ITMessageClient.imContext, so that context must be set before any call. Each
 * public method catches Exception, reports its message through trackUpload, and falls back to
 * null, 0 or a silent return, so a null result can mean either no rows or a failed query. Thread
 * queries are scoped to the logged-in user by wrapping ITMessageClient.getUid() in % wildcards,
 * the SQL LIKE form for "contains".
 */
package com.brinotia.innotechchat.db;

import android.content.Context;
import android.text.TextUtils;

import com.brinotia.innotechchat.ITMessageClient;
import com.brinotia.innotechchat.data.LoginInfo;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.utils.TrackUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DbUtils {


    public static List<ThreadDB> getThreads() {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadDBByLike("%" + ITMessageClient.getUid() + "%");
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    /**
     * The upper bound is passed as to_created - 1; for example, the arguments (100, 200) reach the
     * DAO as (100, 199).
     */
    public static List<ThreadDB> getThreads(long from_create,long to_created) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadDBListByUpdateTime("%" + ITMessageClient.getUid() + "%", from_create,to_created-1);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * This runs in two steps. First a bulk DAO delete by the user pattern, then a re-read of
     * whatever threads still match. Each re-read thread is deleted one by one when isCurrentThread
     * returns false, that is, when its session's message count query returns a non-zero value.
     */
    public static void deleteUserThreads()
    {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().deleteAllThreadDB("%" + ITMessageClient.getUid() + "%");
            List<ThreadDB> threads = DbUtils.getThreads();
            if (threads != null) {
                for (ThreadDB thread : threads) {
                    if (!isCurrentThread(thread))
                    {
                        deleteThreadDB(thread);
                    }
                }
            }
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }
    /**
     * Uses the same two-step delete with leftTime as the time bound. The bulk DAO delete receives
     * leftTime, then the re-scan uses getThreads(leftTime, 0) and applies the same per-thread
     * check.
     */
    public static void deleteUserThreads(long leftTime)
    {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().deleteThreadDBByUpdateTime("%" + ITMessageClient.getUid() + "%",leftTime);
            List<ThreadDB> threads = DbUtils.getThreads(leftTime,0);
            if (threads != null) {
                for (ThreadDB thread : threads) {
                    if (!isCurrentThread(thread))
                    {
                        deleteThreadDB(thread);
                    }
                }
            }
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }
    /**
     * Returns true when the session's message count is 0, and also when the count query throws. A
     * failed lookup therefore keeps that thread out of the per-thread deletions above.
     */
    private static boolean isCurrentThread(ThreadDB thread)
    {
        long count=0;
        try {
            count=IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgCountBySessionId(thread.getSession_id());
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return  true;
        }
        return count==0?true:false;
    }

    /**
     * Uses the same user-scoped LIKE pattern, narrowed further by the given session id.
     */
    public static List<ThreadDB> getThreads(String session_id) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadDBByLikeLimit("%" + ITMessageClient.getUid() + "%",session_id);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * Returns every stored CSThreadDB row, with no uid pattern applied, unlike the thread queries
     * above.
     */
    public static List<CSThreadDB> getCSThreads()
    {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getCSThreadDBList();
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    public static ThreadDB getThreadBySessionId(String session_id) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadDBBySessionId(session_id);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    public static ThreadDB getThreadByCsid(String csid) {
        try {
            // A null or empty csid returns null before the database is touched. Otherwise the
            // lookup is also scoped by the current uid pattern.
            if (TextUtils.isEmpty(csid)) return null;
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadByCsidAndLike(csid, "%" + ITMessageClient.getUid() + "%");
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    public static ThreadDB getThreadByUid(String uid) {
        try {
            // A null or empty uid returns null before the database is touched, which is the same
            // guard as getThreadByCsid.
            if (TextUtils.isEmpty(uid)) return null;
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getThreadByUidAndLike(uid, "%" + ITMessageClient.getUid() + "%");
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    /**
     * Returns 0 on failure, which callers cannot tell apart from having no matching message.
     */
    public static long getMsgCountByMsgId(String session_id,String msg_id) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgCountBySessionIdAndMsgId(session_id,msg_id);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return 0;
        }
    }
    public static long getMaxMsgId(String session_id) {
        try {
            MsgDB dbResult= IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdAndMessageIdDESC(session_id);
            // Reads msg_id from the single row the DAO returns for the session, and returns 0 when
            // there is no row or the query fails.
            if (dbResult!=null)return dbResult.getMsg_id();
            else return 0;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return 0;
        }
    }
    public static long getMaxMsgId(Context context, String session_id ,long offset) {
        try {
            MsgDB dbResult= IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMaxMsgDB(session_id,offset);
            if (dbResult!=null)return dbResult.getMsg_id();
            else return 0;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return 0;
        }
    }

    /**
     * Each MsgDB is converted to Msg and inserted at index 0, so the result reverses the DAO's
     * order; for example, rows A, B, C give C, B, A. When nothing matches, the result is null
     * rather than an empty list.
     */
    public static List<Msg> getMsgList(String session_id,long created) {
        try {
            List<Msg> msgList = null;
            List<MsgDB>  dbResult= IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBListByCreated(session_id,created);
            if (dbResult != null && dbResult.size() > 0) {
                msgList = new ArrayList<>();
                for (MsgDB msgDB : dbResult) {
                    Msg msg = new Msg(msgDB);
                    msgList.add(0, msg);
                }
            }
            return msgList;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static List<MsgDB> getMsgDBList(String session_id) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBListBySessionAndCreatedDESC(session_id);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    public static List<MsgDB> getMsgDBList(String session_id,boolean hasDeleted) {
        try {
            if (hasDeleted) {
                return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBListBySessionId(session_id);
            }
            else
            {
                return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBListBySessionIdNoDelete(session_id);
            }
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static List<MsgDB> getMsgDBList(String session_id,long offset,String limit)
    {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdBeforeMsgId(session_id, offset,limit);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * An offset of -1 means there is no anchor, so the newest limit rows are loaded. Otherwise
     * isBetween chooses between the up-to and before-msg-id queries anchored at offset. The limit
     * string is passed through to the DAO unchanged.
     */
    public static List<MsgDB> getMsgDBList(String session_id,long offset,String limit,boolean isBetween)
    {
        try {
            List<MsgDB> dbResult = null;
            if (offset == -1) {
                dbResult = IMDatabase.getInstance(ITMessageClient.imContext).imDao().getNewestMsgDBBySessionId(session_id,limit);
            } else if (isBetween) {
                dbResult = IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdUpToMsgId(session_id, offset,limit);
            } else {
                dbResult = IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdBeforeMsgId(session_id, offset,limit);
            }
            return dbResult;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * Builds Msg objects in the reverse of the DAO's order, then sorts them with Msg's natural
     * ordering, so Msg.compareTo decides the final order. Unlike getMsgList, this returns an empty
     * list rather than null when nothing matches.
     */
    public static List<Msg> getPreMsgDBList(String session_id,String msg_id)
    {
        try {
            List<Msg> msgList = new ArrayList<>();
            List<MsgDB> dbResult = IMDatabase.getInstance(ITMessageClient.imContext).imDao().getPreMsgDBList(session_id,msg_id);
            if (dbResult != null && dbResult.size() > 0) {
                for (MsgDB msgDB : dbResult) {
                    Msg msg = new Msg(msgDB);
                    msgList.add(0, msg);
                }
                Collections.sort(msgList);
            }
            return msgList;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static List<MsgDB> getMsgDBList(String session_id,long leftMsgId,long rightMsgId)
    {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessinIdAndLeftMsgId(session_id,leftMsgId,rightMsgId);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }



    /**
     * Loads one page of messages and then widens it from three sources. The first is the page
     * itself from getMsgDBList. The second applies only when the page contains msg_id 1: every
     * message from the created-time query for that message's created value. The third is every row
     * between the page's last and first msg_id. All three are merged and sorted by Msg's natural
     * order. The result is null when the page is empty or any step throws.
     */
    public static List<Msg> getMsgList(String session_id,long offset,String limit,boolean isBetween) {
        try {
            List<Msg> msgList = null;

            List<MsgDB> dbResult = getMsgDBList(session_id, offset,limit,isBetween);


            if (dbResult != null && dbResult.size() > 0) {

                boolean getFirst = false;

                msgList = new ArrayList<>();

                // curMinMsgId holds the created value of the message whose msg_id is 1, not a
                // msg_id.
                long curMinMsgId=0;

                for (MsgDB msgDB : dbResult) {

                    Msg msg = new Msg(msgDB);

                    msgList.add(0, msg);

                    if (msgDB.getMsg_id()==1)
                    {
                        getFirst=true;

                        curMinMsgId=msgDB.getCreated();
                    }
                }

                // The first message was reached: also load the messages stored by creation time
                if (getFirst)
                {
                    List<Msg> msgs=getMsgList(session_id,curMinMsgId);
                    if (msgs!=null&&msgs.size()>0)
                    msgList.addAll(msgs);
                }

                // The left bound is the msg_id of the page's last row and the right bound is that
                // of its first row. For example, a page returned as ids 50 down to 31 asks for
                // left 31 and right 50.
                List<MsgDB> toDbResult = getMsgDBList(session_id, dbResult.get(dbResult.size()-1).getMsg_id(), dbResult.get(0).getMsg_id());


                for (MsgDB msgDB : toDbResult) {
                    Msg msg = new Msg(msgDB);
                    msgList.add(0, msg);
                }
                // The sort is needed because the three sources are added at different positions
                // and in different orders.
                Collections.sort(msgList);
            }
            return msgList;
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
        return null;
    }

    /**
     * Marks as read each message the DAO returns for this session and msg_id, saving them one at a
     * time through MsgDB.save rather than in one batch.
     */
    public static void updateMsgsToRead(String session_id,long msg_id)
    {
        try {
            List<MsgDB> list = IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdAndMsgIdAndIsRead(session_id,  msg_id);
            if (list != null && list.size() > 0) {
                for (MsgDB msgDB : list) {
                    msgDB.setRead(true);
                    msgDB.save();
                }
            }
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    public static MsgDB getMsgDBByClientMsgId(String session_id, String clientMsgId) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBByClientMsgId(session_id,clientMsgId);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }
    public static MsgDB getMsgDBByMsgId(String session_id, long msgId) {
        try {
            // msgId is passed to the DAO as its decimal string, so 42 becomes "42".
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdAndMsgId(session_id, String.valueOf(msgId));
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * Stores the mapping stamped with the current time in milliseconds, then prunes old mappings.
     * A pruning failure is caught inside deleteTimeoutImagesMapping, so the insert still stands.
     */
    public static void saveImageMapping(String clientMsgId, String localName) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertLocalImagesMapping(new LocalImagesMapping(clientMsgId, localName, System.currentTimeMillis()));
            deleteTimeoutImagesMapping();
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    private static void deleteTimeoutImagesMapping() {
        try {
            // Fourteen days in milliseconds is 7*2*24*60*60*1000 = 1,209,600,000. This fits in an
            // int, so the int product is exact before it is subtracted from the long time.
            long fourteenDaysBeforeTime = System.currentTimeMillis() - (7 * 2 * 24 * 60 * 60 * 1000);
            IMDao imDao=IMDatabase.getInstance(ITMessageClient.imContext).imDao();
            List<LocalImagesMapping> localImagesMappingList=imDao.getLocalImagesMappingByTime(fourteenDaysBeforeTime);
            // Deletes exactly the rows the time query returned, so that query's bound decides
            // which mappings count as old.
            imDao.deleteLocalImagesMapping(localImagesMappingList);

        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    public static LocalImagesMapping getImageMapping(String msgId) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getLocalImagesMappingByClientMsgId(msgId);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    /**
     * Mirrors saveImageMapping for voice files: it inserts with the current time, then prunes, and
     * each step reports its own failure.
     */
    public static void saveVoiceMapping(String clientMsgId, String localName) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertLocalVoiceMapping(new LocalVoiceMapping(clientMsgId, localName, System.currentTimeMillis()));
            deleteTimeoutVoiceMapping();
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    private static void deleteTimeoutVoiceMapping() {
        try {
            // Uses the same 14-day cutoff of 1,209,600,000 ms as the image mappings.
            long fourteenDaysBeforeTime = System.currentTimeMillis() - (7 * 2 * 24 * 60 * 60 * 1000);
            IMDao imDao=IMDatabase.getInstance(ITMessageClient.imContext).imDao();
            List<LocalVoiceMapping> LocalVoiceMappingList=imDao.getLocalVoiceMappingByTime(fourteenDaysBeforeTime);
            imDao.deleteLocalVoiceMapping(LocalVoiceMappingList);
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    public static LocalVoiceMapping getVoiceMapping(String msgId) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getLocalVoiceMappingByClientMsgId(msgId);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static UserInfoDB getUserInfoDB(String uid) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getUserInfoDBById(uid);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static void saveUserInfoDB(UserInfoDB userInfoDB) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertUserInfoDB(userInfoDB);
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }


    public static void saveLoginInfoDB(LoginInfo loginInfo) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertLoginInfoDB(new LoginInfoDB(loginInfo));
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    public static MsgDB getLastReceivedUnreadMsgDB(String session_id, long offset, String current_uid) {
        try {
            return IMDatabase.getInstance(ITMessageClient.imContext).imDao().getMsgDBBySessionIdAndMsgIdAndToUid(session_id, offset, current_uid);
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }


    /**
     * Walks the user's threads in the order getThreads returns them and returns the hit from the
     * first thread that has one. The result is null when no thread has a hit or on failure.
     */
    public static MsgDB getLastReceivedUnreadMsgDB() {
        try {
            List<MsgDB> msgDBList = new ArrayList<>();
            List<ThreadDB> threadList = getThreads();
            if (threadList != null && threadList.size() > 0) {
                for (ThreadDB thread : threadList) {
                    // Each thread's stored offset and the current uid select that thread's
                    // candidate message.
                    MsgDB msgDB = getLastReceivedUnreadMsgDB(thread.getSession_id(), thread.getOffset(), ITMessageClient.getUid());
                    if (msgDB != null) msgDBList.add(msgDB);
                }
            }
            if (msgDBList.size()>0) {
                return msgDBList.get(0);
            }
            return null;
        } catch (Exception e) {
            trackUpload(e.getMessage());
            return null;
        }
    }

    public static void saveThreadDB(ThreadDB threadDB) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().insertThreadDB(threadDB);
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    public static void deleteThreadDB(ThreadDB threadDB) {
        try {
            IMDatabase.getInstance(ITMessageClient.imContext).imDao().deleteThreadDB(threadDB);
        } catch (Exception e) {
            trackUpload(e.getMessage());
        }
    }

    /**
     * All failures in this class end up here. Only the exception message is sent, under fixed
     * category and code values.
     */
    private static void trackUpload(String error_infos) {
        TrackUtils.uploadTrack("api", "im_service", null, 10203, error_infos);
    }

}
