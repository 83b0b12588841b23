/*
 * Web view client that decides where each navigation goes and reports load start, finish and
 * failure to an MTWebView. Phone, message, mail, package and some payment links leave the app
 * through an ACTION_VIEW intent. After the first page has finished, links to other URLs are either
 * reloaded with a referer, loaded in place, or opened through the app router. loadError is reset
 * on each page start and set by main-frame errors and failed HTML responses, and onPageFinished
 * reads it to choose between the error and finished callbacks.
 */
package com.brimevex.mall.webview;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.LogUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class MtWebClient extends WebViewClient {
    private static final String TAG = "MtWebClient";

    /**
     * Taken from the redirect_url query parameter of a payment-host link; later navigations equal
     * to it, ignoring case, are loaded in this web view.
     */
    private String redirect_url;

    /**
     * Set when the first page finishes and never reset, so the routing branch below only applies
     * to navigations after that first load.
     */
    private boolean pageLoaded = false;

    /**
     * Per-load flag: cleared in onPageStarted and read in onPageFinished.
     */
    private boolean loadError = false;

    private final String REFERER = "Referer";

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
        Uri uri = webResourceRequest.getUrl();
        Map<String, String> headers = webResourceRequest.getRequestHeaders();
        String header = "";
        if (headers.containsKey(REFERER)) {
            header = headers.get(REFERER);
        }

        LogUtils.debug("JS_TO_NATIVE", REFERER + ":" + header + "  -   " + uri);
        // Only logs the referer and URL; the request goes on to default handling unchanged.
        return super.shouldInterceptRequest(webView, webResourceRequest);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Context context = webView.getContext();

        Uri uri = Uri.parse(url);

        // These links are handed to the system. Returning true keeps the web view from loading
        // them even when no activity can take the intent, because that exception is swallowed.
        if (url.startsWith("tel:")
                || url.startsWith("sms:")
                || url.startsWith("mailto:")
                || url.contains(".apk")
                || url.contains("channel=mt_guanwang_default")
                || url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Clearing component and selector leaves the intent implicit, so the system
                // chooses the target app.
                intent.setComponent(null);
                intent.setSelector(null);
                context.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
        } else {
            Map<String, String> refererMap = new HashMap<>();
            // Applies only after a page has loaded, to a URL different from the current one, and
            // not to a __replace=1 link whose host MTWebView.safeHost accepts; such replace links
            // fall through to the redirect check and default handling.
            if (pageLoaded && !TextUtils.equals(webView.getUrl(), url)
                    && !("1".equals(uri.getQueryParameter("__replace")) && MTWebView.safeHost(url))) {
                String host = uri.getHost();
                // On the payment host the redirect target is stored first, so the later return to
                // it is caught by isRedirectUrl.
                if ("wx.tenpay.com".equals(host)) {
                    redirect_url = uri.getQueryParameter("redirect_url");
                    LogUtils.debug("JS_TO_NATIVE", "RedirectUrl1:" + redirect_url);
                    try {
                        // Reloads with an added Referer only for https. Otherwise the super call
                        // below decides the return value.
                        if (url.startsWith("https:") && !TextUtils.isEmpty(getRefererValue())) {
                            //如果referer参数不为空白，增加referer
                            LogUtils.debug("JS_TO_NATIVE", "补偿REFERER:" + getRefererValue());
                            refererMap.put(REFERER, getRefererValue());
                            webView.loadUrl(url, refererMap);
                            return true;
                        }
                    } catch (Exception e) {
                    }

                    // Non-https payment links, or a failed reload, are left to the default
                    // handling.
                    return super.shouldOverrideUrlLoading(webView, url);
                } else if (isRedirectUrl(url)) {
                    // the payment redirect target is loaded in this web view
                    LogUtils.debug("JS_TO_NATIVE", "RedirectUrl2:" + url);
                    webView.loadUrl(url);
                    return true;
                } else {
                    // other pages are opened through the app router, unless the home page
                    // routes a bound url itself
                    if (!HomeUrlPageInterceptor.getInstance().intercept(url)) {
                        UrlRouter.from(url).open(context);
                    }
                    return true;
                }
            }
            // Reached for navigations before the first load finishes, for the current URL, or for
            // an accepted replace link; a match with the stored redirect is still loaded in place.
            if (isRedirectUrl(url)) {
                LogUtils.debug("JS_TO_NATIVE", "RedirectUrl0:" + url);
                webView.loadUrl(url);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }

    /**
     * Null or empty URLs never match, even when no redirect has been stored yet.
     */
    private boolean isRedirectUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.equalsIgnoreCase(redirect_url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        loadError = false;
        // Network images are held back while the page loads; onPageFinished lets them load again.
        view.getSettings().setBlockNetworkImage(true);
        LogUtils.debug(TAG, "onPageStarted _ ");
        if (view instanceof MTWebView) {
            LogUtils.debug(TAG, "onPageStarted _ setLoading(true)");
            ((MTWebView) view).onPageLoadStarted();
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageLoaded = true;
        view.getSettings().setBlockNetworkImage(false);
        LogUtils.debug(TAG, "onPageFinished _ " + " loadError=" + loadError);
        if (view instanceof MTWebView) {
            LogUtils.debug(TAG, "onPageFinished _ setLoading(false)");
            if (loadError) {
                ((MTWebView) view).onPageLoadError();
            } else {
                ((MTWebView) view).onPageLoadFinished();
            }
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // From API 23 the request-based overload below sets the flag, restricted to the main
        // frame, so this older callback only sets it on earlier versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return;
        }
        loadError = true;
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (error != null && request != null) {
            LogUtils.error(TAG, "onReceivedError error=" + error.getDescription() + " url=" + request.getUrl());
        }
        // Failures of subresources such as images or scripts do not mark the page as failed.
        if (request!=null && request.isForMainFrame()) {
            loadError = true;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load instead of proceeding.
        handler.cancel();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        String file="";
        if (request!=null && request.getUrl()!=null) {
            file = request.getUrl().getPath();
        }
        // Only HTML documents count, judged by the path ending in .htm or .html, and 200 and 304
        // are the accepted codes. A 404 on page.html sets loadError, while a 404 on an image does
        // not.
        if (errorResponse != null && !TextUtils.isEmpty(file) && (file.endsWith(".htm") || file.endsWith(".html"))) {
            if (errorResponse.getStatusCode() != 200 && errorResponse.getStatusCode() != 304) {
                LogUtils.debug(TAG, "onReceivedHttpError html页面加载失败");
                loadError = true;
            }
        }

    }

    /**
     * Fixed referer value added when a payment-host https link is reloaded.
     */
    private String getRefererValue() {
        return "http://merchant.example";
    }
}
