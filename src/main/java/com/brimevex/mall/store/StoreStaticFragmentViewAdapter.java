/*
 * Feeds a store page's pager with one fragment per StoreTabEntity. createFragment maps the tab
 * type to a recommend, list or classify fragment and wires in the shared scroll consumer and
 * page-view container. updatePage stores a page URL with report page info appended before
 * replacing the items, and classify fragments created afterwards receive that URL. Item ids are
 * derived from each tab's content rather than its position.
 */
package com.brimevex.mall.store;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.ViewGroup;

import com.brimevex.mall.frgt.BaseFrgt;
import com.brimevex.mall.frgt.adapter.ADataFragmentStatePageAdapter;
import com.brimevex.mall.frgt.switcher.ConsumerDelegate;
import com.brimevex.mall.frgt.switcher.ConsumerReceiver;
import com.brimevex.mall.router.UriBuilder;
import com.brimevex.mall.store.param.StoreTabEntity;
import com.brimevex.mall.utils.LogUtils2;
import com.report.PVContainer;
import com.report.ReportPage;

import java.util.List;
import java.util.Objects;

public class StoreStaticFragmentViewAdapter extends ADataFragmentStatePageAdapter<StoreTabEntity> {

    private final long mallId;
    /**
     * Unlike the other fields this one is mutable: updatePage sets it, and createFragment reads it
     * when building a classify fragment.
     */
    private String pageUrl;
    private final ConsumerDelegate consumerDelegate;
    private final PVContainer pvContainer;

    public StoreStaticFragmentViewAdapter(@NonNull FragmentManager fm,
                                          long mallId,
                                          List<StoreTabEntity> items,
                                          ConsumerDelegate consumer,
                                          PVContainer pvContainer) {
        super(fm, items);
        this.mallId = mallId;
        this.consumerDelegate = consumer;
        this.pvContainer = pvContainer;
    }

    @Override
    protected Fragment createFragment(StoreTabEntity item, int position) {
        BaseFrgt fragment;
        // Type 1 is recommend and 0 is the plain list. Any other type, e.g. 2, falls through to
        // the classify fragment with the current pageUrl.
        if (item.getType() == 1) {
            fragment = StoreRecommendFragment.newInstance(mallId);
        } else if (item.getType() == 0) {
            fragment = StoreListFragment.newInstance(item.getType(), mallId);
        } else {
            fragment = StoreClassifyFragment.newInstance(pageUrl, mallId);
        }
        // Only the first tab's fragment gets the consumer delegate, and only if it implements
        // ConsumerReceiver.
        if (position == 0 && fragment instanceof ConsumerReceiver && consumerDelegate != null) {
            ((ConsumerReceiver) fragment).setConsumerDelegate(consumerDelegate);
        }
        if (fragment instanceof ReportPage && pvContainer != null) {
            ((ReportPage) fragment).bindPVContainer(pvContainer);
        }
        LogUtils2.debug("STORE_DETAIL", "create fragment [" + position + "," + fragment + ","
                + (fragment instanceof ConsumerReceiver) + "]");
        return fragment;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
    }

    @Override
    protected long getItemId(int position) {
        StoreTabEntity entity = getItem(position);
        if (entity != null) {
            // Tabs with equal id, type and title share an id, so a tab whose title changes gets a
            // new id. A null entry falls back to its position.
            return Objects.hash(entity.getId(), entity.getType(), entity.getTitle());
        }
        return position;
    }

    public void updatePage(String pageUrl, List<StoreTabEntity> items, ReportPage reportPage) {
        Uri uri = null;
        try {
            uri = Uri.parse(pageUrl);
            uri = UriBuilder.appendPageInfo(uri, reportPage.getPageInfo(), null);
        } catch (Exception ignored) {
        }
        // If appendPageInfo throws, uri still holds the parsed value and is used without page
        // info; only a null uri keeps the raw string.
        if (uri == null) {
            this.pageUrl = pageUrl;
        } else {
            this.pageUrl = uri.toString();
        }
        // Called after pageUrl is assigned, so fragments created for the new items see the updated
        // URL.
        setItems(items);
    }

    public String getTabTitle(int position) {
        StoreTabEntity entity = getItem(position);
        if (entity == null) {
            return "";
        }
        return entity.getTitle();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return getTabTitle(position);
    }
}
