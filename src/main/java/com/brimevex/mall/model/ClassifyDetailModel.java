/*
 * Loads category data through the b_2 builder: the full category list, and one group's items for a
 * page and keyword. Both methods hand the raw response string and its code to a
 * StringResponseListener, or forward the failure, and leave parsing to the caller.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.RequestParams;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

/**
 * 分类-model层
 */
public class ClassifyDetailModel {

	/**
	 * Created lazily by getInstance; the private constructor means only this class creates
	 * instances.
	 */
	public static ClassifyDetailModel instance;

	private ClassifyDetailModel() {
	}

	public static ClassifyDetailModel getInstance() {

		if (instance == null) {
			instance = new ClassifyDetailModel();
		}
		return instance;
	}
	/**
	 * 加载所有分类信息列表
	 */
	public void laodClassifyAllDatas(final StringResponseListener mIHttpResponse) {
		// No app id tag is added here, unlike the address and captcha models; the request uses
		// channelsAllUrl as is.
		b_2.b()
				.a(StorageConfig.ApiEndpoints.channelsAllUrl)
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
	 * 加载分类下的子数据列表信息
	 */
	public void laodClassifyDetailDatas(final StringResponseListener iHttpResponse, String groupId, int page, String keyWord) {
		b_2.b()
				.a(StorageConfig.ApiEndpoints.channelsGroupUrl + groupId + "?"+RequestParams.buildPagingQuery(page, keyWord, 1))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						if (iHttpResponse != null) {
							iHttpResponse.onSuccess(code,s);
						}
					}

					@Override
					public void onFailure(Throwable e) {
						if (iHttpResponse != null) {
							iHttpResponse.onFailure(e);

						}
					}
				});
	}
}
