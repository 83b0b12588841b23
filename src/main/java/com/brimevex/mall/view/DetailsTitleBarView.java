/*
 * Builds a title bar and holds on to its child views. Clicks on the left and right buttons are
 * routed to a ViewActionListener: left goes to onViewClicked, right to onViewCanceled. The bar can
 * also create a scrolling message view centred in the bar, show a cart count badge and shake the
 * right button. The getters give callers the child views for their own setup.
 */
package com.brimevex.mall.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.response.RecommendDanmuResp;
import com.brimevex.mall.listener.ViewActionListener;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;
import com.obvelia.base.view.ScrollChangeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DetailsTitleBarView extends LinearLayout {

    private Context context;
    private View rootView;
    private RelativeLayout titleBarView;
    private MagicIndicator magicIndicator;
    private ImageButton btnLeft;//返回
    private ImageButton btnRight;
    private ImageButton btnRightIcon;
    private View statusBarView;
    private ViewActionListener btnListener;
    private View tobLineView;
    private TextView cartNumberView;//购物车数量
    private ScrollChangeView<RecommendDanmuResp.Item> danmuView;

    /**
     * Clicks are dropped while no listener is set. btnRightIcon gets no listener here, so callers
     * attach one through getIbtnRight.
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (btnListener != null) {
                if (id == btnLeft.getId()) {
                    btnListener.onViewClicked(v);
                } else if (id == btnRight.getId()) {
                    btnListener.onViewCanceled(v);
                }
            }
        }
    };

    public DetailsTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor sets full-width, wrap-height params itself. A parent that adds the view
        // with its own params replaces them.
        setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        initView(context);
        // Stored after initView, which uses its parameter instead. shakeCartIcon reads this field.
        this.context = context;
    }

    /**
     * Inflating with this as the root attaches the layout to this view. The constructor calls it
     * once; each further call inflates another copy and points the fields at the new children.
     */
    public void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.details_titlebar_view, this);
        titleBarView = (RelativeLayout) rootView.findViewById(R.id.titlebar_view);
        magicIndicator = (MagicIndicator) rootView.findViewById(R.id.magic_indicator);
        statusBarView = (View) rootView.findViewById(R.id.status_bar_view);
        btnLeft = (ImageButton) rootView.findViewById(R.id.title_btn_left);
        btnRight = (ImageButton) rootView.findViewById(R.id.title_btn_right);
        btnRightIcon = (ImageButton) rootView.findViewById(R.id.title_ibtn_right);
        // inflate with an attach root returns that root, so this findViewById searches the same
        // tree as rootView.
        tobLineView = findViewById(R.id.tob_line_view);
        cartNumberView = (TextView) findViewById(R.id.cart_number_tv);
        bindClickListeners();
    }

    private void bindClickListeners() {
        btnLeft.setOnClickListener(clickListener);
        btnRight.setOnClickListener(clickListener);
    }

    /**
     * 懒加载标题栏中的弹幕滚动视图
     */
    public ScrollChangeView<RecommendDanmuResp.Item> showScrollChangeView() {
        // The message view is created on the first call only. Later calls return the same instance
        // and do not add it again.
        if (danmuView != null) {
            return danmuView;
        }
        danmuView = new ScrollChangeView<RecommendDanmuResp.Item>(getContext());
        danmuView.setItemLayout(R.layout.item_title);
        danmuView.setViewBinder(new ScrollChangeView.ViewBinder() {
            @Override
            public void onBind(View contentView, Object item) {
                bindItem(contentView, (RecommendDanmuResp.Item) item);
            }

            public void bindItem(View contentView, RecommendDanmuResp.Item item) {
                ImageView img = (ImageView) contentView.findViewById(R.id.img);
                TextView txt = (TextView) contentView.findViewById(R.id.txt);
                // An empty icon hides the image, but loadImage is still called with that value.
                img.setVisibility(TextUtils.isEmpty(item.icon) ? GONE : VISIBLE);
                ImageLoader2.getInstance().loadImage(item.icon, img);
                txt.setText(item.msg);
            }
        });
        // The view fills the bar's height, is centred, and keeps 50dp clear on the left and 110dp
        // on the right.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        params.leftMargin = DisplayUtils.dpToPx(50.0F);
        params.rightMargin = DisplayUtils.dpToPx(110.0F);
        titleBarView.addView(danmuView, params);
        return danmuView;
    }

    public void setBtnListener(ViewActionListener btnListener) {
        this.btnListener = btnListener;
    }

    public ImageButton getIbtnRight() {
        return btnRightIcon;
    }

    public ImageButton getBtnRight() {
        return btnRight;
    }

    public ImageButton getBtnLeft() {
        return btnLeft;
    }

    public View getStatusBarView() {
        return statusBarView;
    }

    public MagicIndicator getMagic_indicator() {
        return magicIndicator;
    }

    public RelativeLayout getTitlebar_view() {
        return titleBarView;
    }

    public View getTob_line_view() {
        return tobLineView;
    }

    public TextView getCartNumberView() {
        return cartNumberView;
    }

    public void setTob_line_view(View tob_line_view) {
        this.tobLineView = tob_line_view;
    }

    /**
     * A null or empty count hides the badge. More than two characters, for example "100" against
     * "99", switches to the wider oval-rectangle background.
     */
    public void setCartNumberView(String num) {
        if (!TextUtils.isEmpty(num)) {
            cartNumberView.setVisibility(VISIBLE);
            cartNumberView.setText(num);
            if(num.length() > 2){
                cartNumberView.setBackgroundResource(R.drawable.bg_oval_rectangle_num);
            }else{
                cartNumberView.setBackgroundResource(R.drawable.bg_oval_btn);
            }
        } else {
            cartNumberView.setVisibility(GONE);
        }
    }

    public void shakeCartIcon(){
        if(btnRight == null){
            return;
        }
        // This reads the context field, which is set at the end of the constructor.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.anim_shake);
        btnRight.startAnimation(anim);
    }
}
