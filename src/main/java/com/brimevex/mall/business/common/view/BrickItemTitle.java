/*
 * Section title bar with a title, an optional subtitle line, a more icon and a background image,
 * inflated from one layout and wired up in onFinishInflate with plain findViewById.
 * setTitleAndSubTitle holds the only logic. It fills the texts, shows or hides the subtitle, and
 * sizes the background either from an image aspect ratio or from a fixed 48 or 67 dp height,
 * depending on whether a subtitle shows. It reads the children through the getters, so inflation
 * must have finished before it is called.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.CollectionUtils;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.business.common.model.SubTitleModel;
import com.brimevex.mall.business.common.model.TitleBackgroundModel;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.ImageLoader2;

import java.util.ArrayList;

/**
 标题组件
 */

public class BrickItemTitle extends ConstraintLayout implements ViewProvider {

    /**
     * All four child views are null until onFinishInflate runs.
     */
    private ImageView more;
    private TextView title;
    private ImageView titleBackground;
    private TextView subTitle;

    public BrickItemTitle(Context context) {
        super(context);
    }

    public BrickItemTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BrickItemTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public static BrickItemTitle newInstance(ViewGroup parent) {
        return (BrickItemTitle) ViewInflater.inflate(parent, R.layout.common_brick_item_title);
    }

    public static BrickItemTitle newInstance(Context context) {
        return (BrickItemTitle) ViewInflater.inflate(context, R.layout.common_brick_item_title);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        title = findViewById(R.id.title);
        // The subtitle TextView is looked up by the id content.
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

    public ImageView getMore() {
        return more;
    }

    public ImageView getTitleBackground() {
        return titleBackground;
    }

    /**
     * A null or empty titleContent leaves the current title text in place rather than clearing it.
     */
    public void setTitleAndSubTitle(String titleContent, ArrayList<SubTitleModel> subTitleModels
            , TitleBackgroundModel titleBackgroundModel) {
        // Starts at 48 dp, and only a non-blank subtitle raises it to 67 dp. This height is
        // applied only when no background image is used.
        int height = DisplayUtils.dpToPx(48.0F);
        if (!TextUtils.isEmpty(titleContent)) {
            getTitle().setText(titleContent);
        }
        if (CollectionUtils.isEmpty(subTitleModels)) {
            getSubTitle().setVisibility(GONE);
            height = DisplayUtils.dpToPx(48.0F);
        } else {
            // A name is followed by two spaces each time, so names A and B give "A  B  ", trailing
            // spaces included.
            StringBuilder subTitle = new StringBuilder();
            for (SubTitleModel model : subTitleModels) {
                subTitle.append(model.name).append("  ");
            }
            // Trimming makes a list whose names are all blank count as no subtitle, so the height
            // stays at 48 dp.
            if (!TextUtils.isEmpty(subTitle.toString().trim())) {
                height = DisplayUtils.dpToPx(67.0F);
                getSubTitle().setVisibility(VISIBLE);
                getSubTitle().setText(subTitle.toString());
            }
        }
        // An image background needs both a url and a ratio; without either, the fixed height is
        // applied instead.
        if (null != titleBackgroundModel && !TextUtils.isEmpty(titleBackgroundModel.url)
                && !TextUtils.isEmpty(titleBackgroundModel.ratio)) {

            try {
                // The ratio is width over height: with a screen width of 1080 and ratio "2.5", h =
                // (int)(1080 / 2.5) = 432.
                final double ratio = Double.valueOf(titleBackgroundModel.ratio);
                int h = (int) (DisplayUtils.getScreenWidth(MainApp.getContext()) / ratio);
                // Writing into the existing LayoutParams changes nothing on screen until
                // requestLayout below starts a new layout pass.
                getTitleBackground().getLayoutParams().height = h;
                getTitleBackground().requestLayout();

                // The common_brick_title_bg drawable shows while the image loads.
                ImageLoader2.getInstance().loadImageWithPlaceholderCached(titleBackgroundModel.url,
                        getTitleBackground(),
                        R.drawable.common_brick_title_bg);
                // White text is applied only on this image-background path.
                getTitle().setTextColor(getResources().getColor(R.color.white));
                getSubTitle().setTextColor(getResources().getColor(R.color.white));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            getTitleBackground().getLayoutParams().height = height;
            getTitleBackground().requestLayout();
        }
    }

    @Override
    public BrickItemTitle getView() {
        return this;
    }
}
