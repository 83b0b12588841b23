/*
 * Binds a flat list of classify-page items to a RecyclerView, picking a layout for each item type
 * and filling banner, section title and goods cells from their entities. When an item with a
 * non-empty posId is bound, it is reported to the page set by setIPVPage, and its row view is
 * registered for exposure tracking. Tracking for that row stops when it detaches. Background,
 * empty and error rows only inflate their layouts, and the error row forwards its retry button to
 * the adapter's child-click listener. setIPVPage must be called before any item with a posId is
 * bound, because that field is read with no null check.
 */
package com.brimevex.mall.business.classify;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brimevex.mall.business.classify.entity.ClassifyBannerEntity;
import com.brimevex.mall.business.classify.entity.ClassifyGoodsInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyInfoEntity;
import com.brimevex.mall.business.classify.entity.ClassifyTitleEntity;
import com.brimevex.mall.utils.ImageLoader2;
import com.report.AppIdResolver;
import com.report.ExposureReporter;
import com.report.ReportPage;
import com.report.ResImp;
import com.yingwushopping.mall.R;

import java.util.List;

public class ClassifyMultiAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Values matched against each item's getItemType() in convert; the constructor pairs each with
     * one layout, so a new type needs both a constant here and an addItemType call.
     */
    public static final int CLASSIFY_ITEM_BANNER = 0;
    public static final int CLASSIFY_ITEM_TITLE = 1;
    public static final int CLASSIFY_ITEM_CONTENT = 2;
    public static final int CLASSIFY_ITEM_TOP_BG = 3;
    public static final int CLASSIFY_ITEM_BOTTOM_BG = 4;
    public static final int CLASSIFY_ITEM_EMPTY = 5;
    public static final int CLASSIFY_ITEM_ERROR = 6;

    /**
     * Page that receives resource impressions; dereferenced in convert whenever an item has a
     * posId, and passed to stopTracking when a row detaches.
     */
    private ReportPage ipvPage;

    public void setIPVPage(ReportPage ipvPage) {
        this.ipvPage = ipvPage;
    }


    /**
     * Registers a layout for every item type; an item whose type is not registered here has no
     * layout to inflate. The list becomes the base adapter's data.
     */
    public ClassifyMultiAdapter(List data) {
        super(data);
        this.addItemType(CLASSIFY_ITEM_BANNER, R.layout.item_banner_classify);
        this.addItemType(CLASSIFY_ITEM_TITLE, R.layout.item_title_classify);
        this.addItemType(CLASSIFY_ITEM_CONTENT, R.layout.item_img_text_classify);
        this.addItemType(CLASSIFY_ITEM_TOP_BG, R.layout.item_top_bg_classify);
        this.addItemType(CLASSIFY_ITEM_BOTTOM_BG, R.layout.item_bottom_bg_classify);
        this.addItemType(CLASSIFY_ITEM_EMPTY, R.layout.no_data_newgoods_channel);
        this.addItemType(CLASSIFY_ITEM_ERROR, com.brinotia.imui.R.layout.view_common_error);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Each branch casts to the entity class it expects for that type, so an item whose
        // getItemType disagrees with its class fails here with ClassCastException.
        switch (item.getItemType()) {
            case CLASSIFY_ITEM_BANNER: {
                ImageView bannerIv = helper.getView(R.id.classify_banner_iv);
                ClassifyBannerEntity classifyBannerEntity = (ClassifyBannerEntity) item;
                String bannerImageUrl = classifyBannerEntity.classifyInfoEntity.banner_image_path;
                // An empty banner path removes the image from layout (GONE), so the banner row
                // collapses instead of showing the placeholder.
                if (!TextUtils.isEmpty(bannerImageUrl)) {
                    bannerIv.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().
                            loadRoundedImage(bannerImageUrl, bannerIv, 4,
                                    com.brinotia.imui.R.mipmap.ic_default);
                } else {
                    bannerIv.setVisibility(View.GONE);
                }
                // Reporting is skipped when posId is empty; otherwise the banner link is passed
                // through AppIdResolver to become the impression's resource id, and the row view
                // is tracked until onViewDetachedFromWindow.
                if (!TextUtils.isEmpty(classifyBannerEntity.posId)) {
                    String linkAddr = AppIdResolver.resolve(classifyBannerEntity.classifyInfoEntity.banner_link);
                    ResImp resImp = new ResImp(classifyBannerEntity.posId, linkAddr, "");
                    ipvPage.reportResImp(resImp);
                    ExposureReporter.trackExposure(resImp, helper.itemView);
                }
                break;
            }
            case CLASSIFY_ITEM_TITLE: {
                ClassifyTitleEntity classifyTitleEntity = (ClassifyTitleEntity) item;
                ClassifyInfoEntity.ClassifyItem classifyItem = classifyTitleEntity.classifyItem;
                ImageView classifyMoreIv = helper.getView(R.id.classify_more_iv);
                helper.setText(R.id.classify_name_tv, classifyItem.name);//主题名字
                helper.setText(R.id.classify_more_tv, classifyItem.link_name);//更多文字
                String linkImagePath = classifyItem.link_img_path;
                // The "more" icon is optional: with no image path it is removed from layout,
                // leaving only the name and link text.
                if (!TextUtils.isEmpty(linkImagePath)) {
                    classifyMoreIv.setVisibility(View.VISIBLE);
                    ImageLoader2.getInstance().loadImage(linkImagePath, classifyMoreIv);
                } else {
                    classifyMoreIv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(classifyTitleEntity.posId)) {
                    String linkAddr = AppIdResolver.resolve(classifyItem.link_addr);
                    ResImp resImp = new ResImp(classifyTitleEntity.posId, linkAddr, "");
                    ipvPage.reportResImp(resImp);
                    ExposureReporter.trackExposure(resImp, helper.itemView);
                }
                break;
            }
            case CLASSIFY_ITEM_CONTENT: {
                ImageView pictureIv = helper.getView(R.id.goods_picture_iv);
                TextView nameTv = helper.getView(R.id.goods_name_tv);
                ClassifyGoodsInfoEntity classifyGoodsInfoEntity = (ClassifyGoodsInfoEntity) item;
                String name = classifyGoodsInfoEntity.classifyGoodsInfo.name;//商品名字
                String picturePath = classifyGoodsInfoEntity.classifyGoodsInfo.img_path;//图片
                // INVISIBLE rather than GONE keeps the cell's space, so a goods cell with no name
                // or picture still fills its grid slot; the presenter's blank filler cells depend
                // on this to complete a row of three.
                if (!TextUtils.isEmpty(name)) {
                    nameTv.setVisibility(View.VISIBLE);
                    nameTv.setText(name);
                } else {
                    nameTv.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(picturePath)) {
                    pictureIv.setVisibility(View.VISIBLE);
                    ImageLoader2
                            .getInstance()
                            .loadRoundedImage(picturePath, pictureIv, 4, com.brinotia.imui.R.mipmap.ic_default);
                } else {
                    pictureIv.setVisibility(View.INVISIBLE);
                }
                // Filler cells have no posId, so only real goods are reported and tracked.
                if (!TextUtils.isEmpty(classifyGoodsInfoEntity.posId)) {
                    String linkAddr = AppIdResolver.resolve(classifyGoodsInfoEntity.classifyGoodsInfo.link);
                    ResImp resImp = new ResImp(classifyGoodsInfoEntity.posId, linkAddr, "");
                    ipvPage.reportResImp(resImp);
                    ExposureReporter.trackExposure(resImp, helper.itemView);
                }
                break;
            }
            // Top and bottom background rows and the empty row need no data; their layouts alone
            // are shown.
            case CLASSIFY_ITEM_TOP_BG:
                break;
            case CLASSIFY_ITEM_BOTTOM_BG:
                break;
            case CLASSIFY_ITEM_EMPTY:
                break;
            case CLASSIFY_ITEM_ERROR:
                // Registers the retry button as a child click, so the owner's item-child click
                // listener receives the tap.
                helper.addOnClickListener(com.brinotia.imui.R.id.error_retry);
                break;
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Pairs with trackExposure in convert: once a row leaves the window its view is no longer
        // tracked for this page.
        ExposureReporter.stopTracking(holder.itemView, ipvPage);
    }

}
