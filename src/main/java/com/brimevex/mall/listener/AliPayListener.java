/*
 * Passes payment outcomes on to a Handler supplied by the caller and reports each success or
 * failure through PayWindowUtils.payResult under the tag "aliPay". Success sends what 2001 with
 * the result text in obj, and failure sends 2000 with the code in arg1 and the error text in obj.
 */
package com.brimevex.mall.listener;

import android.os.Handler;
import android.os.Message;

import com.brimevex.mall.webview.report.PayWindowUtils;
import com.calraVia.listener.Pay;

public class AliPayListener implements Pay {

	/**
	 * May be null; the callbacks then skip messaging but still report the result.
	 */
	private Handler handler;

	public AliPayListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void payBefore() {

	}

	@Override
	public void error(int code, String errorInfo) {

	}

	@Override
	public void paySuccess(java.lang.String resultInfo) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 2001;
			msg.obj = resultInfo;
			handler.sendMessage(msg);
		}
		//上报支付结果
		PayWindowUtils.payResult("aliPay");
	}

	@Override
	public void payError(int code, java.lang.String errorInfo) {
		if (handler != null) {
			Message msg = handler.obtainMessage();
			msg.what = 2000;
			msg.arg1 = code;
			msg.obj = errorInfo;
			handler.sendMessage(msg);
		}
		//上报支付结果
		PayWindowUtils.payResult("aliPay");
	}
}
