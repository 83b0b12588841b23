/*
 * A single shared player keeps at most one MediaPlayer, along with its listener and uri. startPlay
 * stops any earlier clip, prepares the new one asynchronously and starts it once prepared. Both
 * stopPlay and the end of playback go through reset, which releases the player and clears all
 * three fields. onStop fires only if a player existed, and onComplete only after a natural end.
 */
package com.brinotia.innotechchat.audio;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import com.brinotia.innotechchat.utils.LogUtils;

/**
 * Plays one voice clip at a time: starting a clip stops the one playing.
 */
public class AudioPlayManager {

    private static final AudioPlayManager INSTANCE = new AudioPlayManager();

    private MediaPlayer mediaPlayer;
    private IAudioPlayListener playListener;
    private Uri playingUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void startPlay(Context context, final Uri audioUri, IAudioPlayListener listener) {
        if (context == null || audioUri == null) {
            return;
        }
        // Runs before the fields are overwritten, so the earlier clip's listener still hears
        // onStop.
        stopPlay();
        playListener = listener;
        playingUri = audioUri;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(mp -> {
            // The listener is captured before reset clears it; reset runs directly here instead of
            // stopPlay, so a finished clip gets onComplete but not onStop.
            IAudioPlayListener finished = playListener;
            reset();
            if (finished != null) {
                finished.onComplete(audioUri);
            }
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            stopPlay();
            return true;
        });
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            if (playListener != null) {
                playListener.onStart(audioUri);
            }
        });
        try {
            mediaPlayer.setDataSource(context.getApplicationContext(), audioUri);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("语音播放失败：" + e.getMessage());
            stopPlay();
        }
    }

    public void stopPlay() {
        // Read before reset wipes them, so onStop can report the clip that was playing.
        IAudioPlayListener stopped = playListener;
        Uri uri = playingUri;
        boolean wasPlaying = mediaPlayer != null;
        reset();
        if (wasPlaying && stopped != null) {
            stopped.onStop(uri);
        }
    }

    private void reset() {
        if (mediaPlayer != null) {
            try {
                // stop can throw when the player never reached a prepared state, for example when
                // stopped during prepareAsync; the exception is ignored so release still runs.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playListener = null;
        playingUri = null;
    }
}
