/*
 * Requests the image captcha address through the b_2 builder and passes the raw response string,
 * or the failure, to a StringResponseListener. The request is tagged with the app id that
 * AppIdResolver resolves for the given ReportPage. The class also holds one CaptchePictureEntity
 * that callers store and read back through the setter and getter; loadDatas does not fill it.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.CaptchePictureEntity;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.StorageConfig;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

public class CaptchePictureModel {

	/**
	 * Created lazily by getInstance; the private constructor means only this class creates
	 * instances.
	 */
	public static CaptchePictureModel instance;

	private CaptchePictureModel() {
	}

	public static CaptchePictureModel getInstance() {
		if (instance == null) {
			instance = new CaptchePictureModel();
		}
		return instance;
	}

	/**
	 * 获取图像验证码图片的url
	 */
	public void loadDatas(ReportPage page, final StringResponseListener mIHttpResponse) {
		b_2.b()
				.a(AppIdResolver.resolve(null,page))
				.a(StorageConfig.ApiEndpoints.captchaPictureUrl)
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						if (mIHttpResponse != null) {
							mIHttpResponse.onSuccess(code,s);
						}
					}

					@Override
					public void onFailure(Throwable e) {
						if (mIHttpResponse != null) {
							mIHttpResponse.onFailure(e);

						}
					}
				});

	}
	/**
	 * Set and read only by callers through the accessors below; null until set.
	 */
	private CaptchePictureEntity mCaptchePictureEntity;

	public CaptchePictureEntity getCaptchePictureEntity() {
		return mCaptchePictureEntity;
	}

	public void setCaptchePictureEntity(CaptchePictureEntity captchePictureEntity) {
		this.mCaptchePictureEntity = captchePictureEntity;
	}

}
