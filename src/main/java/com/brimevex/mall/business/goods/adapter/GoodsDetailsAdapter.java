/*
 * Renders a goods detail page in a RecyclerView from one mixed list of row objects.
 * getItemViewType maps each row's class to an integer type, onCreateViewHolder inflates the layout
 * and holder for that type, and onBindViewHolder fills the holder. Binding reads the row object
 * and also adapter-level state that callers push in through the setters: the details entity,
 * comment data, shop info, SKU label, discount info and the report page. setDetailsEntity also
 * builds the picture URL list that the full-screen viewer pages through, using the index of the
 * first picture row. Taps are sent to a CommentListClickListener, to UrlRouter, to Navigator or to
 * a web dialog, and impressions and clicks are reported to the ReportPage.
 */
package com.brimevex.mall.business.goods.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.reactview.ReactBean;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.track.pagebehavior.TagViewPageChangeListener;
import com.solrato.track.pagebehavior.TrackablePage;
import com.brimevex.mall.adapter.GoodsArticleAdapter;
import com.brimevex.mall.adapter.LimitScrollAdapter;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.comment.adapter.GoodsHorCommentAdapter;
import com.brimevex.mall.business.comment.adapter.GoodsImageAdapter;
import com.brimevex.mall.business.comment.response.GoodsCommentListResponse;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.decoration.GridSpacingItemDecoration;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.controller.BrandShopController;
import com.brimevex.mall.business.goods.controller.DetailsBannerController;
import com.brimevex.mall.business.goods.controller.ShopGoodsController;
import com.brimevex.mall.business.goods.entity.ActivityInfo;
import com.brimevex.mall.business.goods.entity.GoodsAdapterEntity;
import com.brimevex.mall.business.goods.entity.GoodsDescSpec;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.GoodsGalleryBrand;
import com.brimevex.mall.business.goods.entity.GoodsGalleryDetail;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.entity.SpecView;
import com.brimevex.mall.business.goods.holder.BrandShopViewHolder;
import com.brimevex.mall.business.goods.holder.DetailsBannerViewHolder;
import com.brimevex.mall.business.goods.listener.OnClickSelectListener;
import com.brimevex.mall.business.goods.response.GoodsDiscountResponse;
import com.solrato.base.view.RatioImageView;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.entity.DetailsBannerEntity;
import com.brimevex.mall.entity.DetailsCommentFooterEntity;
import com.brimevex.mall.entity.DetailsCommentHeaderEntity;
import com.brimevex.mall.entity.DetailsFightGroupsEntity;
import com.brimevex.mall.entity.DetailsGoodsDetailsEntity;
import com.brimevex.mall.entity.DetailsGoodsRecommendTitleEntity;
import com.brimevex.mall.entity.DetailsPriceListEntity;
import com.brimevex.mall.entity.GoodsActivityEntity;
import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.entity.NoDataEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.helper.TextSpanHelper;
import com.brimevex.mall.htmlspanner.HtmlSpanner;
import com.brimevex.mall.im.dialog.WebViewDialogFragment;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.GroupOrdersModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.DensityUtils;
import com.brimevex.mall.utils.Navigator;
import com.brimevex.mall.utils.NumberFormatter;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.view.ArticleViewpager;
import com.brimevex.mall.view.GoodsParamsDialogView;
import com.brimevex.mall.view.LimitScrollerView;
import com.brimevex.mall.view.MTFlowLayout;
import com.brimevex.mall.view.RoundImageView;
import com.brimevex.mall.view.StackingLayout;
import com.brimevex.mall.view.recyclerview.HomeActivityMarginDecoration;
import com.report.ResImp;
import com.report.ReportPage;
import com.report.ReportUtils;
import com.report.ViewReportUtils;
import com.evvetro.pictureviewer.activity.ImagePagerActivity;
import com.evvetro.pictureviewer.utils.PictureConfig;
import com.obvelia.base.recyclerview.WrapperUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Many bind cases read adapter fields instead of the row object, so a row only shows correctly
 * once its matching setter has run. Call the setters before setDatas, because setDatas triggers a
 * full rebind.
 */
