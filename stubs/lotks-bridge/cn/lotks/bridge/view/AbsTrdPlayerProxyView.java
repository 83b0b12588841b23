package cn.lotks.bridge.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the lotks ad SDK's third-party player slot, an ad service that can't be had: the
 * base view an app's own player extends. It calls init once from each constructor; the ad SDK
 * that would drive the player is not here.
 */
public abstract class AbsTrdPlayerProxyView extends FrameLayout {

    public interface TrdPlayerViewEventListener {
        void onStartsPlayback(AbsTrdPlayerProxyView view, Bundle bundle);

        void onStopPlayback(AbsTrdPlayerProxyView view, Bundle bundle);
    }

    public AbsTrdPlayerProxyView(Context context) {
        super(context);
        init(context);
    }

    public AbsTrdPlayerProxyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsTrdPlayerProxyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    protected abstract void init(Context context);

    public abstract void startPlayback();

    public abstract void stopPlayback();

    public abstract void setVolume(int volume);

    public abstract void seekTo(long msec);

    public abstract void recycle();

    public abstract void setVideoPath(String path);

    public abstract void setTrdPlayerViewEventListener(TrdPlayerViewEventListener listener);

    public abstract void pause();

    public abstract boolean isPlaying();

    public abstract long getCurrentPosition();

    public abstract boolean toggleProgressController(boolean visible);

    public abstract Object evaluateCommand(String command, Object... params);
}
