package com.obvelia.base.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brimevex.mall.app.AppResources;
import com.brimevex.mall.utils.ImageLoader2;

public class LoadingDialog extends Dialog {
    ImageView loadingImage;

    /**
     * 默认<code>canceledOnTouchOutside</code>为false
     *
     * @param context context
     * @see #LoadingDialog(Context, boolean)
     */
    public LoadingDialog(@NonNull Context context) {
        // Touching outside does not cancel the dialog by default.
        this(context, false);
    }

    /**
     * 初始化参数
     *
     * @param context context
     * @param canceledOnTouchOutside 是否可以通过点击外部取消对话框
     */
    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        // The style and layout come from AppResources.
        super(context, AppResources.StyleRes.CustomDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(AppResources.LayoutRes2.view_loading_common_support, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingImage = (ImageView) dialogView.findViewById(AppResources.IdRes2.loading_iv);
        // The image is loaded only if the inflated layout contains the loading_iv id.
        if (loadingImage != null) {
            ImageLoader2.getInstance().loadResourceImage(context, AppResources.ImageRes.ic_bear, loadingImage);
        }
    }
}
