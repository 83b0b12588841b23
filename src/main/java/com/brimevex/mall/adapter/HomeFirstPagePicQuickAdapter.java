/*
 * Loads one picture per String url into R.id.imageView using ImageLoader2's loadAvatarAdaptive;
 * convert only forwards to bindPicture. The protected constructor passes layout id 0 to
 * BaseQuickAdapter.
 */
package com.brimevex.mall.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ImageLoader2;

public class HomeFirstPagePicQuickAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindPicture(helper, item);
    }

    protected void bindPicture(BaseViewHolder holder, String item) {
        ImageView imageView = holder.getView(R.id.imageView);
        ImageLoader2.getInstance().loadAvatarAdaptive(item, imageView);
    }

    protected HomeFirstPagePicQuickAdapter() {
        super(0);
    }
}
