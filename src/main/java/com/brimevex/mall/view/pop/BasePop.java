/*
 * Base for popups that slide a bottom panel over a fill area. The constructor calls initViews and
 * then initListeners, so subclasses assign rootLayout, bottomLayout and fillText before their
 * listeners use them. Because this runs before a subclass constructor body, subclass fields set in
 * initViews must not have initializers of their own. show and hide animate the fill and the panel;
 * hide sets the root to GONE 350 ms later. The handler given to setHandler receives the
 * subclasses' messages.
 */
package com.brimevex.mall.view.pop;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;

public abstract class BasePop extends FrameLayout {
    protected Handler handler;
    protected RelativeLayout rootLayout;
    protected LinearLayout bottomLayout;
    protected TextView fillText;

    public BasePop(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        initViews();
        initListeners();
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Returns the injected handler instead of the view's own, and null until setHandler is called.
     */
    @Override
    public Handler getHandler() {
        return this.handler;
    }

    //初始化控件
    protected abstract void initViews();

    //初始化事件
    protected abstract void initListeners();

    //弹出框
    public void show() {
        if (getContext() == null) {
            return;
        }

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zz_show);
        if (fillText != null) {
            fillText.clearAnimation();
            // Fill-after keeps each view at the animation's final frame once it ends.
            anim.setFillAfter(true);
            fillText.startAnimation(anim);
        }

        if (bottomLayout != null) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.buy_show);
            bottomLayout.clearAnimation();
            animation.setFillAfter(true);
            bottomLayout.startAnimation(animation);
        }

        if (rootLayout != null) {
            rootLayout.setVisibility(View.VISIBLE);
        }
    }

    //收起框
    public void hide() {
        if (getContext() != null) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.zz_hide);
            if (fillText != null) {
                fillText.clearAnimation();
                anim.setFillAfter(true);
                fillText.startAnimation(anim);
            }

            if (bottomLayout != null) {
                Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.buy_hide);
                bottomLayout.clearAnimation();
                animation.setFillAfter(true);
                bottomLayout.startAnimation(animation);
            }
        }

        // A new Handler posts on the calling thread's looper. The delay lets the hide animations
        // play before the root disappears, and the visibility check makes a repeated hide do
        // nothing extra.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (rootLayout != null && rootLayout.getVisibility() == View.VISIBLE) {
                    rootLayout.setVisibility(View.GONE);
                }
            }
        }, 350L);
    }

    //点击空白区域取消
    protected void setupTouchDismiss() {
        // Every touch on the fill area is consumed. Only an ACTION_UP above the panel's top
        // dismisses the popup: with the top at 800, an up at y=500 hides it, while an up at y=900
        // does not.
        OnTouchListener touch = new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (bottomLayout == null) {
                    return false;
                }
                int top = bottomLayout.getTop();
                int dis = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP && dis < top) {
                    hide();
                }
                return true;
            }
        };
        // fillText must already be assigned, so subclasses call this after initViews.
        fillText.setOnTouchListener(touch);
    }

    public boolean isShowing() {
        return rootLayout != null && rootLayout.getVisibility() == View.VISIBLE;
    }
}
