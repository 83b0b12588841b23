/*
 * Provides a LinearLayout header inflated from home_banner with an MTBanner, a row of slogans and
 * a divider view. The factories inflate the layout and cast its root to this class; the three
 * children are found after inflation. setIsShowSlogan is the only behaviour beyond the getters: it
 * shows or removes the slogan row, and does nothing while that row has not been found.
 */
package com.brimevex.mall.business.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.solrato.base.callbacks.ViewProvider;
import com.solrato.base.utils.ViewInflater;
import com.brimevex.mall.app.R;
import com.youth.banner.MTBanner;

public class MtBannerView extends LinearLayout implements ViewProvider {

    private MTBanner banner;
    private LinearLayout slogansLayout;
    private View splitView;

    public static MtBannerView newInstance(ViewGroup parent) {
        return (MtBannerView) ViewInflater.fromParent(parent, R.layout.home_banner);
    }

    public static MtBannerView newInstance(Context context) {
        return (MtBannerView) ViewInflater.fromContext(context, R.layout.home_banner);
    }

    public MtBannerView(Context context) {
        super(context);
    }

    public MtBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MtBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true makes the row VISIBLE; false makes it GONE, so the hidden row also gives up its space
     * in the layout.
     */
    public void setIsShowSlogan(boolean flag) {
        // Covers calls made before onFinishInflate, or on a layout with no slogansLayout id; the
        // flag is then dropped rather than stored.
        if (getSlogansLayout() == null) {
            return;
        }
        if (flag) {
            getSlogansLayout().setVisibility(View.VISIBLE);
        } else {
            getSlogansLayout().setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.banner = (MTBanner) findViewById(R.id.home_banner);
        this.slogansLayout = (LinearLayout) findViewById(R.id.slogansLayout);
        this.splitView = findViewById(R.id.view_line);
    }

    public MTBanner getBanner() {
        return banner;
    }

    public LinearLayout getSlogansLayout() {
        return slogansLayout;
    }

    public View getSplitView() {
        return splitView;
    }

    @Override
    public MtBannerView getView() {
        return this;
    }
}
