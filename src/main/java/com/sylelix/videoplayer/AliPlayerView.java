/*
 * A FrameLayout that wraps one AliPlayer, renders it onto a TextureView inflated from
 * video_player_layout, and passes playback calls through to the player. The constructor creates
 * and configures the player. prepareUrl or prepareUrlAtPosition sets a URL source and prepares it,
 * while start, pause, seekTo, reset and release forward to the player. Info and state callbacks
 * cache the current position, the buffered position and the state in fields that the getters,
 * isPlaying and isActive read without asking the player. The TextureView listener attaches a
 * Surface once and reuses the same SurfaceTexture whenever the view becomes available again.
 */
package com.sylelix.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;

public class AliPlayerView extends FrameLayout implements TextureView.SurfaceTextureListener {

    /**
     * Last URL passed to a prepare method; only getVideoUrl reads it.
     */
    private String videoUrl;
    private AliPlayer player;
    private long bufferPosition;//缓冲时间
    private long currentPosition;//当前时间
    /**
     * Last duration read from media info, kept for when getMediaInfo returns null.
     */
    private long duration;//总时长
    /**
     * Raw IPlayer state value from the state callback or from setVideoState; it stays 0 until
     * either one runs.
     */
    private int playerState;//当前播放状态

    private TextureView textureView;
    OnUpdateTimeListener updateTimeListener;//时间监听
    /**
     * The first SurfaceTexture the view delivers; once set it is never cleared here, and later
     * availability events reattach it.
     */
    SurfaceTexture surfaceTexture;
    /**
     * Surface that wraps surfaceTexture; it is given to the player once.
     */
    Surface surface;


