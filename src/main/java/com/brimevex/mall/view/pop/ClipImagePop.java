/*
 * Bottom popup with camera, photo and cancel buttons. Camera and photo first check a storage
 * permission: if it is not granted they request it from the hosting Activity, otherwise they send
 * their own message code. Every button then hides the popup and sends 10012. When permission is
 * already granted, the handler therefore receives two messages in order.
 */
package com.brimevex.mall.view.pop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;

/**
 * 图片选择器
 */
public class ClipImagePop extends BasePop {
    private TextView btnCamera;
    private TextView btnPhoto;
    private TextView btnCancel;

    public ClipImagePop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void initViews() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.clip_image_pop, this);
        rootLayout = (RelativeLayout) root.findViewById(R.id.pop_layout);
        bottomLayout = (LinearLayout) root.findViewById(R.id.pop_bottom_layout);
        fillText = (TextView) root.findViewById(R.id.pop_fill_tv);

        btnCamera = (TextView) root.findViewById(R.id.btn_camera);
        btnPhoto = (TextView) root.findViewById(R.id.btn_photo);
        btnCancel = (TextView) root.findViewById(R.id.btn_cancel);
    }

    @Override
    protected void initListeners() {
        // The permission request is asynchronous, and its result goes to the Activity's
        // onRequestPermissionsResult with request code 104; this popup hides either way.
        btnCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //动态申请权限
                int check = ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    // The cast requires the view's context to be an Activity, or the click throws
                    // ClassCastException.
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                } else {
                    Handler h = getHandler();
                    if (h != null) {
                        h.sendEmptyMessage(10010);
                    }
                }
                // This runs after both branches, so a granted click sends 10010 and then 10012.
                hide();
                Handler h = getHandler();
                if (h != null) {
                    h.sendEmptyMessage(10012);
                }
            }
        });

        btnPhoto.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int check = ContextCompat.checkSelfPermission
                        (getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (check != PackageManager.PERMISSION_GRANTED) {
                    // The result arrives under request code 103; a granted click sends 10011 and
                    // then 10012.
                    ActivityCompat.requestPermissions((Activity) getContext(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 103);
                } else {
                    Handler h = getHandler();
                    if (h != null) {
                        h.sendEmptyMessage(10011);
                    }
                }
                hide();
                Handler h = getHandler();
                if (h != null) {
                    h.sendEmptyMessage(10012);
                }
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel sends only the shared code that the other two buttons also send.
                hide();
                Handler h = getHandler();
                if (h != null) {
                    h.sendEmptyMessage(10012);
                }
            }
        });

        // Tapping above the panel hides the popup without sending any message.
        setupTouchDismiss();
    }
}
