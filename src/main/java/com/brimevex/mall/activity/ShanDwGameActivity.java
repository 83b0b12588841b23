/*
 * Shows a web page, passed as a URL extra, in a Tencent X5 WebView with JavaScript and DOM storage
 * enabled. start builds the intent; onCreate reads it through readIntent, configures the title bar
 * and web clients, then loads the URL. Back presses and the title bar's back button step back
 * through web history first and close the activity only when there is none. Unless payFlag is set,
 * the WebViewClient hands WeChat and Alipay payment links to outside apps and reloads https links
 * with a fixed Referer.
 */
package com.brimevex.mall.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.app.binding.BaseWebViewBinding;
import com.brimevex.mall.listener.ViewActionListener;
import com.brimevex.mall.utils.LogUtils2;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class ShanDwGameActivity extends BaseActivity {

    BaseWebViewBinding binding;
    private String scheme;
    /**
     * Sent as the Referer when https links are reloaded; since it is a non-empty constant, the
     * isEmpty check in shouldOverrideUrlLoading always passes.
     */
    private final String homeUrl = "http://www.shandw.com";
    /**
     * When true, the WebViewClient skips all payment and Referer handling and lets every URL load
     * the default way.
     */
    private boolean payFlag = false;

    public static void start(Context context, String scheme, boolean payFlag) {
        Intent intent = new Intent();
        intent.setClass(context, ShanDwGameActivity.class);
        // An empty scheme is left out of the intent, so readIntent reads null and calls finish.
        if (!TextUtils.isEmpty(scheme)) {
            intent.putExtra("key_scheme", scheme);
        }
        intent.putExtra("key_pay_flag", payFlag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_outer_browser);
        readIntent();
        initTitleBar();
        // Title bar clicks go back one web page when possible, otherwise close the activity.
        mTitleBarView.setBtnListener(new ViewActionListener() {
            @Override
            public void onViewClicked(View view) {
                if (!goBackInWeb()) {
                    finish();
                }
            }

            @Override
            public void onViewCanceled(View view) {
            }
        });
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        setupWebClients();
        binding.webView.loadUrl(scheme);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (binding.webView != null)) {
            // Consumes Back while the page has history; with none, the default handling runs.
            if (goBackInWeb()) {
                return true;
            }
            return super.onKeyDown(keyCode, event);
        }

        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    private boolean goBackInWeb() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
            return true;
        }
        return false;
    }

    private void readIntent() {
        scheme = getIntent().getStringExtra("key_scheme");
        payFlag = getIntent().getBooleanExtra("key_pay_flag", false);
        if (TextUtils.isEmpty(scheme)) {
            finish();
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebClients() {
        configureWebSettings();
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //支付特殊处理
                if (payFlag)
                    return super.shouldOverrideUrlLoading(webView, url);

                // Payment links open as ACTION_VIEW intents, and true is returned even when no app
                // handles them, so the WebView never tries to load these schemes itself.
                if (url.startsWith("weixin://wap/pay?") || url.startsWith("alipay")) {
                    LogUtils2.debugWithTag("JS_TO_NATIVE", "H5命中支付请求，请求串为:" + url);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        LogUtils2.debugWithTag("JS_TO_NATIVE", "No app found for: " + url);
                    }
                    return true;
                } else {
                    try {
                        // Each https link is loaded again with the extra Referer header, and the
                        // method still falls through to the default result below; exceptions from
                        // this step are ignored.
                        if (url.startsWith("https:")) {
                            HashMap<String, String> extraHeaders = new HashMap<String, String>();
                            if (!TextUtils.isEmpty(homeUrl)) {
                                LogUtils2.debugWithTag("JS_TO_NATIVE", "补偿REFERER:" + homeUrl);
                                extraHeaders.put("Referer", homeUrl);
                                webView.loadUrl(url, extraHeaders);
                            }
                        }
                    } catch (Exception e) {
                    }
                }

                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {

                Uri uri = request.getUrl();
                Map<String, String> headerData = request.getRequestHeaders();
                String refer = "";
                // If the Referer header is absent, the log says so with the header count. The
                // request is never altered.
                if (headerData.containsKey("Referer")) {
                    refer = headerData.get("Referer");
                }
                LogUtils2.debugWithTag("JS_TO_NATIVE", "Referer:" + (TextUtils.isEmpty(refer) ? ("无Refer数据[" + headerData.size() + "]") : refer) + "  -   " + uri);
                return super.shouldInterceptRequest(webView, request);
            }
        });

        // Keeps the title bar text in step with each page's title.
        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                TextView tv = mTitleBarView.getTitleView();
                if (tv != null) {
                    tv.setText(title);
                }
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebSettings() {
        WebSettings settings = binding.webView.getSettings();
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setDefaultTextEncodingName("utf-8");
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later, http resources are blocked on https pages.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        settings.setJavaScriptEnabled(true);
    }

}
