/*
 * Turns incoming chat messages into user alerts. init stores the app context, fetches the
 * notification, audio and vibrator services, registers a receiver with BrinotiaIMManager and
 * creates the channel; it has to run before messages arrive, because later steps read these static
 * fields. The receiver passes each thread's snapshot message to onNewMsg, which filters it and
 * asks BrinotiaIMModel for the shop info of the sender's csid. The resolved shop name goes to
 * realSendNotification. That method only vibrates and rings while the app is in the foreground;
 * otherwise it posts a notification that opens the chat screen, then vibrates and rings.
 */
package com.brinotia.im;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.innotechchat.callback.IMNotifyReceiver;
import com.brinotia.innotechchat.data.Msg;
import com.solrato.util.LogUtils2;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.im.utils.Config;
import com.provider.IIMUIToSupportProvider;

import java.util.Map;

public class IMNotificationManager {

    /**
     * Measured in elapsedRealtime milliseconds. Starting at 0 lets the first alert pass the
     * two-second gap check once the device has been up longer than that.
     */
    private static long lastNotifyTime = 0;
    private static String TAG = "IMNotificationManager";
    private static Context appContext;
    private static NotificationManager mNotificationManager;
    private static AudioManager audioManager;
    private static Vibrator vibrator;
    private static Ringtone ringtone;
    private static final String CHANNEL_ID = "IM_NOTIFICATION";
    /**
     * Thread updates become alerts through their snapshot message. Recall events produce nothing.
     */
    private static IMNotifyReceiver notifyReceiver = new IMNotifyReceiver() {
        @Override
        public void onNotifyResponse(com.brinotia.innotechchat.data.Thread th) {
            if (th == null) {
                return;
            }
            IMNotificationManager.onNewMsg(th.getSnap_msg());
        }

        @Override
        public void onRecallMsg(Msg msg) {

        }
    };

