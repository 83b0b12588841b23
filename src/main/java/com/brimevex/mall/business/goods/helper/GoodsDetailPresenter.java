/*
 * Presenter for a goods detail screen that fetches goods data, shop info, comments, discounts,
 * group orders, wallet coins and recommendations, and pushes each result to the attached view.
 * Every request follows the same path: build shared report params from the page, run on the io
 * scheduler, deliver on the main thread, and add the subscription to one CompositeDisposable that
 * onDestroy clears. The goods detail load also triggers the discount load and pushes the price bar
 * and guide bar templates to the view. The entity set through setGoodsDetailsEntity is what
 * loadShop and loadWalletDeposit read, so it must be set before they are called. Two counters give
 * list items running position ids.
 */
package com.brimevex.mall.business.goods.helper;

import android.text.TextUtils;

import com.base.reactview.ReactBean;
import com.base.reactview.ReactPlatform;
import com.google.gson.reflect.TypeToken;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.mvp.presenter.BasePresenter;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.business.comment.request.CommentListRequest;
import com.brimevex.mall.business.goods.activity.GoodsDetailsActivity;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.goods.entity.GuideBarEntity;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.business.goods.entity.Sku;
import com.brimevex.mall.business.goods.request.GoodsDetailRequest;
import com.brimevex.mall.business.goods.view.IGoodsDetailView;
import com.brimevex.mall.business.goods.view.sku.SkuSelectScrollView;
import com.brimevex.mall.entity.CouponReciveParameters;
import com.brimevex.mall.entity.DetailsGoodsRecommendTitleEntity;
import com.brimevex.mall.entity.GoodsArticleResponse;
import com.brimevex.mall.entity.MallCouponResEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.entity.goodsentity.GeneralGoodsEntity;
import com.brimevex.mall.entity.response.GoodsBaseResponse;
import com.brimevex.mall.entity.response.GroupOrdersResponse;
import com.brimevex.mall.helper.css.ReactType;
import com.brimevex.mall.helper.css.ReactStyles;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.model.GroupOrdersModel;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.AppIdResolver;
import com.report.ReportActivity;
import com.report.ReportPage;
import com.obvelia.base.net.Response;
import com.obvelia.base.view.react.ReactDataUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsDetailPresenter extends BasePresenter<IGoodsDetailView> {
    public ReportPage page;
    public String goodsId;
    /**
     * Starts at 1 and is shared by loadMallExpo and loadMallInfo and never reset, so numbering
     * continues across both calls: two expo items get mall_goods.1 and mall_goods.2, and the next
     * shop list starts at mall_goods.3.
     */
    private int mallGoodsIndex = 1;
    /**
     * Position counter for recommended goods. It is reset to 1 only when a first page (empty
     * offset) returns items, and it keeps counting across later pages.
     */
    private int recommendIndex;
    private GoodsDetailRequest request;
    public GoodsDetailsEntity goodsDetailsEntity;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private HashMap<String, Object> markParams;
    /**
     * Style text picked by getPriceBarReactBean on the last goods load, and null when no style was
     * found. getPriceStyle reads it.
     */
    private String priceStyle;
    private final String BASE_STYLE_ID = "base_style_id";
    /**
     * Where the last goods detail result came from, remote or cache. It is written in the io map
     * step and read by the main-thread success callback of the same stream.
     */
    private DataFromType dataFromType;

    public GoodsDetailPresenter(ReportPage page, String goodsId, HashMap<String, Object> markParams) {
        this.page = page;
        this.goodsId = goodsId;
        this.markParams = markParams;
        request = ApiServiceFactory.createService(GoodsDetailRequest.class);
    }

    public void setGoodsDetailsEntity(GoodsDetailsEntity detailsEntity) {
        this.goodsDetailsEntity = detailsEntity;
    }

    /**
     * Claims every coupon listed in the sku's coupon tips, then tells the view the result.
     */
    public void takeCouponAction(Sku sku, int skuPosition) {
        if (sku == null) {
            return;
        }

        // With no coupons to claim, the view still gets a finish callback and an empty message, so
        // the caller always sees an end state.
        if (sku.coupon_tips == null || CollectionUtils.isEmpty(sku.coupon_tips.coupon_id_list)) {
            if (isAttachView()) {
                getMvpView().onTakeCouponFinished(sku, skuPosition);
                getMvpView().showTakeCouponResultMsg("");
            }
            return;
        }

		if(isAttachView()) {
		    // The attached view is cast to the activity, so this presenter only works with that
		    // view type here.
		    GoodsDetailsActivity detailsActivity = (GoodsDetailsActivity) getMvpView();
			ViewInflater.showLoading(detailsActivity, "");
		}
        //领取优惠券
        for (Long couponId : sku.coupon_tips.coupon_id_list) {
            CouponReciveParameters parameter = new CouponReciveParameters();
            parameter.setCoupon_id(String.valueOf(couponId));
			Observable<MallCouponResEntity> observable = request.getCouponInfo(
				AppIdResolver.buildParams((ReportActivity) null, page), parameter,
				markParams);
            compositeDisposable.add(observable
				.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
					ViewInflater.dismissLoading();
                    String couponResultTips = "";
                    // The success tip is shown when code is 1, or when code is 0 and has_useable
                    // is true. Any other case passes an empty message.
                    if (response.data.code == 1
                            || (response.data.code == 0
                            && response.data.has_useable)) {
                        couponResultTips = "已领取最佳优惠，请下单";
                    }
                    if (isAttachView()) {
                        getMvpView().onTakeCouponFinished(sku, skuPosition);
                        getMvpView().showTakeCouponResultMsg(couponResultTips);
                    }
                }, e -> {
					ViewInflater.dismissLoading();
                    if (isAttachView()) {
                        getMvpView().onTakeCouponFinished(sku, skuPosition);
                        getMvpView().showTakeCouponResultMsg("");
                    }
                }));
        }
    }

    /**
     * Loads the goods detail with a remote-first cache under key goods_details plus the goods id,
     * then builds the entity and the price and guide bars. A non-null sku overrides skuId.
     */
    public void loadGoodsInfo(final ReportActivity reportActivity, Sku sku, final long skuId) {
        Disposable disposable = RxCacheManager.wrapperObservable(
                request.getGoodsDetail(
                        AppIdResolver.buildParams((ReportActivity) null, this.page),
                        goodsId,
                        ReactPlatform.version + "",
                        this.markParams
                ),
                "goods_details" + this.goodsId,
                new TypeToken<Response<Map<String, Object>>>() {}.getType(),
                StrategyType.FIRST_REMOTE
        )
                .subscribeOn(Schedulers.io())
                .map(rxCacheResult -> {
                    // Reports the load as finished from the network or from the cache, keyed by
                    // the goods id, so both sources are tracked the same way.
                    if (rxCacheResult.from == DataFromType.Remote) {
                        reportActivity.reportProcessNetResumeFinish(Collections.singletonMap("goods_id", this.goodsId));
                    } else {
                        reportActivity.reportProcessCacheResumeFinish(Collections.singletonMap("goods_id", this.goodsId));
                    }

                    dataFromType = rxCacheResult.from;

                    if (null == rxCacheResult.data || null == rxCacheResult.data.getData()) {
                        return null;
                    }

                    // Each time detail data arrives, the discount request starts as well, so it
                    // runs for the cached result and for the remote one.
                    loadGoodsDiscount();

                    // The raw map is turned back into JSON and then parsed into the entity,
                    // because the cache layer is typed to a generic map response.
                    GoodsDetailsEntity goodsInfo = JsonUtils.fromJson(
                            JsonUtils.toJson(rxCacheResult.data.getData()),
                            GoodsDetailsEntity.class
                    );

                    ReactBean priceBarReactBean;
                    Map templateValues = new HashMap();

                    if (!CollectionUtils.isEmpty(goodsInfo.price_banner)) {
                        // The goods-level template values go in first, so sku values merged later
                        // can override them.
                        templateValues.putAll(goodsInfo.price_banner);//如果有，则先取出商品默认的价格条模版变量
                    }

                    // Sku id 0 means no sku was chosen. The price bar then uses only the
                    // goods-level template values, and the entity prices stay as loaded.
                    long newSkuId = sku != null ? sku.sku_id : skuId;

                    if (newSkuId != 0) {
                        Sku selectSku = SkuSelectScrollView.hasSaleOfSku(goodsInfo.getSkus(), newSkuId);
                        getMvpView().updateSelectedSku(selectSku);
                        // The goods entity takes the selected sku's prices, coin cost and button
                        // style, and its template values get the sku's price banner merged on top.
                        goodsInfo = restructureGoodsInfo(selectSku, goodsInfo);
                        templateValues = updateTemplateValues(goodsInfo, selectSku, templateValues);
                    }

                    // Null when there is no usable style, and the view gets it together with the
                    // raw values either way.
                    priceBarReactBean = getPriceBarReactBean(templateValues);
                    getMvpView().updatePriceBar(priceBarReactBean, templateValues);

                    ReactBean guideBarReactBean = getGuideReactBean(goodsInfo);
                    getMvpView().updateGuideBar(guideBarReactBean);

                    return goodsInfo;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        entity -> getMvpView().showGoodsInfoView(entity, dataFromType),
                        throwable -> getMvpView().showGoodsInfoFailView()
                );
        compositeDisposable.add(disposable);
    }

    /**
     * Loads the mall expo block and numbers its recommended goods with the shared mall counter
     * before showing it.
     */
    public void loadMallExpo(String mallId, String info) {
		Disposable disposable = request.getMallExpoInfo(
				AppIdResolver.buildParams((ReportActivity) null, this.page),
				mallId, markParams, info
		)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					// A response with no data is treated like a network error, so the view has a
					// single failure path.
					if (response == null || response.getData() == null) {
						getMvpView().loadMallExpoFail();
						return;
					}
					MallExpoEntity mallExpoEntity = response.getData();
					if (!CollectionUtils.isEmpty(mallExpoEntity.recommend_goods)) {
						for (BaseGoodsEntity recommendGoods : mallExpoEntity.recommend_goods) {
							recommendGoods.posid = "mall_goods" + "." + (mallGoodsIndex++);
						}
					}
					getMvpView().showMallExpoView(response.getData());
				}, e -> {
					getMvpView().loadMallExpoFail();
				});
		compositeDisposable.add(disposable);
    }

    /**
     * Same flow as loadMallExpo against the shop info endpoint, using the same posid counter.
     */
    public void loadMallInfo(String mallId, String goodsId) {
        Disposable disposable = request.getMallInfo(
			AppIdResolver.buildParams((ReportActivity) null, this.page),
			mallId, markParams, goodsId
		)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(response -> {
				if (response == null || response.getData() == null) {
					getMvpView().loadMallInfoFail();
					return;
				}
				ShopInfoEntity shopInfoEntity = response.getData();
				if (!CollectionUtils.isEmpty(shopInfoEntity.recommend_goods)) {
					for (BaseGoodsEntity recommendGoods : shopInfoEntity.recommend_goods) {
						recommendGoods.posid = "mall_goods" + "." + (mallGoodsIndex++);
					}
				}
				getMvpView().showMallInfoView(shopInfoEntity);
			}, e -> {
				getMvpView().loadMallInfoFail();
			});
		compositeDisposable.add(disposable);
    }

    /**
     * Loads the goods comments. An empty item list, a missing body and a request error all show
     * the same empty comment view.
     */
    public void loadComment() {
        Disposable disposable = ApiServiceFactory.createService(CommentListRequest.class)
				.getObservableGoodsComment(AppIdResolver.buildParams((ReportActivity) null, this.page), goodsId, markParams)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(response -> {
					if (response == null || response.data == null ||
                        CollectionUtils.isEmpty(response.data.items)) {
						getMvpView().showEmptyCommentView();
						return;
					}
				    getMvpView().showCommentListView(response.data);
                }, throwable -> {
				    getMvpView().showEmptyCommentView();
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Shows the order bubble only when data is present. Errors are ignored, so the bubble just
     * stays hidden.
     */
    public void loadDiscountBubbleInfo() {
        Disposable disposable = request.getGoodsOrderInfo(AppIdResolver.buildParams((ReportActivity) null, this.page), goodsId, this.markParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || response.data == null ) {
                        return;
                    }
                    getMvpView().showDiscountBubbleView(response);
                }, (Throwable throwable) -> {
                });
        compositeDisposable.add(disposable);
    }

    /**
     * Loads review articles and gives each one a position id that restarts at 1 per response, for
     * example evaluation_recommend.1 and .2.
     */
    public void loadCommentArticle() {
        Disposable disposable = request.getCommentArticle(AppIdResolver.buildParams((ReportActivity) null, this.page), goodsId, this.markParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response != null && response.getData() != null && !CollectionUtils.isEmpty(response.getData().getArticles())) {
                        int index = 0;
                        for (GoodsArticleResponse.GoodsArticleItem.GoodsArticle article : response.getData().getArticles()) {
                            article.posid = "goods_detail.evaluation_recommend" + "." + (++index);
                        }
                        response.getData().isRefresh = true;
                        getMvpView().showCommentArticleView(response);
                    }
                    // The next step is always triggered, whether there were articles, none, or an
                    // error, so a chain of loads never stalls here.
                    getMvpView().commentArticleNextAction();
                }, throwable -> {
                    getMvpView().commentArticleNextAction();
                });
        compositeDisposable.add(disposable);
    }
    /**
     * Loads the discount label for the goods. It is started from loadGoodsInfo, and an empty
     * response or an error leaves the label unchanged.
     */
    public void loadGoodsDiscount() {
        Disposable disposable = request.getGoodsDiscountInfo(AppIdResolver.buildParams((ReportActivity) null, this.page), goodsId, this.markParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response == null || response.data == null ) {
                        return;
                    }
                    getMvpView().showDiscountLabelView(response);
                }, throwable -> {
                });
        compositeDisposable.add(disposable);
    }

    public void loadGroupsOrder() {
        Disposable disposable = request.getGroupOrderInfo(
			AppIdResolver.buildParams((ReportActivity) null, this.page), goodsId, this.markParams
			)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                    (GroupOrdersResponse response) -> {
                        // The groups are kept in the shared GroupOrdersModel before the view is
                        // told to show them, so the view reads them from there. Code must be 0 and
                        // the group list non-empty.
                        if (response != null && response.getData() != null && response.getCode() == 0 &&
                                !CollectionUtils.isEmpty(response.getData().getGroups())) {
                            GroupOrdersModel.getInstance().setGroupOrdersEntity(response.getData());
                            getMvpView().showGroupOrderInfoView();
                        }
                        // The next step runs in every outcome, the same as
                        // commentArticleNextAction.
                        getMvpView().groupOrderNextAction();
                    },
                    (Throwable throwable) -> getMvpView().groupOrderNextAction()
            );
        compositeDisposable.add(disposable);
    }

    /**
     * Checks the wallet before an exchange order: enough coins places the order, otherwise the
     * get-coins dialog opens. goodsDetailsEntity must already be set.
     */
    public void loadWalletDeposit() {
		        Disposable disposable = request.getWalletDeposit(AppIdResolver.buildParams((ReportActivity) null, this.page), this.markParams)
						.subscribeOn(Schedulers.io())
						.observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            getMvpView().removeLoadingUIView();
                            if (response == null) {
                                return;
                            }
                            int code = response.getCode();
                            // Both halves reduce to data being null, so the server message is
                            // shown whenever data is missing, whatever the code.
                            if(code == 0 && response.data == null || code != 0 && response.data == null) {
                                getMvpView().showToast(response.getMessage());
                                return;
                            }

                            int coins = response.data.coins;

                            // Coins must be positive and at least the goods' minimum coin cost.
                            // For example, 50 coins against a cost of 80 opens the dialog, and 0
                            // coins always does.
                            if (coins > 0 && coins >= goodsDetailsEntity.getMin_normal_coin()) {
                                getMvpView().placeOrderAction();
                            } else {
                                getMvpView().showGetCoinDialogView();
                            }

                        }, throwable -> {
                            getMvpView().removeLoadingUIView();
                            getMvpView().showToast("兑换商品失败，请稍后重试！");
                        });
		compositeDisposable.add(disposable);
    }

    /**
     * Loads one page of 20 recommended goods. An empty offset means the first page, and offset and
     * ctx come from the previous response.
     */
    public void loadRecommedGoodsData(String offset, String ctx) {
		Disposable disposable = request.getRecommendListData(
			AppIdResolver.buildParams((ReportActivity) null, this.page),
			this.markParams,
			this.goodsId, "20", this.goodsId, offset, "1", ctx)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(response -> {
				String responseOffset = offset;
				String responseCtx = ctx;
				if (response.getCode() == 0) {
					GoodsBaseResponse.Items data = response.getData();
					if (data != null && !CollectionUtils.isEmpty(data.getItems())) {
						// Only the first page adds the title row and restarts numbering at
						// recommend.1. Later pages continue, so with 20 per page the second page
						// starts at recommend.21.
						if (TextUtils.isEmpty(offset)) {
							DetailsGoodsRecommendTitleEntity titleEntity = new DetailsGoodsRecommendTitleEntity();
							titleEntity.title = data.title;
							getMvpView().showRecommendTitleView(titleEntity);
							recommendIndex = 1;
						}
						List<GeneralGoodsEntity> itemsBean = data.getItems();
						for (GeneralGoodsEntity entity : itemsBean) {
							entity.posid = "recommend" + "." + (recommendIndex++);
						}
						getMvpView().showRecommendListView(itemsBean);
					} else if (TextUtils.isEmpty(offset)) {
						// When the first page has nothing to show, the loading indicator is
						// removed, since no later page will follow.
						getMvpView().removeRecommendIndicator();
					}
					// Takes the next offset and ctx from the server whenever data exists, even
					// with no items. Otherwise the request inputs are echoed back, so the view can
					// retry from the same point.
					if (data != null) {
						responseOffset = data.getOffset();
						responseCtx = data.ctx;
					}
				} else if (TextUtils.isEmpty(offset)) {
					getMvpView().removeRecommendIndicator();
				}
				getMvpView().finishRecommendRequest(responseOffset, responseCtx);
			}, throwable -> {
				getMvpView().finishRecommendRequest(offset, ctx);
			});
		compositeDisposable.add(disposable);
    }

    /**
     * Sends a goods_imp report for a position. Only keys ext1 through ext10 of ext are copied into
     * the report, and other keys are ignored.
     */
    public void reportMtData(ReportPage page, String posId, Map<String, String> ext) {
        ReportDataUtils.ReportBuilder reportBuilder = ReportDataUtils.newReportBuilder();
        if (!CollectionUtils.isEmpty(ext)) {
            for (Map.Entry<String, String> entry : ext.entrySet()) {
                switch (entry.getKey()) {
                    case "ext10":
                        reportBuilder.setExt10(entry.getValue());
                        break;
                    case "ext9":
                        reportBuilder.setExt9(entry.getValue());
                        break;
                    case "ext8":
                        reportBuilder.setExt8(entry.getValue());
                        break;
                    case "ext7":
                        reportBuilder.setExt7(entry.getValue());
                        break;
                    case "ext6":
                        reportBuilder.setExt6(entry.getValue());
                        break;
                    case "ext5":
                        reportBuilder.setExt5(entry.getValue());
                        break;
                    case "ext4":
                        reportBuilder.setExt4(entry.getValue());
                        break;
                    case "ext3":
                        reportBuilder.setExt3(entry.getValue());
                        break;
                    case "ext2":
                        reportBuilder.setExt2(entry.getValue());
                        break;
                    case "ext1":
                        reportBuilder.setExt1(entry.getValue());
                        break;
                    default:
                        break;
                }
            }
        }
        reportBuilder.setPage(page)
                .setType("goods_imp")
                .setPosId(posId)
                .report();
    }

    @Override
    public void fetch() {
    }

    /**
     * 加载商店基础信息
     */
    public void loadShop() {
        // Without an entity from setGoodsDetailsEntity, the shop info is not loaded.
        if (goodsDetailsEntity == null) {
            return;
        }

        String mallId = goodsDetailsEntity.getMall_id() + "";
		GoodsDetailsEntity.GoodsUiEntity ui_elements = goodsDetailsEntity.ui_elements;
		// Banner type 1 uses the expo endpoint with the product information text. Every other
		// case, including missing ui elements, loads plain shop info by goods id.
		if (goodsDetailsEntity.ui_elements != null && ui_elements.product_banner_type == 1) {
			loadMallExpo(mallId, ui_elements.product_information);
		} else {
			loadMallInfo(mallId, goodsDetailsEntity.getGoods_id());
		}
    }

    /**
     * Copies the selected sku's prices, coin cost and button style onto the entity in place. A
     * null sku leaves it as it is.
     */
    private GoodsDetailsEntity restructureGoodsInfo(Sku sku, GoodsDetailsEntity goodsDetailsEntity) {
        if (sku != null) {
            goodsDetailsEntity.setMin_normal_price(sku.normal_price);
            goodsDetailsEntity.setMin_group_price(sku.group_price);
            goodsDetailsEntity.setMin_normal_coin(sku.normal_coin);
            goodsDetailsEntity.button_style = sku.button_style;
        }
        return goodsDetailsEntity;
    }

    /**
     * Merges the sku's price banner over the goods' banner and then into the template values. The
     * goods' own banner map is changed in place when both exist.
     */
    private Map updateTemplateValues(GoodsDetailsEntity goodsDetailsEntity,
                                     Sku sku, Map templateValues) {
        if(templateValues == null) {
            templateValues = new HashMap();
        }

        if (sku != null) {
            Map skuPriceBanner = goodsDetailsEntity.price_banner;
            if (!CollectionUtils.isEmpty(sku.price_banner)) {
                if (skuPriceBanner == null) {
                    skuPriceBanner = sku.price_banner;
                } else {
                    skuPriceBanner.putAll(sku.price_banner);
                }
                // For example, a goods banner of base_style_id 3 and price 9.9 with a sku banner
                // of price 8.8 gives template values with base_style_id 3 and price 8.8.
                templateValues.putAll(skuPriceBanner);
            }
        }

        return templateValues;
    }

    private ReactBean getPriceBarReactBean(Map templateValues) {
        // Reset first, so a goods without a style does not keep the style from an earlier load.
        priceStyle = null;
        if(CollectionUtils.isEmpty(templateValues)) {
            return null;
        }

        Object obj = templateValues.get(BASE_STYLE_ID);
        // The style id must be a Number, and it is turned into a long string key: a value of 3.0
        // looks up style "3". Any other type gives no price bar.
        if (obj instanceof Number) {
            priceStyle = ReactStyles.getStyle(ReactType.JIA_GE_HENG_FU, ((Number) obj).longValue() + "");
            if (!TextUtils.isEmpty(priceStyle)) {
                return ReactDataUtil.parseReactBean(priceStyle, templateValues);
            }
        }

        return null;
    }

    public String getPriceStyle() {
        return priceStyle;
    }

    private ReactBean getGuideReactBean(GoodsDetailsEntity goodsDetailsEntity) {
        if (goodsDetailsEntity == null) {
            return null;
        }

        GuideBarEntity guideBarEntity = goodsDetailsEntity.goods_guide;

        // A guide bar is built only when the template text and its data are both present.
        // Otherwise it is null.
        return guideBarEntity == null || TextUtils.isEmpty(guideBarEntity.tpl)
                || CollectionUtils.isEmpty(guideBarEntity.data) ? null :
                ReactDataUtil.parseReactBean(guideBarEntity.tpl, guideBarEntity.data);
    }

    @Override
    public void onDestroy() {
        // clear disposes every request still running, and the container can be used again
        // afterwards.
        if (this.compositeDisposable == null || this.compositeDisposable.size() <= 0) {
            return;
        }
        compositeDisposable.clear();
    }
}
