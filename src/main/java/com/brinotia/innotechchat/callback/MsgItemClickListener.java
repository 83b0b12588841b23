package com.brinotia.innotechchat.callback;

import android.view.View;

import com.brinotia.innotechchat.data.Msg;

/**
 * Clicks on a chat row: the row, its resend mark, its bubble and its avatar.
 */
public interface MsgItemClickListener {
    void onItemClick(Msg msg, View view, int position, long customFlag);

    void onResendClick(Msg msg);

    void onBubbleClick(Msg msg, int position, long customFlag);

    void onBubbleLongClick(Msg msg, int position, long customFlag);

    void onUserAvatarClick(Msg msg, int position, long customFlag);
}
