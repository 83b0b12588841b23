package com.brimevex.mall.frgt;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.request.MyCollectRequest;
import com.brimevex.mall.entity.goodsentity.BaseGoodsEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.report.AppIdResolver;
import com.report.ReportFragment;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** A tab of "my collection": the favourite goods from the server, or the browsing history (none kept yet). */
public class CollectFragment extends ReportFragment {

    public enum CollectType {
        goods, history
    }

    private Disposable request;

    public static CollectFragment newInstance(CollectType type) {
        CollectFragment fragment = new CollectFragment();
        Bundle args = new Bundle();
        args.putSerializable("collect_type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_simple_list, container, false);
        final ListView list = (ListView) root.findViewById(R.id.simple_list);
        final View empty = root.findViewById(R.id.simple_list_empty);
        if (getArguments() != null && getArguments().getSerializable("collect_type") == CollectType.goods) {
            request = ApiServiceFactory.createService(MyCollectRequest.class).getCollectGoods(AppIdResolver.buildHeaders(null), 50, "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        List<String> names = new ArrayList<>();
                        if (response.getData() != null && response.getData().getItems() != null) {
                            for (BaseGoodsEntity goods : response.getData().getItems()) {
                                names.add(goods.goods_name);
                            }
                        }
                        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
                        empty.setVisibility(names.isEmpty() ? View.VISIBLE : View.GONE);
                    }, error -> empty.setVisibility(View.VISIBLE));
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        if (request != null) {
            request.dispose();
        }
        super.onDestroyView();
    }
}
