/*
 * Holds references to three brand slots, each a container with an image and a name, looked up by
 * id once the layout has been inflated. The getters hand those views to whatever binds brand data,
 * and getView lets the layout serve itself as a ViewProvider.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrato.base.callbacks.ViewProvider;
import com.brimevex.mall.app.R;

/**
 * 品牌墙: three brand slots, each an image over its name.
 */
public class BrandWallLayout extends ConstraintLayout implements ViewProvider {
    private View brandWallOneCl;
    private View brandWallTwoCl;
    private View brandWallThreeCl;
    private ImageView brandWallOneImg;
    private ImageView brandWallTwoImg;
    private ImageView brandWallThreeImg;
    private TextView brandWallOnetxt;
    private TextView brandWallTwotxt;
    private TextView brandWallThreetxt;

    /**
     * When the layout is built this way in code, it has no inflated children and onFinishInflate
     * is not called, so every getter returns null.
     */
    public BrandWallLayout(Context context) {
        super(context);
    }

    public BrandWallLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        brandWallOneCl = findViewById(R.id.brand_wall_one_cl);
        brandWallTwoCl = findViewById(R.id.brand_wall_two_cl);
        brandWallThreeCl = findViewById(R.id.brand_wall_three_cl);
        brandWallOneImg = findViewById(R.id.brand_wall_one_img);
        brandWallTwoImg = findViewById(R.id.brand_wall_two_img);
        brandWallThreeImg = findViewById(R.id.brand_wall_three_img);
        brandWallOnetxt = findViewById(R.id.brand_wall_one_txt);
        brandWallTwotxt = findViewById(R.id.brand_wall_two_txt);
        brandWallThreetxt = findViewById(R.id.brand_wall_three_txt);
    }

    /**
     * Each slot getter returns the view cached in onFinishInflate, or null before that runs; slots
     * are numbered one to three in the same order as their ids.
     */
    public View getBrandWallOneCl() {
        return brandWallOneCl;
    }

    public View getBrandWallTwoCl() {
        return brandWallTwoCl;
    }

    public View getBrandWallThreeCl() {
        return brandWallThreeCl;
    }

    public ImageView getBrandWallOneImg() {
        return brandWallOneImg;
    }

    public ImageView getBrandWallTwoImg() {
        return brandWallTwoImg;
    }

    public ImageView getBrandWallThreeImg() {
        return brandWallThreeImg;
    }

    public TextView getBrandWallOnetxt() {
        return brandWallOnetxt;
    }

    public TextView getBrandWallTwotxt() {
        return brandWallTwotxt;
    }

    public TextView getBrandWallThreetxt() {
        return brandWallThreetxt;
    }

    /**
     * Returns the layout itself, so callers get the concrete BrandWallLayout type along with its
     * slot getters.
     */
    @Override
    public BrandWallLayout getView() {
        return this;
    }
}
