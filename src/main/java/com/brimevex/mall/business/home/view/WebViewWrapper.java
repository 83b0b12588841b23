/*
 * Hosts one pooled MTWebView inside a FrameLayout and manages it from acquisition, through page
 * data delivery, to its return to the pool. addWebView takes a preloaded view from
 * WebViewPreloader when there is one, and otherwise obtains one from WebViewPoolManager. The
 * resulting isPreloaded flag makes loadUrl pass the URL's query parameters to the page through
 * setDataFromNative instead of navigating. Visibility follows the web view state: any state other
 * than SUCCESS hides it, and one-shot listeners show it and deliver data once loading finishes.
 * onDetach schedules the view's removal and return to the pool 300 ms later, and onAttach cancels
 * that or acquires a fresh view.
 */
package com.brimevex.mall.business.home.view;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.router.SchemeUtils;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.pool.WebViewPoolManager;
import com.brimevex.mall.pool.WebViewPreloader;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.webview.OnPageLoadStateChangeListener;
import com.brimevex.mall.webview.WebViewState;

import org.json.JSONObject;

import java.util.Set;

/**
 * **webView 封装类**
 *
 * 1. 包含webView从 获取、访问、释放  的完整生命周期
 * 2. 从 {@link WebViewPreloader} 或者 {@link WebViewPoolManager}获取webView
 * 3. webView在Detach之后非立即释放，而是延迟后交还给 {@link WebViewPoolManager}管理
 * 4. 回收时间是以onDetach为起点，300ms后webView会从 WebViewWrapper 中移除并回收
 */
public class WebViewWrapper extends FrameLayout {
    private static final String TAG = "WebViewWrapper";
    /**
     * Gates all diagnostic logging except the exception message logged in setDataToH5.
     */
    private static boolean debug;

    /**
     * Null after the delayed recycle has run, or while delayInit has deferred creation, so callers
     * of getMtWebView may receive null.
     */
    private MTWebView mtWebView;
    private String typeOfWebView;
    /**
     * One dp in pixels, used as the tolerance below which a height change does not resize the web
     * view.
     */
    private int oneDpInPx = DensityUtils.dp2px(1.0F);
    /**
     * Runs the recycle posted by onDetach on the main thread. The web view is removed from this
     * wrapper before it is handed to the pool, so it has no parent when reused. The field is then
     * cleared so onAttach knows to acquire another.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == webViewRecycleMsg && mtWebView != null) {
                removeView(mtWebView);
                //把MTWebView归还到共享池
                WebViewPoolManager.getInstance().recycle(mtWebView);
                mtWebView = null;
            }
        }
    };
    private boolean isPreloaded = false; //webView 是否为预加载
    /**
     * Message code for the delayed recycle; onDetach posts it and onAttach removes it.
     */
    private final int webViewRecycleMsg = (int) (Math.random() * 10909);

    public WebViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public WebViewWrapper(@NonNull Context context, String typeOfWebView) {
        super(context);
        this.typeOfWebView = typeOfWebView;
        init(null);
    }

    /**
     * 读取XML中的 type 和 delayInit 属性，未设置delayInit时立即添加webView
     */
    private void init(AttributeSet attributeSet) {
        // With no AttributeSet, as in the typed constructor, delayInit stays false and the web
        // view is added at once.
        boolean delayInit = false;
        if (attributeSet != null) {
            typeOfWebView = attributeSet.getAttributeValue(null, "type");
            delayInit = attributeSet.getAttributeBooleanValue(null, "delayInit", false);
            if (debug) Log.d(TAG, "init " + " delayInit=" + delayInit);
        }
        // The placeholder image is added before the web view, so FrameLayout draws it underneath;
        // it shows through while the web view is INVISIBLE.
        addImgBg();
        // When delayInit is true, the web view is added later by initByUrl, setDataFromNative or
        // onAttach.
        if (!delayInit) addWebView("");
    }

