/*
 * Shows one shared loading overlay on top of an Activity's content frame and takes it down again.
 * addLoadingView inflates the overlay once, moves it into the current activity's
 * android.R.id.content, sets the message, starts the dots animation and hides the soft keyboard.
 * removeLoadingView detaches the overlay and stops the animation. The singleton keeps the overlay,
 * its parent and the dots view between calls, so a second add reuses the same view. Registering as
 * a lifecycle observer makes the owner's ON_STOP call removeLoadingView.
 */
package com.solrato.base.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.dots.DotsTextView;

/**
 * 加载等待框管理类
 */

public class LoadingViewUtils implements LifecycleObserver {

    public static LoadingViewUtils getInstance() {
        // The holder class is loaded on the first call, so the instance is created lazily and only
        // once.
        return InstanceHolder.instance;
    }

    /**
     * Inflated once and kept across calls; only removeLoadingView sets it back to null.
     */
    private View loadingView = null;
    //UI加载容器
    private ViewGroup container = null;
    /**
     * Looked up again after each attach that finds a container; the animation is stopped before
     * this is cleared.
     */
    private DotsTextView dotsView = null;

    /**
     * Runs on ON_STOP of every owner registered in addLoadingView, so leaving an activity removes
     * the overlay.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void destroy() {
        removeLoadingView();
    }

    public void addLoadingView(Context context, String tipMsg) {
        // Only an Activity gives both a content frame and a layout inflater; any other context is
        // just logged.
        if (context instanceof Activity) {
            attachLoadingView((Activity) context, tipMsg);
            // The observer is added on each call, so the ON_STOP of the activity that showed the
            // overlay removes it.
            if (context instanceof LifecycleOwner) {
                ((LifecycleOwner) context).getLifecycle().addObserver(this);
            }
        } else {
            LogUtils2.d("can not find Activity to trigger addLoadingView() by " + context);
        }
    }

    /**
     * 清除view
     */
    public void removeLoadingView() {
        // Both fields are cleared even when removeView throws, so the next attach starts from a
        // detached state.
        if (loadingView != null && container != null) {
            try {
                container.removeView(loadingView);
                loadingView = null;
                container = null;
            } catch (IndexOutOfBoundsException e) {
                loadingView = null;
                container = null;
            }
        }
        if (dotsView != null) {
            if (dotsView.isPlaying()) {
                dotsView.stop();
            }
            dotsView = null;
        }
    }

    /**
     * 添加View
     *
     * @param msg 提示msg
     */
    @SuppressLint("InflateParams")
    private void attachLoadingView(Activity context, String msg) {
        if (loadingView == null) {
            try {
                // Inflated without a parent, so the layout's root attributes are dropped and the
                // container's default layout params apply on addView.
                loadingView = context.getLayoutInflater().inflate(R.layout.loading_view, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If inflation failed, nothing is shown and the keyboard is left as it is.
        if (loadingView == null) {
            return;
        }
        TextView tv_loadingmsg = loadingView.findViewById(R.id.id_tv_loadingmsg);
        ImageView imageView = loadingView.findViewById(R.id.loading_iv);

        if (imageView != null) {
            ImageLoader2.getInstance().loadResourceImage(context, R.drawable.ic_bear, imageView);
        }
        // The text view must exist in the layout; the image view may be missing.
        tv_loadingmsg.setText(msg);
        // When the stored container still holds a tagged overlay, it is detached first but the
        // reference is kept. The same inflated view can then be added to the current activity,
        // since addView rejects a child that already has a parent.
        if (hasLoadingView()) {
            View shownView = loadingView;
            this.removeLoadingView();
            loadingView = shownView;
        }
        if (loadingView != null) {
            // hasLoadingView finds the overlay by this tag.
            loadingView.setTag("tag_frame_layout");
            // The container is replaced on every attach, so hasLoadingView afterwards looks in the
            // latest activity.
            container = findContentView(context);
            if (container != null) {
                container.addView(loadingView);
                dotsView = loadingView.findViewById(R.id.dots);
                if (dotsView != null && !dotsView.isPlaying()) {
                    dotsView.start();
                }
            }
        }
        this.hideKeyboard(context);
    }


    /**
     * 判断当前容器是否已加载等待框
     *
     * @return 是否存在已加载的等待框;true表示存在,false表示不存在
     */
    public final boolean hasLoadingView() {
        // Looks only in the container from the last attach; returns false before any attach or
        // after removal.
        if (this.container != null) {
            for (int i = 0; i < this.container.getChildCount(); i++) {
                if (this.container.getChildAt(i).getTag() != null
                        && this.container.getChildAt(i).getTag().equals("tag_frame_layout")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }


    private ViewGroup findContentView(Activity context) {
        ViewGroup rootView;
        rootView = context.findViewById(android.R.id.content);
        return rootView;
    }

    /**
     * 隐藏键盘
     *
     * @param context Activity的上下文
     */
    private void hideKeyboard(Activity context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A focused view with a window token is needed to know which window's keyboard to hide.
        if (imm.isActive() && context.getCurrentFocus() != null && context.getCurrentFocus().getWindowToken() != null) {
            imm.hideSoftInputFromWindow(context.getCurrentFocus()
                    .getWindowToken(), 0);
        }
    }

    /**
     * 单例生成类
     */
    private static class InstanceHolder {
        @SuppressLint("StaticFieldLeak")
        static final LoadingViewUtils instance = new LoadingViewUtils();
    }

}
