/*
 * Renders the user-center header: an avatar and nickname or a logged-out prompt, a sign-in entry,
 * and a membership card chosen by prime identity, and it reports impressions and clicks for them.
 * A caller passes three responses and a position id to setData, which compares each against the
 * last one bound, redraws only what changed, and then reports impressions. The bound view fields
 * are filled in onFinishInflate, so setData needs inflation to be finished first. While attached
 * to a window the view is registered on the event bus, where a LoginRefreshEvent clears it by
 * binding all-null data. Click handlers re-read the login state when tapped and open the login
 * screen if it has lapsed.
 */
package com.brimevex.mall.business.my.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.lib_avgmargin.AvgMarginLayout;
import com.brimevex.mall.activity.LoginActivity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.my.event.OnUserCenterVisible;
import com.brimevex.mall.business.my.response.PrimeCardData;
import com.brimevex.mall.business.my.response.ProfileResponse;
import com.brimevex.mall.business.my.response.VipResponse;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.RouteNavigator;
import com.brimevex.mall.utils.TextFormatUtils;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.report.ResImp;

import org.greenrobot.eventbus.Subscribe;

public class UserInfoViewNew extends ConstraintLayout {

    /**
     * Set through setPage and passed to every click tracker; while it is null, report() drops
     * impressions.
     */
    ReportPage page;
    @BindView(R2.id.imgHeader)
    ImageView imgHeader;
    @BindView(R2.id.txtUserName)
    TextView txtUserName;
    @BindView(R2.id.txtPrimeState)
    TextView txtPrimeState;
    @BindView(R2.id.imgSignIcon)
    ImageView imgSignIcon;
    @BindView(R2.id.txtSignTip)
    TextView txtSignTip;
    @BindView(R2.id.signLayout)
    LinearLayout signLayout;
    @BindView(R2.id.loggedInLayout)
    RelativeLayout loggedInLayout;
    @BindView(R2.id.loggedOutLayout)
    LinearLayout loggedOutLayout;
    @BindView(R2.id.vipCardLayout)
    FrameLayout vipCardLayout;
    /**
     * Avatar URL of the last successful load; an empty value makes the next logged-in bind load
     * the avatar again.
     */
    private String currentHeaderUrl = "";

    /**
     * Card A shows this for members who are not on a trial; card B writes the same literal itself.
     */
    private final String slogan = "品质·实惠·专享·优先";
    private final int MSG_CHANGE_TIP = 100;
    private int count = 0;
    /**
     * Position id from the latest setData call, attached to the sign, card and renew click
     * tracking and to every impression.
     */
    private String posId;

    public UserInfoViewNew(Context context) {
        super(context);
        init();
    }

