package com.brinotia.im.bean;

/**
 * Description: 更新消息未读数
 */
public class UpdateUnreadCount {
}
