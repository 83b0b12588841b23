/*
 * Shows one key/value row of shop referral info, with an arrow shown only when the entry has a
 * redirect target. bindDataToView stores the entry, fills the labels and reports an impression to
 * the page. The click listener set in initView reads that same stored entry to report a click and
 * open the redirect. Nothing happens on a tap until an entry with a non-empty redirect has been
 * bound.
 */
package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.goods.entity.MallExpoEntity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ReportDataUtils;
import com.report.ResImp;
import com.report.AppIdResolver;
import com.report.ReportPage;

public class ShopRefererInfoView extends ConstraintLayout {
    @BindView(R.id.key_name_tv)
    TextView keyNameView;
    @BindView(R.id.value_name_tv)
    TextView valueNameView;
    @BindView(R.id.more_iv)
    ImageView moreView;
    /**
     * Only the (Context, ReportPage) constructor sets this, so views built from XML have no page:
     * they skip impressions and report clicks with a null page.
     */
    private ReportPage page;
    private MallExpoEntity.KeyValueEntity data;

    public ShopRefererInfoView(Context context, ReportPage page) {
        super(context);
        this.page = page;
        initView(context);
    }

    public ShopRefererInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ShopRefererInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout must be inflated before ButterKnife.bind, because the binding finds the three
     * child views by id inside it.
     */
    private void initView(Context context) {
        inflate(context, R.layout.item_shop_referer_layout, this);
        ButterKnife.bind(this);
        setOnClickListener(v -> {
            // The resource id comes from the redirect, and the value text is passed as both the
            // click name and the position id.
            if (data != null && !TextUtils.isEmpty(data.redirect)) {
                String id = AppIdResolver.resolveId(data.redirect);
                ReportDataUtils.reportClick(data.value, "1", id, page, data.value, null);
                ClickEventBuilder.of(data.redirect).page(page).build();
            }
        });
    }

    public void bindDataToView(MallExpoEntity.KeyValueEntity data) {
        this.data = data;
        // The null check on keyNameView stands in for "views are bound"; valueNameView and
        // moreView are then used without their own checks.
        if (data != null && keyNameView != null) {
            // With an empty key the label keeps its earlier text; a key of "Shop" shows "Shop:".
            if (!TextUtils.isEmpty(data.key)) {
                keyNameView.setText(data.key + ":");
            }
            valueNameView.setText(data.value);
            if (!TextUtils.isEmpty(data.redirect)) {
                moreView.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the arrow's space, so rows with and without a
                // redirect line up.
                moreView.setVisibility(View.INVISIBLE);
            }
            // An impression is sent on every call, so binding the same entry again reports it
            // again.
            String id = AppIdResolver.resolveId(data.redirect);
            String posId = data.value;
            if (page != null) {
                ResImp resImp = new ResImp();
                resImp.posId = posId;
                resImp.resId = id;
                page.reportResImp(resImp);
            }
        }
    }
}
