/*
 * Binds the top part of a goods detail screen from one GoodsAdapterEntity into a
 * DetailsBannerViewHolder: the image and video carousel, the activity bar with its countdown,
 * prices, the SKU row, delivery, service, brand, guide and core-spec rows. bind() copies the
 * entity's fields into instance fields and then calls the handle, bind and add helpers in a fixed
 * order. Several helpers read visibilities that earlier helpers set (guide bar container,
 * other-mark bottom line), so reordering them changes the layout. Some views are built once per
 * controller and then reused on later binds, and the carousel is rebuilt only when its item count
 * changes. The hosting GoodsDetailsActivity receives the banner, its image list and the video
 * player, and it is asked to load data again when a countdown ends.
 */
package com.brimevex.mall.business.goods.controller;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.iwgang.countdownview.CountdownTimeView;

import com.base.reactview.ReactBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylelix.videoplayer.VideoPlayerUtils;
import com.sylelix.videoplayer.VideoPlayerView;
import com.sylelix.videoplayer.VideoReportListener;
import com.solrato.base.list.ListItemEntity;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.libs.TagItem;
import com.solrato.libs.TextViewPlus;
import com.solrato.track.pagebehavior.TagViewPageChangeListener;
import com.solrato.track.pagebehavior.TrackablePage;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.model.MarkModel;
import com.brimevex.mall.business.common.utils.MarkDataHelper;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.adapter.CoreParamsAdapter;
import com.brimevex.mall.business.goods.adapter.SkuPictureAdapter;
import com.brimevex.mall.business.goods.entity.ActivityBar;
import com.brimevex.mall.business.goods.entity.DeliveryInfoEntity;
import com.brimevex.mall.business.goods.entity.DetailsBarDescribe;
import com.brimevex.mall.business.goods.entity.GoodsAdapterEntity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.GoodsGallery;
import com.brimevex.mall.business.goods.entity.GoodsGalleryCarousel;
import com.brimevex.mall.business.goods.entity.GoodsNoticeEntity;
import com.brimevex.mall.business.goods.entity.GuideBarEntity;
import com.brimevex.mall.business.goods.entity.OnClickEntity;
import com.brimevex.mall.business.goods.helper.GoodsDetailHelper;
import com.brimevex.mall.business.goods.holder.DetailsBannerViewHolder;
import com.brimevex.mall.business.goods.listener.OnClickSelectListener;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.brimevex.mall.business.goods.view.GoodsDetailsCouponView;
import com.brimevex.mall.business.goods.view.ServiceView;
import com.brimevex.mall.business.goods.view.TextProgressBar;
import com.brimevex.mall.business.goods.view.sku.ProductDialogHelper;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.im.dialog.WebViewDialogFragment;
import com.brimevex.mall.loader.GlideImageLoader;
import com.brimevex.mall.mtenum.NoOrder;
import com.brimevex.mall.mtenum.OrderMode;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.TextResolveUtils;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.VideoSettings;
import com.brimevex.mall.utils.TimeUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.ScreenUtils;
import com.brimevex.mall.view.CenterImageSpan;
import com.brimevex.mall.view.FullScreenBanner;
import com.brimevex.mall.view.recyclerview.HomeActivityMarginDecoration;
import com.report.ReportUtils;
import com.report.ResImp;
import com.obvelia.base.view.react.ReactView;
import com.youth.banner.BannerData;
import com.youth.banner.a.b_2;
import com.youth.banner.a.c_2;

import java.util.ArrayList;
import java.util.List;

public class DetailsBannerController extends BaseHolderViewController {

    /**
     * The hosting activity. It is used as the Context for every view and dialog created here, and
     * as the target of the callbacks for full-screen banner, data reload, banner registration and
     * video player registration.
     */
    private GoodsDetailsActivity mContext;
    /**
     * Raw SKU text from the adapter entity. handleSkuInfoView splits it on ':' into a status part
     * and a value part.
     */
    private String skuInfo;
    /**
     * Created on the first bind that has SKU pictures to show, then kept. A non-null value stops
     * later binds from rebuilding the picture strip.
     */
    private SkuPictureAdapter skuPictureAdapter;
    private DetailsBannerViewHolder detailsBannerViewHolder;
    /**
     * reactBean drives the React price bar. While it is non-null, the native activity bar is not
     * drawn. guideReactBean drives the guide bar, and it also picks the bottom margin of the
     * core-spec list.
     */
    private ReactBean reactBean, guideReactBean;
    private ShopInfoEntity shopInfoEntity;
    private OnClickSelectListener onClickSelectListener;
    /**
     * Current carousel items in banner order. bindDataToBanner compares the new data's size
     * against this list to decide whether to rebuild, and the page-selected listener indexes into
     * it by position.
     */
    private ArrayList<BannerData> arrayList = new ArrayList<BannerData>();
    /**
     * The single player for the first video in the carousel. A rebuild stops the previous player
     * before it replaces it.
     */
    private VideoPlayerView videoPlayerView;
    private GoodsAdapterEntity goodsAdapterEntity;
    private GoodsDetailsEntity mGoodsDetailsEntity;
    /**
     * Created lazily on the first click on the haitao row and reused after that, so its arguments
     * reflect the latest headnote message that has a detail URL.
     */
    private WebViewDialogFragment webViewDialogFragment;
    /**
     * Added to goods_detalis_layout only once. Later binds only call updateView on it.
     */
    private ServiceView serviceView;

    /**
     * Created and configured on the first bind that has at least four core specs. The spacing it
     * gets then stays fixed for later binds.
     */
    private CoreParamsAdapter coreParamsAdapter;

    /**
     * Keeps the activity as both the context and the callback target. No views are touched until
     * bind is called.
     */
    public DetailsBannerController(GoodsDetailsActivity mContext) {
        this.mContext = mContext;
    }

    @Override
    public void bind(RecyclerView.ViewHolder holder, ListItemEntity item) {
        // The list item must be a GoodsAdapterEntity, and the cast fails otherwise. If the entity
        // carries no goods details, the method returns early and the holder keeps whatever it
        // showed before.
        goodsAdapterEntity = (GoodsAdapterEntity) item;
        mGoodsDetailsEntity = goodsAdapterEntity.goodsDetailsEntity;
        if (mGoodsDetailsEntity == null) {
            return;
        }
        skuInfo = goodsAdapterEntity.skuInfo;
        reactBean = goodsAdapterEntity.reactBean;
        shopInfoEntity = goodsAdapterEntity.shopInfoEntity;
        guideReactBean = goodsAdapterEntity.guideReactBean;
        onClickSelectListener = goodsAdapterEntity.onClickSelectListener;

        // The holder must be a DetailsBannerViewHolder. It is stored so the private helpers can
        // reach its views without taking it as a parameter.
        detailsBannerViewHolder = (DetailsBannerViewHolder) holder;
        detailsBannerViewHolder.setPage(getPage());

        // The carousel is bound first because it does not depend on the status or activity bar
        // views that the rest of bind sets.
        bindDataToBanner();

        if (mGoodsDetailsEntity != null) {
            // A positive no_order means the goods are in a non-orderable state. setGoodsStatus
            // then shows a status text, and the activity bar is skipped entirely.
            if (mGoodsDetailsEntity.getNo_order() > 0) {//商品没活动的状态显示
                setGoodsStatus(detailsBannerViewHolder);
            } else if (mGoodsDetailsEntity.getActivity_info() != null) {
                ActivityBar bar = mGoodsDetailsEntity.getActivity_info().getBar();
                // The native bar is drawn only when there is no React price bar. When reactBean is
                // set, control goes to the branch that hides the onsale text, the top layout and
                // the newC layout.
                if (bar != null && reactBean == null) {
                    DetailsBarDescribe detail = bar.getDetail();
                    // skin stays 0 unless a type-2 bar has a detail with a non-zero skin. Zero
                    // sends every later bindBar call to the default top-layout views, and any
                    // other value sends them to the newC view set.
                    int skin = 0;
                    if (bar.getType() == 2) {
                        detailsBannerViewHolder.second_kill_price.setVisibility(View.VISIBLE);
                        if (null != detail) {
                            skin = detail.skin;
                            if (detail.skin != 0) {
                                detailsBannerViewHolder.newClayout.setVisibility(View.VISIBLE);
                                // The newC layout is sized from the screen width before its
                                // background image loads, so the bar keeps the designed
                                // proportions on any screen.
                                setNewCBarLayout(detailsBannerViewHolder);
                                ImageLoader.getInstance().load(detail.bg_img, detailsBannerViewHolder.newCLayoutbg, R.drawable.bg_new_customer_bar);
                            } else {
                                detailsBannerViewHolder.newClayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The start time in the bar detail's own unit. TimeUtils.toMillis converts it
                    // before every comparison with TimeUtils.now(). With no detail it stays 0,
                    // which compares as already started.
                    long time = 0;
                    if (detail != null) {
                        time = detail.getStart();
                    }
                    // A positive activity-level no_order selects one of three display cases: not
                    // started, already ended, or stopped for another reason.
                    if (mGoodsDetailsEntity.getActivity_info().getNo_order() > 0) {//活动显示状态
                        //没有开始
                        if (TimeUtils.toMillis(time) > TimeUtils.now()) {

                            // Before the start, the onsale text is hidden so that the title and
                            // the time line can take its place.
                            detailsBannerViewHolder.onsale_tv.setVisibility(View.GONE);
                            detailsBannerViewHolder.details_activity_top_title.setVisibility(View.VISIBLE);
                            detailsBannerViewHolder.details_activity_time_tv.setVisibility(View.VISIBLE);
                            //比较时间
                            if (TimeUtils.exceedsCountdownRange(TimeUtils.toMillis(bar.getDetail().getStart()) - TimeUtils.now())) {
                                //没有开始 计算天数
                                String endTime = "" + TimeUtils.formatDate(time) + "" + TimeUtils.formatClock(time)+ "";
                                // The string named endTime here holds the formatted start date
                                // followed by the start time.
                                if (skin == 0) {
                                    bindBarStatusView(detailsBannerViewHolder.details_activity_time_tv, endTime);
                                    bindBarCountdownView(detailsBannerViewHolder.details_activity_top_countdownView, View.GONE, 0);
                                } else {
                                    bindBarStatusView(detailsBannerViewHolder.newCTimeStatusView, endTime);
                                    bindBarCountdownView(detailsBannerViewHolder.newCCountdownView, View.GONE, 0);
                                }

                            } else {
                                // Milliseconds left until the start. For example, a start 90
                                // minutes away gives 5,400,000 ms, which is passed to the
                                // countdown view.
                                long endTime = TimeUtils.toMillis(time) - TimeUtils.now();
                                if (skin == 0) {
                                    bindBarStatusView(detailsBannerViewHolder.details_activity_time_tv, mContext.getResources().getString(R.string.text_start_time));
                                    bindBarCountdownView(detailsBannerViewHolder.details_activity_top_countdownView, View.VISIBLE, endTime);
                                } else {
                                    bindBarStatusView(detailsBannerViewHolder.newCTimeStatusView, mContext.getResources().getString(R.string.text_start_time));
                                    bindBarCountdownView(detailsBannerViewHolder.newCCountdownView, View.VISIBLE, endTime);
                                }

                            }

                            String title;
                            // The bar detail's own title is preferred. If it is empty, the generic
                            // seckill string is used.
                            if (detail != null && !TextUtils.isEmpty(bar.getDetail().getTitle())) {
                                title = bar.getDetail().getTitle();
                            } else {
                                title = mContext.getResources().getString(R.string.text_seckill);
                            }
                            if (skin == 0) {
                                bindBarTitleView(detailsBannerViewHolder.details_activity_top_title, title);
                            }else{
                                bindBarTitleView(detailsBannerViewHolder.newCtitle, title);
                            }

                            // This colour is set on the default title view even when skin selects
                            // the newC title. The default title keeps the main colour in both
                            // cases.
                            detailsBannerViewHolder.details_activity_top_title.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                            // Up to two avatars are shown. One avatar fills only the first slot,
                            // and two or more fill both slots with the first two entries. Any
                            // further avatars are not shown.
                            if (bar.getDetail().getAvatars() != null && bar.getDetail().getAvatars().size() > 0) {
                                if (bar.getDetail().getAvatars().size() == 1) {
                                    detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.VISIBLE);
                                    detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.GONE);
                                    ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(0), detailsBannerViewHolder.details_activity_head_riv_one, R.drawable.ic_default);
                                } else if (bar.getDetail().getAvatars().size() >= 2) {
                                    detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.VISIBLE);
                                    detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.VISIBLE);
                                    ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(0), detailsBannerViewHolder.details_activity_head_riv_one, R.drawable.ic_default);
                                    ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(1), detailsBannerViewHolder.details_activity_head_riv_two, R.drawable.ic_default);
                                }
                            } else {
                                detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.GONE);
                                detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.GONE);
                            }

