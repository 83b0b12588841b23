/*
 * Serializable message record used by the message list responses and reused through
 * ConversationItem. An outer item holds type, save_time and message_time and wraps a Message. That
 * Message carries id, sender, receivers, body, extension and media fields. Every nested class is
 * Serializable, so the whole object graph can be written.
 */
package com.brimevex.mall.im.model;

import com.solrato.base.model.ItemModel2;

import java.io.Serializable;

public class MessageItem implements ItemModel2, Serializable {

    public String type;
    /**
     * 现在用户的最近一次阅读保存消息时间
     * 以毫秒为单位的时间戳
     */
    public long save_time;
    /**
     * 消息的内容
     */
    public Message message;
    public long message_time;

    public static class Message implements Serializable {
        /**
         * 消息 ID
         */
        public String id;
        /**
         * 消息的类型
         */
        public String type;
        /**
         * 发送者
         */
        public String from;
        /**
         * 接收者， 以 _ 分隔
         */
        public String to;
        /**
         * 消息正文
         */
        public Body body;
        /**
         * 文件 file 类型的文件名
         */
        public String filename;
        /**
         * 定制字段
         */
        public Ext ext;
        /**
         * 地图的地址描述信息
         */
        public String msg;
        /**
         * 经纬度信息
         */
        public String data;

        /**
         * 本地自建字段
         */
        public String localPath;

        /**
         * 语音时长
         */
        public int length;
    }

    public static class Body implements Serializable {
        /**
         * Typed as Object, so callers must check its runtime type. Serialization fails if it holds
         * a value that is not Serializable.
         */
        public Object msg;

        public String type;
    }

    /**
     * Custom extension fields, all Strings, so price is text rather than a number.
     */
    public static class Ext implements Serializable {

        public String title;

        public String type;

        public String price;

        public String id;

        public String status;

        public String thumbImage;
    }
}
