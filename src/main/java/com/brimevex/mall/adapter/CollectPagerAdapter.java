/*
 * Supplies the two tabs of a collection screen: collected goods and browsing history. Each tab is
 * a CollectFragment of the matching type, and its title is taken from the titles array by
 * position.
 */
package com.brimevex.mall.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brimevex.mall.frgt.CollectFragment;

public class CollectPagerAdapter extends FragmentPagerAdapter {

    private FragmentManager fragmentManager;

    public CollectPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    private String[] titles = new String[]{"商品收藏", "我的足迹"};

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only positions 0 and 1 produce a fragment. getCount returns the array length of 2, so
        // the pager never asks for other positions, and any added title needs a matching case
        // here.
        switch (position) {
            case 0:
                fragment = CollectFragment.newInstance(CollectFragment.CollectType.goods);
                break;
            case 1:
                fragment = CollectFragment.newInstance(CollectFragment.CollectType.history);
                break;
        }
        return fragment;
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
