/*
 * Dialog that lists stored goods history for an IM conversation and lets the user pick one item to
 * ask about. initView chooses the source. For ordinary conversations it resolves a mall id, either
 * from the arguments or through the IM model's seller lookup, and queries the history for that
 * mall. For the fixed IM id or the official customer-service mall id it loads the whole history.
 * getHistoryListFromDB fills historyGoodsIds on an IO thread, and refreshUI then builds the
 * adapter on the main thread. A tapped row's JSON content becomes a BaseGoodsEntity that goes to
 * the listener after the dialog closes.
 */
package com.brimevex.mall.im.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinotia.im.BrinotiaIMModel;
import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.refresh.AnimationHeadLayout;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.entity.dbEntity.ItemsBean;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.im.adapter.HistoryAdapter;
import com.brimevex.mall.utils.CollectCache;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.AppIdResolver;
import com.report.ReportPage;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.f;
import com.scwang.smartrefresh.layout.b.a_2;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDialogFragment extends BaseDialogFragment {

    private RecyclerView recyclerView;
    private TextView noData;
    private HistoryAdapter historyAdapter;
    /**
     * Written by the IO-thread query and read by refreshUI on the main thread; onDismiss empties
     * it and sets it to null.
     */
    private List<HistoryGoodsId> historyGoodsIds;
    private SmartRefreshLayout refreshLayout;
    private TextView title;
    private String mUserId;
    private String mallNick;
    private String mallId;
    private HistoryOnItemClickListener onItemClickListener;

    public void setOnItemClickListener(HistoryOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void parseBundle() {
        // With no arguments, mUserId and mallId stay null. The mallId check in initView then
        // treats the dialog as the official one only if the official id is also null.
        if (getArguments() != null) {
            mUserId = getArguments().getString("imId");
            mallNick = getArguments().getString("mallNick");
            mallId = getArguments().getString("mallId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.im_list_dialog;
    }

    @Override
    protected void initView(View view) {
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        title = (TextView) view.findViewById(R.id.title);
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        noData = (TextView) view.findViewById(R.id.tv_no_data);

        refreshLayout.b(false);
        refreshLayout.a((com.scwang.smartrefresh.layout.a.g) new AnimationHeadLayout(getContext()));
        refreshLayout.a((f) new a_2(getContext()).a(SpinnerStyle.Scale));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Both checks must fail to load everything; a null mUserId never equals the literal, so it
        // counts as an ordinary conversation.
        if (!"kefuchannelimid_891293".equals(mUserId) &&
                !TextUtils.equals(mallId, BrinotiaIMModel.getInstance().getGuanFangIMCSId())) {
            getMallIdByIMId();
        } else {
            // The empty string makes getHistoryListFromDB skip the mall filter and call
            // queryAllHistory.
            getHistoryListFromDB("");
        }
        // The title is set on both paths, even before the asynchronous load finishes.
        title.setText("请选择您要咨询的商品");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // After this, a late load still replaces the list, but refreshUI returns before setting an
        // adapter because recyclerView is null.
        if (!CollectionUtils.isEmpty(historyGoodsIds)) {
            historyGoodsIds.clear();
        }
        historyGoodsIds = null;
        historyAdapter = null;
        recyclerView = null;
    }

    private void refreshUI() {
        // A null or empty result only shows the no-data text; no adapter is created, so the list
        // stays blank.
        if (CollectionUtils.isEmpty(historyGoodsIds)) {
            noData.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.GONE);
            historyAdapter = new HistoryAdapter(historyGoodsIds);
            historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The dialog closes first, so a tap with a stale position still dismisses
                    // before the bounds check returns.
                    dismiss();
                    if (adapter.getData().isEmpty() || position >= adapter.getData().size()) {
                        return;
                    }
                    // Each record stores the goods as JSON in its content, which is turned back
                    // into the entity the listener expects.
                    BaseGoodsEntity item = JsonUtils.fromJson(((HistoryGoodsId) adapter.getData().get(position)).getContent(), BaseGoodsEntity.class);
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(item);
                    }
                }
            });
            if (recyclerView == null) {
                return;
            }
            recyclerView.setAdapter(historyAdapter);
            // Posted 100 ms later on the main looper; the null check runs when the delay ends.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (refreshLayout != null) {
                        refreshLayout.a(false);
                    }
                }
            }, 100);
            // The full history loads in one query, so a "no more data" footer always follows the
            // last row.
            View footerView = ViewInflater.inflate(R.layout.no_data_list);
            ((TextView) footerView.findViewById(R.id.no_data_tv)).setText(getText(R.string.no_more_data));
            historyAdapter.setFooterView(footerView);
        }
    }

    /**
     * Uses the given mall id, or resolves it from the IM id when none was passed in.
     */
    private void getMallIdByIMId() {
        // Page parameters are filled only when the host activity implements ReportPage; otherwise
        // an empty map is sent with the lookup.
        HashMap<String, String> maps = new HashMap<>();
        if (getActivity() instanceof ReportPage) {
            maps = AppIdResolver.getPageParams((ReportPage) getActivity());
        }
        // A mall id from the arguments is used directly, with no IM lookup.
        if (!TextUtils.isEmpty(mallId)) {
            getHistoryListFromDB(mallId);
            return;
        }
        BrinotiaIMModel.getInstance().getIMInfoById(mUserId, new BrinotiaIMModel.ISellerMInfoCallback() {
            @Override
            public void onReady(Map<String, ItemsBean> map) {
                // Only a result with exactly one entry is used, and it is looked up by mUserId.
                // Any other size, a missing entry or a blank user id shows the empty state without
                // querying.
                if (map != null && map.size() == 1) {
                    ItemsBean sellerMallInfo = map.get(mUserId);
                    if (sellerMallInfo == null || TextUtils.isEmpty(sellerMallInfo.getUser_id())) {
                        refreshUI();
                        return;
                    }
                    getHistoryListFromDB(sellerMallInfo.getUser_id());
                } else {
                    refreshUI();
                }
            }
        }, maps);
    }

    /**
     * Loads the history off the main thread, filtered by mall when one is given.
     *
     * @param mall_id
     */
    private void getHistoryListFromDB(String mall_id) {
        // The emitted empty string is only a completion signal; the data itself reaches refreshUI
        // through the historyGoodsIds field.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                if (!TextUtils.isEmpty(mall_id)) {
                    historyGoodsIds = CollectCache.queryHistoryByMall(mall_id);
                } else {
                    historyGoodsIds = CollectCache.queryAllHistory();
                }
                e.onNext("");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String goodsId) throws Exception {
                refreshUI();
            }
        });
    }
}
