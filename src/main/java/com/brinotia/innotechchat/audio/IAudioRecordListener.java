package com.brinotia.innotechchat.audio;

/**
 * The tips a voice recording shows as it goes: recording, volume, time running out, too short,
 * cancelled.
 */
public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onAudioDBChanged(int db);

    void onStartRecord();
}
