/*
 * Broadcast action names shared by senders and PayReceive, plus a notification address.
 */
package com.calraVia.utils;

public interface PayConstans {
	
	// 网络发生变化的广播
	String CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
	// 通知服务器的广播
	String NOTIFY_SERVER = "com.calraVia.NOTIFY_SERVER";
	// 支付结果通知广播
	String PAYECO_NOTIFY = "com.payeco.notify";
	// 支付结果通知地址
	String PAYECO_NOTIFY_URL = "";

}
