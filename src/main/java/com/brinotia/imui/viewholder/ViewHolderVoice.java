/*
 * Binds a voice message and plays it on tap. convert parses the content into MsgContentVoice and
 * shows the peer layout for received messages or the own layout for sent ones, hiding the other.
 * It writes the length and widens the bubble with it. onClick stops the shared AudioPlayManager if
 * this holder is playing. Otherwise it starts the content url with a listener whose start, stop
 * and complete callbacks run the icon's frame animation and keep isPlaying in step.
 */
package com.brinotia.imui.viewholder;

import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.brinotia.imui.R;
import com.brinotia.innotechchat.audio.AudioPlayManager;
import com.brinotia.innotechchat.audio.IAudioPlayListener;
import com.brinotia.innotechchat.data.Msg;
import com.brinotia.innotechchat.data.MsgContentVoice;
import com.brinotia.innotechchat.utils.DensityUtils;

public class ViewHolderVoice extends BaseViewHolder {

    private ImageView ivAudio;
    private LinearLayout llVoice;
    private TextView tvDuration;
    private ImageView ivPeerAudio;
    private LinearLayout llPeerVoice;
    private TextView tvPeerDuration;
    private Msg msg;
    /**
     * Set to true by the player's onStart and back to false by onStop or onComplete; convert also
     * clears it on every bind.
     */
    private boolean isPlaying = false;

    public ViewHolderVoice(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        llPeerVoice = (LinearLayout) findViewFromContentViewById(R.id.ll_peer_voice);
        ivPeerAudio = (ImageView) findViewFromContentViewById(R.id.iv_peer_audio);
        tvPeerDuration = (TextView) findViewFromContentViewById(R.id.tv_peer_duration);

        llVoice = (LinearLayout) findViewFromContentViewById(R.id.ll_voice);
        ivAudio = (ImageView) findViewFromContentViewById(R.id.iv_audio);
        tvDuration = (TextView) findViewFromContentViewById(R.id.tv_duration);
    }

    @Override
    public int getContentView() {
        return R.layout.item_msg_voice;
    }

    @Override
    public void convert(Msg msg, int position) {
        if (msg == null) {
            return;
        }
        // Cleared so that a reused holder starts in the not-playing state.
        isPlaying = false;
        this.msg = msg;
        MsgContentVoice msgContentVoice = new Gson().fromJson(msg.getContent(), MsgContentVoice.class);
        if (isReceiveMsg) {
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_white_with_arrow));
            // Both layouts stay in the holder, so the unused one is hidden on each bind.
            llVoice.setVisibility(View.GONE);
            tvPeerDuration.setText(msgContentVoice.getLength() + "“");
            // Lengths up to 2 give 80 dp; above that the width is 80 + 2 × length dp. Length 10
            // gives 100 dp, and length 3 jumps to 86 dp.
            llPeerVoice.getLayoutParams().width = msgContentVoice.getLength() <= 2 ? DensityUtils.dp2px(context, 80) : DensityUtils.dp2px(context, 80 + msgContentVoice.getLength() * 2);
            llPeerVoice.setVisibility(View.VISIBLE);

            // Both the row and its icon forward taps to onClick.
            llPeerVoice.setOnClickListener(this);
            ivPeerAudio.setOnClickListener(this);
        } else {
            contentView.setBackground(context.getResources().getDrawable(R.drawable.bg_bubble_red_with_arrow));
            llPeerVoice.setVisibility(View.GONE);
            tvDuration.setText(msgContentVoice.getLength() + "“");
            llVoice.getLayoutParams().width = msgContentVoice.getLength() <= 2 ? DensityUtils.dp2px(context, 80) : DensityUtils.dp2px(context, 80 + msgContentVoice.getLength() * 2);
            llVoice.setVisibility(View.VISIBLE);

            llVoice.setOnClickListener(this);
            ivAudio.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_voice || v.getId() == R.id.iv_audio
                || v.getId() == R.id.ll_peer_voice || v.getId() == R.id.iv_peer_audio) {
            // A tap while playing only asks the player to stop; it does not start playback again.
            if (isPlaying) {
                AudioPlayManager.getInstance().stopPlay();
                return;
            }
            // The listener below animates the icon of the layout that is shown for this message.
            final ImageView audioIcon = isReceiveMsg ? ivPeerAudio : ivAudio;
            // On each tap the url is parsed again from msg, which convert set.
            Uri uri = Uri.parse(new Gson().fromJson(msg.getContent(), MsgContentVoice.class).getUrl());
            AudioPlayManager.getInstance().startPlay(context, uri, new IAudioPlayListener() {
                @Override
                public void onStart(Uri playUri) {//播放开始
                    //帧动画
                    if (audioIcon != null && audioIcon.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable frameAnimation = (AnimationDrawable) audioIcon.getBackground();
                        frameAnimation.start();
                    }
                    isPlaying = true;
                }

                @Override
                public void onStop(Uri playUri) {//播放停止
                    //停止帧动画
                    if (audioIcon != null && audioIcon.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable frameAnimation = (AnimationDrawable) audioIcon.getBackground();
                        frameAnimation.stop();
                        frameAnimation.selectDrawable(0);//设置成原图
                    }
                    isPlaying = false;
                }

                @Override
                public void onComplete(Uri playUri) {//播放完成
                    // Completion resets the icon and the flag the same way a stop does.
                    if (audioIcon != null && audioIcon.getBackground() instanceof AnimationDrawable) {
                        AnimationDrawable frameAnimation = (AnimationDrawable) audioIcon.getBackground();
                        frameAnimation.stop();
                        frameAnimation.selectDrawable(0);//设置成原图
                    }
                    isPlaying = false;
                }
            });
        }
    }

}
