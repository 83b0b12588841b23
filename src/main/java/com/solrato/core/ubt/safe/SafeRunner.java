/*
 * Runs an RxJava Action and swallows any Exception it throws. The message is logged under the
 * UBT_Error tag, or an empty string if there is none, and the stack trace is printed; Errors still
 * propagate.
 */
package com.solrato.core.ubt.safe;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.github.galnobex.libs.utils.log.LoggerKt;

import io.reactivex.functions.Action;

public class SafeRunner {

    public static void runSafely(@Nullable Class<?> tClass, Action action) {
        try {
            action.run();
        } catch (Exception e) {
            LoggerKt.e("UBT_Error", TextUtils.isEmpty(e.getMessage()) ? "" : e.getMessage());
            e.printStackTrace();
        }
    }

}
