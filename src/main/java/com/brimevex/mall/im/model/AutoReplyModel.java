/*
 * One auto-reply entry: a question, its answer, keywords and an in_guide flag.
 */
package com.brimevex.mall.im.model;

import com.solrato.base.model.ItemModel2;

public class AutoReplyModel implements ItemModel2 {

    public String answer;
    public String keywords;
    public String question;
    public boolean in_guide;

}
