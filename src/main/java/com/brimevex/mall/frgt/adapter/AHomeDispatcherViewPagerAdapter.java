/*
 * Home tab pager adapter that chooses a fragment kind from each HomeNavEntity's type: 1 asks the
 * subclass for the home fragment, 2 builds a ChannelFrgt, 3 a HomeH5Frgt whose URL gets an ARouter
 * postcard, 4 a fragment fetched through ARouter, anything else a blank Fragment. destroyItem does
 * nothing, so pages stay added. Every page reports POSITION_NONE, so the pager asks for all of
 * them again after a data change; instantiateItem then reuses, by tag, fragments whose type and
 * value are unchanged. Fragments that implement ReportPage are bound to the shared PVContainer.
 */
package com.brimevex.mall.frgt.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.brimevex.mall.business.channel.frgt.ChannelFrgt;
import com.brimevex.mall.business.home.entity.HomeNavEntity;
import com.brimevex.mall.business.home.fragment.HomeH5Frgt;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.webview.HomeUrlPageInterceptor;
import com.report.PVContainer;
import com.report.ReportPage;

import java.util.List;
import java.util.Objects;

/**
 * 分发器
 * 1 首页 2 频道  3  h5 4 new频道
 *
 */

public abstract class AHomeDispatcherViewPagerAdapter extends ADataFragmentStatePageAdapter<HomeNavEntity> {

    /**
     * May be null, in which case no fragment is bound to it.
     */
    private final PVContainer pvContainer;

    protected abstract Fragment createHomeFragment();

    protected abstract boolean isV3Dispatcher();

    public AHomeDispatcherViewPagerAdapter(FragmentManager fm, List<HomeNavEntity> items,
                                           PVContainer pvContainer) {
        super(fm, items);
        this.pvContainer = pvContainer;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // 保留页面，不执行销毁
    }

    @Override
    protected long getItemId(int position) {
        // The id comes from content, not position: a tab that moves keeps its tag and fragment,
        // and two tabs with equal type and value share one. The int hash widens to long; without
        // an entity the position is used.
        HomeNavEntity entity = getItem(position);
        return entity != null ? Objects.hash(entity.getType(), entity.getValue()) : (long) position;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every page as changed on notifyDataSetChanged, which sends the pager
        // back through instantiateItem.
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * 根据类型去创建 fragment
     *
     * @param bean     导航数据
     * @param position 位置
     *          <p> 1：主页面</p>
     *          <p> 2：频道</p>
     *          <p> 3：h5</p>
     *          <p> 4：new频道</p>
     */
    @Override
    protected Fragment createFragment(HomeNavEntity bean, int position) {
        int type = bean.getType();
        Fragment fragment;
        Bundle bundle = new Bundle();

        if (1 == type) {
            fragment = createHomeFragment();
            LogUtils2.log("HomePageFragment", "adapter create home[" + fragment + "," + position + "]");

        } else if (2 == type) {
            fragment = new ChannelFrgt();
            bundle.putParcelable("channel_entity", bean);
            // index is the 1-based tab position: position 0 gives 1.
            bundle.putInt("index", position + 1);
            bundle.putBoolean("KEY_V3_DISPATCHER", isV3Dispatcher());
            bundle.putString("url", bean.getValue());
            fragment.setArguments(bundle);

        } else if (3 == type) {
            fragment = new HomeH5Frgt();
            bundle.putBoolean("inHomePage", true);
            bundle.putBoolean("KEY_V3_DISPATCHER", isV3Dispatcher());
            bundle.putString("url", AppUrls.withTopTabbarParams(bean.getValue()));
            fragment.setArguments(bundle);

            // The postcard points back to this tab, pageIndex 0 with pageIndexExtra set to the
            // position, and is registered for the page's URL with HomeUrlPageInterceptor.
            Postcard postcard = ARouter.getInstance().build("/main/main")
                    .withInt("pageIndex", 0)
                    .withInt("pageIndexExtra", position);
            HomeUrlPageInterceptor.getInstance().bindEvent(bean.getValue(),postcard);

        } else if (4 == type) {
            // The fragment class is found by route path, and the result must be a Fragment since
            // it is cast and given arguments.
            fragment = (Fragment) ARouter.getInstance().build("/main/NewGoodsChannleFragment").navigation();
            bundle.putString("stair_id", bean.getValue());
            fragment.setArguments(bundle);

        } else {
            fragment = new Fragment();
        }

        // Applies to every kind, the subclass's home fragment included, but only when it
        // implements ReportPage.
        if (fragment instanceof ReportPage && pvContainer != null) {
            ((ReportPage) fragment).bindPVContainer(pvContainer);
        }
        LogUtils2.log("HomePageFragment", "adapter create fragment[" + position + "," + fragment + "]");
        return fragment;
    }


}