    public UserInfoViewNew(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserInfoViewNew(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

    }

    /**
     * Call this before setData, because the impressions reported during setData are dropped while
     * no page is set.
     */
    public void setPage(ReportPage page) {
        this.page = page;
    }

    @Subscribe
    public void onUserCentVisible(OnUserCenterVisible visible) {
    }

    /**
     * Binding all-null data removes the card, shows the logged-out layout and hides the sign
     * entry, and it sets posId to an empty string.
     */
    @Subscribe
    public void onLogout(LoginActivity.LoginEvents.LoginRefreshEvent loginRefreshEvent) {
        setData(null, null, null, "");
    }

    private void reset() {
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Every @BindView field stays null until this runs, so no data can be bound before
        // inflation has finished.
        ButterKnife.bind(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows attachment, so the @Subscribe handlers only receive events while
        // the view is in a window.
        EventBusHelper.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach balances the register call above and stops events from reaching
        // a detached view.
        EventBusHelper.unregister(this);
    }

    /**
     * The last data bound; setData compares new arguments against these to skip redrawing parts
     * that are unchanged.
     */
    private ProfileResponse profileResponse;
    private VipResponse vipResponse;
    private PrimeCardData primeCardData;

    /**
     * Each part is redrawn if its previous value was null or is not equal to the new one. The
     * fields are then reassigned either way, so the reports and the next comparison use the
     * objects just passed in.
     */
    public void setData(ProfileResponse profileResponse, VipResponse vipResponse, PrimeCardData primeCardData, String posId) {
        this.posId = posId;

        // Ends false whenever the prime card was redrawn, which forces setUserInfo below, because
        // txtPrimeState shows the prime type read from primeCardData.
        boolean bindPrime = true;
        // A null previous value always counts as changed, so the first call, and any call after a
        // clear, redraws the card even when the new data is null.
        if (this.primeCardData == null || !this.primeCardData.equals(primeCardData)) {
            this.primeCardData = primeCardData;
            setPrimeCardContent();
            bindPrime = false;
        }
        this.primeCardData = primeCardData;
        // Impressions are reported on every call, whether or not anything changed; each report
        // method skips cached data itself.
        reportPrime();

        if (this.profileResponse == null || !this.profileResponse.equals(profileResponse) || bindPrime == false) {
            this.profileResponse = profileResponse;
            setUserInfo();
        }
        this.profileResponse = profileResponse;

        if (this.vipResponse == null || !this.vipResponse.equals(vipResponse)) {
            this.vipResponse = vipResponse;
            setSignInfo();
        }
        this.vipResponse = vipResponse;
        reportSign();
    }

    private void setSignInfo() {
        // Missing data at any level hides the entry with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (vipResponse == null || vipResponse.getData() == null || vipResponse.getData().getSign_info() == null) {
            signLayout.setVisibility(INVISIBLE);
            return;
        }

        signLayout.setVisibility(VISIBLE);
        VipResponse.DataBean.SignInfo sign_info = vipResponse.getData().getSign_info();
        final String clickUrl = sign_info.getClick_url();
        final boolean isSign = sign_info.isIs_sign();
        // Captured when the data is bound and used only in the click report; the guard inside
        // onClick reads the live login state instead.
        final boolean isLogin = LoginAndRefreshTokenModel.getInstance().getIsLogin();

        signLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    RouteNavigator.openLoginRequiredWithReport(getContext(), page);
                    return;
                }
                ClickEventBuilder.create(clickUrl).page(page).posId(posId).track();
                ReportDataUtils.getInstance().event("personal.sign.click").url(clickUrl).isSign(String.valueOf(isSign))
                        .isLogin(String.valueOf(isLogin)).page(page).track();
            }
        });
        txtSignTip.setText(sign_info.getTitle());
        // With no icon URL the icon keeps its space but is hidden, so the tip text stays where it
        // is.
        if (TextUtils.isEmpty(sign_info.getIcon())) {
            imgSignIcon.setVisibility(INVISIBLE);
        } else {
            imgSignIcon.setVisibility(VISIBLE);
            ImageLoader2.getInstance().loadAvatar(sign_info.getIcon(), imgSignIcon);
        }
    }

    private void setUserInfo() {
        final boolean isLogin = LoginAndRefreshTokenModel.getInstance().getIsLogin();
        // The logged-in layout needs both a live login and profile data; otherwise the logged-out
        // layout is shown even when a profile was passed in.
        if (isLogin && profileResponse != null && profileResponse.data != null) {
            loggedOutLayout.setVisibility(GONE);
            loggedInLayout.setVisibility(VISIBLE);

            final String newHeaderUrl = profileResponse.data.avatar;
            // The avatar is reloaded only when the URL differs from the last one that loaded
            // successfully, so rebinding the same profile does not refetch it.
            if (!TextUtils.equals(currentHeaderUrl, newHeaderUrl)) {
                ImageLoader2.getInstance().loadImageWithListener(newHeaderUrl, imgHeader,
                        R.drawable.logout_default_header, R.drawable.logout_default_header, new RequestListener() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                                // Cleared on failure so that the next bind retries the same URL;
                                // returning false leaves Glide's normal handling of the target in
                                // place.
                                currentHeaderUrl = "";
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Recorded only once the image has arrived, not when the request
                                // starts.
                                currentHeaderUrl = newHeaderUrl;
                                return false;
                            }
                        });
            }
            txtUserName.setText(profileResponse.data.nickname);
            // The prime type comes from primeCardData, which is why a change in the card forces
            // this method to run again.
            txtPrimeState.setText(primeCardData == null ? "" : primeCardData.getPrimeType());
        } else {
            // Cleared so that logging in again always reloads the avatar, even when the URL is the
            // same.
            currentHeaderUrl = "";
            loggedOutLayout.setVisibility(VISIBLE);
            loggedInLayout.setVisibility(GONE);
        }

        // Both listeners are set on every call, whichever layout is visible, and each checks login
        // at tap time.
        loggedInLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    RouteNavigator.openLoginRequiredWithReport(v.getContext(), page);
                    return;
                }
                ClickEventBuilder.named("person_info").page(page).track(v.getContext());
            }
        });

        // Tapping the logged-out prompt only opens the login screen and tracks nothing else.
        loggedOutLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    RouteNavigator.openLoginRequiredWithReport(v.getContext(), page);
                    return;
                }
            }
        });
    }

    /**
     * NOT_PRIME and EXP_PRIME use card A; DAY, WEEK, MONTH, SEASON and YEAR use card B. Any other
     * identity leaves whatever card is already in the container.
     */
    private void setPrimeCardContent() {
        if (primeCardData == null) {
            vipCardLayout.removeAllViews();
            return;
        }

        if (primeCardData.getPrime_identity() == PrimeCardData.NOT_PRIME) {
            setPrimeCardContentA();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.EXP_PRIME) {
            setPrimeCardContentA();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.DAY_PRIME) {
            setPrimeCardContentB();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.WEEK_PRIME) {
            setPrimeCardContentB();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.MONTH_PRIME) {
            setPrimeCardContentB();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.SEASON_PRIME) {
            setPrimeCardContentB();
        } else if (primeCardData.getPrime_identity() == PrimeCardData.YEAR_PRIME) {
            setPrimeCardContentB();
        }
    }

    private void setPrimeCardContentA() {
        vipCardLayout.removeAllViews();
        if (primeCardData == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_header_prime_card_a, null);
        // Inflated without a parent, so the layout params come from here.
        vipCardLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView txtTitle = view.findViewById(R.id.txtTitle);
        TextView txtPrimeSlogan = view.findViewById(R.id.txtPrimeSlogan);
        // Trial members see their trial-day count instead of the slogan.
        if (primeCardData.getPrime_identity() == PrimeCardData.EXP_PRIME) {
            txtPrimeSlogan.setText("已体验" + primeCardData.getTrial_day() + "天");
        } else {
            txtPrimeSlogan.setText(slogan);
        }

        View primeTagLayout = view.findViewById(R.id.primeTagLayout);
        // The link is captured at bind time, so a tap opens the link from this data even if newer
        // data arrives without a redraw.
        final String checkPrivilegeLink = primeCardData.getCheck_privilege_link();
        primeTagLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                    RouteNavigator.openLoginRequiredWithReport(getContext(), page);
                    return;
                }
                ClickEventBuilder.create(checkPrivilegeLink).posId(posId).page(page).track();
            }
        });

        AvgMarginLayout iconLayout = view.findViewById(R.id.iconLayout);
        iconLayout.removeAllViews();
        PrimeCardData.PrivilegeBean privilege = primeCardData.getPrivilege();
        // Without privilege data the title keeps its layout text and the icon row stays empty.
        if (privilege == null) {
            return;
        }
        // This count title is overwritten below when the item list is empty.
        txtTitle.setText("开通会员立享" + privilege.getCount() + "大权益");

        if (CollectionUtils.isEmpty(privilege.getItems())) {
            txtTitle.setText("开通会员权益卡");
            return;
        }

        int itemSize = privilege.getItems().size();
        // Null entries are skipped, and the others are added in list order. Each item's tap tracks
        // its own link without a login check or posId.
        for (int i = 0; i < itemSize; i++) {
            PrimeCardData.ItemsBean itemsBean = privilege.getItems().get(i);
            if (itemsBean == null) {
                continue;
            }
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.mine_header_prime_item, null);
            final String link = itemsBean.link;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickEventBuilder.create(link).page(page).track();
                }
            });
            ImageView imgPrimeItemIcon = itemView.findViewById(R.id.imgPrimeItemIcon);
            ImageLoader2.getInstance().loadImageSafely(getContext(), itemsBean.icon, imgPrimeItemIcon);
            TextView txtPrimeItemTip = itemView.findViewById(R.id.txtPrimeItemTip);
            txtPrimeItemTip.setText(itemsBean.title);

            iconLayout.addView(itemView);
        }
    }

    private void setPrimeCardContentB() {
        vipCardLayout.removeAllViews();
        if (primeCardData == null) {
            return;
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.mine_header_prime_card_b, null);
        vipCardLayout.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        TextView txtPrimeType = view.findViewById(R.id.txtPrimeType);
        TextView txtPrimeSlogan = view.findViewById(R.id.txtPrimeSlogan);
        TextView txtPrimeDeadline = view.findViewById(R.id.txtPrimeDeadline);
        TextView txtSaveTip = view.findViewById(R.id.txtSaveTip);
        TextView txtSaveMoneyAmount = view.findViewById(R.id.txtSaveMoneyAmount);
        TextView txtPrivilegeTip = view.findViewById(R.id.txtPrivilegeTip);
        AvgMarginLayout privilegeIconLayout = view.findViewById(R.id.privilegeIconLayout);
        privilegeIconLayout.setLeftToLeftOfParent(true);
        privilegeIconLayout.setRightToRightOfParent(true);
        privilegeIconLayout.setMinInnerMargin(DisplayUtils.dpToPx(2.0f));
        View primeTagLayout = view.findViewById(R.id.primeTagLayout);
        TextView txtXuFei = view.findViewById(R.id.txtXuFei);
        txtPrimeType.setText(primeCardData.getPrimeType());
        txtPrimeSlogan.setText("品质·实惠·专享·优先");
        txtPrimeDeadline.setText(primeCardData.getExpire_at() + "到期");
        txtSaveTip.setText("已为您节省");
        txtSaveMoneyAmount.setText(TextFormatUtils.formatYuan(primeCardData.getDiscount_amount()));
        PrimeCardData.PrivilegeBean privilege = primeCardData.getPrivilege();
        if (privilege != null) {
            txtPrivilegeTip.setText("专享" + privilege.getCount() + "大特权");
            if (!CollectionUtils.isEmpty(privilege.getItems())) {
                privilegeIconLayout.setVisibility(VISIBLE);
                privilegeIconLayout.removeAllViews();
                int itemSize = privilege.getItems().size();
                for (int i = 0; i < itemSize; i++) {
                    PrimeCardData.ItemsBean itemsBean = privilege.getItems().get(i);
                    // Items without an icon are skipped, so the strip can hold fewer icons than
                    // the privilege count says.
                    if (itemsBean == null || TextUtils.isEmpty(itemsBean.icon)) {
                        continue;
                    }
                    ImageView itemView = new ImageView(privilegeIconLayout.getContext());
                    // Each icon is a fixed 14dp square.
                    ViewGroup.LayoutParams itemLayoutParams = new ViewGroup.LayoutParams(DisplayUtils.dpToPx(14.0f), DisplayUtils.dpToPx(14.0f));
                    privilegeIconLayout.addView(itemView, itemLayoutParams);
                    ImageLoader2.getInstance().loadImageSafely(privilegeIconLayout.getContext(), itemsBean.icon, itemView);
                    // The whole strip opens the first item's link, and only when that first item
                    // has an icon; otherwise the freshly inflated strip gets no listener.
                    if (i == 0) {
                        final String link = itemsBean.link;
                        privilegeIconLayout.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickEventBuilder.create(link).posId(posId).page(page).track();
                            }
                        });
                    }
                }
            } else {
                privilegeIconLayout.setVisibility(INVISIBLE);
            }
        }
        // Without recharge data the renew tag and its text are hidden, and the tag keeps no click
        // listener in this layout.
        PrimeCardData.RechargeBean recharge = primeCardData.getRecharge();
        if (recharge != null) {
            primeTagLayout.setVisibility(VISIBLE);
            txtXuFei.setVisibility(VISIBLE);
            String primeTip = "立即续费\n" + TextFormatUtils.formatYuan(recharge.getPrice()) + "/年";
            // The prefix before the price is five characters (four plus the newline), so a price
            // text that starts with the yen sign puts the sign at index 5. The 0.7 span covers
            // only that character, and the 1.3 span runs from it up to "/年", so the sign, covered
            // by both, is drawn at 0.7 × 1.3 = 0.91 of base size and the digits at 1.3. This
            // requires formatYuan's output to contain a yen sign.
            int yenIndex = primeTip.indexOf("¥");
            int yearIndex = primeTip.indexOf("/年");
            SpannableString primeTipSpanString = new SpannableString(primeTip);
            primeTipSpanString.setSpan(new RelativeSizeSpan(0.7f), yenIndex, yenIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            primeTipSpanString.setSpan(new RelativeSizeSpan(1.3f), yenIndex, yearIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            txtXuFei.setText(primeTipSpanString);

            // Renewal opens the same check-privilege link that card A's tag uses.
            final String xuFeiUrl = primeCardData.getCheck_privilege_link();

            primeTagLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
                        RouteNavigator.openLoginRequiredWithReport(getContext(), page);
                        return;
                    }
                    ClickEventBuilder.create(xuFeiUrl).posId(posId).page(page).track();
                }
            });
        } else {
            primeTagLayout.setVisibility(INVISIBLE);
            txtXuFei.setVisibility(INVISIBLE);
        }
    }

    /**
     * Measures the tight glyph bounds of the text at the given sp size, which can be narrower than
     * the advance width from measureText.
     */
    private int getTextWidth(String text, int spSize) {
        TextPaint paint = new TextPaint();
        paint.setAntiAlias(true);
        paint.setTextSize(DisplayUtils.spToPx(getContext(), spSize));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width();
    }

    /**
     * Impressions for cached data are skipped, so only fresh responses are counted. It reports the
     * check-privilege link and then the first privilege item's link.
     */
    private void reportPrime() {
        if (primeCardData == null || primeCardData.isCache) {
            return;
        }
        String checkPrivilegeLink = primeCardData.getCheck_privilege_link();
        report(new ResImp(posId, AppIdResolver.resolve(checkPrivilegeLink), null));

        PrimeCardData.PrivilegeBean privilege = primeCardData.getPrivilege();
        if (privilege != null && !CollectionUtils.isEmpty(privilege.getItems())) {
            // Only the first item is reported, matching the single link that card B's icon strip
            // opens.
            PrimeCardData.ItemsBean itemsBean = privilege.getItems().get(0);
            if (itemsBean != null) {
                report(new ResImp(posId, AppIdResolver.resolve(itemsBean.link), null));
            }
        }
    }

    private void reportSign() {
        // Cached data is skipped, as in reportPrime, so a cached response and the fresh one that
        // follows do not both count.
        if (vipResponse == null || vipResponse.isCache) {
            return;
        }
        // the sign block may be absent, as setSignInfo() also allows
        if (vipResponse.getData() == null || vipResponse.getData().getSign_info() == null) {
            return;
        }
        VipResponse.DataBean.SignInfo sign_info = vipResponse.getData().getSign_info();
        report(new ResImp(posId, AppIdResolver.resolve(sign_info.getClick_url()), null));

    }

    /**
     * Without a page set, the impression is dropped silently.
     */
    private void report(ResImp imp) {
        if (page != null) {
            page.reportResImp(imp);
        }
    }

}
