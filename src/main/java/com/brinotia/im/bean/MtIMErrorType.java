/*
 * String error-type codes "0" through "5", passed as the type argument of
 * MtIMReportUtil.reportIMError, for example DISCONNECT on disconnect and LOGIN on login failure.
 */
package com.brinotia.im.bean;

public class MtIMErrorType {
    //登录失败
    public static final String LOGIN = "0";
    //断开连接
    public static final String DISCONNECT = "1";
    //SDK初始化失败
    public static final String SDK_INI = "2";
    //消息发送失败
    public static final String SEND_MSG = "3";
    //图片、音频上传失败
    public static final String UPLOAD = "4";
    //消息列表加载失败
    public static final String LOAD_DATA = "5";
}
