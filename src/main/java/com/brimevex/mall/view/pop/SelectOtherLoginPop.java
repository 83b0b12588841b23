/*
 * Bottom popup with a phone-login row and a cancel button, built on the base popup's views and
 * animations. Each click hides the popup, then sends a code to the injected handler, if there is
 * one.
 */
package com.brimevex.mall.view.pop;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * 选择其它登录方式弹窗
 */

public class SelectOtherLoginPop extends BasePop {
    private RelativeLayout phoneLoginLayout;
    private TextView btnCancel;

    public SelectOtherLoginPop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.select_other_login, this);
        rootLayout = (RelativeLayout) root.findViewById(R.id.pop_layout);
        bottomLayout = (LinearLayout) root.findViewById(R.id.pop_bottom_layout);
        fillText = (TextView) root.findViewById(R.id.pop_fill_tv);

        phoneLoginLayout = (RelativeLayout) root.findViewById(R.id.btn_phone_login_layout);
        btnCancel = (TextView) root.findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initListeners() {
        // The phone-login row sends 10013.
        phoneLoginLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                Handler h = getHandler();
                if (h != null) {
                    h.sendEmptyMessage(10013);
                }
            }
        });

        // Cancel sends 10012, the same code ClipImagePop uses for its buttons.
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
                Handler h = getHandler();
                if (h != null) {
                    h.sendEmptyMessage(10012);
                }
            }
        });

        // Runs after initViews has assigned fillText; a tap above the panel hides the popup
        // without sending any message.
        setupTouchDismiss();
    }
}
