package com.brimevex.mall.business.my.event;

/** Posted when the "My" page comes into view. */
public class OnUserCenterVisible {
}
