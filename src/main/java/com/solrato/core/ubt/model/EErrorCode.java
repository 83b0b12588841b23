/*
 * Negative integer error codes: specific ones run -100 to -105, OTHERS is -999.
 */
package com.solrato.core.ubt.model;

public @interface EErrorCode {
    int DIRTY_DATA = -100;
    int THRESHOLD_WARNING = -101;
    int WORKER_ERROR = -102;
    int NET_STATUS_CHANGED = -103;
    int UPLOAD_FAILED = -104;
    int QUEUE_ERROR = -105;
    int OTHERS = -999;
}
