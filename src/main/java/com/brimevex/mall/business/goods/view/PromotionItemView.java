/*
 * Renders one promotion row: a label, a description and a more-arrow, inflated into this
 * RelativeLayout at construction. setPromotionEntity fills the texts and shows the arrow only when
 * a link exists. Tapping the row opens that link through ClickEventBuilder, reporting against the
 * context when the context is a ReportPage. GoodsDetailsCouponView creates one of these per
 * promotion.
 */
package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.widget.OnMultiClickListener;
import com.brimevex.mall.business.goods.entity.PromotionEntity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.DisplayUtils;
import com.report.ReportPage;

public class PromotionItemView extends RelativeLayout {

    private TextView promotionMarkView;

    private TextView promotionContentView;

    private ImageView moreView;

    private PromotionEntity promotionEntity;

    /**
     * Every constructor leads into the three-argument one, so the layout is inflated exactly once.
     */
    public PromotionItemView(Context context) {
        this(context, null);
    }

    public PromotionItemView(final Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromotionItemView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        inflate(context, R.layout.goods_detail_promotion_item, this);
        // Keeps rows at least 28 dp tall, even with short text.
        setMinimumHeight(DisplayUtils.dpToPx(28));
        promotionMarkView = (TextView) findViewById(R.id.promotion_mark_tv);
        promotionContentView = (TextView) findViewById(R.id.promotion_mark_content);
        moreView = (ImageView) findViewById(R.id.promotion_more_ic);

        setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Taps are ignored until an entity with a non-empty link has been set.
                if (promotionEntity == null || TextUtils.isEmpty(promotionEntity.link)) {
                    return;
                }
                // If the context is not a ReportPage, the tap does nothing.
                if (context instanceof ReportPage) {
                    ClickEventBuilder.create(promotionEntity.link).setPage((ReportPage) context).execute();
                }
            }
        });
    }

    public void setPromotionEntity(PromotionEntity promotionEntity) {

        this.promotionEntity = promotionEntity;

        // A null entity keeps the old texts but clears the stored entity, so later taps do
        // nothing.
        if (promotionEntity != null) {
            promotionMarkView.setText(promotionEntity.label);
            promotionContentView.setText(promotionEntity.desc);
            moreView.setVisibility(TextUtils.isEmpty(promotionEntity.link) ? View.GONE : View.VISIBLE);

        }
    }
}