    /**
     * With a null context nothing is set up. Services are fetched only while unset, but the
     * context is replaced and registerMsgListener runs again on every call.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        appContext = context;
        //获取系统服务
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (audioManager == null) {
            audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
        }
        if (vibrator == null) {
            vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
        }
        BrinotiaIMManager.getInstance().registerMsgListener(notifyReceiver);
        createNotificationChannel();
    }


    public static void onNewMsg(final Msg msg) {
        LogUtils2.logError(TAG, "=================");
        LogUtils2.logError(TAG, "onNewMsg");
        if (msg == null) {
            return;
        }
        // Alerts are dropped for messages sent by the current user, messages without a sender
        // csid, and messages not addressed to the current user.
        if (TextUtils.equals(msg.getFrom_uid(), BrinotiaIMManager.getInstance().getMyUid())) {
            return;
        }

        if (TextUtils.isEmpty(msg.getFrom_csid())) {
            return;
        }

        if (!TextUtils.equals(msg.getTo_uid(), BrinotiaIMManager.getInstance().getMyUid())) {
            return;
        }
        final String csId = msg.getFrom_csid();
        // The notification is sent from inside the callback, once the shop name for the csid is
        // known.
        BrinotiaIMModel.getInstance().getIMInfoById(csId, new BrinotiaIMModel.ISellerMInfoCallback() {

            @Override
            public void onReady(Map<String, ItemsBean> data) {
                String name;
                // The fallback name is used when the lookup returns nothing or has no entry for
                // this csid.
                if (data == null || data.isEmpty()) {
                    name = "示例商城";
                } else {
                    ItemsBean imInfoBean = data.get(csId);
                    if (imInfoBean == null) {
                        name = "示例商城";
                    } else {
                        name = imInfoBean.getMall_name();
                    }
                }
                realSendNotification(msg, name);
            }

        }, null);
    }

    private static void realSendNotification(Msg msg, String name) {
        // In the foreground no notification is posted. Only vibration and sound run, still limited
        // by the two-second gap.
        if (BrinotiaIMManager.getInstance().isAPPInForeGround()) {
            vibrateAndPlayRing(msg);
            return;
        }
        LogUtils2.logError(TAG, "realSendNotification -> " + name);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                // 设置小图标
                .setSmallIcon(appContext.getApplicationInfo().icon)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true);
        builder.setContentTitle(name);
        builder.setContentText(getNotificationContent(msg));
        // The sender's csid is wrapped as a Thread extra so the chat screen opens that
        // conversation, with the shop name as its title extra.
        com.brinotia.innotechchat.data.Thread thread = new com.brinotia.innotechchat.data.Thread(msg.getFrom_csid());
        Intent endIntent = new Intent(
                appContext,
                ARouter.getInstance().navigation(IIMUIToSupportProvider.class).newChatActivity());
        endIntent.putExtra("Thread", thread);
        endIntent.putExtra(Config.EXTRA_SHOP_NAME, name);
        endIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The request code is always 0 and FLAG_UPDATE_CURRENT is set, so one PendingIntent is
        // reused and its extras are refreshed to the latest message.
        builder.setContentIntent(PendingIntent.getActivity(appContext, 0, endIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        // The notification is posted with id 0, so each new one replaces the previous one rather
        // than stacking.
        Notification notification = builder.build();
        //发送通知
        mNotificationManager.notify(0, notification);
        vibrateAndPlayRing(msg);
    }

    /**
     * Channels exist only on Android 8.0 and later. Creating a channel whose id already exists
     * does not add a second one.
     */
    private static void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID,
                    "与商家聊天的通知", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("与商家聊天的通知");
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * Only type 0 shows the message text itself, with a generic line when it is empty. Types 2 and
     * 11 share the image text. Any unlisted type gets the generic line.
     */
    private static String getNotificationContent(Msg msg) {
        switch (msg.getType()) {
            case 0:
                return TextUtils.isEmpty(msg.getContent()) ? "发来一条新消息" : msg.getContent();
            case 2:
                return "发来一条图片消息";
            case 3:
                return "发来一条语音消息";
            case 4:
                return "发来一条视频消息";
            case 5:
                return "发来一条商品消息";
            case 6:
                return "发来一条订单消息";
            case 7:
                return "发来一条活动消息";
            case 1:
                return "发来一条系统消息";
            case 11:
                return "发来一条图片消息";
        }
        return "发来一条新消息";
    }

    // 两次提醒至少间隔2秒
    public static void vibrateAndPlayRing(Msg msg) {
        if (SystemClock.elapsedRealtime() - lastNotifyTime < 2000) {
            return;
        }
        try {

            // The time is recorded before vibrating. An attempt that throws later still blocks the
            // next two seconds.
            lastNotifyTime = SystemClock.elapsedRealtime();
            if (vibrator == null) {
                if (appContext != null) {
                    vibrator = (Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE);
                }
            }

            // In the pattern, 0 ms of delay is followed by 180 ms on, 80 ms off and 120 ms on. The
            // -1 plays it once without repeating.
            if (vibrator != null && vibrator.hasVibrator()) {
                //前面以毫秒为单位，指定睡眠的时间，后面为震荡的时间
                long[] pattern = {0, 180, 80, 120};
                vibrator.vibrate(pattern, -1);
                LogUtils2.logError(TAG, "vibrate");
            }

            // In silent mode the vibration has already run, but no sound plays.
            if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
                return;
            }

            // The default notification ringtone is looked up once and cached. A failed lookup is
            // retried on the next alert.
            if (ringtone == null) {
                Uri rt_notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(appContext, rt_notification);
                if (ringtone == null) {
                    LogUtils2.logError(TAG, "ringtone is null");
                    return;
                }
            }

            // A ringtone that is still sounding is not restarted.
            if (!ringtone.isPlaying()) {
                ringtone.play();
                LogUtils2.logError(TAG, "play ringtone");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
