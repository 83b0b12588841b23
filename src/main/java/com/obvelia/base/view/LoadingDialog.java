/*
 * Builds a loading dialog with a custom style that shows an inflated layout and loads a drawable
 * into the layout's image view through ImageLoader2 when that view exists; whether a touch outside
 * cancels it is chosen by the caller.
 */
package com.obvelia.base.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.brimevex.mall.app.R;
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
        this(context, false);
    }

    /**
     * 初始化参数
     *
     * @param context context
     * @param canceledOnTouchOutside 是否可以通过点击外部取消对话框
     */
    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        // The style and layout come from R.
        super(context, R.style.CustomDialogStyle);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_loading_common_support, null);
        setContentView(dialogView);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        loadingImage = (ImageView) dialogView.findViewById(R.id.loading_iv);
        // findViewById gives null when the layout has no view with that id, so the image load is
        // skipped instead of failing.
        if (loadingImage != null) {
            ImageLoader2.getInstance().loadResourceImage(context, R.drawable.ic_bear, loadingImage);
        }
    }
}
