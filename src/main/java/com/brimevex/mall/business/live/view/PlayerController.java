/*
 * Play/pause button and seek bar for the room's player. They act only after attach hands over the
 * player, so before that clicks and seeks do nothing. The button toggles the player and then shows
 * the sign for the player's new state.
 */
package com.brimevex.mall.business.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.sylelix.videoplayer.AliPlayerView;

/**
 * Play/pause and seek for a replay or an explanation video, over the room's player.
 */
public class PlayerController extends LinearLayout {
    private final TextView playButton;
    private final SeekBar seekBar;
    private AliPlayerView player;

    public PlayerController(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setPadding(24, 8, 24, 8);
        addView(playButton);
        seekBar = new SeekBar(context);
        // The bar runs 0 to 1000, so a seek goes to duration × progress / 1000. For example,
        // duration 600000 at progress 250 gives 150000.
        seekBar.setMax(1000);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        playButton.setOnClickListener(v -> {
            if (player == null) return;
            if (player.isPlaying()) player.pause();
            else player.start();
            showPlaying(player.isPlaying());
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when the player reports a positive duration, as a live stream may
                // not. Seeking happens when the drag ends, not during it.
                if (player != null && player.getDuration() > 0) {
                    player.seekTo(player.getDuration() * bar.getProgress() / 1000);
                }
            }
        });
        // Starts on the play sign until the room calls showPlaying.
        showPlaying(false);
    }

    public void attach(AliPlayerView player) {
        this.player = player;
    }

    /**
     * Shows the pause sign while playing and the play sign otherwise.
     */
    public void showPlaying(boolean playing) {
        playButton.setText(playing ? "\u275A\u275A" : "\u25B6");
    }
}
