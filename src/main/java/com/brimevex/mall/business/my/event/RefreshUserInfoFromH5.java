package com.brimevex.mall.business.my.event;

/**
 * Posted when a web page says the user's profile changed: the user centre reloads it.
 */
public class RefreshUserInfoFromH5 {
}
