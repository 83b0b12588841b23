package com.brimevex.mall.business.goods.adapter;

import android.widget.ImageView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The row of sku pictures under the price; a tap on a picture opens the sku panel.
 */
public class SkuPictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SkuPictureAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String url) {
        ImageView imageView = helper.getView(R.id.service_tag_im);
        ImageLoader.getInstance().load(url, imageView);
        helper.addOnClickListener(R.id.service_tag_im);
    }
}
