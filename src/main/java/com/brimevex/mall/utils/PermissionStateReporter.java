/*
 * Reports the user's current permission grants. It builds a list of named states, logs that list
 * through ReportDataUtils, and posts it to the server. The work runs as one RxJava chain observed
 * on the io scheduler, so the permission checks and the request start off the calling thread. Each
 * state is 1 when granted and 2 when not. Success is ignored and failures are only logged.
 */
package com.brimevex.mall.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.annotation.Keep;

import com.solrato.base.response.BaseResponse;
import com.solrato.base.utils.PushPermissionUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.http.ApiServiceFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 权限状态上报
 *
 * <p>
 * 上报用户当前各项权限的状态
 */

public class PermissionStateReporter {

	@SuppressLint("CheckResult")
	public static void reportPermissionState() {
		final PrivilegesApi api =
				ApiServiceFactory.createService(PrivilegesApi.class);


		// The empty string only starts the chain; createParam ignores it.
		Observable.just("")
				.observeOn(Schedulers.io())
				.map(new Function<String, StateParam>() {
					@Override
					public StateParam apply(String str) throws Exception {
						return createParam(str);
					}

					public StateParam createParam(String str) {
						// Constructing StateParam performs all the permission checks.
						StateParam param = new StateParam();
						return param;
					}
				})
				.map(new Function<StateParam, StateParam>() {
					@Override
					public StateParam apply(StateParam stateParam) throws Exception {
						return logPrivileges(stateParam);
					}

					public StateParam logPrivileges(StateParam stateParam) throws Exception {
						// The local report is made only when at least one state was collected; the
						// unchanged param is then passed on for posting.
						if (stateParam.privileges != null && !stateParam.privileges.isEmpty()) {
							ReportDataUtils.reportPrivileges(JsonUtils.toJson(stateParam.privileges));
						}
						return stateParam;
					}
				})
				.flatMap(new Function<StateParam, ObservableSource<BaseResponse>>() {
					@Override
					public ObservableSource<BaseResponse> apply(StateParam stateParam) throws Exception {
						return postState(stateParam);
					}

					public ObservableSource<BaseResponse> postState(StateParam stateParam) {
						Map<String, String> headers = new HashMap<>();
						headers.put("ignore_check_page_id", "1");
						return api.postPrivileges(headers, stateParam);
					}
				})
				.subscribe(new Consumer<BaseResponse>() {
					@Override
					public void accept(BaseResponse baseResponse) throws Exception {
						onSuccess(baseResponse);
					}

					public void onSuccess(BaseResponse baseResponse) {

					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						onError(throwable);
					}

					// Only the error message is logged, and nothing is retried.
					public void onError(Throwable e) {
						if (e != null) {
							LogUtils2.log("report permission state failedmsg=" + e.getMessage());
						}
					}
				});
	}

	private interface PrivilegesApi {

		/**
		 * The leading slash makes Retrofit resolve this path from the root of the base URL's host.
		 */
		@POST("/v1/users/privileges")
		Observable<BaseResponse> postPrivileges(@HeaderMap Map<String, String> header, @Body StateParam state);
	}

	/**
	 * Keep stops shrinking tools from renaming these fields, which the JSON log and the request
	 * body rely on.
	 */
	@Keep
	private static class StateParam {

		List<Result> privileges = new ArrayList<>();

		/**
		 * Each entry is 1 if granted and 2 if not, in a fixed order: loc, dic, call, mac, cam,
		 * album, push.
		 */
		StateParam() {
			// 位置信息授权
			boolean coarse = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION);
			// Location counts as granted when either coarse or fine access is held.
			privileges.add(new Result("loc", coarse
					|| PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) ? 1 : 2));

			// 是否允许读取联系人
			boolean dic = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_CONTACTS);
			privileges.add(new Result("dic", dic ? 1 : 2));

			// 是否允许拨打电话
			boolean call = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.CALL_PHONE);
			privileges.add(new Result("call", call ? 1 : 2));

			// 是否允许录音
			boolean mac = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.RECORD_AUDIO);
			privileges.add(new Result("mac", mac ? 1 : 2));

			// 是否允许访问相机
			boolean cam = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.CAMERA);
			privileges.add(new Result("cam", cam ? 1 : 2));

			// 是否允许访问相册
			boolean album = PermissionRequest.hasPermission(MainApp.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
			privileges.add(new Result("album", album ? 1 : 2));

			// 是否允许推送
			boolean push = PushPermissionUtils.isEnabled(MainApp.getContext());
			privileges.add(new Result("push", push ? 1 : 2));
		}
	}

	@Keep
	private static class Result {
		public String name;
		public int value;

		Result(String name, int value) {
			this.name = name;
			this.value = value;
		}
	}
}