    public AliPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public AliPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);

    }

    /**
     * Runs from every constructor, so each view owns its own player; the layout is inflated with
     * this view as its parent and attached to it.
     */
    private void initPlayer(Context context) {
        //播放器创建
        player = AliPlayerFactory.createAliPlayer(context);

        //视频缩放模式：按比例填充 按比例适应（剧中）  拉伸填充
        player.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FILL);


        //换成textureview的渲染
        View rootVideoPlay = LayoutInflater.from(context).inflate(R.layout.video_player_layout, this);
        textureView = rootVideoPlay.findViewById(R.id.video_play_view);
        // 设置TextureView的SurfaceTextureListener
        textureView.setSurfaceTextureListener(this);

        //使用默认的配置，添加重试和缓冲逻辑
        PlayerConfig config = player.getConfig();
        // 最大缓冲区时长、提前缓冲区时长
        config.mMaxDelayTime = 2000;
        config.mHighBufferDuration = 500;
        config.mStartBufferDuration = 50;
        // 网络重试次数
        config.mNetworkRetryCount = 9;
        // The edited config is handed back to the player before any data source is set.
        player.setConfig(config);
        //开启起播加速，可以加快起播时间。
        player.setFastStart(true);


        // 时间监听获取bufferPosition和currentPosition
        player.setOnInfoListener(new IPlayer.OnInfoListener() {
            @Override
            public void onInfo(InfoBean infoBean) {
                // Only the two position codes are kept and other info codes are ignored; each
                // value stays at its last report and is 0 before the first one.
                if (infoBean.getCode() == InfoCode.CurrentPosition) {
                    currentPosition = infoBean.getExtraValue();
                } else if (infoBean.getCode() == InfoCode.BufferedPosition) {
                    bufferPosition = infoBean.getExtraValue();
                }
            }
        });

        // 播放状态监听
        player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
            @Override
            public void onStateChanged(int newState) {
                // This callback is what keeps playerState in step with the player, unless
                // setVideoStateChangeListener replaces it.
                playerState = newState;
            }
        });
    }

    /**
     * 返回Player实例
     *
     * @return AliyunVodPlayer实例
     */
    public AliPlayer getAliyunVodPlayer() {
        return player;
    }

    /**
     * 获取当前视频信息
     *
     * @return 视频信息
     */
    public MediaInfo getMediaInfo() {
        return player.getMediaInfo();
    }

    /**
     * 获取当前时间
     *
     * @return 当前时间  单位：毫秒
     */
    public long getCurrentPosition() {

        return currentPosition;
    }

    /**
     * 获取缓冲时间
     *
     * @return 缓冲时间  单位：毫秒
     */
    public long getBufferPosition() {
        return bufferPosition;
    }

    /**
     * 获取视频时长
     *
     * @return 总时长
     */
    public long getDuration() {
        // Falls back to the cached duration when there is no media info, and returns 0 if no
        // duration was ever read.
        if (player.getMediaInfo() != null) {
            duration = player.getMediaInfo().getDuration();
        }
        return duration;
    }

    /**
     * 资源准备
     *
     * @param videoUrl
     * @param coverPath
     */
    public void prepareUrl(String videoUrl, String coverPath) {
        this.videoUrl = videoUrl;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        urlSource.setCoverPath(coverPath);
        player.setDataSource(urlSource);
        player.prepare();
    }

    /**
     * 资源准备，从指定位置开始播放
     *
     * @param videoUrl
     * @param position
     */
    public void prepareUrlAtPosition(String videoUrl, long position) {
        this.videoUrl = videoUrl;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(videoUrl);
        player.setDataSource(urlSource);
        // Unlike prepareUrl, no cover path is set here, and the seek is requested before prepare
        // is called.
        player.seekTo(position);
        player.prepare();
    }

    /**
     * 开始播放
     */
    public void start() {
        if (player != null) {
            // After completion the player is prepared again before start is called; completion is
            // judged from the cached playerState.
            if (playerState == IPlayer.completion) {
                player.prepare();
            }
            player.start();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    /**
     * 重置
     */
    public void reset() {
        if (player != null) {
            player.reset();
        }
    }

    /**
     * 跳转进度，毫秒
     */
    public void seekTo(long pos) {
        if (player != null) {
            player.seekTo(pos);
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (player != null) {
            player.release();
        }
    }

    public void setLoop(boolean loop) {
        if (player != null) {
            player.setLoop(loop);
        }
    }

    public void setAspectRatio(IPlayer.ScaleMode scaleMode) {
        if (player != null) {
            player.setScaleMode(scaleMode);
        }
    }

    public void setOnCompletionListener(IPlayer.OnCompletionListener l) {
        if (player != null) {
            player.setOnCompletionListener(l);
        }
    }

    public void setOnErrorListener(IPlayer.OnErrorListener l) {
        if (player != null) {
            player.setOnErrorListener(l);
        }
    }

    public void setOnRenderingStartListener(IPlayer.OnRenderingStartListener l) {
        if (player != null) {
            player.setOnRenderingStartListener(l);
        }
    }

    public void setOnUpdateTimeListener(OnUpdateTimeListener l) {
        updateTimeListener = l;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setMute(boolean mute) {
        if (player != null) {
            player.setMute(mute);
        }
    }

    public void setVolumeValue(float value) {
        if (player != null) {
            player.setVolume(value);
        }
    }

    /**
     * The listener set in initPlayer is what keeps playerState current; if this call replaces it,
     * playerState, isPlaying and isActive then change only through setVideoState.
     */
    public void setVideoStateChangeListener(IPlayer.OnStateChangedListener l) {
        if (player != null) {
            player.setOnStateChangedListener(l);
        }
    }

    public void setOnClick(OnClickListener onClick) {
        if (textureView != null) {
            textureView.setOnClickListener(onClick);
        }
    }

    /**
     * 判断播放器是否处于播放状态
     *
     * @return 处于播放状态返回为true ，否则返回false
     */
    public boolean isPlaying() {
        boolean isPlaying = false;
        if (player != null) {
            // Reads the cached state rather than asking the player.
            isPlaying = playerState == IPlayer.started;
        }
        return isPlaying;
    }

    /**
     * 判断播放器是否处于活动状态
     *
     * @return 处于活动状态返回为true ，否则返回false
     */
    public boolean isActive() {
        boolean isActive = false;
        if (player != null) {
            // Counts initialized and prepared as active as well as started; any other state is not
            // active.
            isActive = playerState == IPlayer.started || playerState == IPlayer.initalized || playerState == IPlayer.prepared;
        }
        return isActive;
    }

    /**
     * 获取播放状态
     */
    public int getPlayerState() {
        return playerState;
    }

    /**
     * 设置播放状态
     */
    public void setVideoState(int state) {
        // Overwrites the cached state, and the next state callback overwrites it again.
        playerState = state;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {

        // 当所在的Activity从后台返回前台时，TextureView重新可用，重新绘制
        if (this.surfaceTexture == null) {
            // On the first availability the texture is wrapped in a Surface and given to the
            // player; later availabilities reattach the kept texture to the view and resume
            // playback with start.
            this.surfaceTexture = surfaceTexture;
            surface = new Surface(this.surfaceTexture);
            player.setSurface(surface);
        } else {
            textureView.setSurfaceTexture(this.surfaceTexture);
            player.start();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // Asks the player to redraw at the new view size.
        player.redraw();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning false tells the TextureView not to release the texture, which keeps
        // surfaceTexture usable when the view becomes available again.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        // Called for each new frame; it passes wall-clock time in milliseconds, not the playback
        // position.
        if (updateTimeListener != null) {
            updateTimeListener.onUpdateTime(System.currentTimeMillis());
        }
    }

}
