/*
 * Opens the detail screen for one channel, described by a ChannelDetailParam passed as an intent
 * extra. It sets up a title bar with a back icon and a share button, then hosts a ChannelFrgt that
 * receives a HomeNavEntity built from the channel id and name. On each start it asks the fragment
 * to preload. Sharing takes share data from the fragment, labels it with the channel id and opens
 * a link dialog.
 */
package com.brimevex.mall.business.channel.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.activity.BaseActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.common.model.ShareParamModel;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.share.helper.ShareViewHelper;
import com.brimevex.mall.entity.ChannelDetailParam;
import com.brimevex.mall.entity.ShareEntity;

public class ChannelDetailActivity extends BaseActivity {

    ChannelFrgt channelFrgt;

    ChannelDetailParam channelDetailParam;

    /**
     * Also writes the title into the custom title bar view, which the activity title alone would
     * not update.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mTitleBarView.getTitleView().setText(title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel_detail);
        initTitleBar();
        channelDetailParam = (ChannelDetailParam) getIntent().getSerializableExtra("channelDetailParam");
        // Without the extra the activity finishes before the fragment is created, so channelFrgt
        // stays null; onStart checks for that.
        if (channelDetailParam == null) {
            finish();
            return;
        }
        // An empty name leaves whatever title the title bar already shows.
        if (!TextUtils.isEmpty(channelDetailParam.getName())) {
            mTitleBarView.getTitleView().setText(channelDetailParam.getName());
        }
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getIbtnRight().setVisibility(View.VISIBLE);
        mTitleBarView.getIbtnRight().setImageResource(R.drawable.detail_share_default_selected);
        mTitleBarView.getIbtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share();
            }
        });
        // The entity carries the channel id as its value and the channel name as its label;
        // ChannelFrgt reads it from the channel_entity argument.
        HomeNavEntity entity = new HomeNavEntity();
        entity.setType(2);
        entity.setValue(channelDetailParam.getChan_id());
        entity.setLabel(channelDetailParam.getName());
        channelFrgt = new ChannelFrgt();
        Bundle bundle = new Bundle();
        bundle.putParcelable("channel_entity", entity);
        channelFrgt.setArguments(bundle);
        // commitAllowingStateLoss does not throw if the activity's state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, channelFrgt).commitAllowingStateLoss();

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including when the activity returns from the background, not only
        // on first creation.
        if (null != channelFrgt) {
            channelFrgt.preLoad();
        }
    }

    private void share() {
        // If the fragment has no share data yet, the button press is silently ignored.
        ShareParamModel shareParam = channelFrgt.getShareParamModel();
        if (shareParam == null) {
            return;
        }
        ShareEntity shareEntity = ShareViewHelper.getShareEntity(shareParam);
        // The channel id fills the event id, share key parameter and source page id, with the page
        // name fixed as channel in both places.
        shareEntity.setEventId(channelDetailParam.getChan_id());
        shareEntity.setShare_page_name("channel");
        shareEntity.setShare_key_param(channelDetailParam.getChan_id());
        shareEntity.source_page_name = "channel";
        shareEntity.source_page_id = channelDetailParam.getChan_id();
        shareEntity.isNativeShare = true;
        ShareViewHelper.showLinkDialog(this, channelFrgt, shareEntity, false);
    }
}
