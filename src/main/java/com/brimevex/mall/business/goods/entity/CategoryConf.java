/*
 * Holds one integer, receiver_type, behind a getter and setter; it is 0 until set.
 */
package com.brimevex.mall.business.goods.entity;

public class CategoryConf {
    private int receiver_type;

    public int getReceiver_type() {
        return receiver_type;
    }

    public void setReceiver_type(int receiver_type) {
        this.receiver_type = receiver_type;
    }
}
