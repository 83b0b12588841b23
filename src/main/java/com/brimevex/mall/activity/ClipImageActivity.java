/*
 * Lets the user crop an image given as the launch intent's data and returns the crop as a JPEG
 * file URI. The "type" extra, default 1, picks which of two ClipViewLayout views is shown, loaded
 * and later cropped. onResume and saveClippedImage both branch on this value and must stay in
 * step. Confirming crops the visible layout, writes the bitmap to the app cache directory, sets
 * RESULT_OK with the file URI and calls setExitSwichLayout. Cancelling and the title-bar action
 * call setExitSwichLayout without setting a result.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.listener.ViewActionListener;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.view.ClipViewLayout;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class ClipImageActivity extends BaseActivity implements
        View.OnClickListener {
    private ClipViewLayout clipViewLayout1;
    private ClipViewLayout clipViewLayout2;
    private TextView cancelButton;
    private TextView okButton;
    /**
     * 1 显示 clipViewLayout1，其他值显示 clipViewLayout2
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clip_image);
        setEnterSwichLayout();
        // Read before onResume, which needs it to choose the layout.
        type = getIntent().getIntExtra("type", 1);
        initTitleBar();
        initView();
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText(R.string.edit_head_phone);
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setText(getString(R.string.user_save));
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.white));
        mTitleBarView.setBtnListener(new ViewActionListener() {
            @Override
            public void onViewClicked(View view) {
                // Skips the exit when isFastClick(350L) reports a rapid repeat click.
                if(!ClickThrottleUtils.isFastClick(350L))
                    setExitSwichLayout();
            }

            @Override
            public void onViewCanceled(View view) {

            }
        });
    }

    public void initView() {

        clipViewLayout1 = (ClipViewLayout) findViewById(R.id.clipViewLayout1);
        clipViewLayout2 = (ClipViewLayout) findViewById(R.id.clipViewLayout2);

        cancelButton = (TextView) findViewById(R.id.btn_cancel);
        okButton = (TextView) findViewById(R.id.bt_ok);

        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 屏幕显示时,加载bitmap
        if (type == 1) {
            clipViewLayout1.setVisibility(View.VISIBLE);
            clipViewLayout2.setVisibility(View.GONE);
            clipViewLayout1.setImageSrc(getIntent().getData());
        } else {
            clipViewLayout2.setVisibility(View.VISIBLE);
            clipViewLayout1.setVisibility(View.GONE);
            clipViewLayout2.setImageSrc(getIntent().getData());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            setExitSwichLayout();
        } else if (id == R.id.bt_ok) {
            saveClippedImage();
        }
    }

    /**
     * 保存裁剪的头像
     */
    private void saveClippedImage() {
        Bitmap bitmap;
        // Crops from the same layout that onResume made visible.
        if (type == 1) {
            bitmap = clipViewLayout1.clip();
        } else {
            bitmap = clipViewLayout2.clip();
        }
        // With no bitmap, nothing is written and the screen stays open.
        if (bitmap == null) {
            LogUtils2.log("android", "zoomedCropBitmap == null");
            return;
        }
        // A timestamp name gives each save its own cache file, e.g. cropped_ followed by the
        // current milliseconds, then .jpg.
        File sourceFile = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".jpg");
        Uri saveUri = Uri.fromFile(sourceFile);
        if (saveUri != null) {
            OutputStream outputStream = null;
            try {
                // If the stream cannot be opened, the error is logged and the code below still
                // returns the URI.
                outputStream = getContentResolver().openOutputStream(saveUri);
                if (outputStream != null) {
                    // JPEG at quality 90 out of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                }
            } catch (IOException ex) {
                LogUtils2.log("android", "Cannot open file: " + saveUri + ex);
            } finally {
                // The stream is closed in finally so the file is released whether or not
                // compression succeeded.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // 返回data数据（裁剪后路径）
            Intent intent = new Intent();
            // The caller reads the file location from getData() of the result intent.
            intent.setData(saveUri);
            setResult(RESULT_OK, intent);
            setExitSwichLayout();
        }
    }
}
