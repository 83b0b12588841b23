/*
 * Request and response shapes for evaluateVerify: Param is posted as the body, and ResData carries
 * the is_pass result.
 */
package com.brimevex.mall.im.model;

import android.support.annotation.NonNull;

public class EvaluateVerify {

    public static class ResData {

        public boolean is_pass;
    }

    public static class Param {

        public String mall_id;
        public long msg_evaluated_time_stamp;
        public String sid;

        /**
         * Builds a labelled dump for logging. For example, mall_id m1, stamp 0 and a null sid give
         * " mall_id=m1 msg_evaluated_time_stamp=0 sid=null", with a leading space.
         */
        @Override
        @NonNull
        public String toString() {
            return " mall_id=" + mall_id
                    + " msg_evaluated_time_stamp=" + msg_evaluated_time_stamp
                    + " sid=" + sid;
        }
    }
}
