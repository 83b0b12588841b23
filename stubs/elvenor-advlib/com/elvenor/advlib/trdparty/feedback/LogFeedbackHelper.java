package com.elvenor.advlib.trdparty.feedback;

/**
 * Stand-in for the elvenor ad SDK, an ad service that can't be had: it serves no ads.
 * Keeps the log listener; the stand-in has nothing to log.
 */
public class LogFeedbackHelper {

    public interface LogFeedbackListener {
        void onLog(String message);
    }

    private static LogFeedbackListener listener;

    public static void setLogFeedbackListener(LogFeedbackListener logFeedbackListener) {
        listener = logFeedbackListener;
    }
}
