/*
 * Shows a video player in a draggable overlay window owned by a Service. createFloatView must run
 * first: it adds the window, wires the close button and the cover, and finds the player that play
 * then prepares and starts from the Bundle's URL and position. Touches on the cover move the
 * window, and on release it animates horizontally to the nearer screen edge. A tap that moved less
 * than the touch slop falls through to the cover's click, which opens the live page with the
 * current playback position. Both the close button and that click release the player, remove the
 * window and stop the service.
 */
package com.brimevex.mall.business.live;

import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;

import com.aliyun.player.IPlayer;
import com.sylelix.videoplayer.AliPlayerView;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.view.RoundAngleLayout;
import com.yingwushopping.mall.R;

/**
 * 悬浮视频小窗
 * 可拖动，松手后自动靠边
 */
public class FloatVideoWindow {
    public String TAG = "FloatVideoWindow";
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mLayoutParams;
    private RoundAngleLayout mFloatLayout;
    private Bundle mBundleParam;
    private AliPlayerView playerView;


    private Context mContext;
    private Service mService;

    private boolean isShow;

    //屏幕的宽高
    private int screenWidth;
    private int screenHeight;
    private int halfWidth;


    //手指按下时候的坐标
    private int mTouchStartX;
    private int mTouchStartY;

    //播放进度
    private long currentVideoPosition;
    private String mVideoUrl;

    //记录按下时的位置
    private int mStartX;
    private int mStartY;

    //是否移动了，默认为否
    private boolean isMove;

    /**
     * Screen size is captured once here; halfWidth is the boundary that decides which edge the
     * window snaps to.
     */
    public FloatVideoWindow(Service service) {
        mService = service;
        mContext = mService.getApplication();
        screenWidth = DensityUtils.getScreenWidth(mContext);
        screenHeight = DensityUtils.getScreenHeight(mContext);
        halfWidth = screenWidth / 2;
    }


    public void createFloatView() {

        mLayoutParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) MainApp.getContext().getSystemService(Context.WINDOW_SERVICE);
        mLayoutParams.format = PixelFormat.RGBA_8888;
        //为了不阻碍其他页面的操作，
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

        //相对于屏幕左上角作为坐标原点
        mLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;