                            // Only type-2 bars show a remaining-stock line. A positive remain is
                            // shown as a formatted count, and zero or below shows the sold-out
                            // text.
                            if (bar.getType() == 2) {
                                if (detail != null) {
                                    String content = "";
                                    if (detail.getRemain() > 0) {
                                        content = ""
                                                +  NumberFormatter.formatCount(detail.getRemain()) + "";
                                    } else {
                                        content = mContext.getResources().getString(R.string.text_gone_sale);
                                    }
                                    if(skin == 0){
                                        bindBarRemainView(detailsBannerViewHolder.details_activity_top_sku_num, content);
                                    }else{
                                        bindBarRemainView(detailsBannerViewHolder.newCRemainView, content);
                                    }
                                }
                            }


                        } else if (detail != null && TimeUtils.toMillis(detail.getEnd()) < TimeUtils.now()) {
                            detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                            detailsBannerViewHolder.newClayout.setVisibility(View.GONE);
                            detailsBannerViewHolder.onsale_tv.setVisibility(View.VISIBLE);
                            detailsBannerViewHolder.onsale_tv.setText(R.string.text_end_time);
                        } else {
                            //终止活动，修改商品状态为暂时不销售
                            detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                            detailsBannerViewHolder.newClayout.setVisibility(View.GONE);
                            detailsBannerViewHolder.onsale_tv.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(mGoodsDetailsEntity.getN_order_hint())) {
                                detailsBannerViewHolder.onsale_tv.setText(mGoodsDetailsEntity.getN_order_hint());
                            } else if (!TextUtils.isEmpty(mGoodsDetailsEntity.getActivity_info().getN_order_hint())) {
                                detailsBannerViewHolder.onsale_tv.setText(mGoodsDetailsEntity.getActivity_info().getN_order_hint());
                            } else {
                                detailsBannerViewHolder.onsale_tv.setText(R.string.no_sale);
                            }
                        }
                    } else {
                        // The activity is running normally. The onsale text is hidden and the top
                        // layout is shown. For type 2, the skin decides which layout holds the
                        // remaining-stock line.
                        detailsBannerViewHolder.onsale_tv.setVisibility(View.GONE);
                        detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.VISIBLE);
                        if (bar.getType() == 2) {
                            if (detail != null) {
                                String content = "";
                                if (detail.getRemain() > 0) {
                                    content = ""
                                            + NumberFormatter.formatCount(detail.getRemain()) + "";
                                } else {
                                    content = mContext.getResources().getString(R.string.text_gone_sale);
                                }
                                if (skin == 0) {
                                    detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.VISIBLE);
                                    bindBarRemainView(detailsBannerViewHolder.details_activity_top_sku_num, content);
                                }else{
                                    detailsBannerViewHolder.newClayout.setVisibility(View.VISIBLE);
                                    bindBarRemainView(detailsBannerViewHolder.newCRemainView, content);
                                }

                            }

                        }
                        String title = "";
                        long millisInFuture = 0;
                        // Type 1 shows only a plain text line in a neutral colour, with no
                        // countdown and no avatars. Type 2 shows a title, a status text and a
                        // countdown to the end. Any other type hides the top layout.
                        switch (bar.getType()) {
                            case 1:
                                //限购
                                detailsBannerViewHolder.details_activity_top_countdownView.setVisibility(View.GONE);
                                detailsBannerViewHolder.details_activity_top_title.setVisibility(View.VISIBLE);
                                // A null detail sets null text, which leaves the title view empty
                                // rather than failing.
                                detailsBannerViewHolder.details_activity_top_title.setText(detail == null ? null : detail.getText());
                                detailsBannerViewHolder.details_activity_top_title.setTextColor(mContext.getResources().getColor(R.color.c_202020));
                                detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.GONE);
                                detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.GONE);
                                break;
                            case 2:
                                detailsBannerViewHolder.second_kill_price.setVisibility(View.VISIBLE);
                                //秒杀
                                if (detail != null && TimeUtils.toMillis(detail.getStart()) < TimeUtils.now() && TimeUtils.toMillis(detail.getEnd()) > TimeUtils.now()) {

                                    detailsBannerViewHolder.details_activity_top_title.setTextColor(mContext.getResources().getColor(R.color.app_main_color));
                                    millisInFuture = TimeUtils.toMillis(bar.getDetail().getEnd()) - TimeUtils.now();
                                    String timeText = mContext.getResources().getString(R.string.text_over_time);
                                    if (detail != null && !TextUtils.isEmpty(detail.getTitle())) {
                                        title = detail.getTitle();
                                    } else {
                                        title = mContext.getResources().getString(R.string.text_seckill);
                                    }
                                    if (skin == 0) {
                                        bindBarTitleView(detailsBannerViewHolder.details_activity_top_title, title);
                                        bindBarStatusView(detailsBannerViewHolder.details_activity_time_tv, timeText);
                                        bindBarCountdownView(detailsBannerViewHolder.details_activity_top_countdownView, View.VISIBLE, millisInFuture);
                                    } else {
                                        bindBarTitleView(detailsBannerViewHolder.newCtitle, title);
                                        bindBarStatusView(detailsBannerViewHolder.newCTimeStatusView, timeText);
                                        bindBarCountdownView(detailsBannerViewHolder.newCCountdownView, View.VISIBLE, millisInFuture);
                                    }
                                    if (bar.getDetail().getAvatars() != null && bar.getDetail().getAvatars().size() > 0) {
                                        if (bar.getDetail().getAvatars().size() == 1) {
                                            detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.VISIBLE);
                                            detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.GONE);
                                            ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(0), detailsBannerViewHolder.details_activity_head_riv_one, R.drawable.ic_default);
                                        } else if (bar.getDetail().getAvatars().size() >= 2) {
                                            detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.VISIBLE);
                                            detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.VISIBLE);
                                            ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(0), detailsBannerViewHolder.details_activity_head_riv_one, R.drawable.ic_default);
                                            ImageLoader.getInstance().loadAvatar(bar.getDetail().getAvatars().get(1), detailsBannerViewHolder.details_activity_head_riv_two, R.drawable.ic_default);
                                        }
                                    } else {
                                        detailsBannerViewHolder.details_activity_head_layout_one.setVisibility(View.GONE);
                                        detailsBannerViewHolder.details_activity_head_layout_two.setVisibility(View.GONE);
                                    }
                                }
                                break;
                            default:
                                // Unknown bar types hide the whole top layout. The newC layout
                                // keeps whatever visibility it was given earlier.
                                detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                                break;
                        }
                    }
                } else {
                    // Reached when there is no bar or when the React price bar replaces it. All
                    // three native status areas are hidden.
                    detailsBannerViewHolder.onsale_tv.setVisibility(View.GONE);
                    detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                    detailsBannerViewHolder.newClayout.setVisibility(View.GONE);
                }
            } else {
                // No activity info and a non-positive no_order. setGoodsStatus still picks the
                // status from no_order.
                setGoodsStatus(detailsBannerViewHolder);
            }
            // This must run after the bar logic, because with a React price bar it hides the
            // onsale text, the top layout and the newC layout that were just set.
            addPriceBarView(detailsBannerViewHolder);
            handleMinPriceView();
            handleSkuInfoView();
            bindDeliveryInfoView();
            handlePreSaleView();
            handleMarkView();
            handleMarketPriceView();
            handleServiceView();
            // The guide bar is bound before handleBrandBanner and showOtherMarkBottomLine, because
            // both read the visibility of guideBarContainer.
            addGuideBarView(detailsBannerViewHolder);
            handleBrandBanner();
            showOtherMarkBottomLine();
            // The core-spec list is bound last, because its top margin depends on the bottom-line
            // visibility that showOtherMarkBottomLine has just set.
            bindCoreParamsList();

        }
        // These two run outside the null-check block. The early return at the top has already
        // ensured the goods details are present.
        handleHaitaoView();
        handleShareTicketBar();
    }

    private void handlePreSaleView() {
        // The tag image height is set before the text so that the marks are drawn at that height
        // around the goods name.
        detailsBannerViewHolder.goods_detalis_tv.setImgHeightInPx(mGoodsDetailsEntity.getFrontTagHeight());
        detailsBannerViewHolder.goods_detalis_tv.setTextWithMarks(mGoodsDetailsEntity.getGoods_name(), mGoodsDetailsEntity.getImgConfigs(), mGoodsDetailsEntity.getImgConfigs_marks_rear());
    }

    private void handleHaitaoView() {
        // The listener is set on every bind. It reads mGoodsDetailsEntity when the click happens,
        // so it uses the data of the latest bind.
        detailsBannerViewHolder.goods_haitao_layout.setOnClickListener(view -> {
            if (webViewDialogFragment == null) {
                webViewDialogFragment = new WebViewDialogFragment();
            }
            // Arguments are replaced only when the headnote message has a detail URL. Otherwise
            // the dialog keeps the arguments from an earlier click, or has none.
            if (mGoodsDetailsEntity.headnote != null && mGoodsDetailsEntity.headnote.msg != null && !TextUtils.isEmpty(mGoodsDetailsEntity.headnote.msg.detail_url)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", mGoodsDetailsEntity.headnote.msg.title);
                bundle.putString("url", mGoodsDetailsEntity.headnote.msg.detail_url);
                webViewDialogFragment.setArguments(bundle);
            }
            // The dialog is shown only when it is not already added, visible or being removed.
            // This keeps repeated taps from adding it a second time.
            if (!webViewDialogFragment.isAdded() && !webViewDialogFragment.isVisible() && !webViewDialogFragment.isRemoving()) {
                webViewDialogFragment.show(mContext.getSupportFragmentManager(), "webViewDialogFragment");
            }
        });
        if (mGoodsDetailsEntity.headnote == null) {
            detailsBannerViewHolder.goods_haitao_layout.setVisibility(View.GONE);
            detailsBannerViewHolder.goods_haitao_detalis_layout.setVisibility(View.GONE);
        } else {
            detailsBannerViewHolder.goods_haitao_layout.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.goods_haitao_detalis_layout.setVisibility(View.VISIBLE);
            // The row of texts and the icon is built only while the container is empty. Later
            // binds keep the first headnote's texts.
            if (detailsBannerViewHolder.goods_haitao_detalis_layout.getChildCount() <= 0) {
                TextView tv1 = new TextView(mContext);
                tv1.setText(mGoodsDetailsEntity.headnote.title);
                // setTextSize with a bare number uses sp, so these labels are 11 sp. Padding of 5
                // dp separates each label from the one before it.
                tv1.setTextSize(11);
                tv1.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                detailsBannerViewHolder.goods_haitao_detalis_layout.addView(tv1);
                TextView tv2 = new TextView(mContext);
                tv2.setText(mGoodsDetailsEntity.headnote.subtitle);
                tv2.setTextSize(11);
                tv2.setPadding(DensityUtils.dp2px(5), 0, 0, 0);
                tv2.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                detailsBannerViewHolder.goods_haitao_detalis_layout.addView(tv2);
                // The third label and the tips icon are added only when the headnote carries a
                // message. The message title is what opens the web dialog on click.
                if (mGoodsDetailsEntity.headnote.msg != null) {
                    TextView tv3 = new TextView(mContext);
                    tv3.setText(mGoodsDetailsEntity.headnote.msg.title);
                    tv3.setTextSize(11);
                    tv3.setPadding(DensityUtils.dp2px(5), 0, 0, 0);
                    tv3.setTextColor(mContext.getResources().getColor(R.color.c_999999));
                    detailsBannerViewHolder.goods_haitao_detalis_layout.addView(tv3);
                    ImageView iv = new ImageView(mContext);
                    iv.setImageResource(R.drawable.ic_haitao_tips);
                    iv.setPadding(DensityUtils.dp2px(2), 0, 0, 0);
                    detailsBannerViewHolder.goods_haitao_detalis_layout.addView(iv);
                }
            }
        }
    }

    private void handleBrandBanner() {
        GoodsDetailsEntity.BrandBannerEntity brandBannerEntity = null;
        if (mGoodsDetailsEntity.ui_elements != null) {
            brandBannerEntity = mGoodsDetailsEntity.ui_elements.brand_banner;
        }

        // Without a brand banner from ui_elements, both the brand row and the quality line are
        // hidden.
        if (brandBannerEntity == null) {
            detailsBannerViewHolder.brandLayoutView.setVisibility(View.GONE);
            detailsBannerViewHolder.qualityGoodsLineView.setVisibility(View.GONE);
        } else {
            // Logo, name and the more-arrow are each shown only when the matching field is
            // non-empty. The slogan view is always left visible.
            int isVisibility = TextUtils.isEmpty(brandBannerEntity.icon) ? View.GONE : View.VISIBLE;
            detailsBannerViewHolder.brandLogoView.setVisibility(isVisibility);

            isVisibility = TextUtils.isEmpty(brandBannerEntity.name) ? View.GONE : View.VISIBLE;
            detailsBannerViewHolder.brandNameView.setVisibility(isVisibility);

            isVisibility = TextUtils.isEmpty(brandBannerEntity.link) ? View.GONE : View.VISIBLE;
            detailsBannerViewHolder.brandMoreView.setVisibility(isVisibility);

            // The quality line appears only when the guide bar is hidden. This relies on
            // addGuideBarView having already run in bind.
            isVisibility = detailsBannerViewHolder.guideBarContainer.getVisibility() == View.GONE ? View.VISIBLE : View.GONE;
            detailsBannerViewHolder.qualityGoodsLineView.setVisibility(isVisibility);

            ImageLoader.getInstance().loadWithCorner(brandBannerEntity.icon, detailsBannerViewHolder.brandLogoView, 3, 0);
            detailsBannerViewHolder.brandNameView.setText(brandBannerEntity.name);
            detailsBannerViewHolder.brandSloganView.setText(brandBannerEntity.slogan);
            detailsBannerViewHolder.brandLayoutView.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.brandDivideLineView.setVisibility(View.VISIBLE);
            //短横线
            if (TextUtils.isEmpty(brandBannerEntity.name) || TextUtils.isEmpty(brandBannerEntity.slogan)) {
                detailsBannerViewHolder.brandDivideLineView.setVisibility(View.GONE);
            }

            // brandBannerEntity is assigned twice, so the lambda needs this effectively-final copy
            // to capture it.
            final GoodsDetailsEntity.BrandBannerEntity finalBrandBannerEntity = brandBannerEntity;
            detailsBannerViewHolder.brandLayoutView.setOnClickListener(v -> {
                UrlRouter.build(finalBrandBannerEntity.link).withPage(page).navigate();
            });
        }
    }

    private void handleServiceView() {
        // An empty or null list of service promises hides both the service container and its top
        // line.
        if (CollectionUtils.isEmpty(mGoodsDetailsEntity.getService_promises())) {
            detailsBannerViewHolder.goods_detalis_layout.setVisibility(View.GONE);
            detailsBannerViewHolder.serviceTopLine.setVisibility(View.GONE);
        } else {
            detailsBannerViewHolder.goods_detalis_layout.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.serviceTopLine.setVisibility(View.VISIBLE);
            // The ServiceView is added to the container only once. A new one per bind would stack
            // duplicate rows.
            if (serviceView == null) {
                serviceView = new ServiceView(page, mContext);
                detailsBannerViewHolder.goods_detalis_layout.addView(serviceView);
            }
            serviceView.updateView(mGoodsDetailsEntity.getService_promises());
        }
    }

    private void handleSkuInfoView() {
        if (!TextUtils.isEmpty(skuInfo)) {
            detailsBannerViewHolder.goods_detalis_sku_layout.setVisibility(View.VISIBLE);
            // For example, "Colour:Red" puts "Colour" in the status view and "Red" in the value
            // view. Text with no colon goes entirely into the status view. A leading colon leaves
            // the first part empty, so the whole string is shown instead.
            String[] skuInfoArray = skuInfo.split(":");
            if (skuInfoArray.length > 0 && !TextUtils.isEmpty(skuInfoArray[0])) {
                detailsBannerViewHolder.goods_detalis_sku_status_tv.setText(skuInfoArray[0]);

                // If there is no second part, or it is empty, the value view keeps its previous
                // text.
                if (skuInfoArray.length > 1 && !TextUtils.isEmpty(skuInfoArray[1])) {
                    detailsBannerViewHolder.goods_detalis_sku_tv.setText(skuInfoArray[1]);
                }
            } else {
                detailsBannerViewHolder.goods_detalis_sku_status_tv.setText(skuInfo);
            }

            detailsBannerViewHolder.goods_detalis_sku_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickSelectListener != null) {
                        onClickSelectListener.onClickSelect();
                    }
                }
            });
        } else {
            detailsBannerViewHolder.goods_detalis_sku_layout.setVisibility(View.GONE);
        }
        // The line above the SKU row is shown when either a delivery row or a SKU row is present.
        if (mGoodsDetailsEntity.delivery_info != null || !TextUtils.isEmpty(skuInfo)) {
            detailsBannerViewHolder.skuTopLine.setVisibility(View.VISIBLE);
        } else {
            detailsBannerViewHolder.skuTopLine.setVisibility(View.GONE);
        }
        // The picture strip is set up only while no adapter exists. After the first successful
        // setup, later binds leave the strip and its count text unchanged.
        if (skuPictureAdapter == null && mGoodsDetailsEntity != null) {
            // The strip needs SKUs, ui_elements, and the show_sku_pic flag to be true. Otherwise
            // it is hidden and the adapter stays null, so the check runs again on the next bind.
            if (CollectionUtils.isEmpty(mGoodsDetailsEntity.getSkus()) || mGoodsDetailsEntity.ui_elements == null || !mGoodsDetailsEntity.ui_elements.show_sku_pic) {
                detailsBannerViewHolder.skuPicLayout.setVisibility(View.GONE);
            } else {
                // The spec key of the first SKU names what the pictures vary by, and it is
                // appended after the picture count.
                String spec_key = mGoodsDetailsEntity.getSkus().get(0).pic_spec_key;
                detailsBannerViewHolder.skuPicLayout.setVisibility(View.VISIBLE);
                // Duplicate images across SKUs are removed before counting, so the count reflects
                // distinct pictures.
                ArrayList<String> skuPicArrayList = ProductDialogHelper.filterDuplicationImgs(mGoodsDetailsEntity.getSkus());

                final int picCount = skuPicArrayList.size();
                // At most five thumbnails are shown. With 8 distinct pictures, subList(0, 5) is
                // displayed and the count text still shows 8.
                int showPicCount = Math.min(5,picCount);

                skuPictureAdapter = new SkuPictureAdapter(R.layout.item_picture_sku);
                // Horizontal scrolling is disabled, so the strip is a fixed row of up to five
                // thumbnails.
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                detailsBannerViewHolder.skuPicListView.setLayoutManager(layoutManager);
                detailsBannerViewHolder.skuPicListView.setAdapter(skuPictureAdapter);
                // Tapping a thumbnail child opens the same selector as tapping the SKU row.
                skuPictureAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (onClickSelectListener != null) {
                            onClickSelectListener.onClickSelect();
                        }
                    }
                });
                skuPictureAdapter.setNewData(skuPicArrayList.subList(0, showPicCount));
                detailsBannerViewHolder.skuPicCountView.setText("" + picCount + "" + spec_key + "");
            }
        }
    }

    private void handleMinPriceView() {
        // money_types[0] equal to 1 selects the coin price. Any other first value selects a cash
        // price, and a null array falls back to the minimum group price. A non-null array must
        // have at least one element.
        if (mGoodsDetailsEntity.getMoney_types() != null && mGoodsDetailsEntity.getMoney_types()[0] != 1) {
            // A show_price of 0 or more takes priority and is shown as is. Only -1 or below lets
            // the order mode choose the price.
            if (mGoodsDetailsEntity.show_price > -1) {
                NumberFormatter.setPriceText(detailsBannerViewHolder.fight_groups_price,14,mGoodsDetailsEntity.show_price);
            } else {
                double finalPrice = mGoodsDetailsEntity.getMin_group_price();
                // order_mode is used as an index into the OrderMode constants, so it must lie
                // within their count. Buy-alone mode shows the minimum normal price, and the group
                // and all modes show the minimum group price.
                switch (OrderMode.values()[mGoodsDetailsEntity.getOrder_mode()]) {
                    case COLLAGE:
                    case ALL:
                        finalPrice = mGoodsDetailsEntity.getMin_group_price();
                        break;
                    case BUYALONE:
                        finalPrice = mGoodsDetailsEntity.getMin_normal_price();
                        break;
                    default:
                }
                NumberFormatter.setPriceText(detailsBannerViewHolder.fight_groups_price,14,finalPrice);
            }
        } else if (mGoodsDetailsEntity.getMoney_types() != null && mGoodsDetailsEntity.getMoney_types()[0] == 1) {
            // The two leading spaces are needed because getSpaStr covers the first character with
            // the coin icon. For example, a coin price of 120.0 becomes "  120", the icon replaces
            // index 0, and the second space separates it from the digits.
            String minCoin = "  " + (int)mGoodsDetailsEntity.getMin_normal_coin();
            detailsBannerViewHolder.fight_groups_price.setText(getSpaStr(minCoin, R.drawable.coin14));
        } else {
            detailsBannerViewHolder.fight_groups_price.setText(NumberFormatter.formatPrice(mGoodsDetailsEntity.getMin_group_price()));
        }
    }

    private void handleMarketPriceView() {
        // Both views are made visible first, so that a later bind with a positive market price
        // shows them again after an earlier bind hid them.
        detailsBannerViewHolder.market_price.setVisibility(View.VISIBLE);
        detailsBannerViewHolder.market_price_title.setVisibility(View.VISIBLE);
        if (mGoodsDetailsEntity.getMarket_price() > 0) {
            detailsBannerViewHolder.market_price.setText(NumberFormatter.formatPrice(mGoodsDetailsEntity.getMarket_price()));

        } else {
            detailsBannerViewHolder.market_price_title.setVisibility(View.GONE);
            detailsBannerViewHolder.market_price.setVisibility(View.GONE);
        }
        if (mGoodsDetailsEntity.getMoney_types() != null && mGoodsDetailsEntity.getMoney_types()[0] != 1) {
            // For cash prices the market price is struck through. The flag set here also carries
            // anti-aliasing, because setFlags replaces all existing paint flags.
            detailsBannerViewHolder.market_price.getPaint().setAntiAlias(true);
            detailsBannerViewHolder.market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            detailsBannerViewHolder.market_price_title.setText("");
            // The group size is shown only when groups exist. Without activity info it is always
            // shown. With activity info only the all order mode shows it, and the collage and
            // buy-alone modes hide it.
            if (mGoodsDetailsEntity.getGroups() != null && mGoodsDetailsEntity.getGroups().size() > 0) {
                if (mGoodsDetailsEntity.getActivity_info() == null) {
                    detailsBannerViewHolder.fight_and_alone.setVisibility(View.VISIBLE);
                    detailsBannerViewHolder.fight_and_alone.setText(mGoodsDetailsEntity.getGroups().get(0).getCustomer_num() + "");
                } else {
                    switch (OrderMode.values()[mGoodsDetailsEntity.getOrder_mode()]) {
                        case COLLAGE:
                            detailsBannerViewHolder.fight_and_alone.setVisibility(View.GONE);
                            break;
                        case ALL:
                            detailsBannerViewHolder.fight_and_alone.setVisibility(View.VISIBLE);
                            detailsBannerViewHolder.fight_and_alone.setText(mGoodsDetailsEntity.getGroups().get(0).getCustomer_num() + "");
                            break;
                        case BUYALONE:
                            detailsBannerViewHolder.fight_and_alone.setVisibility(View.GONE);
                            break;
                        default:
                    }
                }
            } else {
                detailsBannerViewHolder.fight_and_alone.setVisibility(View.GONE);
            }

            // A full sales text from the server is preferred. Otherwise the count and its label
            // are formatted together.
            if (!TextUtils.isEmpty(mGoodsDetailsEntity.sales_whole_text)) {
                detailsBannerViewHolder.detalis_sell.setText(mGoodsDetailsEntity.sales_whole_text);
            } else {
                detailsBannerViewHolder.detalis_sell.setText("" +
                        NumberFormatter.formatSales(mGoodsDetailsEntity.getSales(), mGoodsDetailsEntity.getSales_text()) + "");
            }
        } else {
            // For coin prices the title gets a fixed resource string, and the group size is
            // hidden.
            detailsBannerViewHolder.market_price_title.setText(NumberFormatter.getString(R.string.text_solrato_price));
            detailsBannerViewHolder.fight_and_alone.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(mGoodsDetailsEntity.sales_whole_text)) {
                detailsBannerViewHolder.detalis_sell.setText(mGoodsDetailsEntity.sales_whole_text);
            } else {
                detailsBannerViewHolder.detalis_sell.setText("" +
                        NumberFormatter.formatSales(mGoodsDetailsEntity.getSales(), mGoodsDetailsEntity.getSales_text()) + "");
            }
        }

        // This check runs last so that a price hint overrides the market price views set above. A
        // non-empty hint hides them and shows itself.
        if (!TextUtils.isEmpty(mGoodsDetailsEntity.getPrice_hint())) {
            detailsBannerViewHolder.price_hint.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.market_price.setVisibility(View.GONE);
            detailsBannerViewHolder.market_price_title.setVisibility(View.GONE);
            detailsBannerViewHolder.price_hint.setText(mGoodsDetailsEntity.getPrice_hint());
        } else {
            detailsBannerViewHolder.price_hint.setVisibility(View.GONE);
        }
    }

    private void handleMarkView() {
        // The back tag row uses the same height-then-text order as the front tags on the goods
        // name.
        if (mGoodsDetailsEntity.getBackImgConfigs() == null || mGoodsDetailsEntity.getBackImgConfigs().size() == 0) {
            detailsBannerViewHolder.otherMarkView.setVisibility(View.GONE);
        } else {
            detailsBannerViewHolder.otherMarkView.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.otherMarkView.setImgHeightInPx(mGoodsDetailsEntity.getBackTagHeight());
            detailsBannerViewHolder.otherMarkView.setTextWithFrontMarks("", mGoodsDetailsEntity.getBackImgConfigs());
        }
        GoodsDiscountResponse.GoodsDiscountInfo goodsDiscountInfo = goodsAdapterEntity.goodsDiscountInfo;
        // When there is no discount info, the promotion mark view keeps the visibility it already
        // had. The check-more views are still hidden by showCheckMoreView.
        if (goodsDiscountInfo != null) {
            bindMarkView(goodsDiscountInfo.discount_mark, detailsBannerViewHolder.promotionMarkView);
        }
        showCheckMoreView(goodsDiscountInfo);
    }

    private void handleShareTicketBar() {
        GoodsNoticeEntity goodsNoticeEntity = mGoodsDetailsEntity.goods_notice;
        // The notice bar is shown only when a notice exists and its on flag is true. Otherwise it
        // is hidden.
        if (goodsNoticeEntity != null && goodsNoticeEntity.on) {

            final OnClickEntity onClickEntity = goodsNoticeEntity.onclick;
            detailsBannerViewHolder.shaerGetTicketView.setOnClickListener(new TextProgressBar.OnClickListener() {
                @Override
                public void onClick() {
                    // Clicks do nothing unless the notice has an onclick entity. The button style
                    // below uses the same test.
                    if (onClickEntity != null) {
                        GoodsDetailHelper.handleNoticeBarClick(mContext);
                    }
                }
            });
            // Title, hint and button text go through TextResolveUtils before being converted to
            // plain strings, so any styling it adds is dropped.
            String title = TextResolveUtils.resolve(mContext, goodsNoticeEntity.title).toString();
            String hint = TextResolveUtils.resolve(mContext, goodsNoticeEntity.hint).toString();
            String btnTitle = TextResolveUtils.resolve(mContext, goodsNoticeEntity.button_title).toString();
            detailsBannerViewHolder.shaerGetTicketView.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.shaerGetTicketView.setProcessText("" + title);
            detailsBannerViewHolder.shaerGetTicketView.setProcessTip("" + hint);
            detailsBannerViewHolder.shaerGetTicketView.setSharePbProgress(goodsNoticeEntity.progress);
            // A clickable notice gets a filled oval button with white text. A notice without
            // onclick gets a translucent button with coloured text.
            if (onClickEntity != null) {
                detailsBannerViewHolder.shaerGetTicketView.setButtonDrawable(R.drawable.bg_oval_rectangle_btn, btnTitle, R.color.white);
            } else {
                detailsBannerViewHolder.shaerGetTicketView.setButtonColor(R.color.translucent, btnTitle, R.color.c_ffe194);
            }

        } else {
            detailsBannerViewHolder.shaerGetTicketView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a SpannableString whose first character is drawn as the given drawable at its
     * intrinsic size. The text must be at least one character long, because the span covers index
     * 0 to 1.
     */
    private SpannableString getSpaStr(String strings, int draw) {
        Drawable drawable = mContext.getResources().getDrawable(draw);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        SpannableString ss = new SpannableString(strings);
        CenterImageSpan imageSpan = new CenterImageSpan(drawable);
        ss.setSpan(imageSpan, 0, 1, 1);
        return ss;
    }

    public void setGoodsStatus(DetailsBannerViewHolder detailsBannerViewHolder) {
        detailsBannerViewHolder.newClayout.setVisibility(View.GONE);
        // no_order is used as an index into the NoOrder constants. Each listed state shows the
        // onsale text with its own message and hides the top layout. Any other state hides both.
        switch (NoOrder.values()[mGoodsDetailsEntity.getNo_order()]) {
            case ONSLE:
                detailsBannerViewHolder.onsale_tv.setVisibility(View.VISIBLE);
                detailsBannerViewHolder.onsale_tv.setText(R.string.is_onsale);
                detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                break;
            case NORDER:
                detailsBannerViewHolder.onsale_tv.setVisibility(View.VISIBLE);
                // For the no-order state, the server hint is shown when present, and the generic
                // no-sale string otherwise.
                if (!TextUtils.isEmpty(mGoodsDetailsEntity.getN_order_hint())) {
                    detailsBannerViewHolder.onsale_tv.setText(mGoodsDetailsEntity.getN_order_hint());
                } else {
                    detailsBannerViewHolder.onsale_tv.setText(R.string.no_sale);
                }
                detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                break;
            case SOLDOUT:
                detailsBannerViewHolder.onsale_tv.setVisibility(View.VISIBLE);
                detailsBannerViewHolder.onsale_tv.setText(R.string.sold_out);
                detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
                break;
            default:
                detailsBannerViewHolder.onsale_tv.setVisibility(View.GONE);
                detailsBannerViewHolder.details_activity_top_layout.setVisibility(View.GONE);
        }
    }


    /**
     * Builds at most three coupon marks from the shop's coupons. Null coupon entries are skipped,
     * so fewer marks can be returned. It returns null when there is no shop or the coupon list is
     * empty.
     */
    private List<MarkModel> getCouponMarks() {
        if (shopInfoEntity == null) {
            return null;
        }

        if (CollectionUtils.isEmpty(shopInfoEntity.getCoupons())) {
            return null;
        }

        int count = shopInfoEntity.getCoupons().size();
        //最多只显示3张优惠券
        if (count > 3) {
            count = 3;
        }

        List<MarkModel> markModels = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            MarkModel couponMark = new MarkModel();
            if (shopInfoEntity.getCoupons().get(i) != null) {
                couponMark.text = "" + shopInfoEntity.getCoupons().get(i).getName();
                couponMark.style = 204;
                markModels.add(couponMark);
            }
        }
        return markModels;
    }

    /**
     * Null-safe helpers: each takes the chosen skin's view, which may be absent from the layout,
     * and does nothing when it is null.
     */
    private void bindBarTitleView(TextView mTvTitle, String title) {
        if (mTvTitle != null) {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    private void bindBarStatusView(TextView mTvStatus, String status) {
        if (mTvStatus != null) {
            mTvStatus.setVisibility(View.VISIBLE);
            mTvStatus.setText(status);
        }
    }

    /**
     * The visibility is applied even when time is zero or below. The countdown start and the end
     * listener are set only for a positive time, so callers pass View.GONE with 0 to hide it.
     */
    private void bindBarCountdownView(CountdownTimeView mTvCountdownView, int visibility, long time) {
        if (mTvCountdownView == null) {
            return;
        }

        mTvCountdownView.setVisibility(visibility);
        if (time > 0) {
            mTvCountdownView.a(time);
            mTvCountdownView.setOnCountdownEndListener(new CountdownTimeView.a_2() {
                @Override
                public void onEnd(CountdownTimeView cv_countdownTimeView) {
                    // When a countdown finishes, the activity loads its data again unless its
                    // isShowing() returns true. The new data then goes through bind once more.
                    if (mGoodsDetailsEntity != null && mContext != null && mContext instanceof GoodsDetailsActivity && !mContext.isShowing()) {
                        mContext.loadData();
                    }
                }
            });
        }
    }

    private void bindBarRemainView(TextView mTvRemain, String remain) {
        if (mTvRemain != null) {
            mTvRemain.setText(remain);
        }
    }

    /**
     * Sizes the newC bar against a 360 dp wide design. scale is the screen width in dp over 360,
     * so a 360 dp screen gives 1.0 and a 411 dp screen gives about 1.14.
     */
    private void setNewCBarLayout(DetailsBannerViewHolder detailsBannerViewHolder) {
        int screenWidth = DensityUtils.getScreenWidth(MainApp.getContext());
        float scale = DensityUtils.px2dp(screenWidth) / 360f;//360为设计图手机宽度
        // With density 3, dp2px(360) is 1080 and dp2px(48) is 144. The integer division gives 7,
        // so a 1080 px screen gets a bar height of 1080 / 7 = 154 px.
        int layoutW = (DensityUtils.dp2px(360) / DensityUtils.dp2px(48));
        int minW = DensityUtils.getScreenWidth(MainApp.getContext()) / layoutW;

        ViewGroup.LayoutParams layoutParams = detailsBannerViewHolder.newClayout.getLayoutParams();
        layoutParams.height = minW;
        detailsBannerViewHolder.newClayout.setLayoutParams(layoutParams);
        setNewCViewLayoutParams(detailsBannerViewHolder.newCtitle, 12, 0, scale, 0);

        // The time block height is the screen width divided by the 360 to 38 design ratio,
        // computed in floats. On a 1080 px screen at density 3 this is 1080 / (1080 / 114) = 114
        // px.
        float timeH = (float) DensityUtils.getScreenWidth(MainApp.getContext()) / ((float) DensityUtils.dp2px(360) / (float) DensityUtils.dp2px(38));
        setNewCViewLayoutParams(detailsBannerViewHolder.newCTimeLay, 131, 0, scale, (int) timeH);

        // Left offsets of 12, 131 and 260 design dp are multiplied by scale before conversion, so
        // each element keeps its position relative to the screen width.
        setNewCViewLayoutParams(detailsBannerViewHolder.newCTimeLine, 260, 0, scale, 0);

        // The same ratio as above, but the divisor is worked out in ints before dividing. At
        // density 3 that is 1080 / 114 = 9, and then 1080 / 9 = 120 px.
        float remainH = DensityUtils.getScreenWidth(MainApp.getContext()) / (DensityUtils.dp2px(360) / DensityUtils.dp2px(38));
        setNewCViewLayoutParams(detailsBannerViewHolder.newCRemainView, 0, 20, scale, (int) remainH);
    }

    /**
     * The view's parent must be a RelativeLayout, because its params are cast to that type. A zero
     * left, right or height leaves that value unchanged. Margins are given in design dp and
     * scaled, and the height h is already in pixels.
     */
    private void setNewCViewLayoutParams(View view, int left, int right, float scale, int h) {
        if (view == null)
            return;

        RelativeLayout.LayoutParams newCTVParmas = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (left > 0) {
            newCTVParmas.leftMargin = DensityUtils.dp2px(left * scale);
        }

        if (right > 0) {
            newCTVParmas.rightMargin = DensityUtils.dp2px(right * scale);
        }

        if (h > 0) {
            newCTVParmas.height = h;
        }

        view.setLayoutParams(newCTVParmas);
    }

    private void addPriceBarView(DetailsBannerViewHolder mViewHolder) {
        // Without price banner data or a React bean, the native price layout is shown and nothing
        // else changes.
        if (CollectionUtils.isEmpty(mGoodsDetailsEntity.price_banner) || reactBean == null) {
            mViewHolder.pricelay.setVisibility(View.VISIBLE);
            return;
        }

        // If the layout has no price bar container, the method returns before touching the price
        // layout, so the native price layout keeps its last visibility.
        if (mViewHolder.priceBarContainer == null) {
            return;
        }

        // The container is cleared first so that each bind leaves exactly one ReactView in it.
        mViewHolder.priceBarContainer.removeAllViews();
        ReactView reactView = new ReactView(mContext);
        reactView.setPage(page);
        reactView.update(reactBean);
        mViewHolder.priceBarContainer.addView(reactView);

        // The React bar replaces the native price layout and all three status areas, overriding
        // what the bar logic set earlier in bind.
        mViewHolder.pricelay.setVisibility(View.GONE);
        mViewHolder.onsale_tv.setVisibility(View.GONE);
        mViewHolder.details_activity_top_layout.setVisibility(View.GONE);
        mViewHolder.newClayout.setVisibility(View.GONE);
    }

    private void addGuideBarView(DetailsBannerViewHolder mViewHolder) {
        if (mViewHolder.guideBarContainer == null || mGoodsDetailsEntity == null) {
            return;
        }

        GuideBarEntity mGuideBarEntity = mGoodsDetailsEntity.goods_guide;
        // The guide bar needs its React bean, a goods_guide entry with non-empty data and a
        // non-empty tpl. If any of these is missing, the container is hidden, and that state is
        // what the brand and bottom-line helpers then read.
        if (guideReactBean == null || mGuideBarEntity == null || CollectionUtils.isEmpty(mGuideBarEntity.data) || TextUtils.isEmpty(mGuideBarEntity.tpl)) {
            mViewHolder.guideBarContainer.setVisibility(View.GONE);
            return;
        }

        mViewHolder.guideBarContainer.removeAllViews();
        mViewHolder.guideBarContainer.setVisibility(View.VISIBLE);

        ReactView reactView = new ReactView(mContext);
        reactView.setPage(page);
        reactView.update(guideReactBean);
        mViewHolder.guideBarContainer.addView(reactView);
    }

    private void showOtherMarkBottomLine() {

        List<TagItem> otherMarks = mGoodsDetailsEntity.getBackImgConfigs();
        // Taken together, the first two branches show the line whenever the guide bar is hidden,
        // whether or not there are back marks. With the guide bar showing, the line appears only
        // if the brand row is visible.
        if (detailsBannerViewHolder.guideBarContainer.getVisibility() == View.GONE && otherMarks != null && otherMarks.size() != 0) {
            detailsBannerViewHolder.otherMarkBottomLine.setVisibility(View.VISIBLE);
        } else if (detailsBannerViewHolder.guideBarContainer.getVisibility() == View.GONE && (otherMarks == null || otherMarks.size() == 0)) {
            detailsBannerViewHolder.otherMarkBottomLine.setVisibility(View.VISIBLE);
        } else {
            detailsBannerViewHolder.otherMarkBottomLine.setVisibility(View.GONE);
            if (detailsBannerViewHolder.brandLayoutView.getVisibility() == View.VISIBLE) {
                detailsBannerViewHolder.otherMarkBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Non-empty marks are shown as front image tags on a single line with no text. Empty or null
     * marks hide the view.
     */
    private void bindMarkView(List<MarkModel> markModels, TextViewPlus markView) {
        if (!CollectionUtils.isEmpty(markModels)) {
            markView.setVisibility(View.VISIBLE);
            markView.setMaxLineForFrontMarks(1);
            markView.setTextWithFrontMarks(null, MarkDataHelper.getImgConfigs(markModels));
        } else {
            markView.setVisibility(View.GONE);
        }
    }

    /**
     * The arrow and the check-more label appear only when the discount info has coupons or
     * promotions. Only then does a tap on the promotion container report the event and open the
     * coupon view.
     */
    private void showCheckMoreView(final GoodsDiscountResponse.GoodsDiscountInfo goodsDiscountInfo) {
        if (goodsDiscountInfo == null) {
            detailsBannerViewHolder.takeTicketArrowView.setVisibility(View.GONE);
            detailsBannerViewHolder.checkMoreView.setVisibility(View.GONE);
        } else {
            if (CollectionUtils.isEmpty(goodsDiscountInfo.coupons) && CollectionUtils.isEmpty(goodsDiscountInfo.promotions)) {
                detailsBannerViewHolder.takeTicketArrowView.setVisibility(View.GONE);
                detailsBannerViewHolder.checkMoreView.setVisibility(View.GONE);
            } else {
                detailsBannerViewHolder.takeTicketArrowView.setVisibility(View.VISIBLE);
                detailsBannerViewHolder.checkMoreView.setVisibility(View.VISIBLE);
                // The listener is set only in the visible case. If a later bind has no coupons or
                // promotions, the container keeps the listener from an earlier bind.
                detailsBannerViewHolder.promotionMarkContainer.setOnClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        ReportDataUtils.reportEvent("goods_detail_promotion_mark_click", "1", null, page, null, null);
                        new GoodsDetailsCouponView(mContext, goodsDiscountInfo, page).show();
                    }
                });
            }

        }
    }

    private void bindDeliveryInfoView() {
        DeliveryInfoEntity deliveryInfoEntity = mGoodsDetailsEntity.delivery_info;
        // Without delivery info the whole delivery row is hidden. With it, the express text is
        // always set and the time text is shown only when non-empty.
        if (deliveryInfoEntity != null) {
            detailsBannerViewHolder.deliveryLayout.setVisibility(View.VISIBLE);
            detailsBannerViewHolder.expressView.setText(deliveryInfoEntity.express);
            detailsBannerViewHolder.deliveryTimeView.setText(deliveryInfoEntity.time_text);
            int isVisible = TextUtils.isEmpty(deliveryInfoEntity.time_text) ? View.GONE : View.VISIBLE;
            detailsBannerViewHolder.deliveryTimeView.setVisibility(isVisible);

            DeliveryInfoEntity.ImageInfo imageInfo = deliveryInfoEntity.img;
            // The location icon follows the show_source_loc_icon flag and does not depend on the
            // image info.
            if (deliveryInfoEntity.show_source_loc_icon) {
                detailsBannerViewHolder.locationView.setImageResource(R.drawable.ic_location);
                detailsBannerViewHolder.locationView.setVisibility(View.VISIBLE);
            } else {
                detailsBannerViewHolder.locationView.setVisibility(View.GONE);
            }
            if (imageInfo != null && !TextUtils.isEmpty(imageInfo.url)) {
                detailsBannerViewHolder.serviceIcon.setVisibility(View.VISIBLE);
                float ratio = 1.f;
                // The ratio string is width over height. If it fails to parse, ratio stays 1. For
                // example, "2.5" at density 3 gives 33 px height and (int) 82.5 = 82 px width.
                // With an empty ratio string, the icon's layout size is not touched at all.
                if (!TextUtils.isEmpty(imageInfo.ratio)) {
                    try {
                        ratio = Float.parseFloat(imageInfo.ratio);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ViewGroup.LayoutParams layoutParams = detailsBannerViewHolder.serviceIcon.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(11);
                    layoutParams.width = (int) (DensityUtils.dp2px(11) * ratio);
                    detailsBannerViewHolder.serviceIcon.requestLayout();
                }
                ImageLoader.getInstance().load(imageInfo.url, detailsBannerViewHolder.serviceIcon, 0);
            } else {
                detailsBannerViewHolder.serviceIcon.setVisibility(View.GONE);
            }
        } else {
            detailsBannerViewHolder.deliveryLayout.setVisibility(View.GONE);
        }
    }

    private void bindDataToBanner() {
        // Carousel items are preferred. The main carousel URL is used only when the list is empty.
        List<GoodsGalleryCarousel> data = mGoodsDetailsEntity.getGallery_carousel();
        String mainCarouselUrl = mGoodsDetailsEntity.main_gallery_carousel;
        if (CollectionUtils.isEmpty(data) && TextUtils.isEmpty(mainCarouselUrl)) {
            return;
        }  else if (!CollectionUtils.isEmpty(data) && arrayList.size() == data.size()) {
            return;
        }

        final DetailsBannerViewHolder mViewHolder = detailsBannerViewHolder;
        final List<GoodsGallery> videoList = new ArrayList<>();

        final ArrayList<String> bannerImageList = new ArrayList<>();
        // Page-change tracking is attached only when the activity is a TrackablePage.
        if (mContext instanceof TrackablePage) {
            mViewHolder.mBanner.setOnPageChangeListener(new TagViewPageChangeListener("", mContext));
        }

        int deviceW = DensityUtils.getScreenWidth(mContext);
        int deviceH = DensityUtils.getScreenHeight(mContext);
        // In portrait, the banner height is set equal to the screen width. scale is width over
        // dp2px(360), and dp2px(360) times scale gives back the width: for 1080 px, scale is 1.0
        // and the height is 1080 px.
        if (deviceW < deviceH) {
            ViewGroup.LayoutParams bannerParams = mViewHolder.mBanner.getLayoutParams();
            float scale = DensityUtils.getScreenWidth(mContext) / (float) DensityUtils.dp2px(360);//360为设计图手机宽度
            bannerParams.height = Math.round(DensityUtils.dp2px(360) * scale);
            mViewHolder.mBanner.setLayoutParams(bannerParams);
        }
        // && binds tighter than ||, so a non-empty main carousel URL alone enters this block.
        if (mGoodsDetailsEntity != null && !CollectionUtils.isEmpty(data) || !TextUtils.isEmpty(mainCarouselUrl)) {
            mViewHolder.mBanner.a(7);
            // The same setter takes 45 for activity bars of type 3 and 40 for other bars and for
            // any no_order other than NoOrder.ALL's value.
            if (mGoodsDetailsEntity.getActivity_info() != null && mGoodsDetailsEntity.getActivity_info().getBar() != null) {
                if (mGoodsDetailsEntity.getActivity_info().getBar().getType() == 3) {
                    mViewHolder.mBanner.a(true, 45);
                } else {
                    mViewHolder.mBanner.a(true, 40);
                }
            }
            if (mGoodsDetailsEntity.getNo_order() != NoOrder.ALL.value()) {
                mViewHolder.mBanner.a(true, 40);
            }

            mViewHolder.mBanner.b(2);
            mViewHolder.mBanner.setResId(R.drawable.ic_default);
            mViewHolder.mBanner.setImageW(ScreenUtils.getScreenWidth());
            mViewHolder.mBanner.setImageH(133);
            // Clicking any page opens the full-screen banner at that page's position in the
            // activity.
            mViewHolder.mBanner.a(new ArrayList<String>()).a(new GlideImageLoader()).a(new b_2() {
                @Override
                public void OnBannerClick(int position) {
                    mContext.enterFullScreenBanner(position);
                }
            });
            // Items and lists are cleared before refilling, so a rebuild never keeps entries from
            // the previous data.
            if (arrayList != null) {
                arrayList.clear();
            }
            bannerImageList.clear();
            videoList.clear();
            if (!CollectionUtils.isEmpty(data)) {
                // Every item goes into arrayList so that positions match the banner pages. Images
                // also go into bannerImageList, and videos also go into videoList.
                for (GoodsGalleryCarousel goodsGalleryCarousel : data) {//0:图 1：视频（url 视频封面，mp4 视频地址）
                    BannerData bannerData = new BannerData();
                    bannerData.type = goodsGalleryCarousel.getType();
                    bannerData.url = goodsGalleryCarousel.getUrl();
                    bannerData.video_duration_seconds = goodsGalleryCarousel.video_duration_seconds;
                    bannerData.video_url_264 = goodsGalleryCarousel.video_url_264;
                    bannerData.video_url_265 = goodsGalleryCarousel.video_url_265;
                    arrayList.add(bannerData);
                    if (goodsGalleryCarousel.getType() == 0) {
                        bannerImageList.add(goodsGalleryCarousel.getUrl());
                    } else if (goodsGalleryCarousel.getType() == 1) {
                        videoList.add(goodsGalleryCarousel);
                    }
                }
            } else if (!TextUtils.isEmpty(mainCarouselUrl)) {
                BannerData bannerData = new BannerData();
                bannerData.url = mainCarouselUrl;
                arrayList.add(bannerData);
                bannerImageList.add(bannerData.url);
            }

            if (mContext != null) {
                // The activity receives only the image URLs, not the video items.
                mContext.setBannerImageList(bannerImageList);
            }
            ImageView coverImageView = null;
            // A player is created only when there is at least one video. Only the first video is
            // bound to it.
            if (videoList.size() > 0) {
                // Stopping the old player before replacing it prevents two players from playing
                // after a rebuild.
                if (videoPlayerView != null) {
                    videoPlayerView.stopPlay();
                }
                videoPlayerView = new VideoPlayerView(mContext);
                if (mContext != null) {
                    mContext.setViewPlayerView(videoPlayerView);
                }
                coverImageView = new ImageView(mContext);
                coverImageView.setScaleType(ImageView.ScaleType.FIT_XY);

                mViewHolder.mBanner.setVideoView(videoPlayerView);
                final GoodsGallery tempGoodsGallery = videoList.get(0);

                if (tempGoodsGallery != null) { //处理只有一张视频情况
                    ImageLoader.getInstance().load(tempGoodsGallery.getUrl(), coverImageView, R.drawable.ic_default_h);
                    // With both encodings present, both URLs are given and playback starts from
                    // the first one. With only the first one, the player is also made visible.
                    // With neither, it is hidden and given null URLs. Autoplay happens only when
                    // the device check allows it and autoplay is not disabled in settings.
                    if (!TextUtils.isEmpty(tempGoodsGallery.video_url_264) && !TextUtils.isEmpty(tempGoodsGallery.video_url_265)) {
                        videoPlayerView.setDataSource(tempGoodsGallery.video_url_264, 0);
                        videoPlayerView.setUrls(tempGoodsGallery.video_url_264, tempGoodsGallery.video_url_265);
                        if (VideoPlayerUtils.canAutoPlay(mContext) && !VideoSettings.AutoPlay.disabled) {
                            videoPlayerView.resumePlay();
                        }
                    } else if (!TextUtils.isEmpty(tempGoodsGallery.video_url_264)) {
                        videoPlayerView.setVisibility(View.VISIBLE);
                        videoPlayerView.setDataSource(tempGoodsGallery.video_url_264, 0);
                        videoPlayerView.setUrls(tempGoodsGallery.video_url_264, null);
                        if (VideoPlayerUtils.canAutoPlay(mContext) && !VideoSettings.AutoPlay.disabled) {
                            videoPlayerView.resumePlay();
                        }
                    } else {
                        videoPlayerView.setVisibility(View.GONE);
                        videoPlayerView.setUrls((String) null, (String) null);
                    }
                    videoPlayerView.setVideoReportListener(new VideoReportListener() {
                        @Override
                        public void onStartPlay() {
                            // The play event is reported once per player. The need-report flag is
                            // cleared right after the first report, and the banner event is posted
                            // along with it.
                            if (page != null && mGoodsDetailsEntity != null && videoPlayerView.getIsNeedReport()) {
                                EventBusHelper.post(new FullScreenBanner.BannerEvent());
                                videoPlayerView.setIsNeedReport(false);
                                ReportDataUtils.builder().page(page).goodsId(mGoodsDetailsEntity.getGoods_id()).action("action.product.media.play").resource(tempGoodsGallery.video_url_264).report();
                            }
                        }

                        // Play-pause and mute taps each report their own event. Full-screen and
                        // tiny-window entries report a resource impression tied to the first video
                        // URL.
                        @Override
                        public void onPlayPauseClick() {
                            if (page != null) {
                                ReportDataUtils.reportEvent("media_playButton_click", "1", null, page, null, null);
                            }
                        }

                        @Override
                        public void onMuteClick() {
                            if (page != null) {
                                ReportDataUtils.reportEvent("media_muteButton_click", "1", null, page, null, null);
                            }
                        }

                        @Override
                        public void onEnterFullScreen() {
                            if (page != null) {
                                ResImp resImp = new ResImp();
                                resImp.posId = "media_fullScreen_display";
                                resImp.resId = ReportUtils.toResId(tempGoodsGallery.video_url_264);
                                page.reportResImp(resImp);
                            }
                        }

                        @Override
                        public void onEnterTinyWindow() {
                            if (page != null) {
                                ResImp resImp = new ResImp();
                                resImp.posId = "media_minWindow_display";
                                resImp.resId = ReportUtils.toResId(tempGoodsGallery.video_url_264);
                                page.reportResImp(resImp);
                            }
                        }
                    });
                    videoPlayerView.setNormalClickListener(new VideoPlayerView.NormalClickListener() {
                        @Override
                        public void onNormalClick() {
                            // A tap while playing opens the full-screen banner at page 0. A tap
                            // while paused posts the banner event and resumes playback.
                            if (mContext != null && videoPlayerView != null) {
                                if (videoPlayerView.isPlaying()) {
                                    mContext.enterFullScreenBanner(0);
                                } else {
                                    EventBusHelper.post(new FullScreenBanner.BannerEvent());
                                    videoPlayerView.resumePlay();
                                }
                            }
                        }
                    });
                }
            }
            // Paging to an image while the video plays marks the video for recovery, leaves the
            // tiny window if the player is in mode 2, and pauses. Paging back to a video that was
            // marked resumes it and clears the mark.
            mViewHolder.mBanner.setOnPageSelectedListener(new c_2() {//标记首张范围内，是否需要恢复到小屏
                @Override
                public void OnPageSelected(int position) {
                    BannerData bannerData = arrayList.get(position);
                    // The listener does nothing when there is no video, so image-only carousels
                    // never touch the player.
                    if (bannerData != null && videoList.size() > 0) {//有视频才设置
                        if (bannerData.type == 0
                                && videoPlayerView != null && videoPlayerView.isPlaying()) {
                            videoPlayerView.setIsNeedRecover(true);
                            if(videoPlayerView.getmCurrentMode() == 2){
                                videoPlayerView.exitTinyWindow();
                            }
                            videoPlayerView.pausePlay();
                        } else if (bannerData.type == 1
                                && videoPlayerView != null && videoPlayerView.getIsNeedRecover()) {
                            videoPlayerView.resumePlay();
                            EventBusHelper.post(new FullScreenBanner.BannerEvent());
                            videoPlayerView.setIsNeedRecover(false);
                        }
                    }
                }
            });

            // A service assurance badge is added only when there is assurance text. It sits at the
            // bottom of the banner with a 14 dp bottom margin.
            if (mGoodsDetailsEntity.service_assurance != null && !CollectionUtils.isEmpty(mGoodsDetailsEntity.service_assurance.text)) {
                RelativeLayout.LayoutParams extraParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                extraParams.addRule(RelativeLayout.ALIGN_LEFT);
                extraParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                extraParams.bottomMargin = DensityUtils.dp2px(14);
                // Two separate badge views are created here, because one view can have only one
                // parent.
                mViewHolder.mBanner.a(createExtraView(mContext, mGoodsDetailsEntity), createExtraView(mContext, mGoodsDetailsEntity), extraParams);

                // For the video page, the cover image and a third badge are wrapped together and
                // set as the player's cover. The cover is sized to the banner's layout params so
                // it lines up with the image pages.
                if (videoList.size() > 0 && videoList.get(0) != null && coverImageView != null) {//只处理一个视频
                    if (videoPlayerView != null) {
                        View bannerView = addExtraView(coverImageView, createExtraView(mContext, mGoodsDetailsEntity), extraParams, mContext);
                        videoPlayerView.addCoverView(bannerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        ViewGroup.LayoutParams bannerLayoutParams = mViewHolder.mBanner.getLayoutParams();
                        int w = bannerLayoutParams.width;
                        int h = bannerLayoutParams.height;
                        videoPlayerView.setCoverLayoutParams(new FrameLayout.LayoutParams(w, h, Gravity.CENTER));
                    }
                }
            }
            // The items are handed to the banner only after all listeners and overlays are set,
            // and then the banner is registered with the activity.
            mViewHolder.mBanner.b(arrayList);
            if (mContext != null) {
                mContext.setBanner(mViewHolder.mBanner);
            }
        }
    }

    /**
     * Inflates the assurance badge. The detail entity must carry service_assurance with a non-null
     * text list, because both are read without checks.
     */
    private View createExtraView(final Context context, final GoodsDetailsEntity detailsEntity) {
        View extra = LayoutInflater.from(context).inflate(R.layout.item_service_tag, null);

        ImageView serviceImg = (ImageView) extra.findViewById(R.id.service_tag_im);
        ImageLoader.getInstance().loadIcon(detailsEntity.service_assurance.icon, serviceImg);

        StringBuilder extraText = new StringBuilder();
        // Lines are joined with newlines and there is none after the last one. For example, ["A",
        // "B", "C"] becomes "A\nB\nC".
        for (int i = 0; i < detailsEntity.service_assurance.text.size(); i++) {
            if (i != detailsEntity.service_assurance.text.size() - 1) {
                extraText.append(detailsEntity.service_assurance.text.get(i));
                extraText.append("\n");//换行符
            } else {
                extraText.append(detailsEntity.service_assurance.text.get(i));//最后一行无换行符
            }
        }
        TextView serviceText = (TextView) extra.findViewById(R.id.service_tag_tv);
        serviceText.setText(extraText);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(0xFFCFA367);
        // Measuring with a zero spec (unspecified, no limit) gives the badge's natural height
        // before it is attached. Half of that height becomes the corner radius.
        extra.measure(0, 0);
        int r = extra.getMeasuredHeight() / 2;
        // The radii come in pairs: top-left, top-right, bottom-right, bottom-left. Only the right
        // side is rounded. A measured height of 60 px gives r = 30, a fully round right end.
        shape.setCornerRadii(new float[]{0, 0, r, r, r, r, 0, 0});
        extra.setBackground(shape);

        extra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap navigates to the assurance link with this controller's page and reports
                // the click.
                UrlRouter.build(detailsEntity.service_assurance.link).withPage(page).navigateWith(context);
                ReportDataUtils.reportEvent("goods_detail_serviceAssurance_click", "1", null, page, null, null);
            }
        });

        return extra;
    }

    /**
     * Wraps banner and extra in a new RelativeLayout. The banner fills the container, and the
     * extra is placed by the given params on top of it, because it is added second.
     */
    private View addExtraView(View banner, View extra, ViewGroup.LayoutParams layoutParams, Context context) {
        RelativeLayout container = new RelativeLayout(context);
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(banner.getWidth(), banner.getHeight());
        container.setLayoutParams(containerParams);

        container.removeAllViews();

        container.addView(banner);
        banner.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        container.addView(extra, layoutParams);

        return container;
    }

    private void bindCoreParamsList() {
        // The list appears only with four or more core specs. Fewer than four, or none, hide it.
        if (CollectionUtils.isEmpty(mGoodsDetailsEntity.core_specs)
                || mGoodsDetailsEntity.core_specs.size() < 4) {
            detailsBannerViewHolder.coreParamsListView.setVisibility(View.GONE);
        } else {
            // All layout choices are made once, when the adapter is first created. A later bind
            // with a different spec count keeps the first spacing and margins.
            if (coreParamsAdapter == null) {
                coreParamsAdapter = new CoreParamsAdapter(mContext, page);
                int spaceSize = 0;
                int marginValue = 0;
                // More than four specs use 4 spacing and an 8 dp margin. Exactly four use 6
                // spacing and a 12 dp margin, and only this 12 dp case also gets a right margin.
                if (mGoodsDetailsEntity.core_specs.size() > 4) {
                    spaceSize = 4;
                    marginValue = 8;
                } else {
                    spaceSize = 6;
                    marginValue = 12;
                }
                coreParamsAdapter.setMarginValue(marginValue);
                detailsBannerViewHolder.coreParamsListView.addItemDecoration(new HomeActivityMarginDecoration(spaceSize));
                detailsBannerViewHolder.coreParamsListView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                detailsBannerViewHolder.coreParamsListView.setAdapter(coreParamsAdapter);
                detailsBannerViewHolder.coreParamsListView.setVisibility(View.VISIBLE);
                detailsBannerViewHolder.coreParamsListView.setItemAnimator(null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = DensityUtils.dp2pxRounded(marginValue);
                if (marginValue == 12) {
                    params.rightMargin = DensityUtils.dp2pxRounded(marginValue);

                }
                // With a guide bar bean, the bottom margin is 8 dp. Without one, it is 16 dp.
                if (guideReactBean != null) {
                    params.bottomMargin = DensityUtils.dp2pxRounded(8);
                } else {
                    params.bottomMargin = DensityUtils.dp2pxRounded(16);
                }
                // A 10 dp top margin is added only when the other-mark bottom line is not visible,
                // so this depends on showOtherMarkBottomLine having run first.
                if (detailsBannerViewHolder.otherMarkBottomLine.getVisibility() != View.VISIBLE) {
                    params.topMargin = DensityUtils.dp2pxRounded(10);
                }
                detailsBannerViewHolder.coreParamsListView.setLayoutParams(params);
            }
            // New data is pushed only when the spec list differs from what the adapter holds,
            // which avoids redrawing the same list on every bind.
            if (!mGoodsDetailsEntity.core_specs.equals(coreParamsAdapter.getCoreParamsEntities())) {
                coreParamsAdapter.setNewDatas(mGoodsDetailsEntity.core_specs);
            }
        }
    }
}
