/*
 * A goods card for staggered feeds, normally created by inflating its own layout through
 * newInstance. Once inflation finishes, it collects its children into an AGoodsViewHolder, which
 * callers fetch via getViewHolder and fill. The rank bar is bound by the view itself in
 * setRankInfo. While attached to a window, each card is subscribed to the default EventBus, so one
 * HideEvent collapses the feedback panel of every attached card at once.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.common.controller.StaggeredGridItemController;
import com.brimevex.mall.entity.goodsentity.GoodsRankInfo;
import com.brimevex.mall.router.UrlRouter;
import com.report.ReportPage;
import com.solrato.base.view.RatioImageView;
import com.solrato.libs.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The goods card of the staggered feeds (home, channel, shop, search, similar goods): picture,
 * tagged name, price, sold count, tags, an optional rank bar and the "not interested" panel, which
 * any HideEvent closes.
 */
public class StaggeredGridItemView extends FrameLayout {

    /** The card's views, found once after inflation. */
    public static class AGoodsViewHolder {
        /**
         * The root passed in, kept so code holding only the holder can still reach the card.
         */
        private final View view;
        public final ImageView imgCover;
        public final View goodsInfoLayout;
        public final RatioImageView imgGoods;
        public final TextViewPlus txtGoodsName;
        public final TextView txtPrice;
        public final TextView txtSoldNum;
        public final TextViewPlus txtTag;
        public final TextView priceDescView;
        public final TextViewPlus bottomTag;
        public final View video_duration;
        public final TextView video_duration_tv;
        public final ViewGroup layout_user_feedback;
        public final LinearLayout user_feedback;
        public final View bt_user_feedback;

        /**
         * findViewById does not throw, so an id missing from the inflated layout leaves its field
         * null, and callers must allow for that.
         */
        AGoodsViewHolder(View view) {
            this.view = view;
            imgCover = view.findViewById(R.id.sg_img_cover);
            goodsInfoLayout = view.findViewById(R.id.sg_goods_info);
            imgGoods = view.findViewById(R.id.sg_img_goods);
            txtGoodsName = view.findViewById(R.id.sg_goods_name);
            txtPrice = view.findViewById(R.id.sg_price);
            txtSoldNum = view.findViewById(R.id.sg_sold_num);
            txtTag = view.findViewById(R.id.sg_tag);
            priceDescView = view.findViewById(R.id.sg_price_desc);
            bottomTag = view.findViewById(R.id.sg_bottom_tag);
            video_duration = view.findViewById(R.id.sg_video_duration);
            video_duration_tv = view.findViewById(R.id.sg_video_duration_tv);
            layout_user_feedback = view.findViewById(R.id.sg_layout_user_feedback);
            user_feedback = view.findViewById(R.id.sg_user_feedback);
            bt_user_feedback = view.findViewById(R.id.sg_bt_user_feedback);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Null until onFinishInflate; a card constructed in code rather than inflated keeps it null,
     * and getViewHolder then returns null.
     */
    private AGoodsViewHolder viewHolder;
    private TextView rankView;
    private int totalMarginInH;

    public StaggeredGridItemView(Context context) {
        super(context);
    }

    public StaggeredGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Inflates with a null parent, so the root's layout_ attributes from XML are dropped and the
     * list that adds the card supplies its own params. The cast holds only while that layout's
     * root element is this class.
     */
    public static StaggeredGridItemView newInstance(Context context) {
        return (StaggeredGridItemView) LayoutInflater.from(context).inflate(getStaggerGoodsLayoutId(), null);
    }

    /**
     * Reads the system resources, so no context is needed; the result is the display width in
     * pixels.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getStaggerGoodsLayoutId() {
        return R.layout.stagger_goods_item;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        viewHolder = new AGoodsViewHolder(this);
        rankView = findViewById(R.id.sg_rank);
    }

    /**
     * Typed as Object, so callers cast it to AGoodsViewHolder.
     */
    public Object getViewHolder() {
        return viewHolder;
    }

    /** The horizontal margins around the card's tag rows. */
    public void setTotalMarginInH(int totalMarginInH) {
        this.totalMarginInH = totalMarginInH;
    }

    /** Shows the goods' rank bar (a tap opens the rank list), or hides it without rank info. */
    public void setRankInfo(final GoodsRankInfo rankInfo, final ReportPage page, final String posId) {
        // Cards whose layout has no sg_rank view ignore rank info entirely.
        if (rankView == null) return;
        // The title alone decides visibility: rank info with an empty title hides the bar just as
        // null does, and the url is not checked here.
        if (rankInfo == null || TextUtils.isEmpty(rankInfo.title)) {
            rankView.setVisibility(GONE);
            return;
        }
        rankView.setVisibility(VISIBLE);
        rankView.setText(rankInfo.title);
        // Each call sets a new listener that replaces the old one, so a recycled card opens the
        // rank list of the goods it now shows.
        rankView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UrlRouter.from(rankInfo.url).setPage(page).open(v.getContext());
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, so the check keeps a repeated
        // attach from crashing.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unregistering on detach stops the bus from holding detached cards and from changing
        // their views.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * MAIN mode lets a HideEvent posted from any thread change visibility here; the event's
     * contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideNegativeLayout(StaggeredGridItemController.HideEvent event) {
        // These checks cover a card that was never inflated and a layout without the feedback
        // panel.
        if (viewHolder != null && viewHolder.layout_user_feedback != null) {
            viewHolder.layout_user_feedback.setVisibility(GONE);
        }
    }
}
