/*
 * Drives a staggered-grid feed from a list of ItemModel. Each model's view type chooses the view
 * built in onCreateViewHolder and whether it spans both columns. onBindViewHolder then dispatches
 * on the model's class to a controller or to a private bind method. The report page given to
 * setPage goes to the three shared controllers and to every click route built by linkTo, so taps
 * are reported with their posid. The sort bar and the banner are kept when they are created so the
 * host can reach them.
 */
package com.brimevex.mall.business.channel.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimevex.mall.business.channel.controller.ChannelFeedsItemController;
import com.brimevex.mall.business.common.controller.ShortcutLayoutAvgItemController;
import com.brimevex.mall.business.common.controller.ShortcutLayoutBrandWallController;
import com.brimevex.mall.business.common.controller.ShortcutLayoutCController;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.business.common.itementity.CouponEntity;
import com.brimevex.mall.business.common.itementity.FlashSaleTitleEntity;
import com.brimevex.mall.business.common.itementity.GradientPriceTitleEntity;
import com.brimevex.mall.business.common.itementity.LinkAllEntity;
import com.brimevex.mall.business.common.itementity.ShortcutOnePicEntity;
import com.brimevex.mall.business.common.itementity.ShortcutTwoPicEntity;
import com.brimevex.mall.business.common.itementity.TitleEntity;
import com.brimevex.mall.business.common.itemview.CouponItemView;
import com.brimevex.mall.business.common.itemview.FlashSaleItemTitle;
import com.brimevex.mall.business.common.itemview.GradientPriceTitle;
import com.brimevex.mall.business.common.itemview.ItemDecorationView;
import com.brimevex.mall.business.common.itemview.ItemTitleView;
import com.brimevex.mall.business.common.itemview.LinkAllItemView;
import com.brimevex.mall.business.common.itemview.ShortcutOnePicItem;
import com.brimevex.mall.business.common.itemview.ShortcutTwoPicItem;
import com.brimevex.mall.business.common.model.BannerConfModel;
import com.brimevex.mall.business.common.model.BrickConfModel;
import com.brimevex.mall.business.common.model.CouponItem;
import com.brimevex.mall.business.common.model.EntryModel;
import com.brimevex.mall.business.common.model.GradientPriceConfModel;
import com.brimevex.mall.business.common.model.GradientRangeModel;
import com.brimevex.mall.business.common.model.ShortcutConfModel;
import com.brimevex.mall.business.common.response.BrickResponse;
import com.brimevex.mall.business.common.view.BrandWallLayout;
import com.brimevex.mall.business.common.view.BrickItemView;
import com.brimevex.mall.business.common.view.GradientPriceItemView;
import com.brimevex.mall.business.common.view.GradientPriceView;
import com.brimevex.mall.business.common.view.MtBannerView;
import com.brimevex.mall.business.common.view.ShortcutLayoutC;
import com.brimevex.mall.business.common.view.ShortcutLayoutA;
import com.brimevex.mall.business.common.view.ShortcutLayoutAvg;
import com.brimevex.mall.business.common.view.FlashSaleItemView;
import com.brimevex.mall.entity.goodsentity.FlashSaleGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GradientPriceGoodsEntity;
import com.solrato.base.utils.ViewInflater;
import android.support.v7.widget.LinearLayoutManager;
import com.brimevex.mall.app.R;
import com.brimevex.mall.loader.BannerImageLoader;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageLoader;
import com.brimevex.mall.utils.TextFormatUtils;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.utils.DisplayUtils;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.brimevex.mall.business.channel.controller.ChannelImageItemController;
import com.brimevex.mall.business.channel.view.SortDataView;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.business.common.response.ChannelGoodsListResponse;
import com.brimevex.mall.business.common.view.ListImageView;
import com.brimevex.mall.business.common.view.StaggeredGridItemView;
import com.brimevex.mall.entity.NoDataEntity;
import com.brimevex.mall.entity.NoMoreDataEntity;
import com.brimevex.mall.entity.SortDataEntity;
import com.report.ReportPage;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * The channel feed's items by view type: the sort bar (full width), goods cards and image cards in
 * the two staggered columns, and the no-data / no-more rows (full width); the bricks' rows
 * (BrickDataProcessor) full width through their item views: banner, shortcuts, titles, one- and
 * two-picture entries, coupons, flash-sale title and goods, the gradient-price title and goods (or
 * a whole gradient-price brick), the brand wall, the one-large-two-small shortcut, see-all rows and
 * the space below a brick. A tap on a banner page, shortcut, entry, title or see-all row opens its link.
 */
