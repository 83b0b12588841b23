/*
 * Builds a single list page whose source depends on the collect_type argument. goods fetches up to
 * 50 favourite goods over the network into a MyFooterAdapter. Any other value, including missing
 * arguments, reads the viewed goods from CollectCache at once. In both branches the empty view is
 * shown or hidden to match what arrived. Only the goods branch keeps a request, and onDestroyView
 * disposes it so that a late answer is not delivered to a view that is gone.
 */
package com.brimevex.mall.frgt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brimevex.mall.adapter.HistoryQuickAdapter;
import com.brimevex.mall.adapter.MyFooterAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.request.MyCollectRequest;
import com.brimevex.mall.entity.dbEntity.HistoryGoodsId;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.utils.CollectCache;
import com.report.AppIdResolver;
import com.report.ReportFragment;
import com.report.ReportPage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A tab of "my collection": the favourite goods from the server, or the goods the user viewed, latest first. */
public class CollectFragment extends ReportFragment {

    public enum CollectType {
        goods, history
    }

    private Disposable request;

    public static CollectFragment newInstance(CollectType type) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        // The type travels in the arguments bundle, so it survives the system recreating the
        // fragment; onCreateView reads it back under the same key.
        args.putSerializable("collect_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_simple_list, container, false);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.simple_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        final View empty = root.findViewById(R.id.simple_list_empty);
        // A missing arguments bundle falls through to the history branch.
        if (getArguments() != null && getArguments().getSerializable("collect_type") == CollectType.goods) {
            final MyFooterAdapter adapter = new MyFooterAdapter(null);
            // The reporter is null when the host activity is not a ReportPage.
            adapter.setReporter(getActivity() instanceof ReportPage ? (ReportPage) getActivity() : null);
            list.setAdapter(adapter);
            // Asks only for one page of 50 starting at offset "0"; this page has no paging. The
            // call runs on the io scheduler, and its result arrives on the main thread, where the
            // adapter and empty view may be touched.
            request = ApiServiceFactory.createService(MyCollectRequest.class).getCollectGoods(AppIdResolver.buildHeaders(null), 50, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // A null body or item list leaves the adapter's data as it was, and the
                        // next line then decides the empty view from that.
                        if (response.getData() != null && response.getData().getItems() != null) {
                            adapter.setNewData(new ArrayList<Object>(response.getData().getItems()));
                        }
                        empty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }, error -> empty.setVisibility(View.VISIBLE));
        } else {
            // The anonymous subclass swaps the item layout by setting mLayoutResId in its
            // initializer, before any row is created.
            HistoryQuickAdapter adapter = new HistoryQuickAdapter() {
                {
                    mLayoutResId = R.layout.item_history_goods;
                }
            };
            List<HistoryGoodsId> history = CollectCache.queryAllHistory();
            // The list CollectCache returned is reversed in place before the adapter gets it, so
            // rows show in the cache's order back to front.
            Collections.reverse(history);
            adapter.setNewData(history);
            list.setAdapter(adapter);
            empty.setVisibility(history.isEmpty() ? View.VISIBLE : View.GONE);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        // Null when the history branch ran, since only the goods branch starts a request.
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
