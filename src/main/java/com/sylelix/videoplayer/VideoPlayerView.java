/*
 * Wraps an AliPlayerView and a PlayerControllerView in one black container FrameLayout, and moves
 * that container between three modes: normal (inside this view), full screen and a small top-right
 * window in the activity's content view. The mode field is the shared state. Click handling, each
 * transition method and the player callbacks all branch on it, and leaving full screen goes back
 * to the mode saved in lastMode. Player callbacks registered in initView drive the controller's
 * cover, loading indicator and play button, and send start, full-screen and tiny-window events to
 * an optional VideoReportListener. A headless fragment in the host activity forwards pause, resume
 * and destroy, so playback pauses with the activity, resumes only if that pause stopped it, and is
 * released on destroy.
 */
package com.sylelix.videoplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;

/**
 * 主要功能是播放器视图，包含了播放器，控制器；
 * 后期仅使用该类进行接口调用与反馈；不需要在其他地方直接调用播放器，控制器；
 */

public class VideoPlayerView extends FrameLayout implements PlaybackControl {
    private Context context;
    /**
     * Values of mode. The container's parent depends on the mode: this view in MODE_NORMAL and the
     * activity content view in MODE_TINY_WINDOW, so each transition must remove the container from
     * the right parent before re-adding it.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_FULL_SCREEN = 1;
    private static final int MODE_TINY_WINDOW = 2;
    private int mode = MODE_NORMAL;

    private FrameLayout container;
    private AliPlayerView playerView;
    private PlayerControllerView controller;
    /**
     * The mode held just before entering full screen. exitFullScreen reads it to decide whether to
     * go back to the normal layout or to the tiny window.
     */
    private int lastMode;
    private CompleteListener completeCallback;
    /**
     * Set only when onPause stopped a video that was actually playing. onResume resumes only in
     * that case and then clears it, so a video the user had paused stays paused after the activity
     * comes back.
     */
    private boolean resumeOnAttach;
    // 当前是否为竖向视频
    private boolean isPortraitVideo = false;
    /**
     * Built lazily on the first enterTinyWindow and reused after that. setTinyWindowParams can
     * replace it, and setting it to null makes the next entry recompute it from the video size.
     */
    private FrameLayout.LayoutParams tinyWindowParams;
    /**
     * Last size reported by videoSizeChangedListener. It stays 0 until the player reports a size,
     * and enterTinyWindow falls back to a 3:4 window while it is 0.
     */
    private int videoWidth;
    private int videoHeight;
    //添加视频原始播放数据处理监听器
    private VideoReportListener videoReportListener;
    /**
     * Gates the onStartPlay report. renderingStartListener reports and then clears it, and
     * completionListener sets it again, so the rendering callback reports once per playthrough.
     * resumePlay reports whenever it is true and does not clear it.
     */
    private boolean needReport = true;
    private ViewGroup bannerParent;

    private NormalClickListener normalClickListener;

    /**
     * setDataSource takes its own URL argument. These three fields are only stored and read back
     * through their accessors.
     */
    private String url;
    private String backupUrl;
    private boolean needRecover;

    private ScreenOrientationListener screenOrientationListener;

    public interface NormalClickListener {
        void onNormalClick();
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * isLandscape is true only when this view has just requested landscape orientation.
     */
    public interface ScreenOrientationListener {
        void onOrientationChange(boolean isLandscape);
    }

