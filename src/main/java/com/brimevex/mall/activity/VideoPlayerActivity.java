/*
 * Plays one video, whose URL comes from the "video_path" intent extra, in a player view placed
 * inside a frame layout, with a play/pause button, a large centre play button, a progress bar and
 * two time labels. onCreate binds the views, creates a PlayerHandler, then builds and starts the
 * player. While the screen is up, the handler polls the player every 50 ms through message 1 and
 * redraws the progress, times and buttons. The loading callbacks and the start/pause helpers start
 * or stop that polling, and the prepared callback stores the duration. A player error shows a
 * toast and closes the screen.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.github.mzule.activityrouter.annotation.Router;
import com.sylelix.videoplayer.AliPlayerView;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.Report;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

@Report(opportunity = 0, pageName = "playvideo", keyForKeyParam = "video_path")
public class VideoPlayerActivity extends BaseActivity {

    /**
     * onPause sets this only when it paused a video that was playing. onResume then restarts
     * playback only in that case and clears the flag.
     */
    private boolean shouldResumePlay = false;
    @BindView(2131427498)
    ImageView button_play;
    @BindView(2131427620)
    TextView current_time;
    @BindView(2131428448)
    ProgressBar progress_bar;
    @BindView(2131428875)
    TextView total_time;
    @BindView(2131427426)
    ImageView big_button_play;
    @BindView(2131429296)
    FrameLayout video_layout;
    private AliPlayerView player;
    private String videoPath;
    /**
     * Milliseconds, filled in by preparedListener. It stays 0 until the player is prepared, so
     * until then the progress bar's max is 0.
     */
    private int duration;
    private int currentPosition;
    /**
     * The handler holds the activity through a WeakReference, so queued poll messages do not keep
     * a finished activity alive. A message that arrives after the activity has been collected is
     * dropped.
     */
    private static class PlayerHandler extends Handler {

        private WeakReference<VideoPlayerActivity> activityRef;

        public PlayerHandler(VideoPlayerActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NotNull Message msg) {
            super.handleMessage(msg);
            final VideoPlayerActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // Message 1 is the progress poll. Both branches end by rescheduling it after 50 ms, so
            // the loop stops only when pausePlayback, onLoadingBegin or onDestroy removes the
            // pending message.
            if (msg.what == 1) {
                int currentTime = (int) activity.player.getCurrentPosition();
                activity.currentPosition = currentTime;
                int duration = activity.getDuration();
                activity.progress_bar.setMax(duration);
                activity.progress_bar.setProgress(currentTime);
                activity.updateTimeText(activity.current_time, currentTime);
                activity.updateTimeText(activity.total_time, duration);
                // While the player is not playing, the play icons are shown. While it is playing,
                // the loading indicator is hidden, and this is what dismisses the indicator shown
                // by the click handlers and initPlayer.
                if (!activity.player.isPlaying()) {
                    activity.button_play.setImageResource(R.drawable.ic_start_play);
                    activity.big_button_play.setVisibility(View.VISIBLE);
                    activity.big_button_play.setImageResource(R.drawable.ic_start_play);
                    removeMessages(1);
                } else {
                    ViewInflater.hideLoading();
                    activity.button_play.setImageResource(R.drawable.ic_pause_play);
                    activity.big_button_play.setVisibility(View.GONE);
                }
                sendEmptyMessageDelayed(1, 50);
            }
        }
    }

    private PlayerHandler handler;

    /**
     * Any player error ends the screen after a toast; there is no retry path.
     */
    IPlayer.OnErrorListener errorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            ToastUtils.showToast("无法播放此视频");
            finish();
        }
    };


    /**
     * While buffering, the pause icon stays, the loading indicator covers the video, and the poll
     * is stopped so that it cannot hide the indicator.
     */
    IPlayer.OnLoadingStatusListener loadingListener = new IPlayer.OnLoadingStatusListener() {
        @Override
        public void onLoadingBegin() {
            currentPosition = (int) player.getCurrentPosition();
            button_play.setImageResource(R.drawable.ic_pause_play);
            big_button_play.setVisibility(View.GONE);
            ViewInflater.showLoading(VideoPlayerActivity.this, "Loading");
            handler.removeMessages(1);
        }

        @Override
        public void onLoadingProgress(int i, float v) {

        }

        @Override
        public void onLoadingEnd() {
            // Clearing first keeps a single poll loop. If a delayed message were still queued,
            // sending another one would start a second loop beside it.
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    };

    IPlayer.OnPreparedListener preparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            duration = (int) player.getDuration();
        }
    };

    /** The "playvideo" link: its video_path becomes the extra this page plays. */
    @Router(value = {"playvideo"}, stringParams = {"ref_key_param", "ref_page_name", "ref_page_id", "video_path"})
    public static void open(Context context, Bundle bundle) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtras(bundle);
        // A context that is not an Activity has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Binding must come before initPlayer, which adds the player to video_layout and sets
        // button icons. The handler must exist before startPlayback sends its first poll message.
        ButterKnife.bind(this);
        handler = new PlayerHandler(this);
        initPlayer();
    }

    private void initPlayer() {
        player = new AliPlayerView(this);
        video_layout.addView(player, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
        ));
        player.setOnErrorListener(errorListener);
        // The prepared and loading callbacks are registered on the inner player returned by
        // getAliyunVodPlayer, while the error listener is set on the view itself.
        player.getAliyunVodPlayer().setOnPreparedListener(preparedListener);
        player.getAliyunVodPlayer().setOnLoadingStatusListener(loadingListener);
        videoPath = getIntent().getStringExtra("video_path");
        player.setAspectRatio(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        // start is called right after prepareUrl, without waiting for onPrepared. The loading
        // indicator stays up until the poll first sees isPlaying.
        player.prepareUrl(videoPath, null);
        ViewInflater.showLoading(this, "Loading...");
        startPlayback();
    }

    @OnClick(2131427498)
    public void onViewClicked(View view) {
        // Clicks do nothing when no video_path extra was supplied.
        if (!TextUtils.isEmpty(videoPath)) {
            if (player.isPlaying()) {
                pausePlayback();
            } else {
                startPlayback();
                ViewInflater.showLoading(this, "Loading");
            }
        }
    }

    @OnClick(2131427426)
    public void playOnClick(View view) {
        // The large button acts only while it is visible, which is whenever the poll or
        // pausePlayback has found playback stopped.
        if (view.getVisibility() == View.VISIBLE) {
            startPlayback();
            ViewInflater.showLoading(this, "Loading");
        }
    }

    @OnClick(2131427556)
    public void closeVideo(View view) {
        finish();
    }

    /**
     * Drops the leftover milliseconds and shows hours only when they are non-zero. For example,
     * 3725000 ms gives 3725 s, which is 1 h, 2 min and 5 s, shown as "01:02:05"; 65000 ms gives
     * "01:05".
     */
    public void updateTimeText(TextView textView, int millisecond) {
        int second = millisecond / 1000;
        int hh = second / 3600;
        int mm = second % 3600 / 60;
        int ss = second % 60;
        String time;
        if (hh != 0) {
            time = String.format("%02d:%02d:%02d", hh, mm, ss);
        } else {
            time = String.format("%02d:%02d", mm, ss);
        }
        textView.setText(time);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != player && shouldResumePlay) {
            startPlayback();
            shouldResumePlay = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != player && player.isPlaying()) {
            shouldResumePlay = true;
            pausePlayback();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != player) {
            player.release();
        }
        // Stops the poll so that no message reaches the handler after the player is released.
        if (null != handler) {
            handler.removeMessages(1);
        }
    }


    private void startPlayback() {
        if (null != player) {
            player.start();
            button_play.setImageResource(R.drawable.ic_pause_play);
            big_button_play.setVisibility(View.GONE);
            handler.sendEmptyMessage(1);
        }
    }

    private void pausePlayback() {
        if (null != player) {
            player.pause();
            currentPosition = (int) player.getCurrentPosition();
            button_play.setImageResource(R.drawable.ic_start_play);
            big_button_play.setVisibility(View.VISIBLE);
            big_button_play.setImageResource(R.drawable.ic_start_play);
            // Pausing stops the poll, so the play icons set here are not overwritten until
            // playback starts again.
            handler.removeMessages(1);
        }
    }

    public int getDuration() {
        return duration;
    }
}
