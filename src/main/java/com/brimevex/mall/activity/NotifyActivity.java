package com.brimevex.mall.activity;

import android.os.Bundle;

import com.brimevex.mall.app.R;
import com.report.Report;

/** 消息通知: the account's notices; the notice centre is the chat part's, so this list shows none of its own. */
@Report(pageName = "notify", opportunity = 0)
public class NotifyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.notify_title);
    }
}
