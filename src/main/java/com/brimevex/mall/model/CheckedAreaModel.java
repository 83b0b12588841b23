/*
 * Manages the user's delivery addresses through the b_2 builder: it loads the list, adds, edits,
 * sets the default and deletes. It also fetches nearby suggested addresses through a Retrofit POI
 * service. Each b_2 call is tagged with the app id that AppIdResolver gives for the calling
 * ReportPage and targets userAddressesUrl, extended by the address id and, for the default, a
 * /default suffix. The four changing calls share onSuccessAddrEntity to parse the reply. The last
 * loaded list is kept in a static field.
 */
package com.brimevex.mall.model;

import android.text.TextUtils;

import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.entity.AddrEntity;
import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.utils.StorageConfig;
import com.brimevex.mall.utils.JsonUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.socks.okhttp.plus.b.a_2;
import com.socks.okhttp.plus.b_2;
import com.socks.okhttp.plus.c.c_2;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Query;

/**
 * 选择区域-model层
 */
public class CheckedAreaModel {

	/**
	 * Created lazily on the first getInstance call; the implicit public constructor means other
	 * instances can also exist.
	 */
	public static CheckedAreaModel instance;

	public static CheckedAreaModel getInstance() {
		if (instance == null) {
			instance = new CheckedAreaModel();
		}
		return instance;
	}

	/**
	 * 加载区域信息列表
	 */
	public void loadDatas(ReportPage page, final HttpResponseListener<AddressListEntity> iHttpResponse) {
		b_2.b()
				.a(AppIdResolver.resolve(null, page))
				.a(StorageConfig.ApiEndpoints.userAddressesUrl)
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						if (iHttpResponse != null) {
							// Fills the static cache before notifying; the cache updates only when
							// a listener was passed, because parsing happens inside this check.
							orderListEntity = JsonUtils.fromJson(s, AddressListEntity.class);
							iHttpResponse.onSuccess(code, orderListEntity);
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
	 * Static, so every instance shares it; each successful load with a listener overwrites it, and
	 * nothing clears it.
	 */
	private static AddressListEntity orderListEntity;

	/** The list loadDatas last loaded; null before the first load. */
	public static AddressListEntity getLoadedAddresses() {
		return orderListEntity;
	}

	/**
	 * 发送新增地址接口
	 */
	public void addAddr(ReportPage page, final HttpResponseListener<AddrEntity> iHttpResponse, AddressListEntity.DataBean.AddrsBean body) {
		// The new address is sent as the JSON form of body to the list endpoint itself, with no id
		// in the path.
		b_2.e()
				.a(AppIdResolver.resolve(null, page))
				.a(StorageConfig.ApiEndpoints.userAddressesUrl)
				.b(JsonUtils.toJson(body))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						onSuccessAddrEntity(iHttpResponse, code, s);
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
	 * 修改地址
	 */
	public void modifyAddr(ReportPage page, final HttpResponseListener<AddrEntity> iHttpResponse, String addrId, AddressListEntity.DataBean.AddrsBean body) {
		b_2.e()
				.a(AppIdResolver.resolve(null, page))
				.a(StorageConfig.ApiEndpoints.userAddressesUrl + "/" + addrId)
				.b(JsonUtils.toJson(body))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						onSuccessAddrEntity(iHttpResponse, code, s);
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
	 * 设置默认地址
	 */
	public void defaultAddr(ReportPage page,final HttpResponseListener<AddrEntity> iHttpResponse, String addrId) {
		// The body is the JSON form of an empty map, so the address id travels only in the path.
		HashMap map = new HashMap<>();
		b_2.e()
				.a(AppIdResolver.resolve(null, page))
				.a(StorageConfig.ApiEndpoints.userAddressesUrl + "/" + addrId + "/default")
				.b(JsonUtils.toJson(map))
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						onSuccessAddrEntity(iHttpResponse, code, s);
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
	 * 删除地址
	 *
	 * @param addrId        地址id
	 */
	public void delete(ReportPage page, final HttpResponseListener<AddrEntity> iHttpResponse, String addrId) {
		// This call uses b_2.f() and sends no body, so only the id in the path selects the
		// address.
		b_2.f()
				.a(AppIdResolver.resolve(null, page))
				.a(StorageConfig.ApiEndpoints.userAddressesUrl + "/" + addrId)
				.a(MainApp.getContext())
				.a(new a_2<String>(new c_2()) {
					@Override
					public void onSuccess(int code, String s) {
						onSuccessAddrEntity(iHttpResponse, code, s);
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
	 * Shared success path for add, modify, default and delete; a null listener skips parsing
	 * entirely.
	 */
	private void onSuccessAddrEntity(HttpResponseListener<AddrEntity> iHttpResponse, int code, String s) {
		// An empty response body is reported as success with a null entity.
		if (iHttpResponse != null) {
			AddrEntity addrEntity = TextUtils.isEmpty(s) ? null : JsonUtils.fromJson(s, AddrEntity.class);
			iHttpResponse.onSuccess(code, addrEntity);
		}
	}


	/**
	 * Retrofit interface for the nearby-address lookup; longitude and latitude go out as the long
	 * and lat query parameters.
	 */
	interface POI {
		@GET("/v1/users/poi")
		Observable<AddressListEntity> getPOI(@HeaderMap HashMap<String, String> headerMap, @Query("long") double longitude, @Query("lat") double latitude);
	}

	/**
	 * Builds a new POI service on every call and returns the Observable without scheduling, so the
	 * caller picks threads and subscribes.
	 */
	public Observable<AddressListEntity> getRecommendAddressList(HashMap<String, String> headerMap, double longitude, double latitude) {
		return ApiServiceFactory.createService(POI.class).getPOI(headerMap, longitude, latitude);
	}
}
