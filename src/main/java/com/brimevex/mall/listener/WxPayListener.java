/*
 * Relays the payment lifecycle to a Handler supplied by the caller as message codes: 2003 before
 * paying, 2004 on success, and 2005 on failure or error. Success and failure are also reported
 * through PayWindowUtils.payResult under the tag "wxPay", while payBefore and error are not.
 */
package com.brimevex.mall.listener;

import android.os.Handler;
import android.os.Message;

import com.brimevex.mall.webview.report.PayWindowUtils;
import com.calraVia.listener.Pay;

/**
 * 微信支付监听
 */
public class WxPayListener implements Pay {

	private Handler handler;

	public WxPayListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void error(int code, String errorInfo) {
		// This is the only path that puts the code in arg1 and the text in obj; payError sends
		// 2005 with no data.
		if (handler!=null){
			Message msg=handler.obtainMessage();
			msg.what=2005;
			msg.arg1=code;
			msg.obj=errorInfo;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void paySuccess(String resultInfo) {
		if (handler!=null){
			handler.sendEmptyMessage(2004);//支付成功
		}
		//上报支付结果
		PayWindowUtils.payResult("wxPay");
	}

	@Override
	public void payError(int code, String errorInfo) {
		if (handler!=null){
			handler.sendEmptyMessage(2005);//支付失败
		}
		//上报支付结果
		PayWindowUtils.payResult("wxPay");
	}

	@Override
	public void payBefore() {
		if (handler!=null){
			handler.sendEmptyMessage(2003);
		}
	}
}