    /**
     * Delegates with null attributes, so both constructors go through initView.
     */
    public VideoPlayerView(Context context) {
        this(context, null);
    }


    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    /**
     * Builds the view tree once. Only the container is ever moved between parents, and the player
     * view and controller stay inside it.
     */
    private void initView(Context context) {
        container = new FrameLayout(context);
        container.setBackgroundColor(Color.BLACK);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.addView(container, params);

        controller = new PlayerControllerView(context);
        // Passes this view as the controller's click target, so the controller can call the
        // PlaybackControl methods overridden below (setFullscreen, play, stop).
        controller.setMediaControllerClickListener(this);
        playerView = new AliPlayerView(context);
        // The listener fields are assigned by instance field initializers, which run before the
        // constructor body. They are therefore non-null here even though they are declared further
        // down.
        playerView.setOnErrorListener(errorListener);
        playerView.setAspectRatio(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        playerView.getAliyunVodPlayer().setOnCompletionListener(completionListener);
        playerView.getAliyunVodPlayer().setOnLoadingStatusListener(loadingStatusListener);
        playerView.getAliyunVodPlayer().setOnPreparedListener(preparedListener);
        playerView.getAliyunVodPlayer().setOnRenderingStartListener(renderingStartListener);
        playerView.getAliyunVodPlayer().setOnVideoSizeChangedListener(videoSizeChangedListener);

        FrameLayout.LayoutParams playerParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER);
        container.addView(playerView, playerParams);
        controller.setMediaPlayer(playerView);
        controller.setAnchorView(container);
        // Across this class, player state 0 goes with normal mode, 3 with the tiny window and 4
        // with full screen.
        controller.setPlayerState(0);

        //点击容器：普通或小窗口状态进入全屏，全屏状态显示控制器
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // In normal or tiny-window mode, a click while playing opens full screen.
                // enterFullScreen records the current mode as lastMode, so a full screen opened
                // from the tiny window can return to it. normalClickListener fires on every such
                // click, whether or not playback is running.
                switch (mode) {
                    case MODE_NORMAL:
                    case MODE_TINY_WINDOW:
                        //正在播放时进入全屏
                        if (VideoPlayerView.this.isPlaying()) {
                            enterFullScreen();
                        }
                        if (normalClickListener != null) {
                            normalClickListener.onNormalClick();
                        }
                        break;
                    case MODE_FULL_SCREEN:
                        //当不显示封面且全屏状态下才能显示控制器
                        if (controller != null && !controller.getIsShowCover()) {
                            controller.setPlayerState(4);
                            controller.showControllerDefault();
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //通过上下文获取activity
        AppCompatActivity activity = ViewUtils.getAppCompatActivity(context);
        if (activity != null) {
            registerLifeListener(activity);
        }
    }

    private void registerLifeListener(AppCompatActivity activity) {
        getLifeFragment(activity).setListener(lifeListener);
    }

    private LifeListenerFragment getLifeFragment(AppCompatActivity activity) {
        return findOrCreateLifeFragment(activity.getSupportFragmentManager());
    }

    private LifeListenerFragment findOrCreateLifeFragment(FragmentManager fm) {
        // The tag names this view, so each VideoPlayerView in the same activity has its own
        // headless fragment and listener.
        String tag = "videoPlayerView" + System.identityHashCode(this);
        LifeListenerFragment fragment = (LifeListenerFragment) fm.findFragmentByTag(tag);
        if (fragment == null) {
            //创建fragment
            fragment = new LifeListenerFragment();
            // commitAllowingStateLoss lets the add go through even after the activity has saved
            // its state. The listener is set directly on the returned instance, so it does not
            // wait for the transaction to run.
            fm.beginTransaction().add(fragment, tag).commitAllowingStateLoss();
        }
        return fragment;
    }

    //勿忘销毁
    private void unregisterLifeListener() {
        AppCompatActivity activity = ViewUtils.getAppCompatActivity(context);
        if (activity != null) {
            getLifeFragment(activity).clearListener();
        }
    }

    private LifecycleListener lifeListener = new LifecycleListener() {
        @Override
        public void onResume() {
            if (playerView != null && resumeOnAttach) {
                resumePlay();
                resumeOnAttach = false;
            }
        }

        @Override
        public void onPause() {
            // Pauses only while playing, so resumeOnAttach is never set for a video that was
            // already paused.
            if (playerView != null && isPlaying()) {
                pausePlay();
                resumeOnAttach = true;
            }
        }

        @Override
        public void onDestroy() {
            // Releases the player when the host activity is destroyed, then drops this view's
            // listener from the fragment.
            stopPlay();
            resumeOnAttach = false;
            unregisterLifeListener();
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {

        }
    };

    /**
     * Returns 0 for normal, 1 for full screen or 2 for the tiny window.
     */
    public int getmCurrentMode() {
        return mode;
    }

    /**
     * preparedListener then mutes the video, so playback in normal mode starts silent until full
     * screen or rendering in full screen unmutes it.
     */
    public void setDataSource(String url, long currentPosition) {
        if (playerView != null) {
            playerView.prepareUrlAtPosition(url, currentPosition);
        }
    }

    /**
     * 恢复播放时调用
     */
    public void resumePlay() {
        if (playerView != null) {
            playerView.start();
        }
        if (controller != null) {
            controller.hideCover();
            if (mode == MODE_FULL_SCREEN) {
                controller.hideController();
            } else {
                controller.showControllerFor(0);
            }
            controller.updatePlayButton(true);
        }
        if (needReport) {
            if (videoReportListener != null)
                videoReportListener.onStartPlay();
        }

    }

    /**
     * 暂停播放时调用
     */
    public void pausePlay() {
        if (playerView != null) {
            playerView.pause();
        }
        if (controller != null) {
            controller.showCover();
            controller.updatePlayButton(false);
            controller.showControllerFor(0);
        }
    }

    /**
     * 结束播放时调用
     */
    public void stopPlay() {
        if (playerView != null) {
            playerView.release();
        }
    }

    public void setVolume(float volume) {
        if (playerView != null) {
            playerView.setVolumeValue(volume);
        }
    }

    /**
     * 设置播放进度（单位：毫秒）
     *
     * @param position 播放进度
     */
    public void seekTo(long position) {
        if (playerView != null) {
            playerView.seekTo(position);
        }
    }

    /**
     * 获取当前播放时间（单位：毫秒）
     *
     * @return 当前播放时间
     */
    public long getCurrentPos() {
        // Each getter below falls back to 0 or false when there is no player view.
        if (playerView != null) {
            return playerView.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 获取视频总时长
     *
     * @return 返回总时长
     */
    public long getDuration() {
        if (playerView != null) {
            return playerView.getDuration();
        }
        return 0;
    }

    /**
     * 判断是否正在播放
     *
     * @return true：正在播放，false：暂停
     */
    public boolean isPlaying() {
        if (playerView != null) {
            return playerView.isPlaying();
        }
        return false;
    }

    /**
     * 设置静音
     */
    public void mute() {
        if (playerView != null) {
            playerView.setMute(true);
        }
    }

    /**
     * 取消静音
     */
    public void unmute() {
        if (playerView != null) {
            playerView.setMute(false);
        }
    }

    /**
     * 设置播放器未显示播放视频前组件布局参数
     *
     * @param layoutParms 布局参数
     */
    public void setCoverLayoutParams(ViewGroup.LayoutParams layoutParms) {
        if (controller != null) {
            controller.setCoverLayoutParams(layoutParms);
        }
    }

    /**
     * 播放器未显示播放视频前添加视图
     *
     * @param coverView    封面视图
     * @param layoutParams 布局参数
     */
    public void addCoverView(View coverView, FrameLayout.LayoutParams layoutParams) {
        if (controller != null) {
            controller.setCoverView(coverView, layoutParams);
        }
    }

    /**
     * 显示封面
     */
    public void resetController() {
        if (this.controller != null) {
            this.controller.showCover();
        }
    }

    /**
     * 进入全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void enterFullScreen() {
        // Does nothing if already in full screen or if the context gives no Activity.
        if (mode == MODE_FULL_SCREEN) {
            return;
        }
        lastMode = mode;
        //获取activity对象
        Activity activity = ViewUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        ViewUtils.enterFullScreenUi(context);

        ViewGroup decorView = activity.findViewById(android.R.id.content);
        // A tiny-window container lives in the content view and a normal one in this view, so it
        // is removed from whichever parent holds it.
        if (mode == MODE_TINY_WINDOW) {
            decorView.removeView(container);
        } else {
            removeView(container);
        }
        //进入全屏取消静音
        unmute();
        mode = MODE_FULL_SCREEN;
        controller.setPlayerState(4);
        //进入全屏隐藏控制器
        if (controller != null && isPlaying()) {
            controller.hideController();
        }
        if (videoReportListener != null) {
            videoReportListener.onEnterFullScreen();
        }
    }

    /**
     * 退出全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    public void exitFullScreen() {
        // Does nothing unless in full screen. The activity is always asked for portrait on exit,
        // and the orientation listener is told false.
        if (mode == MODE_FULL_SCREEN) {
            Activity activity = ViewUtils.getActivity(context);
            if (activity == null) {
                return;
            }
            ViewUtils.exitFullScreenUi(context);

            ViewGroup decorView = activity.findViewById(android.R.id.content);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

            if (controller != null) {
                controller.updateFullScreenButton(false);
            }
            if (screenOrientationListener != null) {
                screenOrientationListener.onOrientationChange(false);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            //根据最后一次出现的window添加容器
            if (lastMode == MODE_NORMAL || !isPlaying()) {
                if (bannerParent != null) {
                    bannerParent.removeView(container);
                } else {
                    decorView.removeView(container);
                }

                this.addView(container, layoutParams);
                mode = MODE_NORMAL;
                controller.setPlayerState(0);
                controller.showControllerFor(0);
            } else if (lastMode == MODE_TINY_WINDOW) {
                //从小窗口进入的全屏，退出后回到小窗口
                enterTinyWindow();
            }
        }
    }

    /**
     * 进入小窗口
     */
    public void enterTinyWindow() {
        // Does nothing if already tiny or if there is no Activity. The container is removed from
        // the parent that matches the current mode.
        if (mode == MODE_TINY_WINDOW) {
            return;
        }
        Activity activity = ViewUtils.getActivity(context);
        if (activity == null) {
            return;
        }
        ViewGroup decorView = activity.findViewById(android.R.id.content);

        if (mode == MODE_FULL_SCREEN) {
            if (bannerParent != null) {
                bannerParent.removeView(container);
            } else {
                //结束全屏退出当前窗口
                decorView.removeView(container);
            }
        }
        if (mode == MODE_NORMAL) {
            removeView(container);
        }
        if (tinyWindowParams == null) {
            // The window is a third of the screen width, with the height following the video's
            // aspect ratio. For example, a 1080 px wide screen gives 360; a 1920x1080 video gives
            // 1080*360/1920 = 202; an unknown size (width 0) gives 360*4/3 = 480. The
            // multiplication comes before the integer division.
            int picWidth = ViewUtils.getScreenWidth(context) / 3;
            //根据视频分辨率确定窗口尺寸
            int picHeight = videoWidth != 0 ? videoHeight * picWidth / videoWidth : picWidth * 4 / 3;
            tinyWindowParams = new FrameLayout.LayoutParams(picWidth, picHeight);
            // Places the window in the top-right corner, 88 dp below the top and 10 dp from the
            // right edge.
            tinyWindowParams.gravity = Gravity.END | Gravity.TOP;
            tinyWindowParams.topMargin = ViewUtils.dp2px(context, 88);
            tinyWindowParams.rightMargin = ViewUtils.dp2px(context, 10);
        }
        // Added to the activity content view, so the window floats above the activity's own layout
        // instead of scrolling with this view.
        decorView.addView(container, tinyWindowParams);
        mode = MODE_TINY_WINDOW;
        controller.setPlayerState(3);
        controller.showControllerFor(0);
        if (videoReportListener != null) {
            videoReportListener.onEnterTinyWindow();
        }
    }

    /**
     * 退出小窗口
     */
    public void exitTinyWindow() {
        // Does nothing unless in the tiny window. The container moves back into this view, filling
        // it.
        if (mode == MODE_TINY_WINDOW) {
            Activity activity = ViewUtils.getActivity(context);
            if (activity == null) {
                return;
            }
            ViewGroup decorView = activity.findViewById(android.R.id.content);
            decorView.removeView(container);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            this.addView(container, layoutParams);
            mode = MODE_NORMAL;
            controller.setPlayerState(0);
            controller.showControllerFor(0);
        }
    }

    /*
     * 设置小窗口位置
     * */
    public void setTinyWindowParams(FrameLayout.LayoutParams windowParams) {
        // Takes effect on the next enterTinyWindow. It does not resize a window that is already
        // shown.
        tinyWindowParams = windowParams;
    }

    /**
     * 设置当前全屏状态
     *
     * @param fullscreen 是否全屏
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean setFullscreen(boolean fullscreen) {
        // Acts only when isPortraitVideo is true. An argument of true requests portrait and
        // reports false, while false requests landscape and reports true. The return value is true
        // for false and false for true. completionListener calls it with true to put the
        // orientation back to portrait.
        if (fullscreen) {
            if (isPortraitVideo) {//竖版
                ViewUtils.getAppCompatActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (screenOrientationListener != null) {
                    screenOrientationListener.onOrientationChange(false);
                }
            }
        } else {
            if (isPortraitVideo) {//竖版
                ViewUtils.getAppCompatActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (screenOrientationListener != null) {
                    screenOrientationListener.onOrientationChange(true);
                }
            }
            return true;
        }
        return false;
    }

    /*
     * 全屏时退出全屏并恢复竖屏
     * */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void play() {
        // Does something only in full screen. It exits full screen and, for a video whose
        // orientation differs from the screen's, requests portrait and resets the full-screen
        // button.
        if (mode == MODE_FULL_SCREEN) {
            exitFullScreen();
            if (isPortraitVideo) {//竖版
                if (controller != null) {
                    controller.updateFullScreenButton(false);
                }
                ViewUtils.getAppCompatActivity(context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                if (screenOrientationListener != null) {
                    screenOrientationListener.onOrientationChange(false);
                }
            }
        }
    }


    /* 小窗口时暂停并退出小窗口 */
    @Override
    public void stop() {
        // Only acts in the tiny window, where it pauses and then moves the container back into
        // this view.
        if (mode == MODE_TINY_WINDOW) {
            pausePlay();
            exitTinyWindow();
        }
    }

    /**
     * 视频播放完成监听器
     *
     * @param listener 监听器
     */
    public void setCompleteListener(CompleteListener listener) {
        completeCallback = listener;
    }

    /**
     * 添加视频原始播放数据处理监听器
     */
    public void setVideoReportListener(VideoReportListener videoReportListener) {
        this.videoReportListener = videoReportListener;
        // The same listener is also handed to the controller, so reports can come from both
        // objects.
        if (controller != null) {
            controller.setVideoReportListener(videoReportListener);
        }
    }

    public void setBannerParent(ViewGroup bannerParent) {
        this.bannerParent = bannerParent;
    }

    public View getContainer() {
        return container;
    }

    public void setIsNeedRecover(boolean isRecover) {
        this.needRecover = isRecover;
    }

    public boolean getIsNeedRecover() {
        return needRecover;
    }

    public void setNormalClickListener(NormalClickListener normalClickListener) {
        this.normalClickListener = normalClickListener;
    }


    public void setScreenOrientationListener(ScreenOrientationListener screenOrientationListener) {
        this.screenOrientationListener = screenOrientationListener;
    }

    public void setUrls(String url, String backupUrl) {
        this.url = url;
        this.backupUrl = backupUrl;
    }

    /**
     * Returns the url stored by setUrls.
     */
    public String getUrl264() {
        return this.url;
    }

    public boolean getIsNeedReport() {
        return needReport;
    }

    /**
     * 设置是否需要上报开始播放
     */
    public void setIsNeedReport(boolean need) {
        this.needReport = need;
    }

    /**
     * 加载状态监听
     */
    IPlayer.OnLoadingStatusListener loadingStatusListener = new IPlayer.OnLoadingStatusListener() {
        @Override
        public void onLoadingBegin() {
            Log.d("player_info", "onInfo: onBufferingStart");
            // The loading indicator is shown while the player buffers and hidden when buffering
            // ends or rendering starts.
            if (controller != null) {
                controller.showLoading();
            }
        }

        @Override
        public void onLoadingProgress(int percent, float kbps) {

        }

        @Override
        public void onLoadingEnd() {
            Log.d("player_info", "onInfo: onBufferingEnd");
            if (controller != null) {
                controller.hideLoading();
            }
        }
    };

    /**
     * 视频渲染显示监听回调
     */
    IPlayer.OnRenderingStartListener renderingStartListener = new IPlayer.OnRenderingStartListener() {
        @Override
        public void onRenderingStart() {
            Log.d("player_info", "onInfo: onRenderStart");
            if (controller != null) {
                controller.hideLoading();
                // In full screen, rendering start shows the default controller and turns sound on.
                // Other modes keep the muted state from preparation.
                if (mode == MODE_FULL_SCREEN) {
                    controller.showControllerDefault();
                    unmute();
                } else {
                    controller.showControllerFor(0);
                }
                controller.hideCover();
                controller.updatePlayButton(true);
            }
            //如果app在background,进行视图渲染时需要暂停
            if (!ViewUtils.isAppInForeground(context) && controller != null) {
                controller.pausePlayer();
            }

            if (videoReportListener != null) {
                if (needReport) {
                    videoReportListener.onStartPlay();
                    needReport = false;
                }
            }
        }
    };


    /**
     * 视频大小改变监听器
     */
    IPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            videoWidth = width;
            videoHeight = height;
            if (videoWidth != 0 && videoHeight != 0) {
                // True when the video's orientation differs from the screen's. For example, on a
                // 1080x1920 portrait screen a 1920x1080 video gives true XOR false = true, while a
                // 1080x1920 video gives false. A size with a zero side leaves the previous value
                // unchanged.
                isPortraitVideo = (ViewUtils.getScreenHeight(context) > ViewUtils.getScreenWidth(context)) ^ (videoHeight > videoWidth);
            }
        }
    };

    /**
     * 准备完成监听器
     */
    IPlayer.OnPreparedListener preparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // Every prepared video starts muted. enterFullScreen and full-screen rendering unmute
            // it.
            mute();
        }
    };

    /**
     * 播放完成监听器
     */
    IPlayer.OnCompletionListener completionListener = new IPlayer.OnCompletionListener() {
        @Override
        public void onCompletion() {
            Log.d("player_info", "onInfo: onCompletion");
            //重置Video的横竖版
            setFullscreen(true);
            if (mode == MODE_TINY_WINDOW) {
                exitTinyWindow();
            }
            if (controller != null) {
                controller.updateFullScreenButton(false);
                controller.resetProgress();
                controller.updatePlayButton(false);
                controller.showCover();
                controller.showControllerFor(0);
            }
            if (null != completeCallback) {
                completeCallback.onComplete();
            }

            // Re-arms the start report so the next playthrough reports again.
            needReport = true;
        }
    };

    /**
     * 播放错误监听器
     */
    IPlayer.OnErrorListener errorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {

        }
    };
}
