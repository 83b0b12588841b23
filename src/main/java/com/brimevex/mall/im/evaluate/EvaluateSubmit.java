package com.brimevex.mall.im.evaluate;

import android.support.annotation.Keep;

/**
 * A user's rating of a chat, as sent to the server and kept on the rating card: the chosen label.
 */
@Keep
public class EvaluateSubmit {

    public long label_id;
}