        // The window is a quarter of the screen wide with a 9:16 portrait height: on a 1080 px
        // screen it is 270 by 480, placed 10 dp from the right edge with its top at mid-height.
        mLayoutParams.width = screenWidth / 4;
        mLayoutParams.height = screenWidth / 4 * 16 / 9;
        mLayoutParams.x = screenWidth - screenWidth / 4 - DensityUtils.dp2px(10.0F);
        mLayoutParams.y = screenHeight / 2;
        // From Android O onward, overlays must use TYPE_APPLICATION_OVERLAY, and older versions
        // use TYPE_SYSTEM_ALERT; either one needs the draw-over-other-apps permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        mFloatLayout = (RoundAngleLayout) LayoutInflater.from(mContext).inflate(R.layout.float_video_layout, null);
        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, mLayoutParams);

        isShow = true;

        ImageView imageView = mFloatLayout.findViewById(R.id.float_close_iv);
        View coverView = mFloatLayout.findViewById(R.id.float_player_cover);
        imageView.setOnClickListener(v -> {
            mService.stopSelf();
            release();
        });

        //封面负责拖动，点击时带上播放进度跳转直播页
        coverView.setOnTouchListener(new FloatingListener());
        coverView.setOnClickListener(v -> {
            mFloatLayout.setVisibility(View.GONE);
            // The position is read before release, because release tears down the player.
            String position = playerView.getCurrentPosition() + "";
            release();
            // liveId comes from the last play call and is still null if play never got past its
            // checks.
            UrlRouter.build("live").withParam("video_current_position",
                    position).withId(liveId).navigate();
            mService.stopSelf();
        });

        //加载播放布局
        playerView = mFloatLayout.findViewById(R.id.float_player);
        initVideoPlayer();


    }

    private String liveId;


    private class FloatingListener implements View.OnTouchListener {
        int slop = 5;

        public FloatingListener() {
            // The system touch slop replaces the initial value before any touch is handled.
            slop = ViewConfiguration.get(mContext).getScaledTouchSlop();
            LogUtils.i(TAG, "slop" + slop);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    LogUtils.i(TAG, "ACTION_DOWN");
                    // mStartX/Y stay fixed to measure total travel on release, while mTouchStartY
                    // advances on each move so the vertical step can be computed.
                    isMove = false;
                    //开始移动，x，y记下按下的位置作为移动起始坐标
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    LogUtils.i(TAG, "ACTION_MOVEF");
                    //获取手指当前的坐标
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();

                    // Horizontally, the window is centred under the finger; vertically, it moves
                    // by the finger's change since the last event, so it does not jump by the
                    // press offset within the window.
                    mLayoutParams.x = rawX - mFloatLayout.getWidth() / 2;
                    mLayoutParams.y += rawY - mTouchStartY;  //更改坐标

                    mWindowManager.updateViewLayout(mFloatLayout, mLayoutParams);
                    mTouchStartX = rawX;
                    mTouchStartY = rawY;
                    break;
                case MotionEvent.ACTION_UP:
                    //UP的时候判断向左还是向右靠拢
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();

                    LogUtils.i(TAG, "ACTION_UPx" + Math.abs(mStartX - rawX));
                    LogUtils.i(TAG, "ACTION_UPy" + Math.abs(mStartY - rawY));

                    // Travel of at least the touch slop in either axis counts as a drag, and the
                    // returned true then keeps the cover from seeing a click.
                    if (Math.abs(mStartX - rawX) >= slop || Math.abs(mStartY - rawY) >= slop) {
                        isMove = true;
                    }

                    int[] locationOnScreen = new int[2];
                    mFloatLayout.getLocationOnScreen(locationOnScreen);
                    int startX = locationOnScreen[0];
                    int disXStart = DensityUtils.dp2px(10.0F);
                    int disXEnd = screenWidth - mFloatLayout.getWidth() - disXStart;

                    // The window snaps to the edge on the side that holds its centre. Example:
                    // with a 1080 screen, a 270 window and a left edge at 500, the centre 635 is
                    // at least 540, so the window goes to 1080 - 270 - 10 dp.
                    int endX = ((float) (mFloatLayout.getWidth() / 2 + startX)) >= halfWidth ? disXEnd : disXStart;

                    backSideAnimation(startX, endX);
                    break;
                default:break;
            }
            //如果是移动事件不触发OnClick事件，防止移动的时候一放手形成点击事件
            return isMove;
        }
    }

    /**
     * 执行靠边动画
     */
    private void backSideAnimation(int mCurrentX, int moveX) {
        // Animates the window's x from its current position to the edge over 250 ms. If
        // updateViewLayout throws, for instance after the window has been removed, the error is
        // printed and ignored.
        ValueAnimator animator = ValueAnimator.ofInt(mCurrentX, moveX).setDuration(250);
        animator.start();


        animator.addUpdateListener(animation -> {
            try {
                mLayoutParams.x = (int) animation.getAnimatedValue();
                mWindowManager.updateViewLayout(mFloatLayout, mLayoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * 初始化播放器
     */
    private void initVideoPlayer() {
        // The window is made visible when the first frame renders, which also undoes an earlier
        // GONE.
        playerView.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
            @Override
            public void onRenderingStart() {
                mFloatLayout.setVisibility(View.VISIBLE);
            }
        });
    }


    /**
     * 播放直播
     */
    public void play(Bundle bundle) {
        // Does nothing without a Bundle or before createFloatView has found the player. The bundle
        // supplies the stream URL, a start position that is applied only when above zero, and the
        // live id reused by the cover click.
        mBundleParam = bundle;
        if (mBundleParam == null || playerView == null) {
            return;
        }

        mVideoUrl = mBundleParam.getString("video_url");
        currentVideoPosition = mBundleParam.getLong("video_current_position", 0);
        liveId = mBundleParam.getString("live_id", "");

        playerView.prepareUrl(mVideoUrl, "");
        //设置播放进度
        if (currentVideoPosition > 0) {
            playerView.seekTo(currentVideoPosition);
        }

        mFloatLayout.setVisibility(View.VISIBLE);
        playerView.start();

    }

    public void hidePopupWindow() {
        // Only the window is removed; mFloatLayout still holds the layout, so createFloatView has
        // to run again before anything can be shown.
        if (mFloatLayout != null) {
            mFloatLayout.setVisibility(View.GONE);

            mWindowManager.removeView(mFloatLayout);
        }

    }

    /**
     * 内存释放
     **/
    public void release() {
        // Releases the player before the window goes away; this is the shared teardown for both
        // the close button and the cover click.
        if (playerView != null) {
            playerView.release();
        }
        hidePopupWindow();

    }


}
