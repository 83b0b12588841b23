/*
 * Shows a one-line flash-sale label when the goods' activity bar has type 2 and a detail, and
 * hides itself otherwise. bindDataToView reads the bar from the entity and compares the detail's
 * start and end times with now. It then writes the title and state into the single TextView built
 * in the constructor.
 */
package com.brimevex.mall.business.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.business.goods.entity.ActivityBar;
import com.brimevex.mall.business.goods.entity.DetailsBarDescribe;
import com.brimevex.mall.business.goods.entity.GoodsDetailsEntity;
import com.brimevex.mall.utils.TimeUtils;

/**
 * The flash-sale bar of the sku panel: shown for a flash-sale goods (activity bar type 2) with
 * the sale's title and whether it has started, is on, or has ended.
 */
public class SeckillBar extends LinearLayout {
    private final TextView textView;

    public SeckillBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(16, 8, 16, 8);
        setBackgroundColor(Color.parseColor("#FF5000"));
        addView(textView);
        // Starts hidden, so nothing shows until bindDataToView finds a matching bar.
        setVisibility(GONE);
    }

    public void bindDataToView(GoodsDetailsEntity entity) {
        // A null entity, activity info, bar or detail at any step ends in the hidden state instead
        // of throwing.
        ActivityBar bar = entity == null || entity.getActivity_info() == null ? null : entity.getActivity_info().getBar();
        DetailsBarDescribe detail = bar == null ? null : bar.getDetail();
        if (bar == null || bar.getType() != 2 || detail == null) {
            setVisibility(GONE);
            return;
        }
        long now = TimeUtils.now();
        // Start is checked first. With start 10:00 and end 12:00, the label reads 即将开始 at 09:00
        // and 抢购中 at 11:00. At 12:00 or later it reads 已结束, because end must be strictly later
        // than now.
        String state = TimeUtils.toMillis(detail.getStart()) > now ? "即将开始"
                : TimeUtils.toMillis(detail.getEnd()) > now ? "抢购中" : "已结束";
        // A null or empty title falls back to 限时秒杀.
        textView.setText((TextUtils.isEmpty(detail.getTitle()) ? "限时秒杀" : detail.getTitle()) + " · " + state);
        setVisibility(VISIBLE);
    }
}
