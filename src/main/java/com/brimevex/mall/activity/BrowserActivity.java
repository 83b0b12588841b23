/*
 * Builds the screen in code: a FrameLayout holds the MTWebView with its refresh wrapper and, on
 * top, an MTTitleView given the status bar height. A WebViewTitleDelegate ties the title, web view
 * and refresh view together. The web view calls back into this class through WebViewPage for
 * titles, right buttons, load state and closing, and through MTSource to start activities and ask
 * for permissions. Results of those requests come back through onActivityResult and
 * onRequestPermissionsResult and are forwarded to the web view. A broadcast receiver tells the web
 * view when login succeeds.
 */
package com.brimevex.mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.SchemeUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.view.title.MTTitleView;
import com.brimevex.mall.view.title.item.TitleBitmapItem;
import com.brimevex.mall.view.title.item.TitleRightButton;
import com.brimevex.mall.view.title.listener.TitleClickListener;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.WebViewTitleDelegate;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.obvelia.base.LoadCallbacks;
import com.obvelia.base.status.StatusViewController;
import com.report.Report;
import com.report.ReportActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The in-app browser: opens the H5 link of the intent extra "url" (see UrlRouter) in an {@link MTWebView}
 * under the H5 title bar, with pull to refresh; loading, the page, or its error page whose retry reloads it. preFinish is set when the page is about to close (closeModal),
 * so that no new H5 dialog is shown on it.
 */
@Report(pageName = "webview", keyForKeyParam = "url")
public class BrowserActivity extends ReportActivity implements WebViewPage, LoadCallbacks {
    public static final String KEY_URL = "url";
    /** Broadcast action the WeChat login result is sent under (what = 10007). */
    public static final String ACTION = "BrowserActivity";

    public boolean preFinish;
    private String url;
    private MTTitleView titleView;
    private MTWebView webView;
    private StatusViewController statusController;
    private HashMap<String, String> processMap;

