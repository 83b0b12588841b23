/*
 * Builds a share poster for a reviewed goods item and lets the user share it. onCreate reads the
 * order, review, rating and coin texts from the launching intent and fills in the star row and the
 * user's name and avatar. It then fetches the goods details to fill in the image, blurred
 * backdrop, title, price and sales. onStart runs each time the screen becomes visible and rebuilds
 * the QR code and the channel grid; a successful share from the grid calls requestShareCoin, and
 * any reward shows as a toast. goodsId and orderId, set once in onCreate, feed the later link,
 * report and reward calls.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.barlibrary.ImmersionBar;
import com.brimevex.mall.adapter.ShareAdapter;
import com.brimevex.mall.api.CoinApi;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.business.share.entity.ShareDialogParams;
import com.brimevex.mall.business.share.helper.ShareManager;
import com.brimevex.mall.business.share.view.ShareViewDialog;
import com.brimevex.mall.entity.CommonEntity;
import com.brimevex.mall.entity.CustomShare;
import com.brimevex.mall.entity.ShareEntity;
import com.brimevex.mall.entity.response.DetailsResponse;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.http.BaseCallback;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.DetailsModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ImageUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.RequestParams;
import com.brimevex.mall.utils.RewardToast;
import com.brimevex.mall.utils.ShareUtil;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.brimevex.mall.view.DrawableCenterSpan;
import com.brimevex.mall.view.ShareGridview;
import com.report.AppIdResolver;
import com.report.PageInfo;

import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Shows a goods card with the user's star rating, review text and a QR code that links to the
 * goods, plus a grid of share channels. Tapping a channel shares there, and a completed share asks
 * the server for a share coin reward.
 */
