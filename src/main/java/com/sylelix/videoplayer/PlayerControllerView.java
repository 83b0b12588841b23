/*
 * Overlays playback controls on a player view: it draws position, buffer and time labels, and
 * passes taps either to the player or to a click listener. The constructor inflates the layout,
 * wires the listeners and applies state 0. Most actions return early until setMediaPlayer supplies
 * a player. A private handler does the timing: message 1 hides the controls, message 2 refreshes
 * progress and repeats every 100 ms, and message 5 hides the top tips. Which widgets show depends
 * on playerState, while the flags isPlaying, isMuted and controlsShown track what the UI shows and
 * are flipped by taps.
 */
package com.sylelix.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class PlayerControllerView extends FrameLayout implements View.OnClickListener {

    private PlaybackControl clickListener;
    private TextView currentTimeView;
    private TextView totalTimeView;
    private SeekBar seekBar;
    private ProgressBar videoProgress;
    private ProgressBar loadingProgress;
    private TextView topTipsView;
    private FrameLayout coverContainer;

    private ImageView fullScreenButton;
    private ImageView closeVideoButton;
    private ImageView closeRightButton;
    private ImageView playButton;

    private FrameLayout voiceSwitch;
    private ImageView muteImage;
    /**
     * True from a show until the next hide. showControllerFor only reveals widgets and refreshes
     * them while this is false, and message 2 only repeats while it is true.
     */
    private boolean controlsShown;
    /**
     * Starts true, so a tap before setMediaPlayer reads the player would take the pause branch.
     */
    private boolean isPlaying = true;
    private boolean isFullScreen = false;
    /**
     * Starts true, and setPlayerState 0 and 3 push this flag onto the player, so an attached
     * player is muted until the voice switch is tapped.
     */
    private boolean isMuted = true;
    private boolean seeking;
    private ViewGroup anchorView;
    private boolean coverShown;

    private AliPlayerView player;
    /**
     * Last value given to setPlayerState; showCover, hideController, showControllerFor and onClick
     * branch on 3 and 4.
     */
    private int playerState = 0;
    private VideoReportListener reportListener;

    public PlayerControllerView(Context context) {
        this(context, null);
    }

    public PlayerControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayerControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        removeAllViews();
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Inflated with no parent, so the match-parent params passed to addView below decide its
        // size.
        View inflate = LayoutInflater.from(context).inflate(R.layout.layout_player_controller, null);
        addView(inflate, layoutParams);

        currentTimeView = (TextView) inflate.findViewById(R.id.cur_duration);
        totalTimeView = (TextView) inflate.findViewById(R.id.total_duration);
        seekBar = (SeekBar) inflate.findViewById(R.id.player_progress);
        fullScreenButton = (ImageView) inflate.findViewById(R.id.full_screen);
        closeVideoButton = (ImageView) inflate.findViewById(R.id.close_video);
        closeRightButton = (ImageView) inflate.findViewById(R.id.close_right);
        voiceSwitch = (FrameLayout) inflate.findViewById(R.id.voice_switch);
        muteImage = (ImageView) inflate.findViewById(R.id.mute_img);
        playButton = (ImageView) inflate.findViewById(R.id.play_button);
        videoProgress = (ProgressBar) inflate.findViewById(R.id.video_progress);
        loadingProgress = (ProgressBar) inflate.findViewById(R.id.loading);
        topTipsView = (TextView) inflate.findViewById(R.id.top_tips);
        coverContainer = (FrameLayout) inflate.findViewById(R.id.cover_container);
        // The seek bar works in thousandths of the duration; the position maths below and the thin
        // progress bar use the same 0..1000 scale.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        fullScreenButton.setOnClickListener(this);
        closeVideoButton.setOnClickListener(this);
        closeRightButton.setOnClickListener(this);
        voiceSwitch.setOnClickListener(this);
        playButton.setOnClickListener(this);
        // Runs before any player is attached, so only the visibility part of state 0 takes effect
        // and the mute handling is skipped.
        setPlayerState(0);
    }

    public void setMediaPlayer(AliPlayerView videoView) {
        this.player = videoView;
        // Copies the player's current play state so the first tap on the play button goes the
        // right way.
        isPlaying = videoView.isPlaying();
    }

    /**
     * Holds the view through a weak reference so delayed messages do not keep it alive; messages
     * are dropped once the view is gone or has no player.
     */
    private static class ControllerHandler extends Handler {

        private final WeakReference<PlayerControllerView> viewRef;

        ControllerHandler(PlayerControllerView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            PlayerControllerView view = viewRef.get();
            if (view == null || view.player == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.hideController();
                    break;
                case 2:
                    view.updateProgress();
                    // The loop stops while the user drags, once the controls are hidden, or when
                    // playback is not running; showControllerFor and onStopTrackingTouch restart
                    // it.
                    if (!view.seeking && view.controlsShown && view.player.isPlaying()) {
                        sendMessageDelayed(obtainMessage(2), 100);
                    }
                    break;
                case 5: {
                    view.hideTopTips();
                }
            }
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that builds the view.
     */
    private final Handler handler = new ControllerHandler(this);

    private final SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            // Only drags by the user change the label; the setProgress calls in updateProgress
            // arrive with fromUser false.
            if (player == null || !fromUser) {
                return;
            }
            long duration = player.getDuration();
            // Maps the bar to milliseconds, for example duration 200000 and progress 250 give
            // 50000, shown as 00:50.
            long newPosition = (duration * progress) / 1000L;
            if (currentTimeView != null) {
                currentTimeView.setText(formatTime((int) newPosition));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            // Timeout 0 keeps the controls up with no hide timer while dragging. The
            // removeMessages call cancels both the refresh that showControllerFor just queued and
            // any pending loop tick, so the thumb is not pulled back under the finger.
            showControllerFor(0);
            seeking = true;
            handler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            // The flag is cleared first so updateProgress works again for the refresh queued
            // below.
            seeking = false;
            updatePlayButton(player != null && player.isPlaying());
            showControllerFor(2000);
            long duration = player.getDuration();
            // Float maths gives the target, for example progress 500 with duration 90000 seeks to
            // 45000 ms.
            int newPosition = (int) (((float) bar.getProgress() / 1000f) * duration);
            player.seekTo(newPosition);
            // Restarts the progress loop that was stopped when the drag began.
            handler.sendEmptyMessage(2);
        }
    };

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.full_screen) {
            if (clickListener != null) {
                // Passes the current state to the listener and stores whatever state it returns,
                // so the icon follows the listener's answer.
                updateFullScreenButton(clickListener.setFullscreen(isFullScreen));
            }
        } else if (i == R.id.close_video) {
            if (clickListener != null) {
                clickListener.play();
            }
        } else if (i == R.id.close_right) {
            if (clickListener != null) {
                clickListener.stop();
            }
        } else if (i == R.id.voice_switch) {
            if (player == null) {
                return;
            }
            // The report fires before the toggle, for either direction.
            if (reportListener != null) {
                reportListener.onMuteClick();
            }
            if (isMuted) {
                player.setMute(false);
                muteImage.setImageResource(R.drawable.unmute);
                isMuted = false;
            } else {
                mute();
                muteImage.setImageResource(R.drawable.mute);
                isMuted = true;
            }
        } else if (i == R.id.play_button) {
            if (player == null) {
                return;
            }
            if (reportListener != null) {
                reportListener.onPlayPauseClick();
            }
            // Pausing keeps the controls up with no timeout. Starting uses the 2000 ms auto-hide
            // only in state 4; in other states the controls stay until hidden.
            if (isPlaying) {
                player.pause();
                showControllerFor(0);
                isPlaying = false;
            } else {
                player.start();
                if(playerState == 4) {
                    showControllerDefault();
                } else {
                    showControllerFor(0);
                }
                hideCover();
                isPlaying = true;
                if (reportListener != null) {
                    reportListener.onStartPlay();
                }
            }
            // Sets the icon and visibility from the flag just flipped.
            updatePlayButton(isPlaying);
        }
    }

    /**
     * Pauses the player as the play button does, with the controls kept up.
     */
    public void pausePlayer() {
        if (player == null) {
            return;
        }
        player.pause();
        showControllerFor(0);
        updatePlayButton(false);
    }

    public void showLoading() {
        loadingProgress.setVisibility(VISIBLE);
        playButton.setVisibility(GONE);
    }

    public void hideLoading() {
        loadingProgress.setVisibility(GONE);
        playButton.setVisibility(VISIBLE);
    }

    /**
     * The parameter shadows the field; both branches also store it in the field. While playing,
     * the button is hidden even though its icon is set.
     */
    public void updatePlayButton(boolean isPlaying) {
        if (isPlaying) {
            playButton.setImageResource(R.drawable.pause_bt);
            this.isPlaying = true;
            playButton.setVisibility(View.GONE);
        } else {
            playButton.setImageResource(R.drawable.play_bt);
            playButton.setVisibility(View.VISIBLE);
            this.isPlaying = false;
        }
    }

    public void updateFullScreenButton(boolean isFullScreen) {
        if (isFullScreen) {
            fullScreenButton.setImageResource(R.drawable.exit_full);
        } else {
            fullScreenButton.setImageResource(R.drawable.full_screen);
        }
        // Stored so the next full-screen tap tells the listener the current state.
        this.isFullScreen = isFullScreen;
    }

    public void hideController() {
        // In state 4 only the playback widgets are hidden and the view stays visible; in other
        // states the whole view goes INVISIBLE and keeps its layout space.
        if (playerState == 4) {
            closeVideoButton.setVisibility(GONE);
            playButton.setVisibility(GONE);
            fullScreenButton.setVisibility(GONE);
            seekBar.setVisibility(GONE);
            currentTimeView.setVisibility(GONE);
            totalTimeView.setVisibility(GONE);
        } else {
            setVisibility(INVISIBLE);
        }

        // Stops the progress loop and clears the flag, so the next showControllerFor shows the
        // widgets again.
        handler.removeMessages(2);
        controlsShown = false;
    }

    public void hideTopTips() {
        if (topTipsView != null) {
            topTipsView.setVisibility(GONE);
        }
    }

    public void showTopTips() {
        if (topTipsView == null || handler == null) {
            return;
        }
        topTipsView.setVisibility(VISIBLE);
        // Message 5 hides the tips 2000 ms after this call.
        Message msg = handler.obtainMessage(5);
        handler.sendMessageDelayed(msg, 2000);
    }

    public void setCoverView(View cover, LayoutParams params) {
        if (coverContainer != null) {
            coverContainer.removeAllViews();
            // Changes the caller's params object so the cover is centred in its container.
            params.gravity = Gravity.CENTER;
            coverContainer.addView(cover, params);
        }
    }

    public void setCoverLayoutParams(ViewGroup.LayoutParams params) {
        if (coverContainer != null) {
            coverContainer.setLayoutParams(params);
        }
    }

    public void showCover() {
        // In state 3 no cover is shown, and the player's visibility is left unchanged.
        if (playerState == 3) {
            return;
        }
        if (coverContainer != null) {
            coverContainer.setVisibility(VISIBLE);
            coverShown = true;
            if (playerState == 4) {
                fullScreenButton.setVisibility(GONE);
                seekBar.setVisibility(GONE);
                currentTimeView.setVisibility(GONE);
                totalTimeView.setVisibility(GONE);
            }
        }

        if (player != null) {
            // The player is hidden while the cover shows; hideCover makes it visible again.
            player.setVisibility(INVISIBLE);
        }
    }

    public void hideCover() {
        if (coverContainer != null) {
            coverContainer.setVisibility(GONE);
            coverShown = false;
        }

        if (player != null) {
            player.setVisibility(VISIBLE);
        }
    }

    public boolean getIsShowCover() {
        return coverShown;
    }

    /**
     * Shared by every formatTime call, which clears it first, so each result holds only the latest
     * time.
     */
    StringBuilder timeBuilder = new StringBuilder();
    Formatter formatter = new Formatter(timeBuilder, Locale.getDefault());

    /**
     * Milliseconds to a clock label, for example 3725000 gives 1:02:05 and 65000 gives 01:05; the
     * hours field appears only from one hour up.
     */
    private String formatTime(int time) {
        int totalSeconds = time / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        timeBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void setAnchorView(ViewGroup anchorView) {
        this.anchorView = anchorView;
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Gravity has little effect here because the view fills the anchor in both directions.
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.anchorView.addView(this, layoutParams);
    }

    /**
     * Returns the position in milliseconds, or 0 with no player or while the user drags; the
     * labels are updated even when the duration is not known yet.
     */
    private int updateProgress() {
        if (player == null || seeking) {
            return 0;
        }
        int position = (int) player.getCurrentPosition();
        int duration = (int) player.getDuration();
        // The duration check avoids dividing by zero before the media length is known.
        if (seekBar != null && duration > 0) {
            // The long multiply keeps position times 1000 from overflowing an int on long videos;
            // position 30000 with duration 120000 gives 250.
            long pos = 1000L * position / duration;
            seekBar.setProgress((int) pos);
            if (videoProgress != null) {
                videoProgress.setMax(1000);
                videoProgress.setProgress((int) pos);
            }
            // Buffered position on the same thousandths scale, shown as the seek bar's secondary
            // progress.
            long bufferProgress = 1000L * player.getBufferPosition() / duration;
            seekBar.setSecondaryProgress((int) bufferProgress);
        }

        if (currentTimeView != null) {
            currentTimeView.setText(formatTime(position));
        }
        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }

        return position;
    }

    public void showControllerDefault() {
        showControllerFor(2000);
    }

    /**
     * A timeout of 0 means the controls stay until something hides them.
     */
    public void showControllerFor(int timeout) {
        if (!controlsShown) {
            if (playerState == 4) {
                fullScreenButton.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
                currentTimeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(VISIBLE);
                // The play button appears only while paused.
                playButton.setVisibility(isPlaying ? GONE : VISIBLE);
            }
            updateProgress();
            controlsShown = true;
            setVisibility(VISIBLE);
        }

        // Each call starts the progress loop at once, drops any pending hide, and queues a new
        // one, so the countdown restarts on every call.
        handler.sendEmptyMessage(2);
        handler.removeMessages(1);
        if (timeout != 0) {
            Message message = handler.obtainMessage(1);
            handler.sendMessageDelayed(message, timeout);
        }
    }

    /**
     * Stops the progress loop and the hide timer, then zeroes both bars and shows 00:00.
     */
    public void resetProgress() {
        if (handler != null) {
            handler.removeMessages(2);
            handler.removeMessages(1);
            videoProgress.setProgress(0);
            seekBar.setProgress(0);
            currentTimeView.setText(formatTime(0));
        }
    }

    // State 0 shows the inline controls, 3 only the close button, 4 the full playback controls.
    public void setPlayerState(int state) {
        switch (state) {
            case 0:
                videoProgress.setVisibility(VISIBLE);
                voiceSwitch.setVisibility(VISIBLE);
                currentTimeView.setVisibility(GONE);
                totalTimeView.setVisibility(GONE);
                seekBar.setVisibility(GONE);
                fullScreenButton.setVisibility(GONE);
                closeRightButton.setVisibility(GONE);
                closeVideoButton.setVisibility(GONE);
                // The play button and mute state follow the player only when one is attached;
                // otherwise only the fixed widgets change.
                if (player != null) {
                    if (player.isPlaying()) {
                        playButton.setVisibility(GONE);
                    } else {
                        playButton.setVisibility(VISIBLE);
                    }
                    if (isMuted) {
                        mute();
                    } else {
                        player.setMute(false);
                    }
                }
                break;
            case 3:
                videoProgress.setVisibility(VISIBLE);
                voiceSwitch.setVisibility(GONE);
                currentTimeView.setVisibility(GONE);
                totalTimeView.setVisibility(GONE);
                seekBar.setVisibility(GONE);
                fullScreenButton.setVisibility(GONE);
                closeRightButton.setVisibility(VISIBLE);
                closeVideoButton.setVisibility(GONE);
                playButton.setVisibility(GONE);
                if (player != null) {
                    if (isMuted) {
                        mute();
                    } else {
                        player.setMute(false);
                    }
                }
                break;
            case 4:
                videoProgress.setVisibility(GONE);
                voiceSwitch.setVisibility(GONE);
                currentTimeView.setVisibility(VISIBLE);
                totalTimeView.setVisibility(VISIBLE);
                seekBar.setVisibility(VISIBLE);
                fullScreenButton.setVisibility(VISIBLE);
                closeRightButton.setVisibility(GONE);
                closeVideoButton.setVisibility(GONE);
                playButton.setVisibility(VISIBLE);
                break;
            default:
        }
        // Stored after the widgets change, and any value outside 0, 3 and 4 is stored as well,
        // with no widgets changed.
        playerState = state;
    }

    public void setMediaControllerClickListener(PlaybackControl clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Mutes only when a player is attached, so callers need no null check.
     */
    private void mute() {
        if (player != null) {
            player.setMute(true);
        }
    }

    public void setVideoReportListener(VideoReportListener listener) {
        this.reportListener = listener;
    }
}
