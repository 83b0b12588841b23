/*
 * Plays an audio file once with a new MediaPlayer and releases that player when playback
 * completes; if MediaPlayer.create returns null, the call does nothing.
 */
package com.brimevex.mall.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class AudioPlayer {
	public static void playFile(Context context, File file) {
		final MediaPlayer player = MediaPlayer.create(context, Uri.parse(file.getAbsolutePath()));
		if (player == null) {
			return;
		}
		player.start();
		player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				player.release();
			}
		});
	}
}
