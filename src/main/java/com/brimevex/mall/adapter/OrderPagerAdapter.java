/*
 * Supplies five order-list tabs to a ViewPager. Each page is an OrderlistFragment created for one
 * order type and titled from the titles array. A page is also tied to the adapter's reporter when
 * that reporter is a PVContainer.
 */
package com.brimevex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brimevex.mall.frgt.OrderlistFragment;
import com.report.PVContainer;
import com.report.ReportFragment;
import com.report.ReportPage;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles: all orders, then awaiting payment, shipment, receipt and review. Their count
     * fixes getCount, and getPageTitle indexes the array directly, so positions must be 0 to 4.
     */
    private String[] titles = new String[]{"全部", "待付款", "待发货", "待收货", "待评价"};

    /**
     * Set this before the pager asks for pages: getItem reads it when a fragment is created, and
     * FragmentPagerAdapter reuses created fragments rather than calling getItem again.
     */
    private ReportPage reporter;
    private FragmentManager fragmentManager;

    public OrderPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void setReporter(ReportPage reporter) {
        this.reporter = reporter;
    }

    @Override
    public Fragment getItem(int position) {
        // maps the tab position to the order list type
        int type;
        // Positions 2 to 4 map to types 4, 5 and 6, not to their own index; for example, the
        // receipt tab at position 3 requests type 5.
        switch (position) {
            case 0:
                type = 0;
                break;

            case 1:
                type = 1;
                break;

            case 2:
                type = 4;
                break;

            case 3:
                type = 5;
                break;

            case 4:
                type = 6;
                break;

            default:
                type = 0;
                break;
        }
        OrderlistFragment f = OrderlistFragment.newInstance(type, reporter);
        // The PV container is bound only when the reporter also implements PVContainer; a null
        // reporter skips this step.
        if (reporter instanceof PVContainer) {
            ((ReportFragment) f).bindPVContainer((PVContainer) reporter);
        }
        return f;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
