/*
 * A share dialog pinned to the bottom of the screen at full width, whose four channel buttons map
 * by index to share platforms. Every share, whether from a tap or from singleShare, goes through
 * SharePresenter.performShare with the base view's weak reference and publish subject, so results
 * reach whoever subscribes to that subject. The presenter is attached in the constructor and
 * released in dismiss. A successful share closes the dialog unless the params ask to keep it open.
 */
package com.brimevex.mall.business.share.view;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.share.BaseShareView;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.entity.SharePlatform;
import com.brimevex.mall.business.share.helper.SharePresenter;

/**
 * The share panel: WeChat friends, moments, QQ and QZone. A channel tap shares the entity through
 * the SharePresenter; singleShare shares to the entity's own channel without the panel.
 */
public class ShareViewDialog extends BaseShareView {

    /**
     * CHANNEL_IDS, PLATFORMS and CHANNELS are parallel arrays: index i of each refers to the same
     * channel. The index is also handed to the presenter, so reordering one array without the
     * others shares to the wrong platform.
     */
    private static final int[] CHANNEL_IDS = {R.id.share_wechat, R.id.share_timeline, R.id.share_qq, R.id.share_qzone};
    private static final int[] PLATFORMS = {SharePlatform.WX, SharePlatform.WX_TIMELINE, SharePlatform.QQ, SharePlatform.QZONE};
    /** The entity's channel names, at the same places as PLATFORMS. */
    public static final String[] CHANNELS = {"wechat", "timeline", "qq", "qzone"};

    private final ShareDialogParams params;
    private final SharePresenter presenter = new SharePresenter();

    public ShareViewDialog(Activity activity, ShareDialogParams params) {
        super(activity, R.style.SharePopupDialog);
        this.params = params;
        // The entity is read once here. Null params leave mShareEntity null, and it is passed on
        // as null.
        this.mShareEntity = params == null ? null : params.getShareEntity();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_view_dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        for (int i = 0; i < CHANNEL_IDS.length; i++) {
            final int index = i;
            findViewById(CHANNEL_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share(PLATFORMS[index], index);
                }
            });
        }
        findViewById(R.id.share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void share(int platform, int index) {
        presenter.performShare(weakReference, mShareEntity, platform, publishSubject, index);
    }

    /** Shares at once to the entity's channel ("timeline", "qq", "qzone", else WeChat friends). */
    public void singleShare() {
        String channel = mShareEntity == null ? null : mShareEntity.channel;
        // Index 0, WeChat friends, is the fallback when the channel is empty or matches no name.
        // For example, "qq" gives index 2 and SharePlatform.QQ.
        int index = 0;
        if (!TextUtils.isEmpty(channel)) {
            for (int i = 0; i < CHANNELS.length; i++) {
                if (CHANNELS[i].equals(channel)) index = i;
            }
        }
        share(PLATFORMS[index], index);
    }

    @Override
    public void dismiss() {
        // The presenter is released before the isShowing check, so it is released even when the
        // dialog was never shown.
        presenter.onDestroy();
        if (isShowing()) super.dismiss();
    }

    @Override
    public void shareStart() {
    }

    @Override
    public void shareSuccess() {
        // Null params count as needing dismissal. shareStart and shareCanceled do nothing, so a
        // cancelled share leaves the panel open.
        if (params == null || params.isNeedDismiss()) dismiss();
    }

    @Override
    public void shareCanceled() {
    }
}
