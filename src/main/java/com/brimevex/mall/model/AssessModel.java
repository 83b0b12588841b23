/*
 * Submits an order review and fetches upload tokens for review images through the b_2 request
 * builder. Each method parses the response string with JsonUtils and passes the entity to the
 * caller's HttpResponseListener. Failures are forwarded unchanged. A null listener still sends the
 * request but skips parsing and delivery. The instance is created lazily on the first getInstance
 * call.
 */
package com.brimevex.mall.model;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.request.AssessEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RequestParams;
import com.brimevex.mall.utils.UrlUtils;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import java.util.HashMap;

/**
 * 评价-model层
 */
public class AssessModel {

	private static AssessModel assessModel;

	public static AssessModel getInstance() {
		if (assessModel == null) {
			assessModel = new AssessModel();
		}
		return assessModel;
	}

	/**
	 * 提交评价数据
	 */
	public void submit(final HttpResponseListener<RewardCoinsResponse> iHttpResponse, String orderId, AssessEntity body) {
		// UrlUtils.buildUrl merges the order id into the review endpoint, and the body is the
		// AssessEntity serialized as JSON.
		String url = UrlUtils.buildUrl(StorageConfig.ApiEndpoints.orderReviewUrl, orderId);
		b_2.e()
				.a(url)
				.b(JsonUtils.toJson(body))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						LogUtils2.d("\u63d0\u4ea4\u8bc4\u4ef7\u8fd4\u56de\u6570\u636e\uff1a" + s);
						if (iHttpResponse != null) {
							// Parsing happens only when a listener is present, and the code passed
							// on is the one the request returned.
							RewardCoinsResponse rewardCoinsResponse = JsonUtils.fromJson(s, RewardCoinsResponse.class);
							iHttpResponse.onSuccess(code, rewardCoinsResponse);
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


	/**
	 * 获取评价图片上传token
	 */
	public void tokenReview(final HttpResponseListener<TokenReviewEntity> iHttpResponse, String orderId, int page) {

		HashMap<String, String> params = new HashMap<>();
		// page is sent as the limit value, and RequestParams.buildQuery turns both entries into
		// the query string; orderId + "" turns a null id into the text "null".
		params.put("limit", page + "");
		params.put("order_id", orderId + "");
		b_2.b()
				.a("upload_token/review_image" + RequestParams.buildQuery(params))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						if (iHttpResponse != null) {
							TokenReviewEntity response = JsonUtils.fromJson(s, TokenReviewEntity.class);
							iHttpResponse.onSuccess(code, response);
							LogUtils2.d("token?" + s);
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
