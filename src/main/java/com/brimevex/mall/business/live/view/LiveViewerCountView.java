/*
 * Shows the anchor's name on one line and the viewer count with its suffix on the next. Each
 * setter redraws both lines, so either can be called first, and a null name shows as empty.
 */
package com.brimevex.mall.business.live.view;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The anchor's name over the number of viewers.
 */
public class LiveViewerCountView extends AppCompatTextView {
    private String nickname = "";
    private long viewers;

    public LiveViewerCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNickname(String nickname) {
        this.nickname = nickname == null ? "" : nickname;
        show();
    }

    public void setViewers(long viewers) {
        this.viewers = viewers;
        show();
    }

    private void show() {
        setText(nickname + "\n" + viewers + "人观看");
    }
}
