/*
 * Shows a single local notification inviting the user back when the app goes to the background,
 * driven by a server config. NotifyState holds the fetched config and a per-day, per-user counter
 * in SpUtils; fetchConfig sends that counter and stores the answer. The singleton registers on the
 * event bus at construction, so background, login and logout events reach it, and init gives it a
 * context, fetches the config and registers the click receiver. A background event posts to the
 * main-thread handler, which shows the notification, bumps the counter and drops the config. A
 * click returns through CallYouBackBroadcastReceiver, which reports it and routes to the pushed
 * link.
 */
package com.solrato.base.helper;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.solrato.base.utils.AppUtils;
import com.solrato.base.utils.SpUtils;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.entity.PushConfigEntity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.LoginStateUtils;
import com.brimevex.mall.utils.MTNotificationUtil;
import com.brimevex.mall.utils.PushNavigator;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.TimeUtils;
import com.report.PageInfo;
import com.report.ReportUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import org.greenrobot.eventbus.Subscribe;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 唤醒用户自主点开app通知辅助类
 */
public class CallYouBackNotifyHelper {

    /**
     * Set by init; until then showNotification returns at once.
     */
    private Context context;
    private NotifyState notifyState = new NotifyState();
    /**
     * Fixed id, so a new notification replaces the previous one instead of stacking.
     */
    private int notifyId = 2008;
    /**
     * Generated once per process, so a click intent carrying a token from an earlier process is
     * ignored by the receiver.
     */
    private static final String NOTIFY_TOKEN = UUID.randomUUID().toString();

    private static class NotifyState {
        private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        private String cacheKey;

        private final String keySeparator = "_";
        private PushConfigEntity pushConfig;

        private boolean hasPendingConfig = false;

        NotifyState() {
            refreshCacheKey();
        }

        private void refreshCacheKey() {
            // Example: for day "<day>" and uid_h "u1" this gives "<day>_u1_count", and a
            // logged-out user gets "<day>_NotLogin_count", so the count restarts each day and for
            // each user.
            cacheKey = getToday() + keySeparator + getUserId() + "_count";
        }

        /**
         * Rebuilds the key for the current user, and drops the old config so that shouldNotify is
         * false until the new answer arrives, then fetches.
         */
        public void reload() {
            refreshCacheKey();
            pushConfig = null;
            fetchConfig();
        }

        void fetchConfig() {
            CallYouBackApi api = HttpServiceFactory.create(CallYouBackApi.class);
            if (api == null) {
                return;
            }

            // Sends the stored count for the current key as a decimal string, e.g. "0" before any
            // notification today, so the server knows how many were shown already.
            api.requestPushConfig(SpUtils.getInt(cacheKey, 0) + "")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<PushConfigEntity>>() {
                        @Override
                        public void accept(Response<PushConfigEntity> entityResponse) throws Exception {
                            // Only code 0 replaces the config; a null data field still replaces it
                            // and so turns the notification off.
                            if (entityResponse != null && entityResponse.getCode() == 0) {
                                pushConfig = entityResponse.getData();
                                hasPendingConfig = false;

                                if (entityResponse.getData() != null) {
                                    ReportDataUtils.getInstance().setEventName("action.notify.config").setLink(getLink()).setId(getId()).report();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        // Errors are ignored, leaving whatever config was held before.
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                        }
                    });
        }

        public void incrementCount() {
            // Read-modify-write on the current key; a key for a new day or user starts from 0.
            SpUtils.putInt(cacheKey, SpUtils.getInt(cacheKey, 0) + 1);
        }

        public String getToday() {
            return (dateFormat.format(new Date(TimeUtils.now())));
        }

        public String getUserId() {
            LoginAndRefreshTokenModel tokenModel = LoginAndRefreshTokenModel.getInstance();
            if (tokenModel.getIsLogin()) {
                return tokenModel.getLoginAndRefreshTokenEntity().getUid_h();
            }
            return "NotLogin";
        }

        public PushConfigEntity getPushConfig() {
            return pushConfig;
        }

        void clearConfig() {
            pushConfig = null;
        }

        String getLink() {
            if (pushConfig == null) {
                return "";
            }

            return pushConfig.link;
        }

        String getId() {
            if (pushConfig == null) {
                return "";
            }

            return pushConfig.id;
        }

        boolean shouldNotify() {
            // True only while a fetched config is held and its has flag is set; showNotification
            // clears the config, so one config yields at most one notification.
            return pushConfig != null && pushConfig.has && !hasPendingConfig;
        }
    }

    interface CallYouBackApi {
        @GET("v1/config/backstage_push") Observable<Response<PushConfigEntity>> requestPushConfig(
                @Query("today_count") String today_count);
    }

