/*
 * A loading dialog styled with DialogStyle whose content is the common loading layout, with the
 * ic_bear drawable loaded into its loading_iv image through ImageLoader.
 */
package com.solrato.base.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.solrato.base.resources.BaseResources;
import com.brimevex.mall.utils.ImageLoader;

public class LoadingDialog extends Dialog {
    ImageView loadingImage;

    public LoadingDialog(@NonNull Context context) {
        // By default the dialog does not close when the user touches outside it.
        this(context, false);
    }

    public LoadingDialog(@NonNull Context context, boolean canceledOnTouchOutside) {
        super(context, BaseResources.style.DialogStyle);
        View root = LayoutInflater.from(context).inflate(BaseResources.layout.view_loading_common, null);
        setContentView(root);
        loadingImage = (ImageView) root.findViewById(BaseResources.id.loading_iv);
        // The image is loaded only if the inflated layout has a loading_iv view.
        if (loadingImage != null) {
            ImageLoader.getInstance().loadResourceImage(context, BaseResources.drawable.ic_bear, loadingImage);
        }
        this.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }
}
