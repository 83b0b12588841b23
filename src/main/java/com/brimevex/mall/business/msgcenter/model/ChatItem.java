/*
 * Generic message-center list row made of an int kind tag and a payload. The payload's class
 * varies by row, so readers check it with instanceof before casting.
 */
package com.brimevex.mall.business.msgcenter.model;

public class ChatItem<T> {

    /**
     * The row kind codes run from 1 to 13 with no repeats; a ChatItem whose type was never set
     * holds 0 and matches none of them.
     */
    public static final int TYPE_CHAT_NORMAL = 1;
    public static final int TYPE_GOODS = 2;
    public static final int TYPE_TITLE = 3;
    public static final int TYPE_DIVIDER = 4;
    public static final int TYPE_HUO_DONG = 5;
    public static final int TYPE_TONG_ZHI = 6;
    public static final int TYPE_ADVERTISEMENT = 7;
    public static final int TYPE_CHAT_GUAN_FANG = 8;
    public static final int TYPE_CHAT_WU_LIU = 9;
    public static final int TYPE_CHAT_CU_XIAO = 10;
    public static final int TYPE_CHAT_THREAD_GROUP = 11;
    public static final int TYPE_CHAT_FAMOUS_BRAND = 12;
    public static final int TYPE_CHAT_GOOD_PRODUCT = 13;


    private int type;
    /**
     * Left null until setData is called, so readers must handle a missing payload.
     */
    private T data;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
