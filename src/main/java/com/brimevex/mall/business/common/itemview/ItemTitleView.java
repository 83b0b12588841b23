/*
 * A title row with a title, an optional subtitle line, a "more" icon, and a background image whose
 * height is sized to the content. onFinishInflate looks up the four children, so the getters and
 * setTitleAndSubTitle rely on the view being inflated, as the newInstance factories ensure.
 * setTitleAndSubTitle chooses the height in three steps: 48 dp with no subtitle, 67 dp when the
 * subtitles give visible text, and screen width divided by the ratio when both a background url
 * and a ratio are given. The last step wins, and it also loads the image and turns the text white.
 */
package com.brimevex.mall.business.common.itemview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.base.view.ViewProvider;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.model.SubTitleModel;
import com.brimevex.mall.business.common.model.TitleBackgroundModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;

import java.util.ArrayList;

public class ItemTitleView extends ConstraintLayout implements ViewProvider {

    private TextView title;
    private TextView subTitle;
    private ImageView more;
    private ImageView titleBackground;

    public ItemTitleView(Context context) {
        super(context);
    }

    public ItemTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemTitleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static ItemTitleView newInstance(ViewGroup parent) {
        return (ItemTitleView) ViewInflater.inflate(parent, R.layout.common_item_title_view);
    }

    public static ItemTitleView newInstance(Context context) {
        return (ItemTitleView) ViewInflater.inflate(context, R.layout.common_item_title_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The subtitle is the child with id content.
        title = findViewById(R.id.title);
        subTitle = findViewById(R.id.content);
        more = findViewById(R.id.more);
        titleBackground = findViewById(R.id.background);
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getSubTitle() {
        return subTitle;
    }

    public ImageView getMore () {
        return more;
    }
    public ImageView getTitleBackground() {
        return titleBackground;
    }

    /**
     * Applies only the parts that are supplied: an empty name keeps the current title text. The
     * background height changes only when its layout params are ConstraintLayout params.
     */
    public void setTitleAndSubTitle(String name, ArrayList<SubTitleModel> subTitleModels, TitleBackgroundModel titleBackgroundModel) {

        int cHeight = DisplayUtils.dpToPx(48.0F);
        ConstraintLayout.LayoutParams layoutParams = null;
        // The params are read before any change, so the final height can be written back into the
        // same object.
        if (getTitleBackground().getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
             layoutParams = (LayoutParams) getTitleBackground().getLayoutParams();
        }

        if (!TextUtils.isEmpty(name)) {
            getTitle().setText(name);
        }

        if (CollectionUtils.isEmpty(subTitleModels)) {
            getSubTitle().setVisibility(View.GONE);
            cHeight = DisplayUtils.dpToPx(48.0F);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            // Each name is followed by two spaces, so ["New", "Hot"] becomes "New  Hot  ".
            for(SubTitleModel subTitleModel : subTitleModels) {
                stringBuilder.append(subTitleModel.name)
                             .append("  ");
            }

            // Trimming makes a list of only blank names count as empty. In that case this step
            // leaves the height, the subtitle visibility and the subtitle text as they were.
            if (!TextUtils.isEmpty(stringBuilder.toString().trim())) {
                cHeight = DisplayUtils.dpToPx(67.0F);
                getSubTitle().setVisibility(View.VISIBLE);
                getSubTitle().setText(stringBuilder.toString());
            }
        }

        if (titleBackgroundModel != null && !TextUtils.isEmpty(titleBackgroundModel.url) && !TextUtils.isEmpty(titleBackgroundModel.ratio)) {
            try {
                // Example: on a 1080-pixel-wide screen, a ratio of 4 gives a height of 270 pixels.
                // A ratio that fails to parse is caught below, leaving the earlier height, image
                // and colours unchanged.
                double ratio = Double.valueOf(titleBackgroundModel.ratio);
                cHeight = (int) (DisplayUtils.getScreenWidth(MainApp.getContext()) / ratio);
                ImageLoader2.getInstance().loadImageWithPlaceholderCached(titleBackgroundModel.url, getTitleBackground(), R.drawable.common_brick_title_bg);
                // White text is set only on this path and nothing here resets it, so a reused view
                // keeps white text after a later call without a background.
                getTitle().setTextColor(getResources().getColor(R.color.white));
                getSubTitle().setTextColor(getResources().getColor(R.color.white));
            } catch ( NumberFormatException e) {
                e.printStackTrace();
            }
        }

        // Without ConstraintLayout params, the computed height is discarded.
        if (layoutParams != null) {
            layoutParams.height = cHeight;
            getTitleBackground().setLayoutParams(layoutParams);
        }

    }

    @Override
    public ItemTitleView getView() {
        return this;
    }
}
