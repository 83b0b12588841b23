/*
 * Kept bean holding a session-close hint text and two long timing values.
 */
package com.brinotia.im.bean;

import android.support.annotation.Keep;

@Keep
public class CloseSessionTipEntity {
    public String session_close_hint;
    public long conn_close_notify_time;
    public long conn_time_out;
}