public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative types are kept for the sort bar and the two end rows, apart from the positive goods
     * and brick types.
     */
    private static final int TYPE_SORT = -3000;
    private static final int TYPE_NO_DATA = -1000;
    private static final int TYPE_NO_MORE = -1100;
    private static final int TYPE_GOODS = 103;
    private static final int TYPE_IMAGE = 104;
    private static final int TYPE_TITLE = 105;
    private static final int TYPE_BRICK_END = 106;
    private static final int TYPE_ONE_PIC = 107;
    private static final int TYPE_TWO_PIC = 108;
    private static final int TYPE_COUPON = 109;
    private static final int TYPE_LINK_ALL = 110;
    private static final int TYPE_GRADIENT_PRICE_GOODS = 111;
    private static final int TYPE_GRADIENT_PRICE_TITLE = 112;
    private static final int TYPE_FLASH_SALE_TITLE = 113;
    private static final int TYPE_FLASH_SALE_GOODS = 114;
    /**
     * 1003 lies inside the 1001 to 1009 range used for ShortcutLayoutAvg, so onCreateViewHolder
     * tests it before that range.
     */
    private static final int TYPE_SHORTCUT_C = 1003;
    /**
     * 1013 lies outside that range and needs its own test.
     */
    private static final int TYPE_BRAND_WALL = 1013;
    private static final int TYPE_BRICK_GOODS = 3100;
    private static final int TYPE_BANNER = 5000;
    private static final int TYPE_GRADIENT_PRICE = 7000;

    /**
     * The adapter reads this list on every count, type and bind, and setData stores the caller's
     * list itself rather than a copy.
     */
    private List<ItemModel> data = new ArrayList<>();
    private SortDataView.OnSortClickListener onSortClickListener;
    private ReportPage page;
    /**
     * Set when the sort row's view is created; a later creation of that type replaces it.
     */
    private SortDataView sortView;
    /**
     * Set the same way when the banner row's view is created.
     */
    private Banner banner;
    /**
     * One controller for each kind of card, shared by all rows of that kind.
     */
    private final ChannelFeedsItemController goodsController = new ChannelFeedsItemController();
    private final ChannelImageItemController imageController = new ChannelImageItemController();
    private final StaggeredGridItemController generalGoodsController = new StaggeredGridItemController();

    /**
     * Stores the list without redrawing; the rows change only after the adapter is notified.
     */
    public void setData(List<ItemModel> data) {
        this.data = data;
    }

    public List<ItemModel> getData() {
        return data;
    }

    /**
     * linkTo and bindBrick read this field when they run, so a later setPage reaches taps and
     * bricks bound after it.
     */
    public void setPage(ReportPage page) {
        this.page = page;
        goodsController.setPage(page);
        imageController.setPage(page);
        generalGoodsController.setPage(page);
    }

    public void setOnSortClickListener(SortDataView.OnSortClickListener listener) {
        this.onSortClickListener = listener;
    }

    /** The sort bar inside the list, once it has been created. */
    public SortDataView getSortView() {
        return sortView;
    }

    /** The banner of a banner brick, when one is shown. */
    public Banner getBanner() {
        return banner;
    }

    @Override
    public int getItemViewType(int position) {
        // Each model reports its own view type, so a new model class needs a matching branch in
        // onCreateViewHolder.
        return data.get(position).getViewType();
    }

    @Override
    public long getItemId(int position) {
        // Ids follow object identity: the same model object keeps its id, while an equal but
        // distinct object gets a different one.
        return System.identityHashCode(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Most rows span both columns; only goods cards, image cards and brick goods take a single
        // column.
        boolean fullSpan = true;
        if (viewType == TYPE_SORT) {
            // The listener is read when the bar is created, so setOnSortClickListener has to come
            // before the sort row is first created.
            sortView = SortDataView.newInstance(parent);
            sortView.setOnSortClickListener(onSortClickListener);
            view = sortView;
        } else if (viewType == TYPE_GOODS) {
            view = StaggeredGridItemView.newInstance(parent.getContext());
            fullSpan = false;
        } else if (viewType == TYPE_IMAGE) {
            view = ListImageView.newInstance(parent);
            fullSpan = false;
        } else if (viewType == TYPE_TITLE) {
            view = ItemTitleView.newInstance(parent);
        } else if (viewType == TYPE_BRICK_END) {
            view = ItemDecorationView.newInstance(parent);
        } else if (viewType == TYPE_ONE_PIC) {
            view = ShortcutOnePicItem.newInstance(parent);
        } else if (viewType == TYPE_TWO_PIC) {
            view = ShortcutTwoPicItem.newInstance(parent);
        } else if (viewType == TYPE_COUPON) {
            view = CouponItemView.newInstance(parent);
        } else if (viewType == TYPE_LINK_ALL) {
            view = LinkAllItemView.newInstance(parent);
        } else if (viewType == TYPE_FLASH_SALE_TITLE) {
            view = FlashSaleItemTitle.newInstance(parent);
        } else if (viewType == TYPE_FLASH_SALE_GOODS) {
            view = FlashSaleItemView.newInstance(parent);
        } else if (viewType == TYPE_BANNER) {
            MtBannerView bannerView = MtBannerView.newInstance(parent);
            // Kept so getBanner can hand it to the host.
            banner = bannerView.getBanner();
            view = bannerView;
        } else if (viewType == TYPE_BRICK_GOODS) {
            view = BrickItemView.newInstance(parent);
            fullSpan = false;
        } else if (viewType == TYPE_GRADIENT_PRICE_TITLE) {
            view = GradientPriceTitle.newInstance(parent);
        } else if (viewType == TYPE_GRADIENT_PRICE_GOODS) {
            view = GradientPriceItemView.newInstance(parent);
        } else if (viewType == TYPE_GRADIENT_PRICE) {
            view = GradientPriceView.newInstance(parent);
        } else if (viewType == TYPE_BRAND_WALL) {
            // Brand-wall and one-large-two-small rows are inflated from layouts; bindBrick fills
            // them through their controllers.
            view = ViewInflater.inflate(parent, R.layout.common_brand_wall_layout);
        } else if (viewType == TYPE_SHORTCUT_C) {
            view = ViewInflater.inflate(parent, R.layout.common_shortcut_layout_c);
        } else if (viewType > 1000 && viewType < 1010) {
            view = ShortcutLayoutAvg.newInstance(parent);
        } else if (viewType == TYPE_NO_DATA || viewType == TYPE_NO_MORE) {
            TextView text = new TextView(parent.getContext());
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, 40, 0, 40);
            // Both end rows use one view and differ only in text: 暂无商品 for no goods, 没有更多了 for no
            // more.
            text.setText(viewType == TYPE_NO_DATA ? "暂无商品" : "没有更多了");
            view = text;
        } else {
            // An unknown type gets an empty view, so an unexpected model shows nothing instead of
            // failing.
            view = new View(parent.getContext());
        }
        // StaggeredGridLayoutManager reads full span from these params.
        StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setFullSpan(fullSpan);
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding dispatches on the model's class, not on the view type. The first matching branch
        // wins, so the order of these checks decides which binder gets a model that fits more than
        // one.
        ItemModel model = data.get(position);
        if (model instanceof ChannelGoodsListResponse.Item) {
            ChannelGoodsListResponse.Item item = (ChannelGoodsListResponse.Item) model;
            // A feed item becomes an image card when its holder was built for one; otherwise it
            // fills a goods card only when it has goods.
            if (holder.itemView instanceof ListImageView) {
                imageController.bind((ListImageView) holder.itemView, item);
            } else if (item.goods != null) {
                goodsController.bind((StaggeredGridItemView) holder.itemView, item, position);
            }
        } else if (model instanceof SortDataEntity && holder.itemView instanceof SortDataView) {
            SortDataEntity sort = (SortDataEntity) model;
            ((SortDataView) holder.itemView).setSortValue(sort.sort, sort.sortPriceType);
        } else if (model instanceof FlashSaleGoodsEntity) {
            bindFlashSaleGoods((FlashSaleItemView) holder.itemView, (FlashSaleGoodsEntity) model);
        } else if (model instanceof GeneralGoodsEntity) {
            // General goods go through their own controller; feed items use goodsController above.
            generalGoodsController.bind((StaggeredGridItemView) holder.itemView, (GeneralGoodsEntity) model, position);
        } else if (model instanceof TitleEntity) {
            TitleEntity title = (TitleEntity) model;
            ItemTitleView view = (ItemTitleView) holder.itemView;
            view.setTitleAndSubTitle(title.title, title.sub_titles, title.title_background);
            // The more arrow shows only when the title has a link, and linkTo clears the click
            // when the link is empty.
            view.getMore().setVisibility(TextUtils.isEmpty(title.link) ? View.GONE : View.VISIBLE);
            linkTo(view, title.link, title.posid);
        } else if (model instanceof ShortcutOnePicEntity) {
            ShortcutOnePicEntity entity = (ShortcutOnePicEntity) model;
            bindEntry(((ShortcutOnePicItem) holder.itemView).getImageView(), entity.entry, entity.posid);
        } else if (model instanceof ShortcutTwoPicEntity) {
            ShortcutTwoPicEntity entity = (ShortcutTwoPicEntity) model;
            ShortcutTwoPicItem view = (ShortcutTwoPicItem) holder.itemView;
            // The first entry has to exist; with a single entry the second image is left
            // invisible, so its half of the row stays empty.
            bindEntry(view.getImageView1(), entity.items.get(0), entity.posid);
            bindEntry(view.getImageView2(), entity.items.size() > 1 ? entity.items.get(1) : null, entity.posid);
        } else if (model instanceof CouponEntity) {
            bindCoupon((CouponItemView) holder.itemView, (CouponEntity) model);
        } else if (model instanceof LinkAllEntity) {
            LinkAllEntity linkAll = (LinkAllEntity) model;
            ((LinkAllItemView) holder.itemView).setText(linkAll.text);
            linkTo(holder.itemView, linkAll.link, linkAll.posid);
        } else if (model instanceof BrickConfModel.Item) {
            bindBrickGoods((BrickItemView) holder.itemView, (BrickConfModel.Item) model);
        } else if (model instanceof GradientPriceTitleEntity) {
            GradientPriceTitleEntity title = (GradientPriceTitleEntity) model;
            bindGradientPriceTitle((GradientPriceTitle) holder.itemView, title.title, title.start, title.deadline);
        } else if (model instanceof GradientPriceGoodsEntity) {
            bindGradientPriceGoods((GradientPriceItemView) holder.itemView, (GradientPriceGoodsEntity) model);
        } else if (model instanceof FlashSaleTitleEntity) {
            bindFlashSaleTitle((FlashSaleItemTitle) holder.itemView, (FlashSaleTitleEntity) model);
        } else if (model instanceof BrickResponse.BrickEndTag) {
            // A block below the brick is 10 dp, a line is 1 pixel, and any other bottom type
            // collapses to 0.
            int type = ((BrickResponse.BrickEndTag) model).getBottomType();
            int height = type == BrickResponse.Brick.SPACE_TYPE_BLOCK ? DisplayUtils.dpToPx(10f)
                    : type == BrickResponse.Brick.SPACE_TYPE_LINE ? 1 : 0;
            holder.itemView.setMinimumHeight(height);
        } else if (model instanceof BrickResponse.Brick) {
            bindBrick(holder.itemView, (BrickResponse.Brick) model);
        }
    }

    /**
     * A banner brick's pages, a shortcut brick's entries in one row (ShortcutLayoutAvgItemController),
     * the brand wall and the one-large-two-small shortcut through their controllers, or a whole
     * gradient-price brick: its title, goods and see-all row.
     */
    private void bindBrick(View view, final BrickResponse.Brick brick) {
        // A new controller is made on every bind of a brand wall or a one-large-two-small row,
        // each given the current page.
        if (view instanceof BrandWallLayout) {
            ShortcutLayoutBrandWallController controller = new ShortcutLayoutBrandWallController();
            controller.setPage(page);
            controller.bind((BrandWallLayout) view, brick);
        } else if (view instanceof ShortcutLayoutC) {
            ShortcutLayoutCController controller = new ShortcutLayoutCController();
            controller.setPage(page);
            controller.bind((ShortcutLayoutC) view, brick);
        } else if (view instanceof GradientPriceView && brick.targetModel instanceof GradientPriceConfModel) {
            final GradientPriceConfModel conf = (GradientPriceConfModel) brick.targetModel;
            GradientPriceView gradientView = (GradientPriceView) view;
            bindGradientPriceTitle(gradientView.getTitle(), conf.title, conf.start, conf.deadline);
            // A missing goods list is bound as an empty one.
            final List<GradientPriceGoodsEntity> goods = conf.items == null ? new ArrayList<GradientPriceGoodsEntity>() : conf.items;
            // Each goods takes the brick's posid, so its tap is reported under the brick.
            for (GradientPriceGoodsEntity item : goods) {
                item.posid = brick.posid;
            }
            RecyclerView recyclerView = gradientView.getRecyclerView();
            recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
            // A new inner adapter is set on every bind and closes over this brick's goods.
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(GradientPriceItemView.newInstance(parent)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    bindGradientPriceGoods((GradientPriceItemView) holder.itemView, goods.get(position));
                }

                @Override
                public int getItemCount() {
                    return goods.size();
                }
            });
            // The see-all row shows only when link_to_all is present.
            gradientView.getLinkAll().setVisibility(conf.link_to_all == null ? View.GONE : View.VISIBLE);
            if (conf.link_to_all != null) {
                gradientView.getLinkAll().setText(conf.link_to_all.text);
                linkTo(gradientView.getLinkAll(), conf.link_to_all.link, brick.posid);
            }
        } else
        if (view instanceof MtBannerView && brick.targetModel instanceof BannerConfModel) {
            final BannerConfModel conf = (BannerConfModel) brick.targetModel;
            MtBannerView bannerView = (MtBannerView) view;
            bannerView.setIsShowSlogan(false);
            List<String> images = new ArrayList<>();
            // Image URLs are kept in item order, so the clicked page's position indexes
            // conf.items.
            for (BannerConfModel.Item item : conf.items) {
                images.add(item.image);
            }
            // A ratio that fails to parse, such as "wide" or null, falls back to 2.5; "2" gives
            // 2.0.
            try {
                bannerView.getBanner().getViewPager().setRatio(Float.parseFloat(conf.ratio));
            } catch (RuntimeException e) {
                bannerView.getBanner().getViewPager().setRatio(2.5f);
            }
            bannerView.getBanner().setResId(R.drawable.ic_default_h);
            bannerView.getBanner().a(new BannerImageLoader())
                    .a(position -> UrlRouter.from(conf.items.get(position).link).setPage(page).setPosId(brick.posid).open(bannerView.getContext()))
                    .b(images);
        } else if (view instanceof ShortcutLayoutAvg && brick.targetModel instanceof ShortcutConfModel) {
            final ShortcutConfModel conf = (ShortcutConfModel) brick.targetModel;
            final ShortcutLayoutAvgItemController controller = new ShortcutLayoutAvgItemController(brick.posid, brick.getViewType());
            controller.setPage(page);
            controller.setRatio(conf.ratio);
            RecyclerView recyclerView = ((ShortcutLayoutAvg) view).getRecyclerView();
            // One column per entry keeps all entries in one row, so four entries give four
            // columns. An empty list still gets one column, because GridLayoutManager rejects a
            // span count below 1.
            recyclerView.setLayoutManager(new GridLayoutManager(view.getContext(), Math.max(1, conf.items.size())));
            recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    return new RecyclerView.ViewHolder(ShortcutLayoutA.newInstance(parent)) {
                    };
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    controller.bind((ShortcutLayoutA) holder.itemView, conf.items.get(position));
                }

                @Override
                public int getItemCount() {
                    return conf.items.size();
                }
            });
        }
    }

    private void bindEntry(ImageView image, final EntryModel entry, String posid) {
        // INVISIBLE rather than GONE keeps the slot's space, so the layout does not shift when an
        // entry is missing.
        image.setVisibility(entry == null ? View.INVISIBLE : View.VISIBLE);
        if (entry != null) {
            ImageLoader.getInstance().load(entry.image, image);
            linkTo(image, entry.link, posid);
        }
    }

    /** The first coupon: amount, name, condition, valid dates and its button, which opens the coupon's link. */
    private void bindCoupon(CouponItemView view, CouponEntity entity) {
        // Only the first coupon is shown, and the list has to hold at least one.
        final CouponItem coupon = entity.coupons.get(0);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        view.getCouponView().getRmb().setText("¥");
        view.getCouponView().getCouponPrice().setText(coupon.discount == null ? "" : coupon.discount.value);
        view.getCouponView().getName().setText(coupon.name);
        view.getCouponView().getSubName().setText(coupon.sub_name);
        // Use times are in seconds and are turned into milliseconds for Date; without usetime the
        // date is empty.
        view.getCouponView().getDate().setText(coupon.usetime == null ? "" : format.format(new Date(coupon.usetime.begin * 1000))
                + "-" + format.format(new Date(coupon.usetime.end * 1000)));
        // Mark 4 labels the button "use now" (立即使用); any other mark labels it "claim now" (立即领取).
        view.getCouponView().getButton().setText(coupon.mark == 4 ? "立即使用" : "立即领取");
        linkTo(view.getCouponView().getButton(), coupon.link, entity.posid);
    }

    /** The flash sale's name, the countdown to its start or end (or its end text), and its more link. */
    private void bindFlashSaleTitle(FlashSaleItemTitle view, FlashSaleTitleEntity title) {
        view.getTitleName().setText(title.title);
        long now = System.currentTimeMillis();
        // Worked example: start 1000 s, deadline 2000 s, now 1,500,000 ms. The sale has started,
        // so left is 2,000,000 − 1,500,000 = 500,000 ms and the label reads "ends in". At now
        // 2,500,000 ms left is negative, so the countdown hides and the label reads "ended".
        boolean started = now >= title.start * 1000;
        long left = (started ? title.deadline : title.start) * 1000 - now;
        // The radio group shows only when the title has series.
        view.getLayoutTimeHide().setVisibility(View.GONE);
        view.getRadioGroup().setVisibility(CollectionUtils.isEmpty(title.series) ? View.GONE : View.VISIBLE);
        view.getCountdownView().setVisibility(left > 0 ? View.VISIBLE : View.GONE);
        view.getOverTime().setText(left > 0 ? (started ? "距结束" : "距开始") : "已结束");
        if (left > 0) {
            view.getCountdownView().a(left);
        }
        view.getMore().setVisibility(TextUtils.isEmpty(title.link) ? View.GONE : View.VISIBLE);
        linkTo(view.getLayoutMore(), title.link, title.posid);
    }

    /** A goods of a titled brick: picture, name, mark, price and tags; a tap opens the goods. */
    private void bindBrickGoods(BrickItemView view, BrickConfModel.Item goods) {
        ImageLoader.getInstance().load(goods.thumb_url, view.getImageView());
        view.getTvName().setText(goods.goods_name);
        view.getTvMark().setText(goods.mark);
        view.getTvPrice().setText(TextFormatUtils.formatYuan(goods.min_price));
        // Tags are joined with single spaces; no tags gives empty text.
        view.getTags().setText(goods.tags == null ? "" : TextUtils.join(" ", goods.tags));
        // A goods without its own link opens through a goods link built from goods_id.
        linkTo(view, TextUtils.isEmpty(goods.link) ? "brimevex://goods?id=" + goods.goods_id : goods.link, goods.posid);
    }

    /** The gradient-price sale's name and the countdown to its start or end, or its end text. */
    private void bindGradientPriceTitle(GradientPriceTitle view, String title, long start, long deadline) {
        view.getTitleName().setText(title);
        long now = System.currentTimeMillis();
        // Same timing rule as the flash-sale title, but here the more link is always hidden.
        boolean started = now >= start * 1000;
        long left = (started ? deadline : start) * 1000 - now;
        view.getCountdownView().setVisibility(left > 0 ? View.VISIBLE : View.GONE);
        view.getOverTime().setText(left > 0 ? (started ? "距结束" : "距开始") : "已结束");
        if (left > 0) {
            view.getCountdownView().a(left);
        }
        view.getMore().setVisibility(View.GONE);
    }

    /**
     * A gradient-price goods: picture, name, one price per tier (the tiers' stock left), the
     * editor's recommendation when it has one, its sales and its button; a tap opens the goods.
     */
    private void bindGradientPriceGoods(GradientPriceItemView view, final GradientPriceGoodsEntity goods) {
        ImageLoader.getInstance().load(goods.thumb_url, view.getImageView());
        view.getTitle().setText(goods.goods_name);
        // Cleared first because a recycled view still holds the previous goods' tiers.
        view.getPriceGradient().removeAllViews();
        if (goods.ranges != null) {
            for (GradientRangeModel range : goods.ranges) {
                TextView tier = new TextView(view.getContext());
                tier.setPadding(0, 0, DisplayUtils.dpToPx(12f), 0);
                // Each tier reads as the formatted price, then 剩 and the stock left in that tier.
                tier.setText(TextFormatUtils.formatYuan(range.price) + " 剩" + range.remain);
                view.getPriceGradient().addView(tier);
            }
        }
        view.getRecommendRootView().setVisibility(goods.recommend == null ? View.GONE : View.VISIBLE);
        if (goods.recommend != null) {
            ImageLoader.getInstance().load(goods.recommend.avatar, view.getHeadPortrait1());
            view.getRecommendText().setText(goods.recommend.content);
        }
        view.getSaleNum().setText(goods.sales_text);
        // sold_out changes only the button text; the whole card still opens the goods.
        view.getSaleBtn().setText(goods.sold_out ? "已抢光" : "马上抢");
        linkTo(view, TextUtils.isEmpty(goods.link) ? "brimevex://goods?id=" + goods.goods_id : goods.link, goods.posid);
    }

    private void bindFlashSaleGoods(FlashSaleItemView view, final FlashSaleGoodsEntity goods) {
        ImageLoader.getInstance().load(goods.thumb_url, view.getImageView());
        view.getTvName().setText(goods.goods_name);
        view.getTvPrice().setText(TextFormatUtils.formatYuan(goods.min_price));
        // A market price of zero or less leaves the crossed-out price empty.
        view.getTvMarketPrice().setText(goods.market_price > 0 ? TextFormatUtils.formatYuan(goods.market_price) : "");
        // setFlags replaces all the paint's flags, so strike-through and anti-aliasing are set
        // together on every bind.
        view.getTvMarketPrice().getPaint().setFlags(android.graphics.Paint.STRIKE_THRU_TEXT_FLAG | android.graphics.Paint.ANTI_ALIAS_FLAG);
        view.getTvMark().setText(goods.promotion);
        view.getTvTag1().setText(goods.sales_text);
        view.getTvTag2().setVisibility(View.GONE);
        linkTo(view, "brimevex://goods?id=" + goods.goods_id, goods.posid);
    }

    private void linkTo(View view, final String link, final String posid) {
        // An empty link sets a null listener, which clears any click a recycled view kept from an
        // earlier binding. Otherwise a tap routes the link with the current page and the given
        // posid.
        view.setOnClickListener(TextUtils.isEmpty(link) ? null
                : v -> UrlRouter.from(link).setPage(page).setPosId(posid).open(v.getContext()));
    }
}
