/*
 * Shows a web page as a home channel or a bottom tab, with the page's url and mode read from the
 * fragment arguments in onCreate, where a timing event is also registered for that url.
 * createSuccessView binds the title bar and web view wrapper, sets up refresh and title styling,
 * and loadData then loads the url only once that view exists. The web view calls back through the
 * WebViewPage methods to change the title, add or remove title buttons and report load status,
 * which this fragment maps onto the title bar and the base loading state. Visibility, back
 * presses, activity and permission results and destruction are forwarded to the web view, and
 * MySource lets the web view start activities and ask for permissions through this fragment.
 */
package com.brimevex.mall.business.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.brimevex.mall.contract.BackPressHandler;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewRefreshWrapper;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.frgt.BaseHomeFragment;
import com.brimevex.mall.tracker.TimeTracker;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.LoadingPager;
import com.brimevex.mall.view.title.MTTitleView;
import com.brimevex.mall.view.title.item.TitleBitmapItem;
import com.brimevex.mall.view.title.item.TitleRightButton;
import com.brimevex.mall.view.title.listener.TitleClickListener;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.WebViewTitleDelegate;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.obvelia.base.status.StatusViewController;

import java.util.Map;

/**
 * Description: Tab：H5
 */

public class HomeH5Frgt extends BaseHomeFragment implements BackPressHandler, WebViewPage {

