/*
 * Drives a CouponAdapter holding two data items through removing and replacing its header and
 * footer, and records the positions it reports to a registered observer. Positions follow the
 * order header, data, footer, so with two items the footer sits at 2 without a header and at 3
 * with one. Each observer is registered only after setup, so only the change under test is
 * recorded.
 */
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

/** The list's header sits before its data items and its footer after them. */
@RunWith(RobolectricTestRunner.class)
public class BaseRecycleAdapterTest {

    @Test
    public void removingTheFooterReportsTheFootersPosition() {
        CouponAdapter adapter = new CouponAdapter();
        adapter.setData(Arrays.asList(new UserCouponData.CouponOverviewBean(), new UserCouponData.CouponOverviewBean()));
        // No header here: items at 0 and 1, footer at 2, three items in all.
        adapter.setFooterView(new View(RuntimeEnvironment.getApplication()));
        List<Integer> removed = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                removed.add(positionStart);
            }
        });
        adapter.removeFooterView();
        // The removal notice names position 2, the footer's own position, not one past the data.
        assertEquals(Collections.singletonList(2), removed);
    }

    @Test
    public void replacingTheHeaderOrFooterReportsTheOldOneRemovedAndTheNewOneInserted() {
        CouponAdapter adapter = new CouponAdapter();
        adapter.setData(Arrays.asList(new UserCouponData.CouponOverviewBean(), new UserCouponData.CouponOverviewBean()));
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        // Layout now is header 0, items 1 and 2, footer 3, for a count of 4.
        adapter.setFooterView(new View(RuntimeEnvironment.getApplication()));
        List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                changes.add("-" + positionStart);
            }
        });
        adapter.setHeaderView(new View(RuntimeEnvironment.getApplication()));
        adapter.setFooterView(new View(RuntimeEnvironment.getApplication()));
        // Each replacement reports a removal followed by an insertion at the same position: header
        // -0 then +0, footer -3 then +3. The count stays 4 because one view replaces another.
        assertEquals(Arrays.asList("-0", "+0", "-3", "+3"), changes);
        assertEquals(4, adapter.getItemCount());
    }
}
