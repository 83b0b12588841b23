/*
 * Binds a video chat message whose extra JSON holds a "video" object with snapshot, url and
 * duration fields. convert reads that object and shows the formatted duration. It then takes one
 * of two paths. With no snapshot, it shows a cover bitmap that the chat activity keeps under the
 * client message id, and a progress bar. With a snapshot, it loads that image and lets a tap open
 * the video url through UrlDispatcher. convertVideoDuration turns the millisecond duration into
 * the mm:ss label.
 */
package com.brinotia.imui.viewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brinotia.imui.R;
import com.brinotia.imui.activity.NewChatActivity;
import com.brinotia.innotechchat.data.Msg;
import com.brimevex.mall.utils.UrlDispatcher;
import com.brimevex.mall.utils.ImageLoader2;

import org.json.JSONObject;

public class VideoViewHolder extends BaseViewHolder {

    private ImageView imgCover, imgPlay;
    private ProgressBar progressBar;
    private TextView txtVideoDuration;

    public VideoViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void initContentView() {
        imgCover = contentView.findViewById(R.id.imgCover);
        imgPlay = contentView.findViewById(R.id.imgPlay);
        progressBar = contentView.findViewById(R.id.progressBar);
        txtVideoDuration = contentView.findViewById(R.id.txtVideoDuration);
    }

    @Override
    public int getContentView() {
        return R.layout.msg_video;
    }

    @Override
    public void convert(Msg msg, int position) {
        // With no extra JSON there is nothing to parse, so the views keep whatever the previous
        // bind left.
        if (msg == null || TextUtils.isEmpty(msg.getExt())) {
            return;
        }
        try {
            // Colour 0 makes the content area transparent.
            contentView.setBackgroundColor(0);
            JSONObject ext = new JSONObject(msg.getExt());
            JSONObject json_video = ext.optJSONObject("video");
            if (json_video == null) {
                return;
            }
            final String imgUrl = json_video.optString("snapshot");
            final String videoUrl = json_video.optString("url");
            txtVideoDuration.setText("");
            long duration = json_video.optLong("duration");
            txtVideoDuration.setText(convertVideoDuration(duration));
            // An empty snapshot selects the pending path: the click listener is cleared so a tap
            // does nothing, and the play icon and read marker are hidden behind the progress bar.
            // If the host is the chat activity but holds no bitmap for this message, the method
            // stops before touching those views.
            if (TextUtils.isEmpty(imgUrl)) {
                imgCover.setOnClickListener(null);
                Context context = itemView.getContext();
                if (context instanceof NewChatActivity) {
                    Bitmap btp = ((NewChatActivity) context).getVideoCoverByMsgId(msg.getClient_msg_id());
                    if (btp == null) {
                        return;
                    }
                    imgCover.setImageBitmap(btp);
                }
                tvRead.setVisibility(View.INVISIBLE);
                imgPlay.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                // This return, like each return inside the try, skips the received-message step at
                // the end.
                return;
            } else {
                progressBar.setVisibility(View.GONE);
                tvRead.setVisibility(View.VISIBLE);
                imgPlay.setVisibility(View.VISIBLE);
            }
            ImageLoader2.getInstance().loadImage(imgUrl, imgCover);
            imgCover.setOnClickListener(view -> {
                        if (TextUtils.isEmpty(videoUrl)) {
                            return;
                        }
                        UrlDispatcher.open(videoUrl, imgCover.getContext(), ipvPage);
                    }
            );
        } catch (Exception e) {
        }
        // Reached after the snapshot path or after a parse error, which the empty catch drops.
        if (isReceiveMsg) {
            tvRead.setVisibility(View.GONE);
        }
    }

    /**
     * Reads duration as milliseconds and zero-pads both parts to two digits. 125000 gives 125 s,
     * which is 2 min 5 s, "02:05". 6000000 gives "100:00", since minutes are not capped.
     */
    private String convertVideoDuration(long duration) {
        if (duration == 0) {
            return "";
        }
        long sec = duration / 1000;
        int minute = (int) sec / 60;//分钟
        int second = (int) sec % 60;//秒

        final StringBuilder builder = new StringBuilder();
        builder.append(minute < 10 ? "0" + minute : minute + "").append(":");
        builder.append(second < 10 ? "0" + second : second + "");
        return builder.toString();
    }
}