    /**
     * Registered in onCreate and unregistered in onDestroy; only a "what" equal to
     * LoginActivity.WHAT_LOGIN_SUCCESS is acted on, and a missing extra reads as 0.
     */
    private final BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getIntExtra("what", 0) == LoginActivity.WHAT_LOGIN_SUCCESS && webView != null) {
                webView.onLoginStateChanged();
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(KEY_URL);
        processMap = new HashMap<>();
        // The same map is returned by buildProcessMaps, carrying the opened url under key_param;
        // it holds null when the intent had no url.
        processMap.put("key_param", url);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.WHITE);
        webView = new MTWebView(this);
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The loading and error views are built around the refresh wrapper, not the bare web view;
        // the retry listener is this class, whose loadRetry reloads the page.
        View refresh = webView.wrapWithRefresh();
        statusController = StatusViewController.Builder.create(this)
                .setLoadingLayoutId(R.layout.loadpage_loading)
                .setErrorLayoutId(R.layout.view_common_error)
                .setRetryViewId(R.id.error_retry)
                .setRetryListener(this)
                .build(refresh);
        titleView = new MTTitleView(this);
        titleView.setStatusBarHeightInPx(StatusBarUtils.getStatusBarHeight(this));
        // Added after the web view, so the FrameLayout draws the title over the top of the page.
        root.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        WebViewTitleDelegate titleDelegate = new WebViewTitleDelegate(titleView, webView, refresh);
        // The delegate is set on both the web view and the title view, so each side reaches the
        // same object.
        webView.setWebViewTitleDelegate(titleDelegate);
        titleView.setStatusBarDelegate(titleDelegate);
        webView.bindPage(this);
        webView.setMtSource(new MTWebView.MTSource() {
            @Override
            public void startActivity(Intent intent) {
                BrowserActivity.this.startActivity(intent);
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                BrowserActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void requestPermissions(int requestCode, String[] permissions) {
                // Runtime permissions exist from API 23; below it the request is dropped and the
                // rationale check returns false.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BrowserActivity.this.requestPermissions(permissions, requestCode);
                }
            }

            @Override
            public boolean shouldShowRequestPermissionRationale(String permission) {
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        && BrowserActivity.this.shouldShowRequestPermissionRationale(permission);
            }
        });
        // The flagged registerReceiver overload exists from API 33; RECEIVER_NOT_EXPORTED keeps
        // other apps from sending to this receiver.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(loginReceiver, new IntentFilter(ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(loginReceiver, new IntentFilter(ACTION));
        }
        // With no url nothing is loaded; otherwise the url passes through
        // SchemeUtils.appendCommonParams first.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(SchemeUtils.appendCommonParams(this, url));
        }
    }

    @Override
    public String getKeyParam() {
        return url;
    }

    public MTWebView getWebView() {
        return webView;
    }

    @Override
    public void onBackPressed() {
        // When back() returns true the web view has handled the press; only otherwise does the
        // activity close.
        if (webView != null && webView.back(false, false)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            // Tells the web view the page is shown here (true) and hidden in onPause (false).
            webView.setVisibilityChange(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.setVisibilityChange(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered first, matching the unconditional registration in onCreate; the web view is
        // then released before the activity itself is torn down.
        unregisterReceiver(loginReceiver);
        if (webView != null) {
            webView.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            // Results for requests the web view started through MTSource are forwarded to it.
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // ---- WebViewPage ----

    @Override
    public void setPageTitle(String icon, final CharSequence title, final boolean isScreenDefault) {
        // An empty title is ignored and the current title stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        if (TextUtils.isEmpty(icon)) {
            titleView.showTitle(String.valueOf(title), isScreenDefault);
            return;
        }
        // With an icon, the title is shown only once the bitmap loads, as a bitmap item; if the
        // load fails, the plain text title is shown instead.
        ImageLoader2.getInstance().loadBitmap(icon, new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                TitleBitmapItem item = new TitleBitmapItem(String.valueOf(title));
                item.bitmap = resource;
                titleView.showTitleItem(item, isScreenDefault);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                titleView.showTitle(String.valueOf(title), isScreenDefault);
            }
        });
    }

    @Override
    public void changeTitleView(String bgImage, String bgColor, String textColor) {
        // The bottom divider shows only when the page sets neither a background image nor a color.
        titleView.setShowBottomDividerLine(TextUtils.isEmpty(bgImage) && TextUtils.isEmpty(bgColor));
        if (!TextUtils.isEmpty(bgImage)) {
            // The image loads asynchronously and no failure callback is overridden, so on failure
            // the title keeps its current background bitmap.
            ImageLoader2.getInstance().loadBitmap(bgImage, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    titleView.setBgBmp(resource);
                }
            });
        } else {
            titleView.setBgBmp(null);
        }
        // Color.parseColor throws IllegalArgumentException for strings it does not know, e.g.
        // "#12G456"; the rest of this block is then skipped and the text falls back to 0xFF333333,
        // so an unparsable bgColor also drops the given textColor.
        try {
            if (!TextUtils.isEmpty(bgColor)) {
                titleView.setBgColor(Color.parseColor(bgColor));
            } else {
                titleView.resetBgColor();
            }
            // An empty textColor uses the default 0xFF333333.
            titleView.setTitleTextColor(TextUtils.isEmpty(textColor) ? 0xFF333333 : Color.parseColor(textColor));
        } catch (IllegalArgumentException e) {
            titleView.setTitleTextColor(0xFF333333);
        }
    }

    @Override
    public void onResetPageStatus() {
        // Undoes the right buttons and the title style and background set through addTitleRightBtn
        // and changeTitleView.
        titleView.clearRightButtons();
        titleView.resetTitleStyle();
        titleView.setBgBmp(null);
        titleView.resetBgColor();
    }

    @Override
    public void onClosePage() {
        finish();
    }

    @Override
    public Map<String, String> buildProcessMaps() {
        return processMap;
    }

    @Override
    public void addTitleLeftBtn(CharSequence title, int icon, View.OnClickListener clickListener) {
    }

    @Override
    public void addTitleRightBtn(final WebViewTitleItem item) {
        // Each item becomes a single right button under its itemId, the id removeTitleRightBtn
        // later removes; a tap calls the item's listener with the title view, and does nothing if
        // it has none.
        titleView.addRightButtons(new TitleRightButton[]{new TitleRightButton(item.itemId, item.iconInLight, item.iconInDark, new TitleClickListener() {
            @Override
            public void onClick() {
                if (item.onClickListener != null) {
                    item.onClickListener.onClick(titleView);
                }
            }
        })});
    }

    @Override
    public void removeTitleRightBtn(String id) {
        titleView.removeRightButton(id);
    }

    @Override
    public void onPageLoadFinish() {
        // These three map the web view's load events onto the status controller: content, the
        // loading view, or the error view with code 0 and no message.
        statusController.showContent();
    }

    @Override
    public void onPageLoadStart() {
        statusController.showLoading();
    }

    @Override
    public void onPageLoadError() {
        statusController.showError(0, "");
    }

    @Override
    public void loadRetry() {
        // Called from the status controller's retry view (error_retry), since this class is its
        // retry listener.
        webView.reload();
    }

    @Override
    public void onPageLoadProgressChanged(int progress) {
    }
}
