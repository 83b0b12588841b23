/*
 * Favourites screen with two tabs fed by CollectPagerAdapter and tied to the tab strip by
 * setupWithViewPager. The starting tab comes from an extra keyed by this class's toString() value.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.brimevex.mall.adapter.CollectPagerAdapter;
import com.brimevex.mall.app.R;
import com.report.Report;

/** 我的收藏: goods favourites and browsing history, opened on the tab the TYPE extra names. */
@Report(pageName = "my_collect", opportunity = 0)
public class MyCollectActivity extends BaseActivity {

    public enum TYPE {
        goods, history
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.collect_title);
        ViewPager pager = (ViewPager) findViewById(R.id.collect_pager);
        pager.setAdapter(new CollectPagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.collect_tabs)).setupWithViewPager(pager);
        // The key is "class " followed by the full class name, so callers must build it the same
        // way. TYPE.history selects page 1; goods, a missing extra or any other value selects page
        // 0. The == test holds because enum constants keep their identity even after
        // deserialisation.
        Object type = getIntent().getSerializableExtra(MyCollectActivity.class.toString());
        pager.setCurrentItem(type == TYPE.history ? 1 : 0);
    }
}
