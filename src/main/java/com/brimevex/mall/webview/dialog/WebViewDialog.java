/*
 * Hosts a web page in a full-screen dialog that only appears when the page asks for it and closes
 * when the page, its loading or its activity ends. The constructor registers page tracking and,
 * for an RxAppCompatActivity host, a lifecycle subscription. It then calls init, which creates the
 * MTWebView, starts loading the url, and registers a "showModal" and a "closeModal" processor on
 * it. showModal either shows the dialog itself or hands it to WebViewDialogManager. closeModal may
 * route to a schema and may run a shrink animation toward the main tab before dismiss. dismiss
 * releases the web view, drops the subscription and may post a FloatEvent before the window is
 * removed.
 */
package com.brimevex.mall.webview.dialog;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrato.base.utils.WindowUtils;
import com.brimevex.mall.main.MainFragmentHost;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.frgt.event.FloatEvent;
import com.brimevex.mall.frgt.switcher.MainTabRectHelper;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.tracker.EventTracker;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.brimevex.mall.webview.process.action.ActionProcess;
import com.report.PageInfo;
import com.report.ReportPage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.obvelia.base.view.WebViewAttacher;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WebViewDialog extends Dialog implements WebViewPage {
    public static final String TAG = "WebViewDialog";
    private String url;
    private MTWebView mWebView;
    private boolean isModalRequest;
    private Context mContext;
    private boolean isForceCtx;
    private ValueAnimator animator;
    /**
     * Tracking parameters shared by every tracking call: key_param holds the url, old_action2 is
     * "modal", and showModal adds "event"; buildProcessMaps hands out this same instance.
     */
    private ArrayMap<String, String> processMap = new ArrayMap<>();
    /**
     * Kept so dismiss can stop listening to the host activity's lifecycle.
     */
    private Disposable lifecycleDisposable;

    /**
     * True only while the shrink animation runs; dismiss nulls animator, so after dismiss this is
     * false again.
     */
    public boolean isDismissing() {
        return animator != null && animator.isRunning();
    }

    /**
     * isForceCtx decides whether a showModal request goes through WebViewDialogManager or calls
     * show() directly.
     */
    WebViewDialog(@NonNull Context context, String url, boolean isForceCtx) {
        super(context, R.style.Red_Dialog);
        processMap.put("key_param", url);
        processMap.put("old_action2", "modal");
        EventTracker.getInstance().registerPage("webview", this, processMap);
        // Only an RxAppCompatActivity host gets the automatic dismiss on destroy; other contexts
        // rely on the page or a caller to dismiss.
        if (context instanceof RxAppCompatActivity) {
            ((RxAppCompatActivity) context).lifecycle().subscribe(new Observer<ActivityEvent>() {
                @Override
                public void onSubscribe(Disposable d) {
                    lifecycleDisposable = d;
                }

                @Override
                public void onNext(ActivityEvent activityEvent) {
                    // Dismissing on DESTROY releases the web view and the dialog window together
                    // with the activity.
                    if (activityEvent == ActivityEvent.DESTROY) {
                        dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            });
        }
        mContext = context;
        this.isForceCtx = isForceCtx;
        // The owner activity is what isActivityFinished checks; with a non-Activity context the
        // owner stays null and show() always returns early.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        this.url = url;
        // init runs last because it loads url and builds views from mContext.
        init();
    }

    private void init() {
        // Loading starts here, before anything is visible; the page itself decides when the dialog
        // appears by sending showModal.
        mWebView = new MTWebView(mContext);
        mWebView.loadUrl(url);
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        mWebView.bindPage(this);
        mWebView.registerProcessor(new ActionProcess() {
            @Override
            public String action() {
                return "showModal";
            }

            @Override
            public void process(MTWebView webPage, Map<String, String> parameters, String callBack) {
                // 收到打开modal指令
                isModalRequest = true;
                processMap.put("event", "modal_show");
                EventTracker.getInstance().trackEvent("webview", WebViewDialog.this, processMap);
                if (isForceCtx) {
                    WebViewDialogManager.dialogShow(WebViewDialog.this);
                } else {
                    show();
                }
            }
        });

        mWebView.registerProcessor(new ActionProcess() {
            @Override
            public String action() {
                return "closeModal";
            }

            @Override
            public void process(MTWebView webPage, Map<String, String> parameters, String ownerId) {
                // 收到关闭modal指令
                // 协议跳转
                String scheme = parameters.get("schema");
                // A non-empty "schema" opens another page with the referrer fields before this
                // dialog goes away.
                if (!TextUtils.isEmpty(scheme)) {
                    PageInfo pageInfo = new PageInfo(parameters.get("ref_page_name")
                            , parameters.get("ref_page_id")
                            , parameters.get("ref_key_param"));
                    UrlRouter.from(scheme).refPage(pageInfo)
                            .refPosId(parameters.get("ref_pos_id"))
                            .refTdata(parameters.get("ref_tdata"))
                            .open(getContext());
                }
                String floatVal = parameters.get("float");
                LogUtils.d("closeModal", "float:" + floatVal);
                // "float" is a JSON object with "icon" and "link"; if it cannot be parsed the
                // dialog dismisses without animation.
                if (!TextUtils.isEmpty(floatVal)) {
                    try {
                        Map<String, String> jsonObject = JsonUtils.fromJson(floatVal, Map.class);
                        String icon = jsonObject.get("icon");
                        String link = jsonObject.get("link");
                        // Stored before the animation so that dismiss, wherever it is reached
                        // from, posts this event.
                        addFloatEvent = new FloatEvent(icon, link);
                        dismissMainFloatAnimal(icon);
                    } catch (Exception e) {
                        dismiss();
                    }
                } else {
                    WebViewDialog.this.dismiss();
                }
            }
        });
        FrameLayout frameLayout = new FrameLayout(getContext());
        frameLayout.addView(mWebView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
        // WindowUtils.setup runs again after super.show() in show().
        WindowUtils.setup(getWindow());
    }

    public String getCtxName() {
        return mContext == null ? "" : mContext.getClass().getName();
    }

    public Context getForceCtx() {
        return mContext;
    }

    @Override
    public void onPageLoadFinish() {

    }

    private FloatEvent addFloatEvent;

    /**
     * The parameter is the float icon URL, not the page url. It falls back to a plain dismiss when
     * there is no tab rect, the web view is gone, the main fragment is not showing, or anything
     * throws. A second call during the animation is ignored.
     */
    public void dismissMainFloatAnimal(String url) {
        if (isDismissing()) {
            return;
        }
        Rect rect = MainTabRectHelper.getRect();
        if (mWebView == null || rect == null) {
            dismiss();
            return;
        }
        // The animation only makes sense over the main screen, so the host must be a
        // MainFragmentHost currently showing its main fragment.
        boolean showMain = mContext instanceof MainFragmentHost && ((MainFragmentHost) mContext).isShowMainFragment();
        LogUtils.d(TAG, "showMain showMain:" + showMain);
        if (!showMain) {
            dismiss();
            return;
        }
        try {
            mWebView.setDrawingCacheEnabled(true);
            mWebView.buildDrawingCache();
            Bitmap bitmap = mWebView.getDrawingCache();
            Bitmap viewBitmap = null;
            if (bitmap != null) {
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // A portrait snapshot is cropped to a centered square, e.g. 1080x1920 gives top
                // offset (1920-1080)/2 = 420 and a 1080x1080 bitmap; a landscape one is used
                // whole.
                if (w <= h) {
                    viewBitmap = Bitmap.createBitmap(bitmap, 0, (h - w) / 2, w, w);
                } else {
                    viewBitmap = Bitmap.createBitmap(bitmap);

                }
            }
            // The cache is switched off once the snapshot bitmap has been built from it.
            mWebView.setDrawingCacheEnabled(false);

            final DialogDismissAnimalView imageView = new DialogDismissAnimalView(getContext(), rect);
            imageView.setSrcBitmap(viewBitmap);
            WebViewAttacher webViewAttacher = new WebViewAttacher(mWebView);
            webViewAttacher.attach(imageView);
            // Saving the animator makes isDismissing true while it runs, which blocks re-entry.
            animator = imageView.getAnimator();
            imageView.start();

            RequestOptions requestOptions = new RequestOptions();
            // The icon loads asynchronously through the application context and may arrive after
            // the animation has already started.
            Glide.with(MainApp.getContext()).asBitmap().apply(requestOptions).load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource,
                                                    @Nullable Transition<? super Bitmap> transition) {
                            if (imageView != null) {
                                imageView.setTargetBitmap(resource);
                            }
                        }
                    });
            // When the animation ends, dismiss posts the stored FloatEvent and removes the window
            // 300 ms later.
            imageView.setFinishRunnable(new Runnable() {

                @Override
                public void run() {
                    WebViewDialog.this.dismiss();
                }

            });
        } catch (Exception e) {
            dismiss();
        }

    }

    /**
     * Can be reached several times: lifecycle destroy, load error, closePage and animation end.
     * Later calls find mWebView and the disposable already null. The window itself is only
     * dismissed while showing.
     */
    @Override
    public void dismiss() {
        if (mWebView != null) {
            mWebView.release();
            mWebView = null;
        }
        // Clearing animator makes isDismissing report false.
        animator = null;
        if (lifecycleDisposable != null) {
            lifecycleDisposable.dispose();
            lifecycleDisposable = null;
        }
        Runnable dismissRunnable = new Runnable() {
            @Override
            public void run() {
                if (isShowing()) {
                    try {
                        WebViewDialog.super.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        // With a float event pending, the event is posted first and the window is removed 300 ms
        // later on the main looper. Otherwise the window is removed at once.
        if (addFloatEvent != null) {
            EventBus.getDefault().post(addFloatEvent);
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(dismissRunnable, 300);
        } else {
            dismissRunnable.run();
        }
        // The manager is told right away, even when the window removal is delayed.
        WebViewDialogManager.dialogDismiss(this);
    }

    /**
     * A missing owner activity counts as finished.
     */
    private boolean isActivityFinished() {
        Activity activity = getOwnerActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void show() {
        // Refuses to show twice or without a showModal request from the page.
        if (isShowing() || !isModalRequest) {
            return;
        }
        // After dismiss the web view is null, so a dismissed dialog can never be shown again.
        if (mWebView == null || mWebView.isReleased()) {
            return;
        }
        if(isActivityFinished()){
            return;
        }
        // If showing fails the method returns before reporting, so "modal.appear" is sent only for
        // a window that was shown.
        try {
            super.show();
            WindowUtils.setup(getWindow());
            // Width and height are forced to MATCH_PARENT after show so the page covers the
            // screen.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(params);
        } catch (Exception e) {
            return;
        }


        // Page fields come from the host when it is a ReportPage; otherwise the event is sent with
        // only the event name and url.
        PageInfo pageInfo = null;
        if (mContext instanceof ReportPage) {
            pageInfo = ((ReportPage) mContext).getPageInfo();
        }
        EventTracker.getInstance().log(TAG + " modal.appear:[" + url + "]");
        ReportDataUtils.Builder reportDataBuilder = ReportDataUtils.create().setEvent("modal.appear")
                .setUrl(url);
        (pageInfo != null
                ? reportDataBuilder.setPageId(pageInfo.pageId).setPageName(pageInfo.pageName).setKeyParam(pageInfo.keyParam)
                : reportDataBuilder).send();
        mWebView.onPageResumeStart();
    }


    @Override
    public void onPageLoadError() {
        // A load failure closes the dialog and releases the web view.
        dismiss();
    }

    @Override
    public void onClosePage() {
        LogUtils.d(TAG, "onClosePage()");
        dismiss();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventTracker.getInstance().log("dialog attached to Window:[" + url + "," + processMap + "]");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventTracker.getInstance().log("dialog detached to Window:[" + url + "," + processMap + "]");
    }

    /**
     * The dialog has no title bar, so this title hook and the other title hooks below do nothing.
     */
    @Override
    public void removeTitleRightBtn(String pos) {

    }

    @Override
    public void addTitleRightBtn(WebViewTitleItem actionItem) {

    }

    @Override
    public void addTitleLeftBtn(CharSequence title, int iconRes, View.OnClickListener onClickListener) {

    }

    @Override
    public void changeTitleView(String page, String posId, String title) {
    }

    @Override
    public void setPageTitle(String pageId, CharSequence title, boolean visible) {

    }

    @Override
    public Map<String, String> buildProcessMaps() {
        // Returns the live tracking map, so changes made by a caller show up in later tracking
        // calls.
        return processMap;
    }

    @Override
    public void onPageLoadStart() {


    }

    @Override
    public void onPageLoadProgressChanged(int progress) {

    }

    @Override
    public void onResetPageStatus() {

    }
}
