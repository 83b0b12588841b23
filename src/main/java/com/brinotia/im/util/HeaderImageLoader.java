/*
 * Loads round avatars for the current user and for a seller, using view tags to avoid reloading
 * the same image. The user's avatar URL comes from the provider's user info, and a seller's logo
 * is fetched by csId through BrinotiaIMModel and applied when the callback arrives.
 */
package com.brinotia.im.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.brinotia.im.BrinotiaIMManager;
import com.brinotia.im.BrinotiaIMModel;
import com.brinotia.im.R;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.provider.IIMProvider;

import java.util.Map;

/**
 * Description: loader我的头像和卖家的头像
 */
public class HeaderImageLoader implements IMImageLoader.IHeaderImageLoader {

    @Override
    public void loadMyHeader(ImageView imageView) {
        if(imageView==null){
            return;
        }
        // A view that already carries a uid tag is skipped, so the user's avatar loads once per
        // view.
        if(imageView.getTag(R.id.im_header_uId)!=null){
            return;
        }
        String uid = BrinotiaIMManager.getInstance().getMyUid();
        imageView.setTag(R.id.im_header_uId,uid);
        String url = ARouter.getInstance().navigation(IIMProvider.class).getUserInfo().optString("header");
        BrinotiaIMImageLoader.loadRoundImage(url,imageView);
    }

    @Override
    public void loaderSellerHeader(ImageView imageView, String csId, String mallId) {
        if (TextUtils.isEmpty(csId))return;

        // An unset tag becomes the string "null", so a fresh view does not match and goes on to
        // load.
        String oldCsId = String.valueOf(imageView.getTag(R.id.im_header_csId));
        String oldMallId = String.valueOf(imageView.getTag(R.id.im_header_uId));
        if (!oldCsId.equals(csId)) {
            //防止头像刷新
            imageView.setTag(R.id.im_header_csId,csId);
            imageView.setTag(R.id.im_header_uId,csId);
            BrinotiaIMModel.getInstance().getIMInfoById(csId, new BrinotiaIMModel.ISellerMInfoCallback() {
                @Override
                public void onReady(Map<String, ItemsBean> sellerMap) {
                    if(sellerMap != null){
                        ItemsBean itemsBean = sellerMap.get(csId);
                        if(itemsBean==null)return;
                        // Drops the result if the view was bound to another csId while the lookup
                        // ran.
                        if(!csId.equals(imageView.getTag(R.id.im_header_csId)))return;
                        BrinotiaIMImageLoader.loadRoundImage(itemsBean.getMall_logo(),imageView);
                    }
                }
            }, null);
        }
    }
}
