package com.brinotia.im.util;

/**
 * Type codes must stay unique. 101–109 and 1001–1008 form separate ranges; 8 and 10000 stand
 * alone.
 */
public class CustomMsgType {
    public static final int MSG_REFUND = 101;//申请售后消息
    public static final int MSG_GOODS_RETURN = 103;//退货物流消息
    public static final int MSG_ORDER_CONFIRM = 102;//订单确认消息
    //订单售后
    public static final int MSG_JUDGE_SERVICE_FROM_MALL = 104; //店铺评价客服
    public static final int MSG_TOUSU = 105;//投诉
    //意见反馈
    public static final int MSG_SUGGESTION_GOODS = 106; //商品意见
    public static final int MSG_SUGGESTION_MALL = 107; //店铺意见
    public static final int MSG_SUGGESTION = 108; //意见对话框


    public static final int MSG_ORDER_AUTO_REPLY = 8; //订单自动回复消息
    public static final int MSG_UPDATE = 10000; //特殊处理更新消息
    public static final int MSG_ROBOT = 109; // 机器人自动回复消息

    /**
     * 1008 sits right after the local markers 1001–1007, so new local markers need other values.
     */
    public static final int MSG_OFFICIAL_SERVICE_AUTO_REPLY = 1008;//小助手自动回复消息
    //IM内自定义标识
    public static final int AUTO_REPLY = 1001;//自动回复
    public static final int OFFLINE_TIP = 1002;// 下班时间
    public static final int BUSY_TIP = 1003;// 排队时间
    public static final int TIP_GOODS = 1004;//商品卡片
    public static final int TIP_ORDER = 1005;// 订单卡片
    public static final int COUPON = 1006; // 优惠券标签
    public static final int TIP_TEXT  = 1007;//一个文字标签
}
