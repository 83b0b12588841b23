package com.brimevex.mall.frgt;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brimevex.mall.app.R;
import com.brimevex.mall.view.MyViewPager;
import com.brimevex.mall.view.TopBgLayout;
import com.brimevex.mall.view.TranslationViewGroup;
import com.obvelia.base.view.ScrollChangeView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFrgt_ViewBinding implements Unbinder {
    private HomeFrgt target;

    /**
     * Each lookup throws if its id is missing from source or has the wrong type. The quoted field
     * name goes into that message.
     */
    @UiThread
    public HomeFrgt_ViewBinding(HomeFrgt target, View source) {
        this.target = target;
        target.searchlayout = Utils.findRequiredView(source, R.id.search_bar, "field 'searchlayout'");
        target.searchWrapper = Utils.findRequiredView(source, R.id.search_wrapper, "field 'searchWrapper'");
        target.layout_search = Utils.findRequiredViewAsType(source, R.id.layout_search, "field 'layout_search'", LinearLayout.class);
        target.searchRightView = Utils.findRequiredViewAsType(source, R.id.search_right_iv, "field 'searchRightView'", ImageView.class);
        target.searchRightView2 = Utils.findRequiredViewAsType(source, R.id.search_right2_iv, "field 'searchRightView2'", ImageView.class);
        target.search_changetv = Utils.findRequiredViewAsType(source, R.id.search_changetv, "field 'search_changetv'", ScrollChangeView.class);
        // The pager is bound from the content_pager id into mViewPager.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.content_pager, "field 'mViewPager'", MyViewPager.class);
        target.statusBar = Utils.findRequiredView(source, R.id.status_bar_space, "field 'statusBar'");
        target.topBgLayout = Utils.findRequiredViewAsType(source, R.id.top_bg, "field 'topBgLayout'", TopBgLayout.class);
        target.floatContainer = Utils.findRequiredViewAsType(source, R.id.float_container, "field 'floatContainer'", RelativeLayout.class);
        target.navRightView = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightView'", ImageView.class);
        target.headerBgView = Utils.findRequiredViewAsType(source, R.id.headerBgView, "field 'headerBgView'", ImageView.class);
        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.homeTabLayout = Utils.findRequiredViewAsType(source, R.id.homeTabLayout, "field 'homeTabLayout'", TranslationViewGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFrgt target = this.target;
        // Unbinding twice throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is dropped first, then every view field is nulled so the target no
        // longer holds the views.
        this.target = null;
        target.searchlayout = null;
        target.searchWrapper = null;
        target.layout_search = null;
        target.searchRightView = null;
        target.searchRightView2 = null;
        target.search_changetv = null;
        target.mViewPager = null;
        target.statusBar = null;
        target.topBgLayout = null;
        target.floatContainer = null;
        target.navRightView = null;
        target.headerBgView = null;
        target.magicIndicator = null;
        target.homeTabLayout = null;
    }
}
