package com.brimevex.mall.im.evaluate;

import android.support.annotation.Keep;

import java.util.List;

/**
 * The rating choices of a chat rating card: labels, each with its descriptions.
 */
@Keep
public class EvaluateInfo {

    @Keep
    public static class EvaluateBean {
        public long id;
        public List<Description> descriptions;
    }

    @Keep
    public static class Description {
    }
}
