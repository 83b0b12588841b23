/*
 * Shows one joinable group order passed in the launching Intent: a horizontal row of member slots,
 * how many places remain, a countdown to the deadline and a join button. onCreate binds the views,
 * reads the order and builds the slot list before setting up the views, because initViews reads
 * both groupOrder and items. Joining closes the screen first. After 350 ms it either posts the
 * order through EventPoster or opens the group page, depending on the order's role.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.brimevex.mall.adapter.DetailsGroupOrdersConfirmAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.GroupOrdersEntity;
import com.brimevex.mall.bus.event.poster.EventPoster;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.ClickThrottleUtils;
import com.brimevex.mall.utils.DateUtil;
import com.report.Report;

import java.util.ArrayList;
import java.util.List;

@Report(pageName = "group", opportunity = 0)
public class DetailsGroupOrdersConfirmActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.details_item_user_name_tv)
    TextView details_item_user_name_tv;
    @BindView(R.id.details_item_fight_groups_time_tv)
    CountdownView details_item_fight_groups_time_tv;
    @BindView(R.id.participate)
    TextView participate;

    private DetailsGroupOrdersConfirmAdapter adapter;
    private List<Object> items;
    /**
     * Read from the group_orders_item extra. It stays null when there is no Intent, and clickOk
     * checks for that case.
     */
    private GroupOrdersEntity.GroupOrdersItem groupOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_group_orders_confirm);
        ButterKnife.bind(this);
        loadGroupOrder();
        fillItems();
        initViews();
    }

    private void loadGroupOrder() {
        Intent intent = getIntent();
        if (intent == null) return;
        groupOrder = (GroupOrdersEntity.GroupOrdersItem) intent.getSerializableExtra("group_orders_item");
    }

    public void initViews() {
        adapter = new DetailsGroupOrdersConfirmAdapter(this);
        //创建默认的线性LayoutManager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation lays the member slots out as a single row.
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter.setData(items);
        mRecyclerView.setAdapter(adapter);

        // Remaining places are the group size minus the followers minus the master, so a size of 5
        // with 2 followers gives 2. The number sits inside a font tag, which Html.fromHtml renders
        // in colour.
        String namesToShow = "仅剩<font color='#EF7575'>" + (groupOrder.getGroup_size() - groupOrder.getFollowers().size() - 1) + "人</font>名额,";
        details_item_user_name_tv.setText(Html.fromHtml(namesToShow));

        // The deadline is in seconds and is scaled to milliseconds before server time is
        // subtracted. For example, a deadline of 1000 s and a server time of 400000 ms leave
        // 600000 ms for the countdown view.
        long remaining = (groupOrder.getDeadline() * 1000L - DateUtil.serverTime());
        details_item_fight_groups_time_tv.a(remaining);
        details_item_fight_groups_time_tv.a(DateUtil.isOverOneDay(remaining), true, true, true, true);
        participate.setText("参与" + groupOrder.getMaster().getUser_name() + "拼单");
    }

    /**
     * Builds exactly group_size slots. Slot 0 holds the master, slots 1 to followers.size() hold
     * the followers in order, and the rest hold plain Object placeholders. With a size of 4 and
     * one follower the list is master, follower, placeholder, placeholder. Followers beyond
     * group_size - 1 are left out.
     */
    private void fillItems() {
        if (items == null) {
            items = new ArrayList<>();
        }
        // Clearing first lets a repeat call rebuild the list in place instead of appending to it.
        items.clear();
        if (groupOrder != null) {
            for (int i = 0; i < groupOrder.getGroup_size(); i++) {
                if (i == 0) {
                    items.add(groupOrder.getMaster());
                } else if (i <= groupOrder.getFollowers().size()) {
                    items.add(groupOrder.getFollowers().get(i - 1));
                } else {
                    items.add(new Object());
                }
            }
        }
    }

    @OnClick(R.id.del)
    public void clickDel(View v) {
        if (!ClickThrottleUtils.isFastClick(350L))
            finish();
    }

    /**
     * 加入该拼单
     *
     * @param v
     */
    @OnClick(R.id.ok_btn)
    public void clickOk(View v) {
        if (groupOrder == null) {
            return;
        }
        if (!ClickThrottleUtils.isFastClick(350L)) {
            // The screen closes first. The Handler, created on the calling thread's looper, runs
            // the follow-up 350 ms later.
            finish();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Role 0 posts the order object through EventPoster. Roles 1 and 2 open the
                    // group URL with the order id. Any other role only closes the screen.
                    if (groupOrder.getGroup_role() == 0) {
                        EventPoster.getInstance().post(groupOrder);
                    } else if (groupOrder.getGroup_role() == 1 || groupOrder.getGroup_role() == 2) {
                        ClickEventBuilder.ofUrl(AppUrls.getGroupUrl())
                                .putParam("group_order_id", groupOrder.getGroup_order_id())
                                .setReportPage(DetailsGroupOrdersConfirmActivity.this)
                                .navigate(DetailsGroupOrdersConfirmActivity.this);
                    }
                }
            }, 350L);
        }
    }
}
