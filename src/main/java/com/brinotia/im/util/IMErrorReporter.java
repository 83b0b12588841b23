/*
 * Reports IM errors to Bugly as caught exceptions and writes IM log lines. reportError maps an
 * ErrorType code to a fixed title, appends any message and posts it, but drops types listed in
 * ignoreWhenNoNet while the device has no network. log always writes to the Bugly log, and also to
 * logcat when the provider says the build is not a release. IMReporter routes the chat SDK's own
 * error reports into log.
 */
package com.brinotia.im.util;

import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.innotechchat.core.IMReport;
import com.solrato.base.utils.NetworkUtils;
import com.provider.IIMProvider;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashSet;

/**
 * 类描述：统一异常上报
 */
public class IMErrorReporter {
    private static final int LAST_CHECK = -1;
    //在手机无网络的情况下，不需要上报的错误类型集合
    private static HashSet<Integer> ignoreWhenNoNet = new HashSet<>();
    //错误码对应的错误信息
    private static SparseArray<String> errorTitleMap = new SparseArray<>();
    /**
     * Resolved once when the class loads; log checks it for null before asking about the release
     * environment.
     */
    private static  IIMProvider provider = ARouter.getInstance().navigation(IIMProvider.class);

    static {
        // Titles are keyed by ErrorType code; the codes run 0 to 18 with no 3.
        errorTitleMap.put(ErrorType.SDK_ERROR, "IM SDK ERROR");
        errorTitleMap.put(ErrorType.LOGIN_FAILED, "\u767B\u5F55\u5931\u8D25");
        errorTitleMap.put(ErrorType.DISCONNECT, "\u65AD\u5F00\u8FDE\u63A5");
        errorTitleMap.put(ErrorType.NO_THREADS, "\u767B\u5F55\u5F02\u5E38\uFF0C\u83B7\u53D6\u4F1A\u8BDD\u5217\u8868\u5931\u8D25");
        errorTitleMap.put(ErrorType.NO_MESSAGE, "\u83B7\u53D6\u6D88\u606F\u5217\u8868\u672A\u7A7A");
        errorTitleMap.put(ErrorType.UPLOAD_PIC_ERROR, "\u56FE\u7247\u4E0A\u4F20\u5931\u8D25");
        errorTitleMap.put(ErrorType.UPLOAD_PIC_URL_IS_EMPTY, "\u56FE\u7247\u4E0A\u4F20\u6210\u529F\uFF0C\u4F46URL\u4E3A\u7A7A");
        errorTitleMap.put(ErrorType.UPLOAD_VOICE_ERROR, "\u8BED\u97F3\u4E0A\u4F20\u5931\u8D25");
        errorTitleMap.put(ErrorType.UPLOAD_VOICE_URL_IS_EMPTY, "\u8BED\u97F3\u4E0A\u4F20\u6210\u529F\uFF0C\u4F46URL\u4E3A\u7A7A");
        errorTitleMap.put(ErrorType.GO_TO_CHAT_ERROR, "\u8DF3\u8F6C\u804A\u8BE6\u9519\u8BEF");
        errorTitleMap.put(ErrorType.SELECT_PIC_ERROR, "\u9009\u62E9\u56FE\u7247\u62A5\u9519");
        errorTitleMap.put(ErrorType.TAKE_PHOTO_ERROR, "\u62CD\u7167\u62A5\u9519");
        errorTitleMap.put(ErrorType.BROKEN, "\u804A\u8BE6\u53D1\u9001\u6D88\u606F\u5931\u8D25\uFF0C\u4E14\u6CA1\u6709\u65AD\u5F00\u8FDE\u63A5\u63D0\u793A");
        errorTitleMap.put(ErrorType.GET_HISTORY_FAILED,"获取历史消息错误");
        errorTitleMap.put(ErrorType.NO_CSID_WHEN_GET_OFFSET,"获取对方已读位置时没有csId");
        errorTitleMap.put(ErrorType.NO_CSID_WHEN_TO_CHAT,"进入聊详时没有csId");
        errorTitleMap.put(ErrorType.NO_CSID_IN_THREAD_LIST,"从SDK取的会话列表信息不全");
        errorTitleMap.put(ErrorType.TOKEN_IS_ILLEGAL_ON_APP_START,"APP启动时，api token已过期");

        // These seven types are dropped while no network is available; every other type is
        // reported regardless of connectivity.
        ignoreWhenNoNet.add(ErrorType.LOGIN_FAILED);
        ignoreWhenNoNet.add(ErrorType.DISCONNECT);
        ignoreWhenNoNet.add(ErrorType.NO_THREADS);
        ignoreWhenNoNet.add(ErrorType.NO_MESSAGE);
        ignoreWhenNoNet.add(ErrorType.UPLOAD_PIC_ERROR);
        ignoreWhenNoNet.add(ErrorType.UPLOAD_VOICE_ERROR);
        ignoreWhenNoNet.add(ErrorType.GET_HISTORY_FAILED);

    }

    public interface ErrorType {
        int SDK_ERROR = 0;
        int LOGIN_FAILED = 1;
        int DISCONNECT = 2;
        int NO_THREADS = 4;
        int NO_MESSAGE = 5;
        int UPLOAD_PIC_ERROR = 6;
        int UPLOAD_PIC_URL_IS_EMPTY = 7;
        int UPLOAD_VOICE_ERROR = 8;
        int UPLOAD_VOICE_URL_IS_EMPTY = 9;
        int GO_TO_CHAT_ERROR = 10;
        int SELECT_PIC_ERROR = 11;
        int TAKE_PHOTO_ERROR = 12;
        int BROKEN = 13;
        int GET_HISTORY_FAILED = 14;
        int NO_CSID_WHEN_GET_OFFSET = 15;
        int NO_CSID_WHEN_TO_CHAT = 16;
        int NO_CSID_IN_THREAD_LIST = 17;
        int TOKEN_IS_ILLEGAL_ON_APP_START = 18;
    }

    /**
     * Desc: 异常上报主方法
     */
    public static void reportError(int errorType) {
        // Passing an empty message makes the description the title alone.
        reportError(errorType, "");
    }

    public static void reportError(int errorType, String msg) {
        //如果当前手机没有网络，且属于忽略的错误信息，则不上报错误
        if (!NetworkUtils.isNetworkAvailable() && ignoreWhenNoNet.contains(errorType)){
            return;
        }

        // Example: reportError(UPLOAD_PIC_ERROR, "timeout") with a network gives the
        // upload-picture title, a newline, then "timeout"; a null or empty msg leaves the title
        // unchanged.
        String des = errorTitleMap.get(errorType);
        if (!TextUtils.isEmpty(msg)){
            des = des + "\n" + msg;
        }

        // Wrapping the text in a Throwable lets Bugly record it as a caught exception without
        // anything being thrown, so the caller keeps running.
        Throwable throwable = new Throwable(des);
        CrashReport.postCatchedException(throwable);
    }

    /**
     * Desc: 日志
     */
    public static void log(String tag, String msg) {
        // The Bugly line is written every time; the logcat copy needs a non-null provider that
        // reports a non-release environment.
        BuglyLog.e(tag, msg);
        if (provider!=null && !provider.isReleaseEnvironment()) {
            Log.e(tag,msg);
        }
    }

    /**
     * Description: IM日志上报
     */
    public static class IMReporter implements IMReport.IReport {
        /**
         * Every SDK error report goes to log under the it_chat tag, so it lands in the logs rather
         * than as a posted exception.
         */
        @Override
        public void reportIMError(String msg) {
            log("it_chat", msg);
        }
    }
}
