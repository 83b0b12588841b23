/*
 * Event carrying the link of a URL tapped inside IM.
 */
package com.brinotia.im.bean;

/**
 * Description:
 * 在IM中点击某个url跳转时，将URL放到eventbus中处理
 */
public class ClickUrlEvent {
    public String link;
}
