/*
 * Shows a product's video and images as full-screen swipeable pages, with a video/image tab bar,
 * an image counter, a price block and buy and add-to-cart buttons. The pages live in viewList,
 * which the inner adapter serves to the pager. An optional VideoPlayerView sits at page 0 and one
 * ImageView per URL follows it, so image page numbers shift by one when a video exists. Callers
 * set the images with setImageList, then the video with setVideoPlayerView, then call open() with
 * a start page, the product and the activity. close() hides the view again. Page changes pause or
 * resume the video, swap the tab and description state, report impressions through the activity
 * and mirror the position onto an attached Banner.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sylelix.videoplayer.VideoPlayerView;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.utils.PriceHelper;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.AppIdResolver;
import com.report.ResImp;
import com.evvetro.pictureviewer.other.ImageViewAttacher;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class FullScreenBanner extends FrameLayout {

    private Context context;
    /**
     * Pager pages in display order. When a video is set it sits at index 0, and each image follows
     * at its image index plus one.
     */
    private List<View> viewList = new ArrayList<>();
    /**
     * Image URLs, replaced by reference in setImageList. Its size, not viewList's, decides whether
     * the image tab acts and whether the title bar shows.
     */
    private List<String> imageList = new ArrayList<>();

    private BannerPagerAdapter pagerAdapter;
    private OnBannerClickListener bannerClickListener;
    private OnPageSelectedListener pageSelectedListener;
    /**
     * External carousel that onPageSelected keeps on the same position as the pager.
     */
    private Banner banner;

    private RelativeLayout layoutGoodsDsc ;
    private RelativeLayout bannerTitleBar;
    private TextView goodsTitle;
    private TextView priceMin;
    private TextView primePrice;
    private TextView buyButton;
    private TextView addToChatButton;
    private TextView videoTab;
    private TextView imageTab;
    private TextView imageIndex;
    private FrameLayout imageTitleLayout;
    private ImageView closeButton;
    private View videoBottomBar;
    private View imageBottomBar;
    private FullBannerViewPager bannerViewPager;
    private VideoPlayerView videoPlayerView;

    /**
     * Number of images, used as the denominator of the counter text. Only loadImages sets it.
     */
    private int imageCount;
    /**
     * Supplied by open(). Every impression and click report is skipped while it is null.
     */
    private GoodsDetailsActivity goodsDetailsActivity;

    public FullScreenBanner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public FullScreenBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Clears any children and inflates the layout straight into this FrameLayout; attachToRoot is
     * true, so rootView is this view. It then looks up the children and wires the clicks and the
     * page listener.
     */
    private void initView(Context context) {
        removeAllViews();
        View rootView = LayoutInflater.from(context).inflate(R.layout.layout_fullscreen_banner, this, true);

        layoutGoodsDsc = rootView.findViewById(R.id.layout_goods_dsc);
        bannerTitleBar = rootView.findViewById(R.id.banner_title_bar);
        goodsTitle = rootView.findViewById(R.id.goods_title);
        priceMin = rootView.findViewById(R.id.tv_price_min);
        primePrice = rootView.findViewById(R.id.tv_prime_price);
        buyButton = rootView.findViewById(R.id.tv_buy_goods);
        addToChatButton = rootView.findViewById(R.id.tv_addtochat);
        videoTab = rootView.findViewById(R.id.tv_video);
        imageTab = rootView.findViewById(R.id.tv_image);
        imageTitleLayout = rootView.findViewById(R.id.layout_image_title);
        closeButton = rootView.findViewById(R.id.im_close);
        videoBottomBar = rootView.findViewById(R.id.video_bottom_bar);
        imageBottomBar = rootView.findViewById(R.id.image_bottom_bar);
        bannerViewPager = rootView.findViewById(R.id.banner_viewpager);
        imageIndex = rootView.findViewById(R.id.image_index);

        // Nothing is reported unless a click listener is set; the event is reported only after
        // open() has supplied the activity.
        addToChatButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    if (goodsDetailsActivity != null) {
                        ReportDataUtils.reportEvent("product_image_browser_addShopCartButton_click", "1", null, goodsDetailsActivity, null, null);
                    }
                    bannerClickListener.onAddtoCart();
                }
            }
        });

        // Same rule as add-to-cart: with no listener there is neither a report nor a callback.
        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    if (goodsDetailsActivity!=null){
                        ReportDataUtils.reportEvent("product_image_browser_buyButton_click","1", null, goodsDetailsActivity, null, null);
                    }
                    bannerClickListener.onBuyNow();
                }
            }
        });

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerClickListener != null) {
                    bannerClickListener.onClose();
                }
            }
        });

        videoTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when a video is set. The video is always page 0, so choosing its tab
                // is a jump to that page.
                if (videoPlayerView != null) {
                    switchTab(true);
                    bannerViewPager.setCurrentItem(0);
                    if (goodsDetailsActivity!=null){
                        ReportDataUtils.reportEvent("media_browser_tab_click","1", null, goodsDetailsActivity, "tab.1", null);
                    }
                }
            }
        });

        imageTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when there are images. With a video at page 0 the first image is page
                // 1; without a video the pager stays where it is and only the tab colours change.
                if (!CollectionUtils.isEmpty(imageList)) {
                    switchTab(false);
                    if (videoPlayerView != null){
                        bannerViewPager.setCurrentItem(1);
                    }
                    if (goodsDetailsActivity!=null){
                        ReportDataUtils.reportEvent("media_browser_tab_click","1", null, goodsDetailsActivity, "tab.2", null);
                    }
                }
            }
        });

        bannerViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Behaviour depends on the page's view type. A page that is neither an ImageView
                // nor a VideoPlayerView only syncs the Banner.
                if (!CollectionUtils.isEmpty(viewList) && viewList.get(position) != null){
                    if (viewList.get(position) instanceof ImageView){
                        if (videoPlayerView != null){
                            // Marking the player for recovery lets the video branch below resume
                            // it when the user swipes back to page 0.
                            videoPlayerView.setIsNeedRecover(true);
                            videoPlayerView.pausePlay();
                        }
                        switchTab(false);
                        imageIndex.setVisibility(VISIBLE);
                        // Passes the 1-based page, from which updateIndexText removes the video
                        // page. For example, with a video and five images, page 2 becomes 3 and
                        // then 2, shown as 2/5.
                        updateIndexText(position + 1);
                        reportImageImpression(position);
                        setGoodsDescVisible(true);
                    }else if (viewList.get(position) instanceof VideoPlayerView) {
                        if (videoPlayerView != null){
                            // Resumes only a video that this listener paused, then clears the flag
                            // so later selections don't resume it again. BannerEvent announces the
                            // resume on the event bus.
                            if (videoPlayerView.getIsNeedRecover()){
                                videoPlayerView.resumePlay();
                                EventBusHelper.post(new BannerEvent());
                                videoPlayerView.setIsNeedRecover(false);
                            }
                            reportVideoImpression( );
                        }
                        switchTab(true);
                        imageIndex.setVisibility(GONE);
                        setGoodsDescVisible(false);
                    }
                }

                if (banner != null){
                    banner.setCurrentItem(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Reports a full-screen display of the video, keyed by the id resolved from getUrl264(). It
     * needs both the activity and the player.
     */
    private void reportVideoImpression() {
        if (goodsDetailsActivity != null && videoPlayerView != null ) {
            ResImp resImp = new ResImp();
            resImp.posId = "media_fullScreen_display";
            resImp.resId = AppIdResolver.getResId(videoPlayerView.getUrl264());
            goodsDetailsActivity.reportResImp(resImp);
        }
    }

    /**
     * Turns a pager page into an image index by removing the video page, then reports that image
     * with a 1-based position suffix. For example, with a video, page 1 becomes index 0 and the
     * posId ends in 1. Out-of-range indexes report nothing.
     */
    private void reportImageImpression(int index) {
        if (videoPlayerView != null) {
            index--;
        }

        if (index >= 0 && index < imageList.size() && goodsDetailsActivity != null) {
            ResImp resImp = new ResImp();
            resImp.posId = "product_image_fullScreen_display_." + (index + 1);
            resImp.resId = AppIdResolver.getResId(imageList.get(index));
            goodsDetailsActivity.reportResImp(resImp);
        }
    }

    /**
     * Replaces the image list and rebuilds the image pages. A null or empty list leaves the
     * existing pages in place.
     */
    public void setImageList(List<String> imageList){
        this.imageList.clear();
        this.imageList = imageList;
        loadImages();
    }

    /**
     * Shows the chosen tab in opaque white with a visible underline and greys out the other.
     * INVISIBLE rather than GONE keeps the unused underline's space, so the tabs don't shift.
     */
    private void switchTab(boolean videoClick){
        if (videoClick){
            videoTab.setTextColor(0xffffffff);
            videoBottomBar.setVisibility(VISIBLE);
            imageTab.setTextColor(0xff999999);
            imageBottomBar.setVisibility(INVISIBLE);
        }else {
            videoTab.setTextColor(0xff999999);
            videoBottomBar.setVisibility(INVISIBLE);
            imageTab.setTextColor(0xffffffff);
            imageBottomBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Takes a 1-based page number and shows it as image position over imageCount, subtracting one
     * when the video occupies page 0.
     */
    private void updateIndexText(int index){
        int i = index;
        if (videoPlayerView != null){
            i--;
        }
        imageIndex.setText(i + "/" + imageCount);
    }

    /**
     * Builds one FIT_CENTER ImageView per URL, each paired with an ImageViewAttacher that is
     * updated once its bitmap arrives.
     */
    private void loadImages(){

        if (CollectionUtils.isEmpty(imageList)){
            return;
        }

        // Clearing removes every page, including a video page inserted earlier by
        // setVideoPlayerView. The video therefore has to be set after the images.
        viewList.clear();

        imageCount = imageList.size();

        for (int i = 0; i < imageCount; i++){
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            final ImageViewAttacher attacher = new ImageViewAttacher(imageView);
            String url = imageList.get(i);
            // Empty URLs still get a blank page, so page positions keep matching imageList
            // indexes.
            if (!TextUtils.isEmpty(url)){
                ImageLoader2.getInstance().loadBitmap(url, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        showBitmap(resource, transition);
                    }

                    void showBitmap(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        imageView.setImageBitmap(bitmap);
                        attacher.update();
                    }
                });
            }
            viewList.add(imageView);
            // An adapter exists only between open() and close(). It is notified here so the pager
            // picks up the new page.
            if (pagerAdapter != null){
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts the player at page 0, ahead of any image pages, and reacts to its orientation changes.
     */
    public void setVideoPlayerView(VideoPlayerView videoPlayerView) {
        this.videoPlayerView = videoPlayerView;
        this.viewList.add(0, videoPlayerView);
        this.videoPlayerView.setScreenOrientationListener(new VideoPlayerView.ScreenOrientationListener() {
            @Override
            public void onOrientationChange(boolean isLandscape) {
                if (bannerViewPager == null) {
                    return;
                }
                // Landscape disables paging and hides the tab bar; portrait restores both.
                if (isLandscape) {
                    bannerViewPager.setIsScroll(false);
                    bannerTitleBar.setVisibility(GONE);
                } else {
                    bannerViewPager.setIsScroll(true);
                    bannerTitleBar.setVisibility(VISIBLE);
                }
            }
        });

        if (pagerAdapter != null){
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds the pager, moves to the given page and fills in the product text; nothing happens
     * without an activity. When pages exist, position must be a valid viewList index. The entity
     * must be non-null because the price and button code read it.
     */
    public void open(int position, GoodsDetailsEntity goodsDetailsEntity, GoodsDetailsActivity goodsDetailsActivity){
        if (goodsDetailsActivity == null) {
            return;
        }
        this.goodsDetailsActivity = goodsDetailsActivity;
        // The adapter is reused across binds until close() drops it.
        if (pagerAdapter == null){
            pagerAdapter = new BannerPagerAdapter();
        }
        bannerViewPager.setAdapter(pagerAdapter);
        bannerViewPager.setCurrentItem(position);
        // The video/image tab bar shows only when there is both a video and at least one image.
        if (videoPlayerView == null || imageList.size() == 0) {
            bannerTitleBar.setVisibility(GONE);
        } else {
            bannerTitleBar.setVisibility(VISIBLE);
        }
        updateIndexText(position + 1);

        // Mirrors the onPageSelected handling for the starting page: a video page hides the
        // description and counter, and an image page shows them.
        if (!CollectionUtils.isEmpty(viewList)){
            if (viewList.get(position) instanceof VideoPlayerView){
                setGoodsDescVisible(false);
                imageIndex.setVisibility(GONE);
                switchTab(true);
            }else {
                setGoodsDescVisible(true);
                imageIndex.setVisibility(VISIBLE);
                switchTab(false);
            }
        }

        updatePrice(goodsDetailsEntity);
        updateButtons(goodsDetailsEntity);
        setVisibility(VISIBLE);
    }

    /**
     * Shows the product name and picks buttons from the helper's type. -1 hides both, 0 shows only
     * buy, 1 shows buy and add-to-cart, and any other value leaves visibility as it was.
     */
    private void updateButtons(GoodsDetailsEntity goodsDetailsEntity){

        goodsTitle.setText(goodsDetailsEntity.getGoods_name());

        switch (GoodsDetailHelper.getButtonType(goodsDetailsEntity)){
            case -1:
                buyButton.setVisibility(GONE);
                addToChatButton.setVisibility(GONE);
                break;
            case 0:
                buyButton.setVisibility(VISIBLE);
                addToChatButton.setVisibility(GONE);
                break;
            case 1:
                buyButton.setVisibility(VISIBLE);
                addToChatButton.setVisibility(VISIBLE);
                break;
            default:
                break;
        }
    }
    /**
     * Only the first money type is passed to PriceHelper. The member-price layout applies when the
     * prime minimum price is non-zero and the first money type is missing or below 2. In that case
     * the normal minimum price shows at size 13 and the labelled member price at size 16 in
     * primePrice.
     */
    private void updatePrice(GoodsDetailsEntity goodsData) {

        ArrayList<Integer> arrayList = new ArrayList<>();
        if (goodsData.getMoney_types() != null && goodsData.getMoney_types().length > 0) {
            arrayList.add(goodsData.getMoney_types()[0]);
        }

        if (goodsData.getPrime_min_price() != 0 && (goodsData.getMoney_types() == null ||
                goodsData.getMoney_types().length <= 0 || goodsData.getMoney_types()[0] < 2)) {
            CharSequence priceText = PriceHelper.getInstance().getSpannableString(context, arrayList,
                    goodsData.getMin_price(), goodsData.getMin_normal_coin(), goodsData.getMin_normal_diamond(), 0, 13);
            CharSequence primePriceText = PriceHelper.getInstance().getSpannableString(context, arrayList,
                    goodsData.getPrime_min_price(), goodsData.getMin_normal_coin(), goodsData.getMin_normal_diamond(), 0, 16);
            priceMin.setVisibility(VISIBLE);
            primePrice.setVisibility(VISIBLE);
            priceMin.setText(priceText);
            CharSequence primeString = TextUtils.concat("会员价", primePriceText);
            SpannableString ss = new SpannableString(primeString);
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(DisplayUtils.spToPx(context, 11));
            // the smaller size covers the label and the first character of the price
            ss.setSpan(span, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            primePrice.setText(ss);
        } else {
            // Otherwise priceMin turns INVISIBLE but keeps its space, and primePrice shows the
            // normal minimum price at size 16.
            priceMin.setVisibility(INVISIBLE);
            CharSequence sequence = PriceHelper.getInstance().getSpannableString(context, arrayList,
                    goodsData.getMin_price(), goodsData.getMin_normal_coin(), goodsData.getMin_normal_diamond(), 0, 16);
            primePrice.setVisibility(VISIBLE);
            primePrice.setText(sequence);
        }
    }

    /**
     * Dropping the adapter makes the next open() create a fresh one.
     */
    public void close(){
        pagerAdapter = null;
        setVisibility(GONE);
        // The player leaves full screen, the counterpart of the enterFullScreen call in
        // instantiateItem.
        if (videoPlayerView != null){
            videoPlayerView.exitFullScreen();
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener bannerClickListener) {
        this.bannerClickListener = bannerClickListener;
    }

    public void setOnPageSelected(OnPageSelectedListener pageSelectedListener) {
        this.pageSelectedListener = pageSelectedListener;
    }

    public interface OnBannerClickListener{
        void onClose();
        void onAddtoCart();
        void onBuyNow();
    }

    public interface OnPageSelectedListener{
    }

    /**
     * Shows the product description block on image pages and hides it on the video page.
     */
    private void setGoodsDescVisible(boolean isImage) {
        if (isImage) {
            layoutGoodsDsc.setVisibility(VISIBLE);
        } else {
            layoutGoodsDsc.setVisibility(GONE);
        }
    }

    /**
     * Serves viewList pages to the pager. It reads viewList live, so added pages appear after
     * notifyDataSetChanged.
     */
    class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return viewList.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = viewList.get(position);
            ViewGroup parent = null;
            // The video page is shown through the player's container, after the player is given
            // the pager as parent and enters full screen. That container is the returned key, so
            // destroyItem removes the container rather than the player.
            if (view instanceof VideoPlayerView){
                VideoPlayerView videoPlayer = (VideoPlayerView) view;
                videoPlayer.setBannerParent(container);
                videoPlayer.enterFullScreen();
                view = ((VideoPlayerView) view).getContainer();
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                container.addView(view, layoutParams);
            }else {
                // A view can have only one parent, so an image view still attached elsewhere is
                // detached before it is added.
                try {
                    parent = (ViewGroup) view.getParent();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (parent != null) {
                    parent.removeView(view);
                }

                container.addView(view);
            }

            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Identity comparison works because instantiateItem returns the exact view it added.
            return view == object;
        }
    }

    /**
     * Posted on the event bus each time the pager resumes a paused video.
     */
    public final static class BannerEvent{

    }

    /**
     * Optional. When set, it follows every page selected in the pager.
     */
    public void setBanner(Banner banner) {
        this.banner = banner;
    }
}
