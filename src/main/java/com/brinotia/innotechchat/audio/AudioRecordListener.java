/*
 * Shows a full-screen popup that gives feedback while a voice message is recorded: a state icon, a
 * status text and a timer text. initTipView must run first, because it inflates the layout and
 * creates the window. The set*TipView methods then switch the popup between the recording,
 * countdown, too-short and cancel looks. Each of them does nothing once the window is gone.
 * destroyTipView dismisses the popup and drops the view references. The class is abstract, so
 * subclasses supply any listener methods not defined here.
 */
package com.brinotia.innotechchat.audio;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinotia.innotechchat.R;

public abstract class AudioRecordListener implements IAudioRecordListener {

    private ImageView mStateIV;// 状态图标:音量、倒计时、too short 、cancel。
    private TextView mStateTV;// 状态文字
    private TextView mTimerTV;// 计时、文字倒计时
    private PopupWindow mRecordWindow;
    private Context mContext;
    private LinearLayout llRoot;
    private LinearLayout llPop;

    public AudioRecordListener(Context context, LinearLayout root) {
        mContext = context;
        llRoot = root;
    }

    @Override
    public void initTipView() {
        View mVoiceRecordView = View.inflate(mContext, R.layout.popup_audio, null);
        llPop = mVoiceRecordView.findViewById(R.id.ll_pop);
        mStateIV = mVoiceRecordView.findViewById(R.id.rc_audio_state_image);
        mStateTV = mVoiceRecordView.findViewById(R.id.rc_audio_state_text);
        mTimerTV = mVoiceRecordView.findViewById(R.id.rc_audio_timer);
        // Both -1 values mean MATCH_PARENT, so the popup covers the whole window.
        mRecordWindow = new PopupWindow(mVoiceRecordView, -1, -1);
        // llRoot only anchors the popup to its window; the popup is centred with no offset.
        mRecordWindow.showAtLocation(llRoot, Gravity.CENTER, 0, 0);
        mRecordWindow.setFocusable(true);
        mRecordWindow.setOutsideTouchable(false);
        // A non-touchable popup passes touches through to the window behind it, so the gesture
        // driving the recording keeps working.
        mRecordWindow.setTouchable(false);
    }

    @Override
    public void setTimeoutTipView(int counter) {
        // The window check makes this a no-op before initTipView or after destroyTipView.
        if (mRecordWindow != null) {
            mStateIV.setVisibility(View.GONE);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_rec);
            // The counter is shown as a plain number in the timer text, and the icon is hidden to
            // make room.
            mTimerTV.setText(String.format("%s", counter));
            mTimerTV.setVisibility(View.VISIBLE);
            llPop.setBackgroundResource(R.drawable.shape_voice_pop);
        }
    }

    @Override
    public void setRecordingTipView() {
        if (mRecordWindow != null) {
            mStateIV.setVisibility(View.VISIBLE);
            mStateIV.setImageResource(R.mipmap.record1);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_rec);
            mTimerTV.setVisibility(View.GONE);
            llPop.setBackgroundResource(R.drawable.shape_voice_pop);
        }
    }

    @Override
    public void setAudioShortTipView() {
        if (mRecordWindow != null) {
            mStateIV.setVisibility(View.GONE);
            // A "!" in the timer text takes the icon's place to mark the too-short state.
            mTimerTV.setText("!");
            mTimerTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_short);
            llPop.setBackgroundResource(R.drawable.shape_voice_pop);
        }
    }

    @Override
    public void setCancelTipView() {
        if (mRecordWindow != null) {
            mTimerTV.setVisibility(View.GONE);
            mStateIV.setVisibility(View.VISIBLE);
            mStateIV.setImageResource(R.mipmap.record_cancel);
            mStateTV.setVisibility(View.VISIBLE);
            mStateTV.setText(R.string.voice_cancel);
            // The cancel state uses its own background, unlike the other states.
            llPop.setBackgroundResource(R.drawable.shape_voice_pop_cancel);
        }
    }

    @Override
    public void destroyTipView() {
        if (mRecordWindow != null) {
            mRecordWindow.dismiss();
            // Clearing the window makes later set*TipView calls return early through their null
            // checks.
            mRecordWindow = null;
            mStateIV = null;
            mStateTV = null;
            mTimerTV = null;
        }
    }

    @Override
    public void onAudioDBChanged(int db) {
        // The level is folded onto seven volume frames, for example 15 % 7 = 1, which selects
        // record2. A negative value gives a negative remainder and falls to the default branch.
        switch (db % 7) {
            case 0:
                mStateIV.setImageResource(R.mipmap.record1);
                break;
            case 1:
                mStateIV.setImageResource(R.mipmap.record2);
                break;
            case 2:
                mStateIV.setImageResource(R.mipmap.record3);
                break;
            case 3:
                mStateIV.setImageResource(R.mipmap.record4);
                break;
            case 4:
                mStateIV.setImageResource(R.mipmap.record5);
                break;
            case 5:
                mStateIV.setImageResource(R.mipmap.record6);
                break;
            case 6:
                mStateIV.setImageResource(R.mipmap.record7);
                break;
            // Only negative levels reach this branch.
            default:
                mStateIV.setImageResource(R.mipmap.record1);
                break;
        }
    }

    @Override
    public void onStartRecord() {

    }

}
