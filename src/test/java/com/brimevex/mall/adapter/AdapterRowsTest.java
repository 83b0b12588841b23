/*
 * Builds three list adapters straight from data, with no server, and checks the row each binds or
 * the view it returns. bind creates a holder of view type 0 under a throwaway FrameLayout parent
 * and binds it at a position, so it suits adapters whose rows use a single type.
 */
package com.brimevex.mall.adapter;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brimevex.mall.R;
import com.brimevex.mall.business.common.view.CouponLongItemView;
import com.brimevex.mall.entity.SearchInfoEntity;
import com.brimevex.mall.entity.ShopInfoEntity;
import com.brimevex.mall.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/** The list adapters show the rows they are given. */
@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

    /**
     * The raw Adapter type lets one helper serve adapters with different holder classes.
     */
    private static RecyclerView.ViewHolder bind(RecyclerView.Adapter adapter, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void goodsDetailCouponsShowEachCouponAndItsState() {
        // Two coupons are parsed from JSON. The second has no_take 2, and its row, bound at
        // position 1, is expected to show that coupon's name and state text.
        ShopInfoEntity shop = JsonUtils.fromJson("{\"coupons\":[{\"id\":\"c1\",\"name\":\"Tea 10 off\",\"no_take\":0},"
                + "{\"id\":\"c2\",\"name\":\"Cup 5 off\",\"no_take\":2}]}", ShopInfoEntity.class);
        GoodsDetailCouponAdapter adapter = new GoodsDetailCouponAdapter(RuntimeEnvironment.getApplication(), shop, null);
        assertEquals(2, adapter.getItemCount());
        CouponLongItemView row = bind(adapter, 1).itemView.findViewById(R.id.coupon_long_item_view);
        assertEquals("Cup 5 off", row.getName().getText().toString());
        assertEquals("已领完", row.getButton().getText().toString());
    }

    @Test
    public void dropDownListsItsOptions() {
        Application app = RuntimeEnvironment.getApplication();
        // ListDropDownAdapter is a plain list adapter, so it is read through getCount and getView
        // rather than holders; a null convertView makes it build a new row.
        ListDropDownAdapter adapter = new ListDropDownAdapter(app, Arrays.asList("All", "Newest"));
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, new FrameLayout(app));
        assertEquals("Newest", ((TextView) row.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void searchHistoryShowsEachTitle() {
        SearchInfoEntity word = JsonUtils.fromJson("{\"title\":\"green tea\"}", SearchInfoEntity.class);
        // The single history entry is bound at position 0 and must show its title.
        SearchHistoryAndResultAdapter adapter = new SearchHistoryAndResultAdapter(Arrays.asList(word));
        assertEquals(1, adapter.getItemCount());
        assertEquals("green tea", ((TextView) bind(adapter, 0).itemView.findViewById(R.id.search_msg)).getText().toString());
    }
}