    /**
     * Bound to the main looper, so showNotification runs on the main thread no matter which thread
     * sent the message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_NOTIFY:
                    showNotification();
                    break;
            }
        }
    };

    private final int MSG_NOTIFY = 100;

    private static class HelperHolder {
        private static CallYouBackNotifyHelper instance = new CallYouBackNotifyHelper();
    }


    private CallYouBackNotifyHelper() {
        // Registration happens in the private constructor, so the first getInstance call is what
        // starts event delivery.
        EventBusHelper.register(this);
    }

    public static CallYouBackNotifyHelper getInstance() {
        return HelperHolder.instance;
    }

    public void init(Context context) {
        this.context = context;
        // The fetch runs even with a null context, but then no receiver is registered.
        getNotifyState().fetchConfig();

        IntentFilter intentFilter = new IntentFilter("call_you_back");
        if (this.context != null) {
            // Each call registers another receiver instance on the given context. The broadcast
            // comes from this app only, so the receiver is not exported.
            if (Build.VERSION.SDK_INT >= 33) {
                this.context.registerReceiver(new CallYouBackBroadcastReceiver(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.context.registerReceiver(new CallYouBackBroadcastReceiver(), intentFilter);
            }
        }
    }

    private NotifyState getNotifyState() {
        if (notifyState == null) {
            notifyState = new NotifyState();
        }

        return notifyState;
    }

    /**
     * 监听app进入后台
     */
    @Subscribe public void appGoBackGround(com.solrato.entity.AppStateEvents.BackgroundEvent event) {
        // Going to the background reports, and posts the notify message when allowed: disabled notifications or
        // channel give the off event, otherwise the background event, both only while a config is
        // due.
        if (!canShowNotification()) {
            if (getNotifyState().shouldNotify()) {
                ReportDataUtils.getInstance()
                        .setEventName("action.notify.off")
                        .setLink(getNotifyState().getLink())
                        .setId(getNotifyState().getId())
                        .report();
            }
        }

        if (canShowNotification()) {
            if (getNotifyState().shouldNotify()) {
                ReportDataUtils.getInstance()
                        .setEventName("action.notify.background")
                        .setLink(getNotifyState().getLink())
                        .setId( getNotifyState().getId())
                        .report();
                // Sending rather than calling keeps showNotification on the main thread; a null
                // context makes it return there.
                handler.sendEmptyMessage(MSG_NOTIFY);
            }
        }

    }

    /**
     * 监听app进入前台
     */
    @Subscribe public void appGoForeGround(com.solrato.entity.AppStateEvents.ForegroundEvent event) {
    }

    /**
     * 监听登录
     */
    @Subscribe public void onLogin(LoginActivity.LoginEvents.LoginEvent loginEvent) {
        // Login changes the user part of the counter key, so the config is fetched again for that
        // user.
        getNotifyState().reload();
    }

    /**
     * 监听登出
     */
    @Subscribe public void onLogout(LoginActivity.LoginEvents.LogoutEvent logoutEvent) {
        // Logout moves the counter to the NotLogin key and fetches again.
        getNotifyState().reload();
    }

    public void showNotification() {
        if (context == null) {
            return;
        }

        // Repeats the config check because showNotification is public and can be called without
        // shouldNotify.
        if (getNotifyState().getPushConfig() == null || !getNotifyState().getPushConfig().has) {
            return;
        }
        PushConfigEntity pushInfo = getNotifyState().getPushConfig();

        // Uses the app icon as small icon; auto-cancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                MTNotificationUtil.NotificationType.CALL_BACK.channelId).setSmallIcon(
                context.getApplicationInfo().icon).setContentTitle(pushInfo.title).setContentText(pushInfo.content).setAutoCancel(true);
        Intent intent =new Intent();
        intent.setAction("call_you_back");
        // The package limits the broadcast to this app, which matches the not-exported receiver
        // registration.
        intent.setPackage(context.getPackageName());
        intent.putExtra("token", NOTIFY_TOKEN);
        intent.putExtra("link", pushInfo.link);
        intent.putExtra("id",pushInfo.id);
        PendingIntent pendingIntent =
                PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(pendingIntent);
        builder.setDeleteIntent(null);

        ReportDataUtils.getInstance().setEventName("action.notify.send")
                .setLink(getNotifyState().getLink())
                .setId(getNotifyState().getId())
                .report();

        // Cancelling first removes any earlier notification with the same id before the new one is
        // posted.
        MTNotificationUtil.cancelNotification(notifyId);
        MTNotificationUtil.showNotification(notifyId,builder);

        // Counter first, then config: the next fetch reports one more shown today, and
        // shouldNotify stays false until init or a login or logout fetches again.
        getNotifyState().incrementCount();
        getNotifyState().clearConfig();
    }

    private boolean canShowNotification() {
        return AppUtils.isNotificationEnabled(context) && MTNotificationUtil.isChannelEnabled(
                MTNotificationUtil.NotificationType.CALL_BACK.channelId);
    }

    public static class CallYouBackBroadcastReceiver extends BroadcastReceiver {

        @Override public void onReceive(final Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            // Intents without the matching token stop here, before anything is reported.
            if (!NOTIFY_TOKEN.equals(intent.getStringExtra("token"))) {
                return;
            }
            intent.getAction();
            final String link = intent.getStringExtra("link");
            String id = intent.getStringExtra("id");


            ReportDataUtils.getInstance().setEventName("action.notify.click")
                    .setLink(link)
                    .setId(id)
                    .report();

            // app未运行时先进入首页，再由首页跳转到推送链接
            String realLink = link;
            if (LoginStateUtils.getActivityCount() <= 0) {
                realLink = Uri.parse("shopapp://main")
                        .buildUpon()
                        .appendQueryParameter("push_schema", link)
                        .build()
                        .toString();
            }

            try {
                // Runs only when activities exist, which is exactly when the link was not wrapped.
                if (LoginStateUtils.getActivityCount() > 0) {
                    PushNavigator.navigate(context);
                }
                if (!TextUtils.isEmpty(realLink)) {
                    final String routeLink = realLink;
                    // Routing is posted to the main looper and opened with the receiver's context,
                    // tagged with the push_notification page info.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override public void run() {
                            PageInfo pageInfo = new PageInfo("push_notification",
                                    ReportUtils.getPageId("push_notification"),
                                    null);
                            UrlRouter.build(routeLink)
                                    .withPageInfo(pageInfo)
                                    .open(context);
                        }
                    });
                }
            } catch (Exception e) {
                // An exception from navigation or posting is only printed, and the broadcast ends
                // normally.
                e.printStackTrace();
            }
        }
    }
}
