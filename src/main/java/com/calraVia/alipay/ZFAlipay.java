/*
 * Runs an Alipay payment for the order string in AlipayInfo and turns the SDK status into
 * callbacks on the ZFPay listener. pay() signals payBefore on the calling thread, then runs the
 * blocking payV2 call on a new thread. Success or error callbacks therefore arrive on that worker
 * thread, after pay() has already returned null.
 */
package com.calraVia.alipay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.calraVia.listener.IZFPay;
import com.calraVia.listener.ZFPay;
import com.calraVia.utils.PayCode;

import java.util.Map;

/**
 * @ClassName: ZFAlipay
 */
public class ZFAlipay extends ZFPay implements IZFPay {
	private Activity mActivity;
	private AlipayInfo mInfo;

	public ZFAlipay(Activity activity,AlipayInfo info ) {
		this.mActivity = activity;
		this.mInfo = info;
	}

	@Override
	public String pay() {

		try {
			sendPayBefore();
			Thread thread = new Thread() {
				@Override
				public void run() {
					PayTask alipay = new PayTask(mActivity);
					// 调用支付接口，获取支付结果
					Map<String, String> result = alipay.payV2(mInfo
							.getContent(), true);
					try {
						PayResult payResult = new PayResult(result);
						String resultInfo = payResult.getResult();
						String resultStatus = payResult.getResultStatus();
						// 判断resultStatus 为9000则代表支付成功
						if (TextUtils.equals(resultStatus, "9000")) {
							sendPaySuccess(resultInfo);
						} else {
							int code = 99999;
							// Codes missing from PayCode.ResultStatus fall back to 99999, so an
							// unlisted "1234" is reported with the 99999 entry's message.
							if (PayCode.ResultStatus.containsKey(Integer
									.parseInt(payResult.getResultStatus()))) {
								code = Integer.parseInt(payResult
										.getResultStatus());
							}
							// 未知的状态码统一按99999处理
							sendPayError(code, PayCode.ResultStatus.get(code));
						}
					} catch (NumberFormatException e) {
						// A non-numeric status lands here and is reported through error rather
						// than payError.
						sendError(99999, PayCode.ResultStatus.get(99999));
					}
				}
			};

			thread.start();
		} catch (Exception e) {
			sendError(99999, PayCode.ResultStatus.get(99999));
		}

		return null;
	}
}
