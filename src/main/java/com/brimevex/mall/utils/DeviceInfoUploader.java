/*
 * Reports the device IMEI to the server and keeps two flags in SpUtils that gate this work.
 * uploadImei reads the IMEI through DeviceInfo and stops if it is empty or if UPLOADED_IMEI is
 * already set. When no login token is held it fetches one first, then posts the IMEI on an IO
 * thread. It sets the flag only when the response code is 0. recordLastRequestTime and
 * shouldRefreshImei share the lastRequestTime value, which makes a refresh possible only once 15
 * days have passed since the last recorded request.
 */
package com.brimevex.mall.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;

import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.helper.LoginHelper;
import com.brimevex.mall.http.ApiServiceFactory;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import retrofit2.http.Body;
import retrofit2.http.POST;

public class DeviceInfoUploader {

    public static void recordLastRequestTime() {
        // Stores the wall-clock milliseconds that shouldRefreshImei compares against. Until this
        // is first called, the stored default of 0 satisfies the 15-day condition.
        SpUtils.putLong("lastRequestTime", System.currentTimeMillis());
    }

    @SuppressLint("MissingPermission")
    public static void uploadImei() {
        // Delegates to the ImeiHelper singleton, which is created on first use.
        ImeiHelper.getInstance().uploadImei();
    }


    private static boolean hasPhoneStatePermission() {
        return PermissionChecker.checkSelfPermission(MainApp.getContext(),
            Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED;
    }

    public static String getImei() {
        return ImeiHelper.getInstance().getImei();
    }

    public static boolean shouldRefreshImei() {
        // This check is negated, so the value is true only when READ_PHONE_STATE has not been
        // granted.
        boolean hasImeiPermission = !hasPhoneStatePermission();
        boolean shouldReportImei = TextUtils.isEmpty(ImeiHelper.getInstance().getImei());
        // 15 * 24 * 60 * 60 * 1000 = 1,296,000,000 ms, which is 15 days and still fits in an int.
        // With no stored timestamp the default 0 makes the difference the full current epoch time,
        // so this is true.
        boolean byHistory = (System.currentTimeMillis() - SpUtils.getLong("lastRequestTime", 0)) >= 15 * 24 * 60 * 60 * 1000;
        // Returns true only when all three hold: the permission is not granted, the IMEI is empty,
        // and at least 15 days have passed.
        return (hasImeiPermission && shouldReportImei && byHistory);
    }

    private static class ImeiHelper {

        /**
         * Holder idiom. The JVM builds instance on the first getInstance call, and
         * class-initialisation rules make that thread-safe.
         */
        private static class InstanceHolder {
            private static ImeiHelper instance = new ImeiHelper();
        }

        public static ImeiHelper getInstance() {
            return InstanceHolder.instance;
        }

        private String imei;

        private ImeiHelper() {
            imei = getImei();
        }

        @SuppressLint("MissingPermission")
        public String getImei() {
            return DeviceInfo.getInstance().getImei();
        }

        public void uploadImei() {
            final String imei = getImei();
            if (TextUtils.isEmpty(imei)) {
                return;
            }
            // This persistent flag is set only after a post that succeeds with code 0. Once it is
            // true, every later call returns here without posting.
            final boolean uploaded = SpUtils.getBoolean("UPLOADED_IMEI", false);
            if (uploaded) {
                return;
            }
            // postImei drops the request when there is no token, so a token is fetched first. If
            // fetching fails, nothing is posted and no retry is scheduled.
            if (TextUtils.isEmpty(LoginHelper.getInstance().getToken())) {
                LoginHelper.getInstance().fetchToken(new LoginHelper.LoginCallback() {
                    @Override
                    public void onSuccess(String token) {
                        postImei(imei);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                    }
                });
            } else {
                postImei(imei);
            }
        }

        private void postImei(String imei) {
            if (TextUtils.isEmpty(imei)) {
                return;
            }
            // Checked again here because the fetchToken success path also ends up in this method.
            if (TextUtils.isEmpty(LoginHelper.getInstance().getToken())) {
                return;
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("imei", imei);
            // The request runs on Schedulers.io() and its result is delivered on the Android main
            // thread.
            ApiServiceFactory.createService(ImeiApi.class)
                    .requestUploadImei(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response>() {
                        @Override
                        public void accept(Response response) throws Exception {
                            handleResponse(response);
                        }

                        public void handleResponse(Response response) {
                            // Only code 0 counts as success. Other codes, a null response and
                            // errors leave the flag unset, so the next uploadImei call tries
                            // again.
                            if (response != null && response.getCode() == 0) {
                                SpUtils.putBoolean("UPLOADED_IMEI", true);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            handleError(throwable);
                        }

                        public void handleError(Throwable throwable) {

                        }
                    });
        }


        interface ImeiApi {
            /**
             * Retrofit endpoint relative to the base URL used by ApiServiceFactory. The map is
             * sent as the request body through that factory's converter.
             */
            @POST("v1/device/imei")
            Observable<Response> requestUploadImei(@Body HashMap<String, String> params);
        }
    }

}