public class ShareQrActivity extends BaseActivity {
    @BindView(R.id.rating)
    LinearLayout ratingLayout;
    @BindView(R.id.goodsimage)
    ImageView goodsimage;
    @BindView(R.id.background)
    ImageView background;
    @BindView(R.id.qrcode)
    ImageView qrcode;
    @BindView(R.id.preview)
    ImageView preview;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.sales)
    TextView sales;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.assess)
    TextView assess;
    @BindView(R.id.ratingTXT)
    TextView ratingTxt;
    @BindView(R.id.nickname)
    TextView nickname;
    @BindView(R.id.sharelayout)
    LinearLayout sharelayout;
    @BindView(R.id.share_cancel)
    TextView share_cancel;
    @BindView(R.id.share_coin_text)
    TextView shareCoinText;
    /**
     * Star count shown; 1 unless the intent or the fallback branch sets it.
     */
    int rating = 1;
    private PageInfo pageInfo;
    private String goodsId = "";
    private String orderId = "";
    private String assessText = "";
    private String shareText = "";
    /**
     * shareCoin and assessCoin are only passed through to the report event.
     */
    private String shareCoin;
    private String assessCoin;
    //0 价格（元）；1 金币显示；2 钻石显示
    private int moneyType;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_share_qr);
        ButterKnife.bind(this);
        // All extras are read only when goodsID is present; without it the screen falls back to
        // rating 5, a fixed goods ID and an empty review, while orderId and the coin values keep
        // their defaults. Any other missing string extra becomes null, since getStringExtra
        // returns null for absent keys.
        if (getIntent().getStringExtra(ExtraCode.goodsID.name()) != null) {
            goodsId = getIntent().getStringExtra(ExtraCode.goodsID.name());
            orderId = getIntent().getStringExtra(ExtraCode.orderID.name());
            assessText = getIntent().getStringExtra(ExtraCode.goodsAssess.name());
            rating = getIntent().getIntExtra(ExtraCode.star.name(), 1);
            shareText = getIntent().getStringExtra(ExtraCode.shareText.name());
            shareCoin = getIntent().getStringExtra(ExtraCode.shareCoin.name());
            assessCoin = getIntent().getStringExtra(ExtraCode.assessCoin.name());
            pageInfo = getIntent().getParcelableExtra("page_info");
        } else {
            rating = 5;
            goodsId = "10020";
            assessText = "";
        }
        // A null review extra shows as empty text.
        assess.setText(assessText != null ? assessText : "");
        // Runs once per onCreate; each call appends stars to the row rather than replacing them.
        showRating(rating);
        // Nickname and avatar are set only when the profile and its data exist, and the avatar
        // only for a non-empty URL; otherwise the layout's defaults stay.
        if (UserInfoModel.getInstance().getUserProfile() != null && UserInfoModel.getInstance().getUserProfile().getData() != null) {
            nickname.setText(UserInfoModel.getInstance().getUserProfile().getData().getNickname());
            if (!TextUtils.isEmpty(UserInfoModel.getInstance().getUserProfile().getData().getAvatar())) {
                ImageLoader2.getInstance().loadDefaultImage(UserInfoModel.getInstance().getUserProfile().getData().getAvatar(), avatar);
            }
        }
        // Fetches details for goodsId asynchronously. The views are filled only when the body is
        // non-empty, parses, and has code 0 with data; a non-zero code logs the server message,
        // while an empty or unparsable body is dropped silently.
        DetailsModel.getInstance().laodDatas(new StringResponseListener() {
            @Override
            public void onSuccess(int id, String response) {
                if (!TextUtils.isEmpty(response)) {
                    DetailsResponse detailsResponse = JsonUtils.fromJson(response, DetailsResponse.class);
                    if (detailsResponse != null) {
                        if (detailsResponse.getCode() == 0 && detailsResponse.getData() != null) {
                            GoodsDetailsEntity goods_details_entity = detailsResponse.getData();
                            ImageLoader2.getInstance().loadImage(detailsResponse.getData().getThumb_url(), goodsimage);
                            // The same thumbnail is loaded twice, sharp into the card and blurred
                            // into the backdrop.
                            ImageLoader2.getInstance().loadBlurredImage(detailsResponse.getData().getThumb_url(), background, new BlurTransformation(1,25));
                            // The first money type decides the price format; no types at all
                            // counts as yuan (0).
                            if (goods_details_entity.getMoney_types() == null || goods_details_entity.getMoney_types().length == 0) {
                                moneyType = 0;
                            } else {
                                moneyType = detailsResponse.getData().getMoney_types()[0];
                            }
                            if (moneyType == 0) {
                                price.setText(TextFormatUtils.formatYuanWithSpace(detailsResponse.getData().getMin_group_price()) + "");
                                sales.setText("已售"
                                        + TextFormatUtils.formatCount(detailsResponse.getData().getSales(), detailsResponse.getData().getSales_text()) + "件");
                            } else {
                                // The span below replaces the character at index 0 with the
                                // currency icon, and the second space separates the icon from the
                                // amount. Example: a coin price of 128.9 becomes "  128" (the int
                                // cast drops the fraction) and shows as icon, space, 128. For
                                // types other than 1 and 2, the text stays two spaces and the span
                                // gets a null drawable.
                                String priceString = "  ";
                                Drawable drawable = null;
                                if (moneyType == 1) {
                                    priceString = "  " + (int) detailsResponse.getData().getMin_normal_coin();
                                    drawable = ShareQrActivity.this.getResources().getDrawable(R.drawable.coin14);
                                } else if (moneyType == 2) {
                                    priceString = "  " + (int) detailsResponse.getData().getMin_normal_diamond();
                                    drawable = ShareQrActivity.this.getResources().getDrawable(R.drawable.zuanshi14);
                                }
                                if (drawable != null) {
                                    // The bounds must be set before the span draws the icon; the
                                    // icon keeps its intrinsic size.
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                }
                                SpannableString spanString = new SpannableString(priceString);
                                spanString.setSpan(new DrawableCenterSpan(drawable), 0, 1, 1);
                                price.setText(spanString);
                                // Coin and diamond items are labelled as exchanged rather than
                                // sold.
                                sales.setText("已兑换"
                                        + TextFormatUtils.formatCount(detailsResponse.getData().getSales(), detailsResponse.getData().getSales_text()) + "件");
                            }
                            title.setText(detailsResponse.getData().getGoods_name() + "");
                        } else {
                            LogUtils2.log(detailsResponse.getMessage() + "");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable response) {
                // A failed fetch is only logged; the card keeps its layout defaults.
                LogUtils2.log(response.getMessage() + "");
            }
        }, goodsId + "");
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports is_shared as 0 before leaving, whether or not the user shared from the
                // grid earlier.
                reportShare("0");
                setExitSwichLayout();
            }
        });

        // Without a share text, the layout's own text stays.
        if (!TextUtils.isEmpty(shareText)) {
            shareCoinText.setText(shareText);
        }
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .a(false)
                .a(R.color.completely_transparent)
                .d(false).b();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on; this screen handles no result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        // Runs on every start, so the QR code and the channel grid, with a new click listener, are
        // rebuilt each time the screen returns, for example after a share app closes.
        super.onStart();
        CommonEntity commonEntity = CommonModel.getInstance().getCommonEntity();
        String link = "";
        // A configured link template wins, and every {{goods_id}} in it is replaced: a template
        // ending in id={{goods_id}} with goods 123 yields id=123. Otherwise the link is the mobile
        // host plus productDetail and a query carrying goods_id.
        if (!TextUtils.isEmpty(commonEntity.getGoods_share().getLink())) {
            link = commonEntity.getGoods_share().getLink().replace("{{goods_id}}", goodsId);
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("goods_id", goodsId);
            link = HostConfig.getMobileHost() + "productDetail" + RequestParams.buildQueryString(map);
        }
        LogUtils2.log("qrcode :" + link);
        qrcode.setImageBitmap(ImageUtils.createQrCodeBitmap(ShareQrActivity.this, "" + link));
        ShareEntity shareEntity = new ShareEntity();
        // Title, description and link stay null and isNativeShare is set; the page name and key
        // param are copied only when the intent supplied page info.
        shareEntity.setTitle(null);
        shareEntity.setDesc(null);
        shareEntity.setLink(null);
        shareEntity.isNativeShare = true;
        if (pageInfo != null) {
            shareEntity.setShare_page_name(pageInfo.pageName);
            shareEntity.setShare_key_param(pageInfo.keyParam);

            shareEntity.source_page_name = pageInfo.pageName;
            shareEntity.source_page_id = pageInfo.pageId;
        }

        showShareChannels(CommonModel.getInstance().getCommonEntity().getShare_type(), shareEntity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sets the label for 1 to 5 stars and appends count star images, each wrap-width and full row
     * height. Counts outside 1 to 5 keep the label's current text; 0 or less adds no stars, and
     * more than 5 adds that many.
     */
    private void showRating(int count) {
        switch (count) {
            case 1:
                ratingTxt.setText("一星评价");
                break;
            case 2:
                ratingTxt.setText("二星评价");
                break;
            case 3:
                ratingTxt.setText("三星评价");
                break;
            case 4:
                ratingTxt.setText("四星评价");
                break;
            case 5:
                ratingTxt.setText("五星评价");
                break;
        }
        for (int i = 0; i < count; i++) {
            ImageView img = new ImageView(this);
            img.setImageResource(R.drawable.st);
            img.setAdjustViewBounds(true);
            ratingLayout.addView(img, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    //显示分享渠道
    private void showShareChannels(String types, final ShareEntity shareEntity) {
        // Parses the channel list from the common config string. The grid shows at most 4 columns:
        // 6 channels give 4 columns in two rows, and 3 channels give 3 columns.
        final List<CustomShare> shareList = ShareUtil.parseShareList(types);
        ShareGridview gridview = (ShareGridview) findViewById(R.id.share_gridview);
        if (shareList.size() > 4) {
            gridview.setNumColumns(4);
        } else {
            gridview.setNumColumns(shareList.size());
        }
        ShareAdapter adapter = new ShareAdapter(this, shareList);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // shareList is captured as final, so position indexes the same list the adapter
                // shows.
                if (shareList != null && shareList.size() > 0) {
                    CustomShare shareType = (CustomShare) shareList.get(position);
                    if (shareType != null) {
                        // The channel ID picks the share dialog's channel at the same place (0
                        // WeChat friends, 1 moments, 2 QQ, 3 QZone, other IDs WeChat friends). The
                        // reward is requested each time such a share succeeds.
                        String[] channels = ShareViewDialog.CHANNELS;
                        int shareId = shareType.getShareId();
                        // An ID outside the CHANNELS array leaves channel null rather than
                        // throwing.
                        shareEntity.channel = shareId >= 0 && shareId < channels.length ? channels[shareId] : null;
                        ShareDialogParams params = new ShareDialogParams();
                        params.setShareEntity(shareEntity);
                        // All taps share one entity, so each tap overwrites its channel before
                        // sharing. The reward request fires only when the result reports success.
                        ShareManager.getInstance().singleAutoShare(ShareQrActivity.this, ShareQrActivity.this, params)
                                .subscribe(result -> {
                                    if (result.isSuccessed) {
                                        requestShareCoin();
                                    }
                                });
                        // Records the tapped channel right after subscribing, whether or not the
                        // share then succeeds.
                        selectedShareId = shareType.getShareId();
                    }
                }
            }
        });
    }

    /**
     * Channel ID of the last tapped grid entry; -1 before any tap.
     */
    int selectedShareId = -1;
    /**
     * Each constant's name() is the intent extra key read in onCreate, so renaming a constant
     * changes the key that launchers must use. The page info uses the literal key page_info
     * instead.
     */
    public enum ExtraCode {
        star, goodsID,
        goodsAssess,
        orderID, shareText, shareCoin, assessCoin;
    }

    private void reportShare(String share_request) {
        // Sends a click event with the order and both coin values. A null coin is sent as the text
        // null because of the string concatenation; the cancel button passes 0 for is_shared.
        ClickEventBuilder.create(AppUrls.getGuideUrl())
                .pageInfo(getPageInfo())
                .param("order_id", orderId)
                .param("reward_coin", "" + assessCoin)
                .param("is_shared", share_request)
                .param("share_reward_coin", "" + shareCoin)
                .send(this);
    }

    /**
     * 分享赠送积分
     */
    public void requestShareCoin() {
        LogUtils2.log("requestCoin");
        CoinApi coinApi = ApiServiceFactory.createService(CoinApi.class);
        // The body is the JSON built from the type oreview and the order ID, which ties the reward
        // to this order.
        RequestBody typeValueJson = RequestBody.create(MediaType.parse("application/json"), RequestParams.buildTypeValueJson("oreview", orderId));
        // Runs asynchronously; failures are ignored, so nothing is shown when the request fails.
        coinApi.requestRewardCoins(AppIdResolver.resolve(null, this), typeValueJson).enqueue(new BaseCallback<RewardCoinsResponse>() {
            @Override
            public void onSuccess(RewardCoinsResponse response) {
                handleRewardCoins(response);
            }

            @Override
            public void onFailure(String error) {

            }

            public void handleRewardCoins(RewardCoinsResponse response) {
                // A toast appears only for a positive reward; zero, a null body or null data show
                // nothing. The enabled flag is set before each show.
                if (response != null && response.data != null && response.data.reward_coins > 0) {
                    RewardToast.enabled = true;
                    RewardToast.showLong(response.data.reward_coins + "");
                }
            }
        });
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Clears ViewInflater each time the screen stops.
        ViewInflater.clear();
    }
}