    /**
     * Argument keys read in onCreate; the URL value is both the page loaded by loadData and the
     * key param reported by getKeyParam.
     */
    public static final String URL = "url";
    public static final String IN_HOME_PAGE = "inHomePage";
    public static final String KEY_V3_DISPATCHER = "KEY_V3_DISPATCHER";
    /**
     * Filled by ButterKnife.bind in createSuccessView; hidden when the fragment sits inside the
     * home page.
     */
    @BindView(2131428220)
    MTTitleView mtTitleView;
    @BindView(2131429314)
    WebViewWrapper webViewWrapper;
    /**
     * Taken from the wrapper in createSuccessView and null before that, which is why the
     * forwarding methods check it first.
     */
    MTWebView webView;
    /**
     * May be null, so every use below is guarded.
     */
    StatusViewController multipleStatusViewController;
    private String url;
    private boolean inHomePage;
    /**
     * Title text color used by changeTitleView when the page gives no text color or one that fails
     * to parse.
     */
    private static int txtColorDef = 0xFF333333;
    private WebViewTitleDelegate titleDelegate;
    /**
     * Created only for a non-empty url; otherwise buildProcessMaps returns null.
     */
    private ArrayMap<String, String> processMap;
    private boolean isV3Home = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        statusBarVisible = false;
        // Without arguments url stays null, inHomePage stays false and the page name becomes
        // "bottom_tab_html".
        if (getArguments() != null) {
            inHomePage = getArguments().getBoolean(IN_HOME_PAGE);
            isV3Home = getArguments().getBoolean(KEY_V3_DISPATCHER, false);
            url = getArguments().getString(URL);
            LogUtils2.debug("HomeH5Frgt", "onCreate: url：" + url);

            // The same map goes to the timing tracker, keyed by this fragment, and is later
            // returned by buildProcessMaps.
            if (!TextUtils.isEmpty(url)) {
                processMap = new ArrayMap<>();
                processMap.put("key_param", url);
                processMap.put("old_action2", "h5-inner");
                TimeTracker.getInstance().trackObjectEvent("webview", this, processMap);
            }
        }
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; inHomePage true gives "channel", false gives
        // "bottom_tab_html".
        setPageName(inHomePage ? "channel" : "bottom_tab_html");
    }

    @Override
    public String getKeyParam() {
        return url;
    }

    @Override
    public void controllerStatusBar(boolean isResume) {
        // Inside the home page the base status bar handling is skipped entirely, on both resume
        // and pause.
        if (inHomePage) return;
        super.controllerStatusBar(isResume);
    }

    @Override
    protected View createSuccessView() {
        // Inflated without a parent; the bind call fills mtTitleView and webViewWrapper, which
        // every following line needs.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.home_h5_frgt, null);
        ButterKnife.bind(this, root);

        // initByUrl must run before getMtWebView; visibility starts false and is switched on by
        // onVisibleChange.
        webViewWrapper.initByUrl(url);
        webView = webViewWrapper.getMtWebView();
        webView.setVisibilityChange(false);
        webView.bindPage(this);
        webView.setMtSource(new MySource());
        // For example inHomePage true with isV3Home false gives BEAR_PLANE; every other
        // combination gives DEFAULT.
        webView.wrapWithRefresh(
                inHomePage && !isV3Home ?
                        WebViewRefreshWrapper.RefreshHeaderStyle.BEAR_PLANE :
                        WebViewRefreshWrapper.RefreshHeaderStyle.DEFAULT
        );

        // The status bar height is applied to the title bar only when it is shown, outside the
        // home page.
        if (inHomePage) {
            mtTitleView.setVisibility(View.GONE);
        } else {
            mtTitleView.setStatusBarHeightInPx(StatusBarUtils.getStatusBarHeight(getContext()));
        }

        // One delegate is shared by the web view and the title bar; status bar text color may
        // change only outside the home page.
        titleDelegate = new WebViewTitleDelegate(mtTitleView, webView, webViewWrapper);
        titleDelegate.setCanChangeStatusBarTextColor(!inHomePage);
        webView.setWebViewTitleDelegate(titleDelegate);
        mtTitleView.setStatusBarDelegate(titleDelegate);

        // Starting title and no back button; onResetPageStatus restores the same title later.
        mtTitleView.showTitle("示例商城", false);
        mtTitleView.setShowBackBtn(false);
        return root;
    }

    /**
     * Does nothing before the view is created, because webView is still null then.
     */
    public void changeAutoRefresh(boolean open) {
        if (webView != null) {
            if (open) {
                webView.enableRefresh();
            } else {
                webView.disableRefresh();
            }
        }
    }

    @Override
    public void addTitleLeftBtn(CharSequence charSequence, int id, View.OnClickListener onClickListener) {

    }

    @Override
    public void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        LogUtils2.debug("HomeH5Frgt", this + " onVisibleChange: " + isVisible);
        // The page view is reported on the first visible change only, while reported() is still
        // false.
        if (isVisible && !reported()) {
            reportPV(2);
        }
        // Skipped once onDestroy has released the web view.
        if (webView != null && !webView.isReleased()) {
            webView.setVisibilityChange(isVisible);
        }
    }

    /**
     * Retry simply reloads the same argument url.
     */
    @Override
    public void loadRetry() {
        loadData();
    }

    @Override
    public void loadData() {
        // Before createSuccessView has run only the base loading happens, since both view fields
        // are still null.
        super.loadData();
        if (webViewWrapper != null && webView != null) {
            LogUtils2.debug("WebView", "HomeH5Frgt loaddata url:[" + url + "]");
            webViewWrapper.loadUrl(url);
        }
    }

    public void tryUpdate() {

    }

    /**
     * Returns the web view's current url, which can differ from the argument url after navigation
     * inside the page.
     */
    public String provideKeyParam() {
        return webView.getUrl();
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    protected String getTitle() {
        return null;
    }

    @Override
    public boolean backPressed() {
        // With no web view the press is reported as unhandled; otherwise the web view's own back
        // result is returned unchanged.
        if (webView == null) return false;
        return webView.back(false, false);
    }

    @Override
    public void onDestroy() {
        // The web view is released after the base teardown so no later callback reaches it.
        super.onDestroy();
        if (webView != null) {
            webView.release();
        }
    }

    /**
     * Forwarded so that activities the web view started through MySource deliver their results to
     * it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (webView != null) {
            webView.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwarded for the same reason, for permissions requested through MySource.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (webView != null) {
            webView.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    @Override
    public void setPageTitle(String icon, final CharSequence title, final boolean isScreenDefault) {
        // An empty title is ignored and the current title stays.
        if (mtTitleView == null || TextUtils.isEmpty(title)) {
            return;
        }
        // With an icon the title appears only after the bitmap arrives, as a bitmap item, or as
        // plain text if loading fails, so it changes asynchronously.
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader2.getInstance().loadBitmap(icon, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    TitleBitmapItem item = new TitleBitmapItem(String.valueOf(title));
                    item.bitmap = resource;
                    mtTitleView.showTitleItem(item, isScreenDefault);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    mtTitleView.showTitle(String.valueOf(title), isScreenDefault);
                }
            });
        } else {
            mtTitleView.showTitle(String.valueOf(title), isScreenDefault);
        }
    }

    @Override
    public void changeTitleView(String bgImage, String bgColor, String textColor) {
        // The bottom divider shows only when neither a background image nor a background color is
        // given.
        if (TextUtils.isEmpty(bgImage) && TextUtils.isEmpty(bgColor)) {
            mtTitleView.setShowBottomDividerLine(true);
        } else {
            mtTitleView.setShowBottomDividerLine(false);
        }
        if (!TextUtils.isEmpty(bgImage)) {
            // The background bitmap is set when loading finishes; an empty bgImage clears it at
            // once.
            ImageLoader2.getInstance().loadBitmap(bgImage, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                    mtTitleView.setBgBmp(resource);
                }
            });
        } else {
            mtTitleView.setBgBmp(null);
        }
        if (!TextUtils.isEmpty(bgColor)) {
            // Color.parseColor throws for unknown strings; the error is logged and the previous
            // background color is left as it was.
            try {
                int iBgColor = Color.parseColor(bgColor);
                mtTitleView.setBgColor(iBgColor);
            } catch (Exception e) {
                LogUtils2.error("changeTitleView: bg color parse exception", e);
            }
        } else {
            mtTitleView.resetBgColor();
        }
        // For example "#FF0000" becomes opaque red, while an empty or unparsable value leaves the
        // default 0xFF333333.
        int iTextColor = txtColorDef;
        if (!TextUtils.isEmpty(textColor)) {
            try {
                iTextColor = Color.parseColor(textColor);
            } catch (Exception e) {
                LogUtils2.error("changeTitleView: txt color parse exception", e);
            }
        }
        mtTitleView.setTitleTextColor(iTextColor);
    }

    @Override
    public void addTitleRightBtn(final WebViewTitleItem titleItem) {
        // Each call adds one button; a click passes the title view to the item's listener and is
        // ignored when it has none.
        mtTitleView.addRightButtons(new TitleRightButton[]{new TitleRightButton(titleItem.itemId, titleItem.iconInLight, titleItem.iconInDark, new TitleClickListener() {
            @Override
            public void onClick() {
                if (titleItem.onClickListener != null) {
                    titleItem.onClickListener.onClick(mtTitleView);
                }
            }
        })});
    }

    @Override
    public void removeTitleRightBtn(String itemId) {
        if (mtTitleView != null) {
            mtTitleView.removeRightButton(itemId);
        }
    }

    /**
     * Page start, finish and error map to LOADING, SUCCEED and ERROR in the base loading state,
     * after the status controller updates.
     */
    @Override
    public void onPageLoadStart() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showLoading();
        }
        notifyLoadingState(LoadingPager.STATE.LOADING);
    }

    @Override
    public void onPageLoadFinish() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showContent();
        }
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
    }

    @Override
    public void onPageLoadProgressChanged(int newProgress) {

    }

    @Override
    public void onPageLoadError() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showError(0, "");
        }
        notifyLoadingState(LoadingPager.STATE.ERROR);
    }

    @Override
    protected void notifyLoadingState(LoadingPager.STATE status) {
        super.notifyLoadingState(status);

    }

    /**
     * Undoes page changes: clears buttons from addTitleRightBtn and restores the title and
     * background set in createSuccessView.
     */
    @Override
    public void onResetPageStatus() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showContent();
        }
        mtTitleView.clearRightButtons();
        mtTitleView.resetTitleStyle();
        mtTitleView.showTitle("示例商城", false);
        mtTitleView.setBgBmp(null);
        mtTitleView.resetBgColor();
        notifyLoadingState(LoadingPager.STATE.SUCCEED);
    }

    @Override
    public void onClosePage() {

    }

    /**
     * Lets the web view start activities and ask for permissions through the fragment, so results
     * come back through onActivityResult and onRequestPermissionsResult above.
     */
    private class MySource implements MTWebView.MTSource {
        @Override
        public void startActivity(Intent intent) {
            HomeH5Frgt.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            HomeH5Frgt.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(int requestCode, String[] permissions) {
            // Runtime permissions exist only from Android 6.0 (API 23); on older versions nothing
            // is requested and no result callback arrives.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                HomeH5Frgt.this.requestPermissions(permissions, requestCode);
            }
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(String permission) {
            return HomeH5Frgt.this.shouldShowRequestPermissionRationale(permission);
        }
    }

    /**
     * Null when the argument url was empty, since the map is only built in that case.
     */
    @Override
    public Map<String, String> buildProcessMaps() {
        return processMap;
    }

}
