/*
 * Plays one video, showing a cover image and play button until rendering starts and a progress bar
 * fed by a timer. Both URLs arrive through the arguments written by newInstance and read in
 * onCreate; onCreateView finds the views, and initPlayer registers the player listeners, prepares
 * the URL and either starts at once or waits for the play button. play, pause and reset keep
 * overlay visibility, the timer and pausedByUser in step. setUserVisibleHint, onPause and
 * onDestroyView drive them from visibility and lifecycle changes, and clicks on the player go to
 * the listener given to setClickListener.
 */
package com.evvetro.pictureviewer.other;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.bumptech.glide.Glide;
import com.sylelix.videoplayer.AliPlayerView;
import com.sylelix.videoplayer.VideoPlayerUtils;
import com.evvetro.pictureviewer.R;

import java.util.Timer;
import java.util.TimerTask;

public class VideoDetailFragment extends Fragment {
    private AliPlayerView player;
    private ImageView coverImage;
    private ProgressBar progressBar;
    private ProgressBar loadingBar;
    private ImageView playButton;

    private String imageUrl;
    private String videoUrl;

    private ImageDetailFragment.ExitListener clickListener;
    /**
     * The timer and task are created lazily in startProgressTimer and both discarded in
     * stopProgressTimer, since a cancelled Timer or TimerTask cannot be scheduled again.
     */
    private TimerTask progressTask;
    private Timer timer;
    /**
     * Guards against scheduling the same task twice, which Timer rejects with
     * IllegalStateException.
     */
    private boolean progressTaskScheduled;

    private int lastPosition = -1;
    /**
     * Set by pause() and cleared by play(); setUserVisibleHint resumes playback only while this is
     * true.
     */
    private boolean pausedByUser = false;

    public static VideoDetailFragment newInstance(String url, String imageUrl) {
        VideoDetailFragment fragment = new VideoDetailFragment();
        Bundle args = new Bundle();
        args.putString("video_url", url);
        args.putString("image_url", imageUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments fall back to empty strings; an empty image URL hides the cover.
        imageUrl = getArguments() != null ? getArguments().getString("image_url") : "";
        videoUrl = getArguments() != null ? getArguments().getString("video_url") : "";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_video_detail, container, false);
        player = (AliPlayerView) v.findViewById(R.id.my_video_player);
        coverImage = v.findViewById(R.id.cover_image);
        playButton = v.findViewById(R.id.button_play);
        loadingBar = v.findViewById(R.id.loading);
        progressBar = v.findViewById(R.id.video_progress);
        // Runs after every view is found, because initPlayer and the listeners it registers touch
        // all the overlay views.
        initPlayer(v.getContext());
        return v;
    }

