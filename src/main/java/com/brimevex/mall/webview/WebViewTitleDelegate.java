/*
 * Keeps a title bar and the status bar in step with a web view. setLayoutMode gives the web view
 * wrapper a top margin based on the title bar's layout mode. It runs at construction through init
 * and again whenever changeModelStyle is called. While the page scrolls in immersion mode,
 * onScrollChanged passes the scroll offset to the title bar as its transparency. It can also
 * switch the title color mode and the status bar text style through changeStatusTextMode, which
 * remembers the last style it applied so that repeated scroll events do not restyle the bar again.
 */
package com.brimevex.mall.webview;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.utils.DensityUtil;
import com.brimevex.mall.utils.StatusBarUtils;
import com.brimevex.mall.view.title.ColorMode;
import com.brimevex.mall.view.title.LayoutMode;
import com.brimevex.mall.view.title.MTTitleView;
import com.brimevex.mall.view.title.delegate.TitleDelegate;

public class WebViewTitleDelegate implements MTWebView.ITitleDelegate, MTWebView.OnWebViewScrollChangedListener, TitleDelegate {
    private static final String TAG = "DefaultTitleDelegate";
    private static final boolean debug = false;
    //    设置导航栏文字、icon 的颜色
    private boolean canChangeStatusBarTextColor = true;
    //以下代码用来防止反复调用 {
    private boolean invoked = false;
    /**
     * Holds the last value applied by changeStatusTextMode; it only counts once invoked is true.
     */
    private boolean tempIsLight = true;
    //    }

    /**
     * scrollY 接近这个值（95%）时，标题栏和状态栏的颜色完成切换
     */
    private int scrollYOfChangeColor = DensityUtil.dpToPx(42.0F);


    private View webViewWrapper;
    private MTTitleView mtTitleView;
    private MTWebView mtWebView;

    /**
     * Any of the three views may be null, and most methods check for null before using them.
     */
    public WebViewTitleDelegate(MTTitleView mtTitleView, MTWebView mtWebView, View webViewWrapper) {
        this.mtTitleView = mtTitleView;
        this.mtWebView = mtWebView;
        this.webViewWrapper = webViewWrapper;
        init();
    }

    private void init() {
        if (mtTitleView != null) {
            setLayoutMode(mtTitleView.getLayoutMode());
        }
    }

    /**
     * 设置是否可以改变状态栏的颜色
     *
     * @param canChangeStatusBarTextColor true 当需要定制状态栏文字颜色的时候设置为true，否则设置false，默认为true
     */
    public void setCanChangeStatusBarTextColor(boolean canChangeStatusBarTextColor) {
        this.canChangeStatusBarTextColor = canChangeStatusBarTextColor;
    }

    @Override
    public void changeModelStyle(LayoutMode layoutStyle) {
        if (mtTitleView != null) {
            mtTitleView.setLayoutMode(layoutStyle);
        }
        setLayoutMode(layoutStyle);
    }

    @Override
    public LayoutMode getModelStyle() {
        if (mtTitleView != null) {
            return mtTitleView.getLayoutMode();
        }
        return null;
    }

    @Override
    public void changeModelState(ColorMode colorStyle) {
        if (mtTitleView != null) {
            mtTitleView.setColorMode(colorStyle);
        }
    }

    @Override
    public ColorMode getModelState() {
        if (mtTitleView != null) {
            return mtTitleView.getColorMode();
        }
        return null;
    }

    @Override
    public void changeTitleAlpha(int value) {
        if (mtTitleView != null) {
            mtTitleView.setTransparency(value);
        }
    }

    @Override
    public int getTitleAlpha() {
        return mtTitleView.getTransparency();
    }

    @Override
    public void changeStatusTextMode(boolean isLight) {

        // Returns early when the requested value equals the one already applied. The first call
        // always gets through because invoked is still false. For example, after true has been
        // applied, another true returns here, while false goes on.
        if (invoked && ((tempIsLight && isLight) || !tempIsLight && !isLight)) {
            return;
        }

        if (!canChangeStatusBarTextColor) {
            return;
        }

        if (mtWebView == null) {
            return;
        }

        // Status bar styling needs an Activity. For any other context the call returns without
        // recording the value, so a later call will try again.
        if (!(mtWebView.getRealContext() instanceof Activity)) {
            return;
        }

        Activity context = (Activity) mtWebView.getRealContext();
        // A light title maps to StatusBarUtils.setStatusBarDarkMode and a dark title to
        // setStatusBarLightMode. Below API 23 neither is called.
        if (isLight) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBarDarkMode(context);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                StatusBarUtils.setStatusBarLightMode(context);
            }
        }

        // The value is recorded even when the API level skipped the call, so on older devices
        // repeated calls still return early.
        tempIsLight = isLight;
        invoked = true;
    }

    /**
     * 设置布局模式
     *
     * @param layoutMode 布局模式
     */
    public void setLayoutMode(LayoutMode layoutMode) {
        if (mtTitleView == null || webViewWrapper == null) {
            return;
        }
        // The margin change runs later on the title view's message queue, so this method returns
        // before the wrapper is re-laid out.
        mtTitleView.post(new Runnable() {
            @Override public void run() {
                // Only margin-capable layout params can take a top margin; with any other kind the
                // wrapper is left unchanged.
                if (!(webViewWrapper.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    return;
                }
                int topMargin = 0;
                // NORMAL pushes the content below the title bar by its measured height. Every
                // other mode sets the margin to 0, so the content sits under the title bar.
                switch (layoutMode) {
                    case NORMAL:
//                        在 post 中读取高度，此前 mtTitleView 的高度可能为0
                        topMargin = mtTitleView.getMeasuredHeight();
                        break;
                    default:
                        break;
                }
                ((ViewGroup.MarginLayoutParams) webViewWrapper.getLayoutParams()).topMargin = topMargin;
                webViewWrapper.requestLayout();
            }
        });
    }

    @Override
    public void onScrollChanged(MTWebView webView, int l, int t, int oldl, int oldt) {
        // The web view itself decides whether scrolling may drive the title bar at all.
        if (!webView.canChangeTitleAlphaByScroll()) {
            return;
        }
        if (mtTitleView == null) {
            return;
        }
        if (mtTitleView.getLayoutMode() == LayoutMode.IMMERSION) {
            // The raw vertical offset t is handed to setTransparency as it is, without clamping
            // here.
            int transparency = t;
            if (webView.canChangeTitleColorModeByScroll()) {
                // Example: if scrollYOfChangeColor comes to 126 px, 0.95 × 126 = 119.7. At t = 119
                // the title stays DARK, and from t = 120 it turns LIGHT.
                if ((t * 1.f / scrollYOfChangeColor) < 0.95) {
                    mtTitleView.setColorMode(ColorMode.DARK);
                    changeStatusTextMode(false);
                } else {
                    mtTitleView.setColorMode(ColorMode.LIGHT);
                    changeStatusTextMode(true);

                }
            }
            mtTitleView.setTransparency(transparency);
        }
    }
}
