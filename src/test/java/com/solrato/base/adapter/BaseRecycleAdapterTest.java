package com.solrato.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.business.common.model.UserCouponData;
import com.brimevex.mall.business.my.adapter.CouponAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The list's footer sits after its data items. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecycleAdapterTest {

    @Test
    public void removingTheFooterReportsTheFootersPosition() {
        CouponAdapter adapter = new CouponAdapter();
        adapter.setData(Arrays.asList(new UserCouponData.CouponOverviewBean(), new UserCouponData.CouponOverviewBean()));
        adapter.setFooterView(new View(RuntimeEnvironment.getApplication()));
        List<Integer> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        adapter.removeFooterView();
        assertEquals(Collections.singletonList(2), removed);
    }
}