public class GoodsDetailsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * One controller serves every shop-details row. Each bind updates its page and then binds the
     * recommended goods list of the current shop entity.
     */
    ShopGoodsController mShopGoodsController;
    private Context mContext;
    /**
     * The mixed rows, in display order. Positions and view types are both read from this list, and
     * the picture viewer's start index is computed from it.
     */
    private List<Object> mDataObjects = new ArrayList<>();
    /**
     * Position of the first GoodsGalleryDetail row. Picture rows subtract it from their adapter
     * position to get the index into detailsPics.
     */
    private int mFirstPictureListViewItemIndex = 0;
    /**
     * SKU label shown by the banner. It is only derived from the first SKU's spec keys while it is
     * still empty, so a value set earlier through the public setter is kept.
     */
    private String skuInfo;
    private ReactBean reactBean;
    private ShopInfoEntity shopInfoEntity;
    private GoodsDetailsEntity mGoodsDetailsEntity;
    /**
     * Gallery detail URLs in gallery order. This is the list the full-screen picture viewer opens
     * on, so picture row N after the first must match entry N here.
     */
    private ArrayList<String> detailsPics = new ArrayList<String>();
    private GoodsCommentListResponse.Data commentData;
    private String mGoodsId;
    private GoodsDiscountResponse.GoodsDiscountInfo goodsDiscountInfo;
    private GoodsParamsDialogView goodsParamsDialogView;
    private ReportPage page;
    /**
     * Copy of the last recommended comment labels that were inflated. The header compares against
     * it to decide whether to rebuild its tag views.
     */
    private ArrayList<GoodsCommentListResponse.Label> commentLabels = new ArrayList<>();
    private CommentListClickListener commentListClickListener;
    /**
     * A single shared bundle, refilled with the current fields on every banner bind before it is
     * handed to the banner controller.
     */
    private GoodsAdapterEntity goodsAdapterEntity = new GoodsAdapterEntity();
    private DetailsBannerController bannerController;
    private BrandShopController brandShopController;
    /**
     * Created lazily by getController and shared by every recommended-goods cell.
     */
    private StaggeredGridItemController controller;
    private ReactBean guideReactBean;
    /**
     * Three-column spacing with 6dp gaps, shared by the image grids in every comment row. Because
     * it is one instance, each bind removes it before adding it again, so a grid never carries it
     * twice.
     */
    private GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DensityUtils.dip2px(MainApp.getContext(), 6f), false); //设置的图片之间的间距
    /**
     * Reused across taps on the activity layout. Its arguments are replaced before each show.
     */
    private WebViewDialogFragment activityDialog;
    /**
     * Set by the group-orders holder's constructor. It stays null until such a holder is created,
     * and later holders replace it.
     */
    private LimitScrollAdapter limitScrollAdapter;
    private OnClickSelectListener onClickSelectListener;

    /**
     * The context must be a GoodsDetailsActivity. Both controllers take it through a cast that
     * throws ClassCastException for any other context.
     */
    public GoodsDetailsAdapter(Context context) {
        mShopGoodsController = new ShopGoodsController();
        mContext = context;
        bannerController = new DetailsBannerController((GoodsDetailsActivity) mContext);
        brandShopController = new BrandShopController((GoodsDetailsActivity) mContext);
    }

    public void setOnClickSelectListener(OnClickSelectListener onClickSelectListener) {
        this.onClickSelectListener = onClickSelectListener;
    }

    public void setPage(ReportPage page) {
        this.page = page;
    }

    /**
     * Replaces the rows, recomputes the first picture index from them, and redraws everything. The
     * list is kept by reference, not copied.
     */
    public void setDatas(List<Object> datas) {
        mDataObjects = datas;
        mFirstPictureListViewItemIndex = getFirstPictureListViewItemIndex();
        notifyDataSetChanged();
    }

    /**
     * Unlike setDatas, this neither recomputes mFirstPictureListViewItemIndex nor notifies the
     * view. A null argument becomes an empty list, so getItemCount returns 0.
     */
    public void setNewData(@Nullable List<Object> data) {
        mDataObjects = (data == null ? new ArrayList<Object>() : data);
    }

    public void setReactBean(ReactBean reactBean) {
        this.reactBean = reactBean;
    }

    public void setGuideReactBean(ReactBean reactBean) {
        this.guideReactBean = reactBean;
    }

    /**
     * Overrides the index that setDatas computes. It is needed when rows arrive through
     * setNewData.
     */
    public void setmFirstPictureListViewItemIndex(int mFirstPictureListViewItemIndex) {
        this.mFirstPictureListViewItemIndex = mFirstPictureListViewItemIndex;
    }

    /**
     * A non-empty label set here before setDetailsEntity stops the private setSkuInfo from
     * deriving one.
     */
    public void setSkuInfo(String skuInfo) {
        this.skuInfo = skuInfo;
    }

    /**
     * Order matters here. The entity is stored first, and then both the picture list and the SKU
     * label are derived from it. The goods-description and activity rows dereference this entity
     * without a null check, so it must be set before those rows bind.
     */
    public void setDetailsEntity(GoodsDetailsEntity detailsEntity) {
        this.mGoodsDetailsEntity = detailsEntity;
        setDetailsPics();
        setSkuInfo();
    }

    public void setGoodsDiscountInfo(GoodsDiscountResponse.GoodsDiscountInfo goodsDiscountInfo) {
        this.goodsDiscountInfo = goodsDiscountInfo;
    }

    public void setCommentData(GoodsCommentListResponse.Data commentData) {
        this.commentData = commentData;
    }

    public void setGoodsId(String mGoodsId) {
        this.mGoodsId = mGoodsId;
    }

    public void setShopInfoEntity(ShopInfoEntity shopInfoEntity) {
        this.shopInfoEntity = shopInfoEntity;
    }

    /**
     * Builds the label only when none exists, there is at least one SKU, and that first SKU has
     * specs. Otherwise it returns and leaves skuInfo untouched.
     */
    private void setSkuInfo() {
        if (!TextUtils.isEmpty(skuInfo)) return;

        if (null == mGoodsDetailsEntity
                || CollectionUtils.isEmpty(mGoodsDetailsEntity.getSkus())) {
            return;
        }
        List<Sku> skuList = mGoodsDetailsEntity.getSkus();
        // Only the first SKU is inspected. Its spec keys stand for the choices every SKU offers.
        if (CollectionUtils.isEmpty(skuList.get(0).getSpecs())) {
            return;
        }
        StringBuilder stringBuilder = new StringBuilder();
        List<SpecView> specViewList = mGoodsDetailsEntity
                .getSkus().get(0).getSpecs();
        int size = specViewList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                stringBuilder.append(", ");
            }
            stringBuilder.append(specViewList.get(i).getSpec_key());
        }

        // For example, spec keys "color" and "size" join into "color, size", which is stored after
        // the fixed label prefix.
        skuInfo = "选择:" + stringBuilder.toString();
    }

    /**
     * Rebuilds detailsPics from gallery_detail, one URL per entry in order. A null entity or
     * gallery leaves the previous list in place.
     */
    private void setDetailsPics() {

        if (mGoodsDetailsEntity != null && mGoodsDetailsEntity.getGallery_detail() != null) {

            // Clearing first means a second call does not append a duplicate set of URLs.
            if (!CollectionUtils.isEmpty(detailsPics))
                detailsPics.clear();
            for (GoodsGalleryDetail string : mGoodsDetailsEntity.getGallery_detail()) {
                detailsPics.add(string.getUrl());
            }
        }
    }

    /**
     * Lets the report utility record that the row's view has left the screen for the current page.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ViewReportUtils.reportDetached(holder.itemView, page);
    }

    /**
     * Each case inflates one layout into a dedicated holder. A viewType with no case here leaves
     * the holder null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 1://商品详情--详情--轮播图
                View detailBannerView = LoadingDialogUtils.inflate(R.layout.details_banner, parent);
                holder = new DetailsBannerViewHolder(detailBannerView, mContext, mGoodsDetailsEntity);
                break;

            case 3://商品详情--拼团
                View detailFightGroupsView = LoadingDialogUtils.inflate(R.layout.details_fight_groups, parent);
                holder = new DetailsFightGroupsViewHolder(detailFightGroupsView);
                break;
            case 10://商品详情--详情--零售价
                View detailPriceListView = LoadingDialogUtils.inflate(R.layout.details_price_list, parent);
                holder = new DetailsPriceListViewHolder(detailPriceListView);
                break;
            case 7://商品详情--店铺详情
                View detailShopDetailsView = LoadingDialogUtils.inflate(R.layout.details_shop_details, parent);
                holder = new DetailsShopDetailsViewHolder(detailShopDetailsView);
                break;

            case 8://商品详情--商品详情--title
                View detailsView = LoadingDialogUtils.inflate(R.layout.details_goods_details, parent);
                holder = new DetailsViewHolder(detailsView);
                break;

            case 9://商品详情--商品详情--图片列表
                View detailsPicView = LoadingDialogUtils.inflate(R.layout.details_picture_list, parent);
                holder = new DetailsPictureListViewHolder(detailsPicView);
                break;

            case 4://商品详情--评论--头
                View commentHeaderView = LoadingDialogUtils.inflate(R.layout.details_comment_header, parent);
                holder = new CommentHeaderViewHolder(commentHeaderView);
                break;

            case 5://商品详情--评论--item
                View commentView = LoadingDialogUtils.inflate(R.layout.comment_itemview_goodsdetail, parent);
                holder = new CommentViewHolder(commentView);
                break;

            case 6://商品详情--评论--底
                View commentFooterView = LoadingDialogUtils.inflate(R.layout.details_comment_footer, parent);
                holder = new CommentFooterViewHolder(commentFooterView);
                break;

            case 11://商品详详情--推荐-- title
                View titleView = LoadingDialogUtils.inflate(R.layout.detalis_goods_list, null);
                holder = new RecommendTitleViewHolder(titleView);
                break;
            case 13://商品详情--文章
                View commentArticleView = LoadingDialogUtils.inflate(R.layout.goods_article_layout, parent);
                holder = new GoodsArticleViewHolder(commentArticleView);
                break;
            case 17://商品详情--品牌店铺
                View shopBrandView = LoadingDialogUtils.inflate(R.layout.shop_brand_layout, parent);
                holder = new BrandShopViewHolder(shopBrandView, mContext);
                break;
            case 12://商品详情--为你推荐
                // The inflated root must be a StaggeredGridItemView, because StaggeredGridHolder
                // casts its item view to that class.
                holder = new StaggeredGridHolder(LoadingDialogUtils.inflate(StaggeredGridItemView.getStaggerGoodsLayoutId(), parent));
                break;

            case 10000://商品详情--数据为空

                View noDataView = LoadingDialogUtils.inflate(R.layout.no_data_list, parent);
                holder = new NoDataViewHolder(noDataView);
                break;
            case 16://商品详情--横向评论

                View horCommentView = LoadingDialogUtils.inflate(R.layout.comment_hor_goodsdetail, parent);
                holder = new HorCommentViewHolder(horCommentView);
                break;

            case 15://商品详情--拼单/活动信息
                View activityLayout = LoadingDialogUtils.inflate(R.layout.goods_activity_layout, parent);
                holder = new GoodsActivityViewHolder(activityLayout);
                break;
            default:
                break;
        }
        return holder;
    }

    /**
     * Dispatches on the holder's view type. Some cases read the row object at this position, and
     * others ignore it and read adapter fields.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // These guards keep mDataObjects.get from failing when the list is empty or was replaced
        // with a shorter one.
        if (mDataObjects == null || mDataObjects.size() <= 0) {
            return;
        }
        if (position >= mDataObjects.size()) {
            return;
        }
        Object object = mDataObjects.get(position);

        switch (holder.getItemViewType()) {
            case 1://商品详情--详情--轮播图

                // The banner controller receives the current values of every relevant field.
                // Because the entity object is reused, each bind overwrites the previous values.
                goodsAdapterEntity.skuInfo = skuInfo;
                goodsAdapterEntity.reactBean = reactBean;
                goodsAdapterEntity.shopInfoEntity = shopInfoEntity;
                goodsAdapterEntity.goodsDetailsEntity = mGoodsDetailsEntity;
                goodsAdapterEntity.onClickSelectListener = onClickSelectListener;
                goodsAdapterEntity.guideReactBean = guideReactBean;
                goodsAdapterEntity.goodsDiscountInfo = goodsDiscountInfo;

                bannerController.setPage(this.page);
                bannerController.bind(holder, goodsAdapterEntity);
                break;
            case 3://商品详情--拼团
                final DetailsFightGroupsViewHolder mDetailsFightGroupsViewHolder = (DetailsFightGroupsViewHolder) holder;
                // The count comes from the GroupOrdersModel singleton, not from the row object. It
                // assumes that model already holds a group orders entity.
                mDetailsFightGroupsViewHolder.mFightNum.setText(GroupOrdersModel.getInstance().getGroupOrdersEntity().getTotal() + "位小伙伴发起了拼团，可直接参与");

                mDetailsFightGroupsViewHolder.mFightLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Navigator.openGroupOrders((Activity) mContext);
                    }
                });

                break;

            case 10://商品详情--详情--零售价
                final DetailsPriceListViewHolder mDetailsPriceListViewHolder = (DetailsPriceListViewHolder) holder;
                // isClick lives on the holder, so after a tap the collapsed price row stays hidden
                // when this holder is bound again.
                if (mDetailsPriceListViewHolder.isClick) {
                    mDetailsPriceListViewHolder.details_price_layout.setVisibility(View.GONE);
                } else {
                    mDetailsPriceListViewHolder.details_price_layout.setVisibility(View.VISIBLE);
                }
                HtmlSpanner htmlSpanner = new HtmlSpanner();
                String introduction;
                // When the common model has no price instruction, a built-in HTML block is
                // rendered through HtmlSpanner instead. Both branches end with the same setText
                // call.
                if (TextUtils.isEmpty(CommonModel.getInstance().getPriceInstruction())) {
                    introduction = "<div style=\"padding:0 10px;margin:0;color:#999;\">\n" +
                            "      <div>\n" +
                            "        <span style=\"color:#333;\">单独购买价：</span>是您单独购买商品的价格\n" +
                            "      </div>\n" +
                            "      <div>\n" +
                            "        <span style=\"color:#333;\">一键拼单价：</span>是您拼单购买商品的价格\n" +
                            "      </div>\n" +
                            "      <div>\n" +
                            "        <span style=\"color:#333;\">划线价：</span>可能是商品的专柜价、吊牌价、零售价、指导价或该商品曾经展示过的销售价等，\n" +
                            "        <span style=\"color:#333;\">并非《价格法》、《禁止价格欺诈行为的规定》规定的“原价”，</span>\n" +
                            "        仅供您参考\n" +
                            "      </div>\n" +
                            "      <div>\n" +
                            "        <span style=\"color:#333;\">特别提示：</span>\n" +
                            "        实际的成交价格可能因您使用优惠券等发生变化，最终以订单结算页的价格为准。若商家单独对价格进行说明的，以商家的表述为准\n" +
                            "      </div>\n" +
                            "    </div>";
                    mDetailsPriceListViewHolder.details_price_msg_tv.setText(htmlSpanner.fromHtml(introduction));
                } else {
                    introduction = CommonModel.getInstance().getPriceInstruction();
                    mDetailsPriceListViewHolder.details_price_msg_tv.setText(htmlSpanner.fromHtml(introduction));
                }
                // A tap swaps the collapsed row for the message block and records the expanded
                // state on the holder.
                mDetailsPriceListViewHolder.details_price_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDetailsPriceListViewHolder.isClick = true;
                        mDetailsPriceListViewHolder.details_price_layout.setVisibility(View.GONE);
                        mDetailsPriceListViewHolder.details_price_msg_layout.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 4://商品详情--评论--头部
                final CommentHeaderViewHolder mCommentHeaderViewHolder = (CommentHeaderViewHolder) holder;
                if (commentData != null) {
                    ResImp resImp = new ResImp();
                    String posId;
                    String resId;

                    String str = mContext.getString(R.string.goods_comment_str);
                    // The count is appended only when it is present and not "0". For example,
                    // num_text "128" turns the title into title(128).
                    if (!TextUtils.isEmpty(commentData.num_text) && !commentData.num_text.equals("0")) {
                        str += "(" + commentData.num_text + ")";
                    }
                    mCommentHeaderViewHolder.comment_num.setText(str);
                    // A positive rate switches the header to red text with a red arrow and hides
                    // the avatar stack. Without it the header shows a default string and the
                    // avatars. Each branch reports its own impression ID.
                    if (!TextUtils.isEmpty(commentData.positive_rate)) {
                        mCommentHeaderViewHolder.comment_people.setText(commentData.positive_rate);
                        mCommentHeaderViewHolder.comment_people.setTextColor(0xFFFF0E48);
                        mCommentHeaderViewHolder.commentHeaderMoreView.setImageResource(R.drawable.ic_red_more);
                        mCommentHeaderViewHolder.comment_stacking_layout.setVisibility(View.GONE);
                        posId = resId = "comment_header_positive_rate";
                    } else {
                        mCommentHeaderViewHolder.comment_people.setText(R.string.comment_header_str);
                        mCommentHeaderViewHolder.comment_stacking_layout.setVisibility(View.VISIBLE);
                        posId = resId = "comment_header_more";
                    }
                    resImp.posId = posId;
                    resImp.resId = resId;
                    if (page != null) {
                        page.reportResImp(resImp);
                    }
                    // Avatars are added only while the stack is empty, so rebinding does not pile
                    // up heads. At most six are shown: 8 avatars give 6 heads, and 4 give 4.
                    if (mCommentHeaderViewHolder.comment_stacking_layout.getChildCount() <= 0 && !CollectionUtils.isEmpty(commentData.avatars)) {
                        if (commentData.avatars.size() >= 6) {
                            setUserHead(6, mCommentHeaderViewHolder);
                        } else {
                            setUserHead(commentData.avatars.size(), mCommentHeaderViewHolder);
                        }

                    }
                }
                // A missing header or an empty label list hides the tag area. Labels without a
                // name are skipped when inflating.
                if (commentData == null || CollectionUtils.isEmpty(commentData.rec_labels)) {
                    mCommentHeaderViewHolder.header_tags.setVisibility(View.GONE);
                } else {
                    mCommentHeaderViewHolder.header_tags.setVisibility(View.VISIBLE);
                    // The labels are rebuilt only when they differ from the copy kept in
                    // commentLabels or when this holder has no tags yet. This stops the header
                    // from re-inflating its tags on every bind. The comparison uses List.equals,
                    // so it depends on Label.equals.
                    if (!commentLabels.equals(commentData.rec_labels)
                            || mCommentHeaderViewHolder.header_tags.getChildCount() <= 0) {
                        mCommentHeaderViewHolder.header_tags.removeAllViews();
                        commentLabels.clear();
                        commentLabels.addAll(commentData.rec_labels);
                        for (final GoodsCommentListResponse.Label label : commentData.rec_labels) {
                            if (!TextUtils.isEmpty(label.name)) {
                                TextView tagView = (TextView) View.inflate(mContext, R.layout.item_goodsdetail_comment_tag, null);
                                String labelStr = label.name;
                                if (label.num > 0) {
                                    // A count over 10000 is shown as "1w+". For example, 12000
                                    // gives name(1w+), 25 gives name(25), and 0 gives just the
                                    // name.
                                    labelStr += "(" + (label.num > 10000 ? "1w+)" : label.num + ")");
                                }
                                tagView.setText(labelStr);
                                tagView.setTextColor(0xFFFF0E48);
                                tagView.setTextSize(12);
                                tagView.setGravity(Gravity.CENTER_VERTICAL);
                                // A label with style_type 1 gets a quality icon drawn to the left
                                // of its text, with 2dp padding.
                                if (label.style_type == 1) {
                                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.ic_quality_goods);
                                    tagView.setCompoundDrawablePadding(DensityUtils.dp2px(2f));
                                    tagView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                                }
                                mCommentHeaderViewHolder.header_tags.addView(tagView);
                                tagView.setOnClickListener(view -> {
                                    toCommentPage(label.id);
                                });
                            }
                        }
                    }
                    // Reports one impression per laid-out tag, with position index+1 and resource
                    // "name.id" taken from rec_labels at that index. It calls page without a null
                    // check, unlike the other report sites.
                    mCommentHeaderViewHolder.header_tags.setChildLayoutListener(new MTFlowLayout.OnChildLayoutListener() {
                        @Override
                        public void onChildLayout(int index) {
                            ResImp resImp = new ResImp();
                            resImp.posId = "label." + (index + 1);
                            resImp.resId = commentData.rec_labels.get(index).name + "." + commentData.rec_labels.get(index).id;
                            page.reportResImp(resImp);
                        }
                    });

                }

                // A tap anywhere on the header opens the full comment list, with no label
                // preselected.
                mCommentHeaderViewHolder.layout_header.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toCommentPage();
                    }
                });


                break;
            case 5://商品详情--评论--item
                // Rows of type 5 hold a single comment Item. A null item, or missing comment data,
                // ends the whole bind early.
                GoodsCommentListResponse.Item item = (GoodsCommentListResponse.Item) object;

                final CommentViewHolder mCommentViewHolder = (CommentViewHolder) holder;
                if (commentData == null || item == null) {
                    return;
                }
                mCommentViewHolder.itemView.setVisibility(View.VISIBLE);
                // The star count is set to the rating itself, so a rating of 4 draws 4 stars, all
                // of them filled.
                int rating = item.average_rating;
                mCommentViewHolder.mRatingBar.setNumStars(rating);
                mCommentViewHolder.mRatingBar.setRating(item.average_rating);
                ResImp resImp = new ResImp();
                String posId;
                String resId;
                posId = item.posId;
                resId = item.review_id;
                resImp.posId = posId;
                resImp.resId = resId;
                if (page != null) {
                    page.reportResImp(resImp);
                }
                // The top separator shows only when the row above is also a comment item, so the
                // first comment under the header has none.
                if (position - 1 >= 0 && mDataObjects.get(position - 1) != null && mDataObjects.get(position - 1) instanceof GoodsCommentListResponse.Item) {
                    mCommentViewHolder.line.setVisibility(View.VISIBLE);
                } else {
                    mCommentViewHolder.line.setVisibility(View.INVISIBLE);
                }

                mCommentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toCommentPage();
                    }
                });

                ImageLoader.getInstance().loadAvatar(item.avatar, mCommentViewHolder.mHeadImageView);


                if (!TextUtils.isEmpty(item.name)) {
                    mCommentViewHolder.mUserName.setVisibility(View.VISIBLE);
                    mCommentViewHolder.mUserName.setText(item.name);
                } else {
                    mCommentViewHolder.mUserName.setVisibility(View.INVISIBLE);
                }
                if (!TextUtils.isEmpty(item.text)) {
                    mCommentViewHolder.mGoodsMsg.setVisibility(View.VISIBLE);
                    mCommentViewHolder.mGoodsMsg.setText(NumberFormatter.formatText(item.text));
                } else {
                    mCommentViewHolder.mGoodsMsg.setVisibility(View.INVISIBLE);
                }
                if (item.is_prime) {
                    mCommentViewHolder.item_is_prime.setVisibility(View.VISIBLE);
                } else {
                    mCommentViewHolder.item_is_prime.setVisibility(View.GONE);
                }
                // The stamp image needs both a ratio and a URL, and its height is derived from the
                // view's current width.
                if (item.special_stamp_image != null) {
                    // 若两个字段其中一个为空，评价的“为你好评”图片隐藏
                    if (TextUtils.isEmpty(item.special_stamp_image.ratio) || TextUtils.isEmpty(item.special_stamp_image.url)) {
                        mCommentViewHolder.good_appraisal.setVisibility(View.GONE);
                    } else {
                        mCommentViewHolder.good_appraisal.setVisibility(View.VISIBLE);
                        ImageView imageView = mCommentViewHolder.good_appraisal;
                        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                        try {
                            // Height is width divided by ratio. For example, a width of 300 with
                            // ratio "2" gives 150. A ratio that does not parse hides the image,
                            // but the load on the next line still runs.
                            lp.height = (int) ((float) lp.width / Float.valueOf(item.special_stamp_image.ratio));
                        } catch (Exception e) {
                            e.printStackTrace();
                            mCommentViewHolder.good_appraisal.setVisibility(View.GONE);
                        }
                        ImageLoader.getInstance().loadImage(item.special_stamp_image.url, imageView);
                    }
                } else {
                    mCommentViewHolder.good_appraisal.setVisibility(View.GONE);
                }
                if (CollectionUtils.isEmpty(item.imgs)) {
                    mCommentViewHolder.mRecyclerView.setVisibility(View.GONE);
                } else {
                    // Only the first three images are kept. The subList clear removes the rest
                    // from the item's own list, so the data itself is trimmed: 5 images become 3.
                    mCommentViewHolder.mRecyclerView.removeAllViews();
                    mCommentViewHolder.mRecyclerView.setVisibility(View.VISIBLE);
                    int size = item.imgs.size();
                    if (size > 3) {
                        item.imgs.subList(3, size).clear();
                    }
                    GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                    mCommentViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                    // Removing before adding keeps the shared decoration attached once, however
                    // often this holder is rebound.
                    mCommentViewHolder.mRecyclerView.removeItemDecoration(decoration);
                    mCommentViewHolder.mRecyclerView.addItemDecoration(decoration);
                    decoration.setSpanCount(3);
                    GoodsImageAdapter mCommentPictureGridViewAdapter = new GoodsImageAdapter(item, 3, 3);
                    mCommentPictureGridViewAdapter.setAllowItemShowBigImage(false);
                    mCommentViewHolder.mRecyclerView.setAdapter(mCommentPictureGridViewAdapter);
                    mCommentPictureGridViewAdapter.setImageItemClick(new GoodsImageAdapter.ImageItemClick() {
                        @Override
                        public void onImageItemClick(View view, int index) {
                            toCommentPage();
                        }
                    });
                    mCommentPictureGridViewAdapter.setReportListener(new GoodsImageAdapter.ReportListener() {
                        @Override
                        public void onReportPos(int pos) {
                            ResImp resImp = new ResImp();
                            resImp.posId = item.posId + ".image." + (pos + 1);
                            resImp.resId = "comment_list?id=" + mGoodsId;
                            page.reportResImp(resImp);
                        }
                    });
                    // The image grid would swallow taps. On ACTION_UP within 50 pixels of the
                    // ACTION_DOWN point it calls performClick, and that triggers the click
                    // listener set just below. Returning false leaves the event to the grid.
                    mCommentViewHolder.mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                        int x = 0;
                        int y = 0;

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    x = (int) event.getX();
                                    y = (int) event.getY();
                                    break;
                                case MotionEvent.ACTION_UP:

                                    if (event.getX() - x < 50 && event.getY() - y < 50) {
                                        v.performClick();
                                    }
                                    break;
                                default:
                                    break;
                            }
                            return false;
                        }
                    });

                    mCommentViewHolder.mRecyclerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toCommentPage();
                        }
                    });

                }

                break;

            case 6://商品详情--评论--底
                break;
            case 7://商品详情--店铺详情

                final DetailsShopDetailsViewHolder detailsShopDetailsViewHolder = (DetailsShopDetailsViewHolder) holder;
                // When setShopInfoEntity was never called, the row object is used and kept in the
                // field, so later binds and the click handlers reuse it.
                if (shopInfoEntity == null) {
                    shopInfoEntity = (ShopInfoEntity) object;
                }

                detailsShopDetailsViewHolder.detail_shop_name.setText(shopInfoEntity.getMall_name());
                // The goods count text is set only for a positive count. The sales line is always
                // shown, formatted by NumberFormatter.
                if (shopInfoEntity.getGoods_num() > 0) {
                    detailsShopDetailsViewHolder.detail_shop_goods_nums.setText(mContext.getString(R.string.goods_count, shopInfoEntity.getGoods_num()));
                }
                detailsShopDetailsViewHolder.detail_shop_fight.setVisibility(View.VISIBLE);
                detailsShopDetailsViewHolder.detail_shop_fight.setText(mContext.getString(R.string.sales_count, NumberFormatter.formatNumber(shopInfoEntity.getMall_sales())));
                ImageLoader.getInstance().loadRoundImage(shopInfoEntity.getLogo(), detailsShopDetailsViewHolder.detail_shop_icon, 4, 0);
                detailsShopDetailsViewHolder.detail_shop_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The name area and the "scan more" button open the same shop route,
                        // passing the shop entity as JSON.
                        UrlRouter.ofHost("malls").withId("" + shopInfoEntity.getMall_id())
                                .withPage(page).withParam("isFromWebShop", "false").withParam("shopInfoEntity", JsonUtils.toJson(shopInfoEntity)).open(mContext);
                    }
                });

                detailsShopDetailsViewHolder.scan_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UrlRouter.ofHost("malls").withId("" + shopInfoEntity.getMall_id())
                                .withPage(page).withParam("isFromWebShop", "false").withParam("shopInfoEntity", JsonUtils.toJson(shopInfoEntity)).open(mContext);
                    }
                });

                ImageView imageView = detailsShopDetailsViewHolder.good_shop_im;
                // The badge height is tied to the shop name's text size, and the width is scaled
                // by the ratio. For example, a text size of 42 pixels with ratio "2.5" gives 42 by
                // 105. A ratio that does not parse leaves the earlier layout and skips the load.
                if (shopInfoEntity.mall_icon != null) {
                    if (!TextUtils.isEmpty(shopInfoEntity.mall_icon.url) && !TextUtils.isEmpty(shopInfoEntity.mall_icon.ratio)) {
                        try {
                            imageView.setVisibility(View.VISIBLE);
                            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
                            //小图标最大一行 限高
                            lp.height = (int) (detailsShopDetailsViewHolder.detail_shop_name.getTextSize());
                            lp.width = (int) (lp.height * Float.parseFloat(shopInfoEntity.mall_icon.ratio));
                            imageView.setLayoutParams(lp);
                            ImageLoader.getInstance().loadImage(shopInfoEntity.mall_icon.url, imageView);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else {
                        imageView.setVisibility(View.GONE);
                    }
                }
                // The star value is passed straight to the custom rating view. Afterwards the
                // shared controller binds the shop's recommended goods list.
                detailsShopDetailsViewHolder.shopRatingView.setStar(shopInfoEntity.mall_score_star_rate);
                mShopGoodsController.setPage(page);
                mShopGoodsController.bind(detailsShopDetailsViewHolder.detailGoodsListView, shopInfoEntity);

                // The header above the recommended goods appears only when the shop has
                // recommended goods.
                if (CollectionUtils.isEmpty(shopInfoEntity.recommend_goods)) {
                    detailsShopDetailsViewHolder.shop_layout_header.setVisibility(View.GONE);
                } else {
                    detailsShopDetailsViewHolder.shop_layout_header.setVisibility(View.VISIBLE);
                }

                break;
            case 8://商品详情--商品详情--title

                final DetailsViewHolder detailsViewHolder = (DetailsViewHolder) holder;
                // The complaint entry shows only when the common config provides complaint text.
                // Its click handler opens the complaint list for mGoodsId.
                CommonEntity commonEntity = CommonModel.getInstance().getCommonEntity();
                if (commonEntity != null && commonEntity.functions != null) {
                    int visibility = View.GONE;
                    if (!TextUtils.isEmpty(commonEntity.functions.goods_complain_text)) {
                        visibility = View.VISIBLE;
                    }
                    detailsViewHolder.feedbackView.setVisibility(visibility);
                    detailsViewHolder.feedbackArrowView.setVisibility(visibility);
                    detailsViewHolder.feedbackView.setText(commonEntity.functions.goods_complain_text);
                }
                detailsViewHolder.feedbackView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UrlRouter.ofUrl("/x/goods_complaint_list.html")
                                .withPage(page)
                                .withParam("goods_id",mGoodsId)
                                .open();

                    }
                });

                detailsViewHolder.goodsParamsView.setVisibility(View.GONE);

                // Two layouts are possible. Without spec rows, the plain description is shown as
                // one text view. With spec rows, up to three key/value rows are built. In both
                // cases the children are built only while the container is empty, so rebinding
                // does not duplicate them.
                if (CollectionUtils.isEmpty(mGoodsDetailsEntity.getDesc_specs())) {
                    detailsViewHolder.bottomSpaceView.setVisibility(View.GONE);

                    if (detailsViewHolder.goods_detalis_list_layout.getChildCount() <= 0) {
                        if (!TextUtils.isEmpty(mGoodsDetailsEntity.getGoods_desc())) {
                            //没有规格信息 且有自定义描述时，隐藏下边线
                            detailsViewHolder.titleLineView.setVisibility(View.GONE);
                            TextView textView = new TextView(mContext);
                            textView.setText(mGoodsDetailsEntity.getGoods_desc());
                            textView.setLineSpacing(1, 1.3f);
                            textView.setTextSize(13);
                            textView.setTextColor(0xFF999999);
                            textView.setPadding(DensityUtils.dp2px(5),
                                    DensityUtils.dp2px(6),
                                    DensityUtils.dp2px(5),
                                    DensityUtils.dp2px(6));
                            textView.setId(0);
                            detailsViewHolder.goods_detalis_list_layout.addView(textView);
                        }
                    }
                } else if (detailsViewHolder.goods_detalis_list_layout.getChildCount() <= 0 &&
                        !CollectionUtils.isEmpty(mGoodsDetailsEntity.getDesc_specs())) {

                    detailsViewHolder.titleLineView.setVisibility(View.GONE);
                    detailsViewHolder.bottomSpaceView.setVisibility(View.VISIBLE);

                    // At most three spec rows are drawn inline. For example, 5 specs give 3 rows
                    // and 2 dividers, and the remaining specs are reachable through the "more"
                    // view.
                    int specLen = mGoodsDetailsEntity.getDesc_specs().size();
                    if (specLen > 3) {
                        specLen = 3;
                    }
                    for (int i = 0; i < specLen; i++) {
                        GoodsDescSpec descSpec = mGoodsDetailsEntity.getDesc_specs().get(i);
                        RelativeLayout relativeLayout = new RelativeLayout(mContext);
                        TextView textView = new TextView(mContext);

                        textView.setText(descSpec.getKey());
                        textView.setTextSize(13);
                        textView.setTextColor(0xFF999999);
                        textView.setPadding(DensityUtils.dp2px(12),
                                DensityUtils.dp2px(10),
                                DensityUtils.dp2px(5),
                                DensityUtils.dp2px(10));
                        textView.setMaxLines(1);
                        textView.setId(i);
                        textView.setMaxEms(10);
                        textView.setMaxWidth(DensityUtils.dp2px(75));

                        TextView textValueTv = new TextView(mContext);

                        textValueTv.setText(descSpec.getValue());
                        textValueTv.setTextSize(13);
                        textValueTv.setTextColor(0xFF999999);
                        textValueTv.setId(i);
                        textValueTv.setMaxLines(1);

                        textValueTv.setPadding(DensityUtils.dp2px(88),
                                DensityUtils.dp2px(10),
                                DensityUtils.dp2px(10),
                                DensityUtils.dp2px(10));

                        TextView lineTv = new TextView(mContext);
                        lineTv.setWidth(DensityUtils.getScreenWidth(mContext));
                        lineTv.setBackgroundColor(0xFFF4F4F4);
                        lineTv.setHeight(DensityUtils.dp2px(0.5f));

                        relativeLayout.addView(textView);
                        // A divider goes before every row except the first, so three rows get two
                        // lines.
                        if (i != 0 && i <= 3) {
                            detailsViewHolder.goods_detalis_list_layout.addView(lineTv);
                        }
                        relativeLayout.addView(textValueTv);

                        //添加的是每行的横向布局列表
                        detailsViewHolder.goods_detalis_list_layout.addView(relativeLayout);

                    }

                    // Called only after the spec rows are built, which also means only on the
                    // first bind of this holder.
                    bindGoodsDetailsMoreView(detailsViewHolder);

                }

                break;
            case 9://商品详情--商品详情--图片列表

                final DetailsPictureListViewHolder detailsPictureListViewHolder = (DetailsPictureListViewHolder) holder;
                // Picture rows are filled only when the details entity has a gallery. The
                // placeholder is set before the load so a recycled view does not briefly show an
                // old image.
                if (mGoodsDetailsEntity != null && mGoodsDetailsEntity.getGallery_detail() != null) {

                    GoodsGalleryDetail detailEntity = (GoodsGalleryDetail) object;
                    if (!TextUtils.isEmpty(detailEntity.getTitle())) {
                        detailsPictureListViewHolder.dtails_picture_title.setVisibility(View.VISIBLE);
                        detailsPictureListViewHolder.dtails_picture_title.setText(detailEntity.getTitle());
                    } else {
                        detailsPictureListViewHolder.dtails_picture_title.setVisibility(View.GONE);
                    }
                    // A positive gap shows the end line below the picture. A positive style adds
                    // 20dp of side padding to the image.
                    if (detailEntity.getGap() > 0) {
                        detailsPictureListViewHolder.dtails_picture_line_end.setVisibility(View.VISIBLE);
                    } else {
                        detailsPictureListViewHolder.dtails_picture_line_end.setVisibility(View.GONE);
                    }
                    if (detailEntity.getStyle() > 0) {
                        detailsPictureListViewHolder.mDetailsPicIcon.setPadding(DensityUtils.dp2px(20), DensityUtils.dp2px(0), DensityUtils.dp2px(20), DensityUtils.dp2px(0));
                    }
                    detailsPictureListViewHolder.mDetailsPicIcon.setImageResource(R.drawable.ic_default_h);
                    ImageLoader.getInstance().loadImageWithPlaceholder(detailEntity.getUrl(), detailsPictureListViewHolder.mDetailsPicIcon, R.drawable.ic_default_h);
                    if (mGoodsDetailsEntity != null && mGoodsDetailsEntity.getGallery_detail() != null) {
                        // The tag is the row's offset from the first picture row. For example, if
                        // the first picture sits at position 5, the row at position 7 stores 2 and
                        // opens the viewer on the third URL of detailsPics.
                        detailsPictureListViewHolder.mDetailsPicIcon.setTag(R.id.tag_id, position - mFirstPictureListViewItemIndex);
                        detailsPictureListViewHolder.mDetailsPicIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                LogUtils.debug("Tag_ID----" + v.getTag(R.id.tag_id));
                                //点击查看详情
                                PictureConfig config = new PictureConfig.Builder()
                                        .setListData(detailsPics)           //图片数据List<String> list
                                        .setPosition((Integer) v.getTag(R.id.tag_id))      //图片下标（从第position张图片开始浏览）
                                        .setIsShowNumber(true)  //是否显示数字下标
                                        .needDownload(true)     //长按是否需要保存图片
                                        .setPlacrHolder(R.drawable.ic_default_h)   //占位图
                                        .build();
                                ImagePagerActivity.startActivity(mContext, config);
                            }
                        });
                    }
                }

                break;

            case 11://商品详情--推荐--title

                // The title entity carries the text. An empty title collapses the header to its
                // top spacing only.
                final RecommendTitleViewHolder recommendTitleViewHolder = (RecommendTitleViewHolder) holder;

                DetailsGoodsRecommendTitleEntity detailsGoodsRecommendTitleEntity = (DetailsGoodsRecommendTitleEntity) object;
                recommendTitleViewHolder.setTitleText(detailsGoodsRecommendTitleEntity.title);
                break;

            case 10000://商品详情--错误提示

                break;

            case 13://商品详情--文章
                final GoodsArticleViewHolder articleViewHolder = (GoodsArticleViewHolder) holder;
                GoodsArticleResponse.GoodsArticleItem articleItem = (GoodsArticleResponse.GoodsArticleItem) object;
                if (!TextUtils.isEmpty(articleItem.getTitle())) {
                    articleViewHolder.article_title.setText(articleItem.getTitle());
                }
                if (!CollectionUtils.isEmpty(articleItem.getArticles())) {
                    // The pager keeps its adapter between binds. Articles are pushed into an
                    // existing adapter only when the row is flagged isRefresh, and the flag is
                    // then cleared so the next bind does not reload them.
                    GoodsArticleAdapter pagerAdapter = (GoodsArticleAdapter) articleViewHolder.article_cards.getAdapter();

                    if (pagerAdapter != null) {
                        if (articleItem.isRefresh) {
                            pagerAdapter.setArticles(articleItem.getArticles());
                            pagerAdapter.setPage(page);
                            pagerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        pagerAdapter = new GoodsArticleAdapter(mContext);
                        pagerAdapter.setArticles(articleItem.getArticles());
                        pagerAdapter.setPage(page);
                        articleViewHolder.article_cards.setAdapter(pagerAdapter);
                    }
                    articleItem.isRefresh = false;
                    // A single card gets 8dp padding on both sides. Several cards get 40dp on the
                    // right edge instead.
                    if (articleItem.getArticles().size() == 1) {
                        articleViewHolder.article_cards.setPadding(DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(8f), 0);
                    } else {
                        articleViewHolder.article_cards.setPadding(DensityUtils.dp2px(8f), 0, DensityUtils.dp2px(40f), 0);
                    }
                }


                break;

            case 17://商品详情--品牌店铺
                MallExpoEntity mallExpoEntity = (MallExpoEntity) object;
                brandShopController.setPage(page);
                brandShopController.setmGoodsDetailsEntity(mGoodsDetailsEntity);
                brandShopController.bind(holder, mallExpoEntity);
                break;
            case 12://商品详情--热卖上品

                // This local shadows the field, but getController returns the field's instance, so
                // every goods cell shares one controller. Type 12 rows are cast to
                // GeneralGoodsEntity.
                final StaggeredGridItemController controller = getController();
                controller.setPage(page);
                GeneralGoodsEntity generalGoodsEntity = (GeneralGoodsEntity) object;
                controller.bind(((StaggeredGridHolder) holder).itemView, generalGoodsEntity);


                break;

            case 15://商品详--拼单/活动信息
                GoodsActivityViewHolder activityViewHolder = (GoodsActivityViewHolder) holder;
                showActivityLayout(activityViewHolder);
                break;
            case 16://商品详情--横向评论
                // The row object is the comment response itself. An empty item list ends the bind
                // before any views are touched.
                GoodsCommentListResponse.Data data = (GoodsCommentListResponse.Data) object;
                if (CollectionUtils.isEmpty(data.items)) {
                    return;
                }
                final HorCommentViewHolder horCommentViewHolder = (HorCommentViewHolder) holder;
                GoodsHorCommentAdapter adapter = new GoodsHorCommentAdapter(R.layout.item_hor_goods_comment);
                adapter.setPage(page);
                if (page != null) {
                    ResImp imp = new ResImp();
                    imp.posId = "hor_comment_more";
                    imp.resId = "goods_comment_list";
                    page.reportResImp(imp);
                }
                // Each bind creates a new adapter, adds the 120dp "more" footer in horizontal
                // flow, and loads the items. A tap on an item reports a click before opening the
                // comment list, and a tap on the footer opens the list directly.
                if (adapter.getFooterLayoutCount() == 0) {
                    View footerView = LayoutInflater.from(mContext).inflate(R.layout.item_hor_comment_more, null);
                    footerView.setLayoutParams(new ViewGroup.LayoutParams(
                            DensityUtils.dp2px(120), ViewGroup.LayoutParams.MATCH_PARENT));
                    adapter.addFooterView(footerView, 0, LinearLayout.HORIZONTAL);
                    adapter.setFooterViewAsFlow(true);
                }
                adapter.setNewData(data.items);
                adapter.setOnItemClickListener((adp, view, itemPosition) -> {
                    ReportDataUtils.reportClick("goods_from_mall", "1", "goods_comment_list",
                            page, "hor_comment_more", null);
                    toCommentPage();
                });
                adapter.getFooterLayout().setOnClickListener(view -> {
                    toCommentPage();
                });
                horCommentViewHolder.mRecyclerView.setAdapter(adapter);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                horCommentViewHolder.mRecyclerView.setLayoutManager(layoutManager);
                break;
            default:
                break;
        }
    }

    /**
     * Lazily creates the shared controller, so all recommended-goods cells bind through one
     * instance.
     */
    public StaggeredGridItemController getController() {
        if (controller == null) {
            controller = new StaggeredGridItemController();
        }
        return controller;
    }

    /**
     * 图片查看详情的起始ID
     */
    private int getFirstPictureListViewItemIndex() {
        // Returns the position of the first gallery detail row, or 0 when there is none. For
        // example, rows [banner, price, header, picture, picture] give 3.
        if (mDataObjects != null && mDataObjects.size() > 0) {
            for (int i = 0; i < mDataObjects.size(); i++) {
                if (mDataObjects.get(i) instanceof GoodsGalleryDetail) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, matching the early return in onBindViewHolder.
        if (mDataObjects != null && mDataObjects.size() > 0) {
            return mDataObjects.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {

        // A position outside the list falls back to type 0.
        if (mDataObjects == null || mDataObjects.size() <= 0 || position >= mDataObjects.size()) {
            return 0;
        }

        Object object = mDataObjects.get(position);
        // The instanceof checks run in order and the first match wins, so a class that extends
        // another listed class must be tested before its parent.
        if (object instanceof DetailsBannerEntity) {
            return 1;
        } else if (object instanceof DetailsFightGroupsEntity) {
            return 3;
        } else if (object instanceof GoodsArticleResponse.GoodsArticleItem) {
            return 13;
        } else if (object instanceof DetailsCommentHeaderEntity) {
            return 4;
        } else if (object instanceof GoodsCommentListResponse.Item) {
            return 5;
        } else if (object instanceof GoodsCommentListResponse.Data) {
            return 16;
        } else if (object instanceof DetailsCommentFooterEntity) {
            return 6;
        } else if (object instanceof ShopInfoEntity) {
            return 7;
        } else if (object instanceof MallExpoEntity) {
            return 17;
        } else if (object instanceof DetailsGoodsDetailsEntity) {
            return 8;
        } else if (object instanceof GoodsGalleryBrand) {
            return 14;
        } else if (object instanceof GoodsGalleryDetail) {
            return 9;
        } else if (object instanceof DetailsPriceListEntity) {
            return 10;
        } else if (object instanceof DetailsGoodsRecommendTitleEntity) {
            return 11;
        } else if (object instanceof BaseGoodsEntity) {
            // Every BaseGoodsEntity maps to type 12, but binding casts the row to
            // GeneralGoodsEntity.
            return 12;
        } else if (object instanceof NoDataEntity) {
            return 10000;
        } else if (object instanceof GoodsActivityEntity) {
            return 15;
        }

        return 0;
    }

    /**
     * Returns the scroller adapter from the most recently created group-orders holder, or null if
     * none has been created yet.
     */
    public LimitScrollAdapter getLimitScrollAdapter() {
        return limitScrollAdapter;
    }

    /**
     * 点击评论标签时，跳转到商品评论列表,同时选择对应评论类型
     *
     * @param index
     */
    private void toCommentPage(int index) {
        // Despite the parameter name, callers pass the label's id, which the listener receives
        // together with the goods id. Without a listener the tap does nothing.
        if (commentListClickListener != null) {
            commentListClickListener.onToCommentListClick(mGoodsId, index);
        }
    }

    private void toCommentPage() {
        if (commentListClickListener != null) {
            commentListClickListener.onToCommentListClick(mGoodsId);
        }
    }

    public void setCommentListClickListener(CommentListClickListener commentListClickListener) {
        this.commentListClickListener = commentListClickListener;
    }

    /**
     * Inflates size round avatar views into the stack and loads each from commentData.avatars by
     * index. The caller keeps size at or below the list size.
     */
    private void setUserHead(int size, CommentHeaderViewHolder holder) {
        for (int i = 0; i < size; i++) {
            RoundImageView imageView = (RoundImageView) LoadingDialogUtils.inflate(R.layout.comment_stacking_itme, holder.comment_stacking_layout);
            ImageLoader.getInstance().loadImageWithPlaceholder(commentData.avatars.get(i), imageView, R.drawable.ic_default);
            holder.comment_stacking_layout.addView(imageView);
        }
    }

    /**
     * The "more" row appears only when there are more than three specs. The click handler opens a
     * dialog with the full spec list, not just the three shown inline.
     */
    private void bindGoodsDetailsMoreView(final DetailsViewHolder holder) {
        //商品详情--详情--更多(全部)
        if (mGoodsDetailsEntity.getDesc_specs().size() > 3) {
            holder.moreView.setVisibility(View.VISIBLE);
            holder.moreLineView.setVisibility(View.VISIBLE);
            setMoreView(holder);
        }
        holder.moreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is created on the first tap and reused afterwards, so it keeps the
                // specs it was created with.
                if (goodsParamsDialogView == null) {
                    goodsParamsDialogView = new GoodsParamsDialogView((Activity) mContext,
                            mGoodsDetailsEntity.getDesc_specs(), page);
                }
                goodsParamsDialogView.show();
            }
        });
    }

    /**
     * Builds the "look all" text with a down-arrow icon appended, and shows it together with its
     * divider.
     */
    private void setMoreView(DetailsViewHolder holder) {
        holder.moreView.setVisibility(View.VISIBLE);
        String str = mContext.getString(R.string.look_all) + "  ";
        CharSequence lookAll = TextSpanHelper.appendIcon(mContext, str, R.drawable.ic_fendown);
        holder.moreLineView.setVisibility(View.VISIBLE);
        holder.moreView.setText(lookAll);
    }

    /**
     * Reads activity_info from the details entity. The link prefers url and falls back to
     * float_url, and the report resource ID is derived from whichever was chosen.
     */
    private void showActivityLayout(GoodsActivityViewHolder viewHolder) {
        ActivityInfo activityInfo = mGoodsDetailsEntity.getActivity_info();
        String finalStr = null;
        if (activityInfo != null) {
            if (!TextUtils.isEmpty(activityInfo.getUrl())) {
                finalStr = activityInfo.getUrl();
            } else {
                finalStr = activityInfo.float_url;
            }
        }
        String resId = activityInfo == null ? null : ReportUtils.urlToResId(finalStr);
        // A show_tag of -1 hides the whole section, but the click listener below is still
        // attached.
        if (activityInfo == null || activityInfo.show_tag == -1) {
            viewHolder.details_activity_layout.setVisibility(View.GONE);
        } else {
            ResImp resImp = new ResImp();
            // The impression position is the holder's adapter position plus one. For example, a
            // row at position 4 reports goods_detail_rank.5.
            String posId = "goods_detail_rank." + (viewHolder.getAdapterPosition() + 1);
            resImp.posId = posId;
            resImp.resId = resId;
            if (page != null) {
                page.reportResImp(resImp);
            }
            viewHolder.details_activity_layout.setVisibility(View.VISIBLE);
            // A background image is loaded through Glide into a SimpleTarget, which sets it as the
            // layout background when ready. Without one, the layout falls back to white.
            if (!TextUtils.isEmpty(activityInfo.bg_img)) {
                // 背景图加载完成后设置为布局背景
                Glide.with(MainApp.getContext())
                        .load(activityInfo.bg_img)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                viewHolder.details_activity_layout.setBackground(resource);
                            }
                        });

            } else {
                viewHolder.details_activity_layout.setBackgroundColor(0xFFFFFFFF);
            }
            if (activityInfo.ratio_icon != null && !TextUtils.isEmpty(activityInfo.ratio_icon.url)) {
                viewHolder.details_activity_icon.setVisibility(View.VISIBLE);

                // The ratio defaults to 1, so a missing or unparseable value gives a square icon.
                float ratio = 1f;
                try {
                    ratio = Float.parseFloat(activityInfo.ratio_icon.ratio);
                } catch (Exception e) {

                }
                viewHolder.details_activity_icon.setScaleType(ImageView.ScaleType.FIT_XY);
                ViewGroup.LayoutParams ivLp = viewHolder.details_activity_icon.getLayoutParams();
                ivLp.height = DensityUtils.dp2px(26);
                // The height is 26dp and the width is scaled by the ratio. For example, if 26dp is
                // 78 pixels, ratio "3" gives a width of 234.
                ivLp.width = (int) (DensityUtils.dp2px(26) * ratio);
                viewHolder.details_activity_icon.setLayoutParams(ivLp);
                ImageLoader.getInstance().loadImage(activityInfo.ratio_icon.url, viewHolder.details_activity_icon);
            } else {
                viewHolder.details_activity_icon.setVisibility(View.GONE);
            }
            viewHolder.details_activity_title.setText(NumberFormatter.colorText(activityInfo.getTitle(), 0xFFFF0E48));
            viewHolder.details_activity_desc.setText(activityInfo.getDesc());

        }
        // A URL opens through the router. Otherwise float_url, if present, opens in the reusable
        // web dialog. Both paths report the click with the same rank position as the impression.
        viewHolder.details_activity_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(activityInfo.getUrl())) {
                    UrlRouter.ofUrl(activityInfo.getUrl()).withPage(page).open(view.getContext());
                } else {
                    if (TextUtils.isEmpty(activityInfo.float_url)) {
                        return;
                    }
                    // The single dialog instance is reused, and only its arguments change between
                    // taps.
                    if (activityDialog == null) {
                        activityDialog = new WebViewDialogFragment();
                    }
                    Bundle args = new Bundle();
                    args.putString("url", activityInfo.float_url);
                    args.putBoolean("show_center", true);
                    activityDialog.setArguments(args);
                    // Showing only when not added, not visible and not being removed prevents the
                    // fragment manager from adding the same fragment twice during rapid taps.
                    if (!activityDialog.isAdded() && !activityDialog.isVisible()
                            && !activityDialog.isRemoving()) {
                        activityDialog.show(((GoodsDetailsActivity) mContext).getSupportFragmentManager(), "webViewDialogFragment");

                    }
                }
                String posId = "goods_detail_rank." + (viewHolder.getAdapterPosition() + 1);
                ReportDataUtils.reportClick("goods_detail_rank", "1", resId, page, posId, null);

            }
        });

    }

    /**
     * Score 1 shows a low label in teal, score 2 shows a high label in red, and any other value
     * shows dashes in grey with no background. A null view returns at once.
     */
    private void showScoreView(TextView view, int score) {
        if (view == null) {
            return;
        }
        if (score == 1) {
            view.setText("低");
            view.setTextColor(0xFF2F9B92);
            view.setBackgroundResource(R.drawable.bg_mall_service_low_label);
        } else if (score == 2) {
            view.setText("高");
            view.setTextColor(0xFFFF0E48);
            view.setBackgroundResource(R.drawable.bg_mall_service_label);
        } else {
            view.setText("--");
            view.setTextColor(0xFF999999);
            view.setBackground(null);
        }
    }

    /**
     * Every holder except the staggered goods cell is passed to WrapperUtils.setFullSpan, so only
     * recommended goods share columns.
     */
    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (!(holder instanceof StaggeredGridHolder)) {
            WrapperUtils.setFullSpan(holder);
        }
    }

    /**
     * Picture row views. The icon's tag carries the viewer start index written during binding.
     */
    class DetailsPictureListViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427722)
        LinearLayout dtails_picture_line_end;
        @BindView(2131427723)
        TextView dtails_picture_title;
        @BindView(2131427720)
        ImageView mDetailsPicIcon;

        public DetailsPictureListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class DetailsViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427834)
        LinearLayout goods_detalis_list_layout;
        @BindView(2131427835)
        TextView moreView;
        @BindView(2131428214)
        View moreLineView;
        @BindView(2131428828)
        View titleLineView;

        @BindView(2131427437)
        View bottomSpaceView;

        @BindView(2131427847)
        TextView goodsParamsView;
        @BindView(2131427754)
        TextView feedbackView;
        @BindView(2131427753)
        ImageView feedbackArrowView;

        public boolean isClick = false;

        public DetailsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views for the comment header: the title count, the recommended label flow, the more arrow,
     * the rate text, the avatar stack and the tappable header area.
     */
    class CommentHeaderViewHolder extends RecyclerView.ViewHolder {

        @BindView(2131427566)
        TextView comment_num;

        @BindView(2131427563)
        MTFlowLayout header_tags;


        @BindView(2131427562)
        ImageView commentHeaderMoreView;

        @BindView(2131427567)
        TextView comment_people;

        @BindView(2131427568)
        StackingLayout comment_stacking_layout;

        @BindView(2131428092)
        LinearLayout layout_header;

        public CommentHeaderViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class HorCommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131428057)
        RecyclerView mRecyclerView;

        public HorCommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A single comment row. mRecyclerView holds the image grid whose layout manager, decoration
     * and adapter are replaced on each bind.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427811)
        ImageView good_appraisal;
        @BindView(2131428051)
        ImageView item_is_prime;

        @BindView(2131428113)
        View line;

        @BindView(2131428049)
        ImageView mHeadImageView;

        @BindView(2131428060)
        TextView mUserName;

        @BindView(2131428047)
        TextView mGoodsMsg;

        @BindView(2131428056)
        RatingBar mRatingBar;

        @BindView(2131428057)
        RecyclerView mRecyclerView;

        public CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class CommentFooterViewHolder extends RecyclerView.ViewHolder {


        public CommentFooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The shop-details block. detailGoodsListView is handed to the shared ShopGoodsController for
     * the shop's recommended goods.
     */
    class DetailsShopDetailsViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427661)
        TextView detail_shop_name;

        @BindView(2131427658)
        TextView detail_shop_goods_nums;

        @BindView(2131427659)
        ImageView detail_shop_icon;

        @BindView(2131427660)
        RelativeLayout detail_shop_layout;


        @BindView(2131427657)
        TextView detail_shop_fight;

        @BindView(2131428652)
        LinearLayout shop_layout_header;

        @BindView(2131427813)
        ImageView good_shop_im;

        @BindView(2131428650)
        com.brimevex.mall.view.RatingBar shopRatingView;

        @BindView(2131427683)
        RecyclerView detailGoodsListView;
        @BindView(2131428542)
        TextView scan_more;

        public DetailsShopDetailsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Implemented by the screen that shows the comment list. The two-argument form also receives
     * the id of the label that was tapped.
     */
    public interface CommentListClickListener {
        void onToCommentListClick(String productId);

        void onToCommentListClick(String productId, int lableId);
    }

    class DetailsPriceListViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427696)
        RelativeLayout details_price_layout;
        @BindView(2131427698)
        LinearLayout details_price_msg_layout;
        @BindView(2131427699)
        TextView details_price_msg_tv;

        /**
         * Set once the user expands the price note. Binding reads it to keep the collapsed row
         * hidden.
         */
        public boolean isClick = false;

        public DetailsPriceListViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class DetailsFightGroupsViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427760)
        TextView mFightNum;
        @BindView(2131427759)
        RelativeLayout mFightLayout;
        @BindView(2131428112)
        LimitScrollerView mLimitScrollerView;

        public DetailsFightGroupsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The holder creates the scroller adapter and stores it in the adapter field, fills it
            // from GroupOrdersModel, and starts scrolling as soon as it is created.
            limitScrollAdapter = new LimitScrollAdapter(mContext, mLimitScrollerView);
            mLimitScrollerView.setDataAdapter(limitScrollAdapter);
            limitScrollAdapter.setDatas(GroupOrdersModel.getInstance().getGroupOrdersEntity().getGroups());
            mLimitScrollerView.startScroll();
            mLimitScrollerView.setOnItemClickListener(new LimitScrollerView.OnItemClickListener() {
                @Override
                public void onItemClick(Object object) {
                    if (!(object instanceof GroupOrdersEntity.GroupOrdersItem)) {
                        return;
                    }
                    // A logged-in user with a profile goes straight to order confirmation.
                    // Otherwise the group item is posted on the event bus and the home screen is
                    // opened with the context as the report page, when it is one.
                    if (UserInfoModel.getInstance().getUserProfile() != null && LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                        Navigator.openGroupOrderConfirm((Activity) mContext, (GroupOrdersEntity.GroupOrdersItem) object);
                    } else {
                        EventPoster.getInstance().post((GroupOrdersEntity.GroupOrdersItem) object);
                        ReportPage rPage = null;
                        if (mContext instanceof ReportPage) {
                            rPage = (ReportPage) mContext;
                        }
                        Navigator.openHomeWithPage(mContext, rPage);
                    }
                }
            });
        }
    }

    /**
     * Static, with no ButterKnife binding. Its itemView field shadows the base field with the
     * StaggeredGridItemView type, which the controller binds into.
     */
    static class StaggeredGridHolder extends RecyclerView.ViewHolder {
        StaggeredGridItemView itemView;

        public StaggeredGridHolder(View itemView) {
            super(itemView);
            this.itemView = (StaggeredGridItemView) itemView;
        }
    }

    class RecommendTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131428822)
        TextView recommendTitle;
        @BindView(2131428837)
        View title_space;
        @BindView(2131428838)
        View title_space_bottom;
        @BindView(2131427583)
        View contentLayout;

        public RecommendTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * An empty title keeps only the top space and hides the content and bottom space. A
         * non-empty title shows all three.
         */
        public void setTitleText(String text) {
            if (TextUtils.isEmpty(text)) {
                title_space.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                title_space_bottom.setVisibility(View.GONE);
            } else {
                title_space.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.VISIBLE);
                title_space_bottom.setVisibility(View.VISIBLE);
                recommendTitle.setText(text);
            }
        }
    }

    /**
     * GoodsArticle
     */
    class GoodsArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427386)
        TextView article_title;

        @BindView(2131427385)
        ArticleViewpager article_cards;

        /**
         * The pager keeps up to five pages alive around the current one, with 8dp between pages.
         * When the context is a TrackablePage, page changes are tracked under "p2".
         */
        public GoodsArticleViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            article_cards.setOffscreenPageLimit(5);
            article_cards.setPageMargin(DensityUtils.dp2px(8));
            Context context = itemView.getContext();
            if (context instanceof TrackablePage) {
                article_cards.addOnPageChangeListener(new TagViewPageChangeListener("p2", (TrackablePage) context));
            }
        }
    }

    /**
     * CommentArticle
     */
    class CommentArticleViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427827)
        LinearLayout goods_details_comment_article_line_start;

        @BindView(2131427831)
        ImageView goods_details_comment_article_riv;

        @BindView(2131427829)
        TextView goods_details_comment_article_name_tv;

        @BindView(2131427832)
        TextView goods_details_comment_article_title_tv;

        @BindView(2131427824)
        TextView goods_details_comment_article_introduction_tv;

        @BindView(2131427828)
        TextView goods_details_comment_article_msg_tv;

        @BindView(2131427830)
        RecyclerView goods_details_comment_article_recyclerView;

        @BindView(2131427826)
        LinearLayout goods_details_comment_article_line_end;

        CommentArticleAdapter commentArticleAdapter;

        /**
         * Sets up a horizontal article list with margin decoration and a CommentArticleAdapter in
         * the constructor, so each holder owns its adapter.
         */
        public CommentArticleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            goods_details_comment_article_recyclerView.setLayoutManager(layoutManager);
            goods_details_comment_article_recyclerView.addItemDecoration(new HomeActivityMarginDecoration(mContext));
            commentArticleAdapter = new CommentArticleAdapter(mContext);
            goods_details_comment_article_recyclerView.setAdapter(commentArticleAdapter);
        }
    }

    /**
     * Views for the activity block that showActivityLayout fills: the container with its
     * background, the ratio icon, the red-tinted title and the description.
     */
    class GoodsActivityViewHolder extends RecyclerView.ViewHolder {
        @BindView(2131427670)
        public LinearLayout details_activity_layout;

        @BindView(2131427669)
        public RatioImageView details_activity_icon;

        @BindView(2131427672)
        public TextView details_activity_title;

        @BindView(2131427662)
        public TextView details_activity_desc;


        public GoodsActivityViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * NoDataViewHolder
     */
    class NoDataViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds only the empty-state layout. Type 10000 binds nothing.
         */
        public NoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