    private void addImgBg() {
        if (TextUtils.equals(typeOfWebView, WebViewPoolManager.WebViewType.CARD.getType())) {
            setBackgroundColor(Color.WHITE);
            ImageView imageView = new ImageView(getContext());
            imageView.setImageResource(R.drawable.ic_default);
            addView(imageView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addWebView(String preUrl) {
        // The preloader is asked first, keyed by preUrl; a non-null result marks this wrapper as
        // preloaded, which changes how loadUrl behaves.
        mtWebView = WebViewPreloader.getInstance().getWebView(getContext(), preUrl); // 获取预加载的webView
        isPreloaded = mtWebView != null;
        if (debug) LogUtils.d(TAG, "web view wrapper get Webview [" + isPreloaded + "," + preUrl + "]");
        if (mtWebView == null) {
            mtWebView = WebViewPoolManager.getInstance().obtain(getContext(), typeOfWebView);
        }
        // A view that has already failed is hidden, so the wrapper's background or placeholder
        // shows instead of its content.
        if (mtWebView.getState() == WebViewState.ERROR) {
            //当webView的状态为Error时候使其隐藏
            mtWebView.setVisibility(View.INVISIBLE);
        }
        addView(mtWebView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        if (TextUtils.equals(typeOfWebView, WebViewPoolManager.WebViewType.CARD.getType())) {
            mtWebView.setNeedReloadAfterLoginStateChange(false);
        }
    }

    /**
     * ImageView 居中显示，其余子View（mtWebView）与 wrapper 左上角对齐
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Example: in a 400x300 wrapper, a 100x100 image is placed at (150,100)-(250,200), and the
        // web view keeps its measured size from (0,0).
        final int childCount = getChildCount();
        View child;
        for (int i = 0; i < childCount; i++) {
            child = getChildAt(i);
            if (child != null) {
                if (child instanceof ImageView) {
                    int childLeft = (getMeasuredWidth() - child.getMeasuredWidth()) / 2;
                    int childTop = (getMeasuredHeight() - child.getMeasuredHeight()) / 2;
                    child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                } else {
                    child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Acquires and adds a web view, passing url to the preloader so that a view preloaded for that
     * URL can be reused.
     */
    public void initByUrl(String url) {
        if (debug) Log.d(TAG, "initByUrl " + " url=" + url);
        addWebView(url);
    }

    public void loadUrl(String url) {
        if (mtWebView == null) {
            if (debug) Log.d(TAG, "loadUrl " + " mtWebView is null");
            return;
        }
        if (debug)
            Log.d(TAG, "loadUrl " + " isPreloaded=" + isPreloaded + " WebViewIsVisible=" + (mtWebView.getVisibility() == View.VISIBLE));
        // A preloaded view already holds the page, so the URL's query parameters are sent as data
        // rather than navigating.
        if (isPreloaded) {
            //预加载
            setDataToH5(url);
        } else {
            mtWebView.loadUrl(url);
        }
    }

    public MTWebView getMtWebView() {
        return mtWebView;
    }

    public void setDataFromNative(String paramJson) {
        setDataFromNative("", paramJson);
    }

    /**
     * Delivers paramJson to the page once the web view can accept it; an empty paramJson only
     * hides the view. If preUrl is non-empty and differs from the URL the pool records for this
     * type, that page is loaded first. The state then picks the path: LOADING defers delivery to a
     * one-shot listener; SUCCESS delivers at once and reports the load finished; ERROR reloads and
     * re-runs this whole method when loading finishes. In any other state, only the view is
     * hidden.
     */
    public void setDataFromNative(final String preUrl, final String paramJson) {
        if (debug) LogUtils.d(TAG, "setDataFromNative");
        if (mtWebView == null) {
            //延迟初始化时先添加webView
            addWebView("");
        }
        if (mtWebView == null || TextUtils.isEmpty(paramJson)) {
            onPageLoadError();
            return;
        }

        String webViewTagUrl = WebViewPoolManager.getInstance().getLoadedUrl(typeOfWebView);
        // webView 还没加载过新的 Url
        if (!TextUtils.isEmpty(preUrl) && !TextUtils.equals(preUrl, webViewTagUrl)) {
            if (debug) LogUtils.d(TAG, "重新加载新url");
            mtWebView.loadUrlWithState(preUrl);
        }
        if (debug) LogUtils.d(TAG, "mtWebView state=" + mtWebView.getState());
        // The view stays hidden unless it is already loaded, so an unfinished or failed page is
        // not shown; the listeners below make it visible on finish.
        if (mtWebView.getState() != WebViewState.SUCCESS) {
            //状态不为SUCCESS，先隐藏webView
            onPageLoadError();
        } else {
            //状态为SUCCESS，直接展示出webView
            mtWebView.setVisibility(View.VISIBLE);
        }
        if (mtWebView.getState() == WebViewState.LOADING) {
            if (debug) LogUtils.d(TAG, "setDataFromNative mtWebView is Loading");
            mtWebView.addListener(new MyPageLoadStateChangeListener() {
                @Override
                public void onPageLoadFinish() {
                    super.onPageLoadFinish();
                    // The wrapper may have recycled its view by the time loading finishes, and
                    // delivery is skipped in that case.
                    if (mtWebView != null) {
                        if (debug) LogUtils.d(TAG, "setDataFromNative from callback");
                        mtWebView.setDataFromNative(paramJson);
                    }
                }
            });
        } else if (mtWebView.getState() == WebViewState.SUCCESS) {
            if (debug) LogUtils.d(TAG, "setDataFromNative directly " + paramJson);
            mtWebView.setDataFromNative(paramJson);
            mtWebView.onPageLoadFinished(); //通知webView加载完成
        } else if (mtWebView.getState() == WebViewState.ERROR) {
            mtWebView.addListener(new MyPageLoadStateChangeListener() {
                @Override
                public void onPageLoadFinish() {
                    super.onPageLoadFinish();
                    if (debug) LogUtils.d(TAG, "WebView尝试重新加载成功，给H5传值");
                    // The retry goes through the full method again, so the state after the reload
                    // picks the delivery path anew.
                    setDataFromNative(preUrl, paramJson);
                }
            });
            if (debug) LogUtils.d(TAG, "WebView初始化失败，尝试重新加载");
            mtWebView.reload();
        }
    }

    public void release() {
        if (debug) LogUtils.d(TAG, "release");
        if (mtWebView != null) {
            mtWebView.release();
        }
    }

    /**
     * 从 parent View 中 Attach
     */
    public void onAttach() {
        // Cancelling first stops a pending recycle from removing the view right after it is
        // re-attached.
        mainHandler.removeMessages(webViewRecycleMsg);
        //取消待执行的回收，webView已被回收时重新添加
        if (mtWebView == null) {
            addWebView("");
        }
    }

    /**
     * 从 parent View 中 Detach
     */
    public void onDetach() {
        // A detach followed by a re-attach within 300 ms keeps the same web view and its loaded
        // page.
        mainHandler.sendEmptyMessageDelayed(webViewRecycleMsg, 300);
        //不立即回收webView，而是延迟300ms
    }

    /**
     * Without layout params, the wrapper takes w by h directly. Otherwise, exact mode copies both,
     * while ratio mode keeps the current width and scales height by h/w: a width of 1080 with
     * w=360 and h=240 gives 1080*240/360 = 720.
     */
    public void setViewSize(int w, int h, boolean useExactHeight) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            setLayoutParams(new ViewGroup.LayoutParams(w, h));
        } else {
            if (useExactHeight) {
                lp.width = w;
                lp.height = h;
            } else {
                lp.height = (int) (lp.width * 1f * h / w);
            }
            requestLayout();
        }

        if (mtWebView == null) {
            return;
        }
        // The inner view is always resized in exact mode; otherwise it is resized only when h
        // differs from its measured height by more than one dp.
        if (useExactHeight || Math.abs(h - mtWebView.getMeasuredHeight()) > oneDpInPx) {
            mtWebView.setViewSize(w, h, useExactHeight);
        }
    }

    /**
     * Keeps the web view's measured width and derives height as width/ratio: 1080 with ratio 1.5
     * gives 720. A non-positive ratio is ignored, which also rules out division by zero.
     */
    public void setViewSizeRatio(float ratio) {
        if (mtWebView == null || ratio <= 0) {
            return;
        }

        int width = mtWebView.getMeasuredWidth();
        int h = (int) (width / ratio);
        if (Math.abs(h - mtWebView.getMeasuredHeight()) > oneDpInPx) {
            mtWebView.setViewSize(width, h, false);
        }
    }

    /**
     * One-shot load listener that unregisters itself on finish or error. Finish shows the web view
     * and error hides it; the anonymous subclasses call super first and then add their delivery
     * step.
     */
    private class MyPageLoadStateChangeListener
            implements OnPageLoadStateChangeListener {
        @Override
        public void onPageLoadStart() {

        }

        @Override
        public void onPageLoadFinish() {
            if (mtWebView != null) {
                mtWebView.removeListener(this);
            }
            if (mtWebView != null) {
                mtWebView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageLoadError() {
            if (mtWebView != null) {
                mtWebView.removeListener(this);
            }
            WebViewWrapper.this.onPageLoadError();
        }

        @Override
        public void onPageLoadProgressChanged(int newProcess) {

        }
    }

    /**
     * 预加载的webView不重新加载url，而是把url中的参数通过setDataFromNative传给H5
     */
    private void setDataToH5(String url) {
        // Builds a flat JSON object from every query parameter of the URL after common parameters
        // are appended; for repeated keys, Uri.getQueryParameter returns the first value. Example:
        // ?id=7&from=home adds "id":"7" and "from":"home". A non-empty login token is added under
        // the x_token name. The result goes through setDataFromNative with an empty preUrl, so no
        // page load is triggered.
        try {
            JSONObject paramJsonObj = new JSONObject();
            Uri uri = Uri.parse(SchemeUtils.appendCommonParams(getContext(), url));
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            for (String key : queryParameterNames) {
                paramJsonObj.put(key, uri.getQueryParameter(key));
            }
            String token = LoginAndRefreshTokenModel.getInstance().getToken();
            if (!TextUtils.isEmpty(token)) {
                paramJsonObj.put(MTWebView.CommonUrlParam.x_token.value, token);
            }
            if (debug) Log.d(TAG, "setDataToH5 " + " paramJsonObj=" + paramJsonObj);
            setDataFromNative(String.valueOf(paramJsonObj));
        } catch (Exception e) {
            if (mtWebView != null) {
                mtWebView.loadUrl(url);
            }
            LogUtils.d(TAG, e.getMessage());
        }
    }

    private void onPageLoadSuccess() {
        if (mtWebView != null && mtWebView.getVisibility() != View.VISIBLE) {
            mtWebView.setVisibility(View.VISIBLE);
        }
    }

    private void onPageLoadError() {
        if (mtWebView != null) {
            mtWebView.setVisibility(View.INVISIBLE);
        }
    }
}