    private void initPlayer(Context context) {
        player.setOnRenderingStartListener(renderingStartListener);
        player.getAliyunVodPlayer().setOnPreparedListener(preparedListener);
        player.getAliyunVodPlayer().setOnLoadingStatusListener(loadingStatusListener);

        player.setOnErrorListener(errorListener);
        player.setAspectRatio(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        player.prepareUrl(videoUrl, null);

        // When auto play is not allowed, the play button is the only way to start.
        if(VideoPlayerUtils.canAutoPlay(context)) {
            play();
        } else {
            playButton.setVisibility(View.VISIBLE);
        }

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                play();
            }
        });

        if (!TextUtils.isEmpty(imageUrl)) {
            coverImage.setVisibility(View.VISIBLE);
            Glide.with(context).load(imageUrl).into(coverImage);
        } else {
            coverImage.setVisibility(View.GONE);
        }

        // Both the view click listener and the player's own setOnClick hook forward to the same
        // listener, which may be null.
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onExit();
                }
            }
        });

        player.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    clickListener.onExit();
                }
            }
        });
    }

    private void startProgressTimer() {
        // Each piece is created only if absent, so repeated calls from play and onRenderingStart
        // keep a single running task.
        if(this.timer == null) {
            this.timer = new Timer();
        }

        if(this.progressTask == null) {
            this.progressTask = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread, first at 0 ms and then every 50 ms,
                    // writing the position as an int in the same units the bar's max was taken
                    // from.
                    progressBar.setProgress((int)player.getCurrentPosition());
                    Log.d("videoDetailFragment", "run: " + player.getCurrentPosition());
                }
            };
        }

        if(!this.progressTaskScheduled) {
            this.timer.schedule(this.progressTask, 0L, 50L);
            this.progressTaskScheduled = true;
        }
    }

    private void stopProgressTimer() {
        // Cancelling and nulling both lets the next startProgressTimer build fresh ones.
        if(this.progressTask != null) {
            this.progressTask.cancel();
            this.progressTask = null;
        }

        if(this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

        this.progressTaskScheduled = false;
    }

    public void setClickListener(ImageDetailFragment.ExitListener clickListener) {
        this.clickListener = clickListener;
    }

    private void play() {
        if(player != null) {
            player.start();
            coverImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            startProgressTimer();
            // Clearing the flag means a later visibility change will not resume playback unless
            // pause runs again first.
            pausedByUser = false;
        }
    }

    private void pause() {
        if (player != null) {
            player.pause();
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            stopProgressTimer();
            pausedByUser = true;
        }
    }

    private void reset() {
        if (player != null) {
            // The timer stops before the player is released, so the task no longer reads the
            // position afterwards; the bar is then zeroed and the cover and play button come back.
            stopProgressTimer();
            player.release();
            coverImage.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
            progressBar.setProgress(0);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        //fragment对应的用户是否可见的状态
        if (player != null ) {
            // Only a playing video is paused when the page becomes hidden; the null check covers
            // calls made before the views exist.
            if (player.isPlaying()) {
                if (!isVisibleToUser) {
                    pause();
                }
            }
            // A video that pause() stopped resumes on becoming visible, and only if auto play is
            // allowed: hidden while playing, then pause sets pausedByUser, then visible again,
            // then play. A video never started keeps waiting for the button.
            if(isVisibleToUser && VideoPlayerUtils.canAutoPlay(getActivity())) {
                if (pausedByUser) {
                    play();
                }
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onPause() {
        if (player != null) {
            // Going through pause() sets pausedByUser, which lets setUserVisibleHint resume later.
            if (player.isPlaying()) {
                pause();
            }
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // reset stops the timer as well, and the second call does nothing because
        // stopProgressTimer checks for nulls.
        stopProgressTimer();
        reset();
        super.onDestroyView();
    }

    IPlayer.OnLoadingStatusListener loadingStatusListener = new IPlayer.OnLoadingStatusListener() {
        @Override
        public void onLoadingBegin() {
            // While buffering, the spinner replaces the play button.
            loadingBar.setVisibility(View.VISIBLE);
            playButton.setVisibility(View.GONE);
        }

        @Override
        public void onLoadingProgress(int i, float v) {
        }

        @Override
        public void onLoadingEnd() {
            // Overlays are hidden when loading ends; the play button stays visible while not playing.
            coverImage.setVisibility(View.GONE);
            playButton.setVisibility(player.isPlaying() ? View.GONE : View.VISIBLE);
            loadingBar.setVisibility(View.GONE);
        }
    };

    IPlayer.OnRenderingStartListener renderingStartListener = new IPlayer.OnRenderingStartListener() {
        @Override
        public void onRenderingStart() {
            coverImage.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
            loadingBar.setVisibility(View.GONE);
            // Starting the timer here too covers playback that began without play(); the scheduled
            // flag keeps it to one task.
            startProgressTimer();
        }
    };

    IPlayer.OnPreparedListener preparedListener = new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // The bar's max is the duration cast to int, matching the int position the timer
            // writes.
            progressBar.setMax((int)player.getDuration());
            Log.d("videoDetailFragment", "onPlayStateChanged: prepared" + player.getDuration());
        }
    };

    IPlayer.OnErrorListener errorListener = new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            // Any error releases the player and returns the page to its cover and play button
            // state.
            reset();
        }
    };
}
