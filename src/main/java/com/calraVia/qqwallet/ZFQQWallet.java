/*
 * Starts a QQ Wallet payment through the Tencent open API and reports failures to the ZFPay
 * listener. The constructor builds the API handle from the info's app id. pay() signals payBefore,
 * checks that mobile QQ is installed and supports pay, and validates the PayApi parameters before
 * handing the request to the wallet.
 */
package com.calraVia.qqwallet;

import android.app.Activity;

import com.calraVia.listener.IZFPay;
import com.calraVia.listener.ZFPay;
import com.calraVia.utils.PayCode;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * @ClassName: ZFQQWallet
 */
public class ZFQQWallet extends ZFPay implements IZFPay {

	private IOpenApi mOpenApi;
	private Activity mActivity;
	private QQWalletInfo mInfo;

	public ZFQQWallet(Activity activity, QQWalletInfo info) {
		this.mActivity = activity;
		this.mInfo = info;
		mOpenApi = OpenApiFactory.getInstance(mActivity, mInfo.getAppId());
	}

	@Override
	public String pay() {
		try {
			sendPayBefore();
			if (check()) {
				PayApi payApi = mInfo.getPayApi();
				if (payApi.checkParams()) {
					// 正在打开QQ钱包: the paid / unpaid answer comes later from the wallet, not here.
					mOpenApi.execApi(payApi);
				} else {
					sendError(80006, PayCode.ResultStatus.get(80006));
				}
			} else {
				sendError(50000, PayCode.ResultStatus.get(50000));
			}
		} catch (Exception e) {
			e.printStackTrace();
			sendError(99999, PayCode.ResultStatus.get(99999));
		}

		return null;
	}

	private boolean check() {
		// False when the handle is null, QQ is absent, or the installed QQ lacks the pay API;
		// pay() then reports code 50000.
		return mOpenApi != null && mOpenApi.isMobileQQInstalled()
				&& mOpenApi.isMobileQQSupportApi("pay");
	}
}
