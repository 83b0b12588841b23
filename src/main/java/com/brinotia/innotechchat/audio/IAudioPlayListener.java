package com.brinotia.innotechchat.audio;

import android.net.Uri;

/**
 * Playback of one voice clip: started, stopped before its end, or played to the end.
 */
public interface IAudioPlayListener {
    void onStart(Uri playUri);

    void onStop(Uri playUri);

    void onComplete(Uri playUri);
}
