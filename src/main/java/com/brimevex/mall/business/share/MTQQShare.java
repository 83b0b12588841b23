/*
 * Shares images and links to QQ friends and QQ Zone through the Tencent SDK. One lazily created
 * instance builds the SDK client on its first share call and reuses it afterwards. Each public
 * method fills a Bundle with the SDK's share keys and hands it to the matching SDK call, together
 * with a fresh listener that logs the outcome and reports errors.
 */
package com.brimevex.mall.business.share;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.brimevex.mall.utils.LogUtils2;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.obvelia.base.ExceptionReporter;

import java.util.ArrayList;

public class MTQQShare {
    private static final String TAG = "MTQQShare";

    private static final String APP_ID = "YOUR_QQ_APP_ID";

    private MTQQShare() {
    }

    /**
     * The holder class is initialized only on the first getInstance call, and JVM class
     * initialization makes that creation happen once even across threads.
     */
    private static class SingletonHolder {
        private static final MTQQShare INSTANCE = new MTQQShare();
    }

    public static MTQQShare getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 分享到QQ好友
     *
     * @param activity 当前的activity
     * @param imgUrl   要分享的本地图片路径
     */
    public void shareQQImage(Activity activity, String imgUrl) {
        init(activity);
        Bundle bundle = new Bundle();
        // 分享的本地图片路径
        bundle.putString("imageLocalUrl", imgUrl);
        // App name and title are fixed text here; only the local image path comes from the caller.
        bundle.putString("appName", "示例应用");
        bundle.putString("title", "示例应用");

        bundle.putInt("req_type", 5);
        bundle.putInt("cflag", 2);
        mTencent.shareToQQ(activity, bundle, new MUiListener());
    }

    /**
     * 分享到QQ空间
     *
     * @param activity 当前的activity
     * @param imgUrl   要分享的图片
     */
    public void shareQQZoneImage(Activity activity, String imgUrl) {
        init(activity);
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 3);
        ArrayList<String> imgPaths = new ArrayList<>();
        // With an empty or null path the list is left out, so the bundle carries no imageUrl key
        // at all.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgPaths.add(imgUrl);
            bundle.putStringArrayList("imageUrl", imgPaths);
        }

        mTencent.publishToQzone(activity, bundle, new MUiListener());
    }

    /**
     * 分享到QQ空间(Link 默认使用的图片)
     *
     * @param activity   当前的activity
     * @param title
     * @param summary
     * @param targetUrl
     * @param thumbImage
     */
    public void shareQQZoneDefault(Activity activity, String title
            , String summary,
                                   String targetUrl, String thumbImage) {
        init(activity);
        final Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putString("targetUrl", targetUrl);

        ArrayList<String> imgPaths = new ArrayList<>();
        // Same rule as in shareQQZoneImage: the thumbnail list is added only for a non-empty path.
        if (!TextUtils.isEmpty(thumbImage)) {
            imgPaths.add(thumbImage);
            bundle.putStringArrayList("imageUrl", imgPaths);
        }

        mTencent.shareToQzone(activity, bundle, new MUiListener());
    }

    /**
     * 分享到QQ好友 （Link 默认使用的图片，图标）
     *
     * @param activity
     * @param title
     * @param summary
     * @param targetUrl
     * @param thumbImage
     */
    public void shareQQDefault(Activity activity, String title
            , String summary,
                               String targetUrl, String thumbImage) {
        init(activity);
        Bundle bundle = new Bundle();
        // Unlike the Zone methods, the thumbnail goes in as a single string and is put even when
        // null or empty.
        bundle.putString("imageUrl", thumbImage);
        bundle.putString("appName", "示例应用");
        bundle.putString("title", title);
        bundle.putString("summary", summary);
        bundle.putInt("req_type", 1);
        bundle.putInt("cflag", 2);
        bundle.putString("targetUrl", targetUrl);
        mTencent.shareToQQ(activity, bundle, new MUiListener());
    }

    /**
     * Created on the first share call and kept for the singleton's lifetime; later calls reuse it
     * whichever activity they pass.
     */
    private Tencent mTencent;

    private void init(final Activity activity) {
        if (mTencent == null) {
            // Passing the Application rather than the activity keeps the client stored in this
            // singleton from being tied to the first sharing screen.
            mTencent = Tencent.createInstance(APP_ID, activity.getApplication());
        }
    }

    /**
     * Static, so it holds no reference to MTQQShare; a new one is created for each share call.
     */
    private static class MUiListener implements IUiListener {

        @Override
        public void onComplete(Object obj) {
            LogUtils2.debug(TAG, "onComplete: ");
        }

        @Override
        public void onError(UiError e) {
            LogUtils2.error(TAG, "onError: " + e);
            // The SDK error's message is wrapped in a new Throwable so it can go through the
            // common exception reporter; its stack trace points here, not into the SDK.
            ExceptionReporter.report(new Throwable(e.errorMessage));
        }

        @Override
        public void onCancel() {
            LogUtils2.debug(TAG, "onCancel: ");
        }
    }
}
