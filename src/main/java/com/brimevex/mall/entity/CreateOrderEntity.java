/*
 * Order fields, all private with no accessors in this class, so they are readable only by
 * reflection. Amounts mix double and int types.
 */
package com.brimevex.mall.entity;

public class CreateOrderEntity {

    private int status;
    private int mall_id;
    private double payment_total;
    private long payment_deadline;
    private long ship_deadline; // 最晚发货时间
    private int payment_express;//* 运费
    private int payment_mall_discount; // * 店铺折扣
    private double payment_system_discount;//* 系统优惠
    private int payment_status; //* 支付状态
    private int refund_id; //退款单ID
    private String tracking_num; // * 快递单号
    private int payment_method;
    private long payment_time;
}
