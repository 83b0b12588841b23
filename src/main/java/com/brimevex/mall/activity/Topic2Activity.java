/*
 * Shows a topic page whose subject id comes from the launching intent. The screen hosts a
 * TopicPageFragment and configures a title bar. It reports an event through a float manager looked
 * up from the application and sends that manager's data when the activity is destroyed. A share
 * button in the title bar appears only after setShareParam supplies share data.
 */
package com.brimevex.mall.activity;

import com.brimevex.mall.app.R;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brimevex.mall.business.common.model.ShareParamModel;
import com.brimevex.mall.business.share.helper.ShareViewHelper;
import com.brimevex.mall.business.topic.TopicPageFragment;
import com.brimevex.mall.contract.EventReporter;
import com.brimevex.mall.contract.ObjectLocator;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.utils.ToastUtils;
import com.report.PageInfo;

public class Topic2Activity extends BaseActivity {

    private String subjectId;
    private String couponId = null;

    private ShareEntity shareEntity;
    private TopicPageFragment topicFragment;
    EventReporter floatManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic2);

        initTitleBar();

        // Both extras may be absent; only subjectId is required, while couponId may stay null and
        // is passed on to the report unchanged.
        subjectId = getIntent().getStringExtra("subjectId");
        couponId = getIntent().getStringExtra("coupon_id");

        // Ends the activity before adding the fragment or looking up the float manager, so
        // floatManager stays null for the rest of the activity's life.
        if (TextUtils.isEmpty(subjectId)) {
            ToastUtils.show("id为空");
            finish();
            return;
        }

        Bundle args = new Bundle();
        args.putString("subjectId", subjectId);

        topicFragment = new TopicPageFragment();
        topicFragment.setArguments(args);

        // commit is asynchronous, so the fragment is attached later, not on return from this call.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_layout, topicFragment).commit();

        initFloatManager();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);

        setTitle("");
        // The text button on the right is hidden; sharing uses the separate image button set up in
        // initShareButton.
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @Override
    public void setTitle(CharSequence title) {
        // Writes the title into the custom title bar view as well as the window title.
        super.setTitle(title);
        mTitleBarView.getTitleView().setText(title);
    }

    private void initShareButton() {

        // The image button is shown only when share data exists; the click listener is attached
        // either way.
        if(null != shareEntity){
            mTitleBarView.getIbtnRight().setVisibility(View.VISIBLE);
            mTitleBarView.getIbtnRight().setImageResource(R.drawable.detail_share_default_selected);
        }else{
            mTitleBarView.getIbtnRight().setVisibility(View.GONE);
        }

        mTitleBarView.getIbtnRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A hidden button may still receive clicks from code, so both the entity and the
                // fragment are checked again here.
                if (shareEntity != null && topicFragment != null) {
                    PageInfo pageInfo = topicFragment.getPageInfo();
                    // Without page info from the fragment no dialog opens, because the share
                    // entity's page name and id would be missing.
                    if (pageInfo == null) return;
                    shareEntity.setShare_page_name(pageInfo.pageName);
                    shareEntity.setShare_key_param(pageInfo.keyParam);
                    shareEntity.source_page_name = pageInfo.pageName;
                    shareEntity.source_page_id = pageInfo.pageId;
                    shareEntity.isNativeShare = true;
                    ShareViewHelper.showLinkDialog(Topic2Activity.this, topicFragment, shareEntity, false);
                }
            }
        });
    }

    /**
     * Converts the model into a new share entity and refreshes the button, so a later call
     * replaces the earlier share data.
     */
    public void setShareParam(ShareParamModel model) {
        shareEntity = ShareViewHelper.getShareEntity(model);
        initShareButton();
    }

    private void initFloatManager() {
        // Casting the application throws ClassCastException if it does not implement
        // ObjectLocator; a null result simply turns reporting off.
        floatManager = (EventReporter) ((ObjectLocator) getApplication()).getInstance(this, "ACTIVITY_FLOAT_MANAGER");
        if (floatManager == null) {
            return;
        }
        floatManager.withActivity(this);
        floatManager.withReport(this);
        floatManager.sendEvent("subject_group", couponId);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when the subject id was empty or the lookup returned nothing, so no report is sent
        // in those cases.
        if (floatManager != null) {
            floatManager.send();
        }
    }
}
