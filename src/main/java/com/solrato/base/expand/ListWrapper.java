package com.solrato.base.expand;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.obvelia.base.mvp.BaseView;
import com.obvelia.base.net.Response;
import com.obvelia.base.recyclerview.ItemViewDelegate;
import com.obvelia.base.recyclerview.MultiItemTypeAdapter;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * A paged list put in place of a placeholder view. Pages come from the request sources in turn:
 * each answer's offset asks for the next page of that source, and an empty offset moves on to the
 * next source. The subclass turns each answer into list items.
 *
 * @param <D> the answer of one page
 * @param <T> the list item
 */
public abstract class ListWrapper<D extends IOffset, T> implements LoadMoreExpandWrapper.LoadMoreListener {
    private static final int PAGE_SIZE = 20;

    private final RecyclerView recyclerView;
    private final List<T> items = new ArrayList<>();
    private final MultiItemTypeAdapter<T> adapter;
    private final LifecycleProvider<?> lifecycle;
    private final BaseView view;
    private final List<RequestSource<D>> sources = new ArrayList<>();
    private LoadMoreExpandWrapper loadMoreWrapper;
    private int sourceIndex;
    private String lastId;
    private Disposable request;
    /** True while the first page is loading; its items replace the list. */
    protected boolean isRefresh;

    public ListWrapper(Context context, View placeholder, LifecycleProvider<?> lifecycle, BaseView view) {
        this.lifecycle = lifecycle;
        this.view = view;
        recyclerView = new RecyclerView(context);
        adapter = new MultiItemTypeAdapter<>(context, items);
        ViewGroup parent = (ViewGroup) placeholder.getParent();
        int index = parent.indexOfChild(placeholder);
        ViewGroup.LayoutParams params = placeholder.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(recyclerView, index, params);
        setAdapterWrapper(new AdapterWrapper(context));
    }

    /** The items of one answer, in list order. */
    public abstract List<T> getListByData(@NonNull D data);

    public ListWrapper<D, T> setAdapterWrapper(AdapterWrapper wrapper) {
        loadMoreWrapper = wrapper.wrap(adapter, this);
        recyclerView.setAdapter(loadMoreWrapper);
        return this;
    }

    public ListWrapper<D, T> addRequestSource(RequestSource<D> source) {
        sources.add(source);
        return this;
    }

    /** Paging starts once the list holds at least count items. */
    public ListWrapper<D, T> setLoadMoreItemMinCount(int count) {
        loadMoreWrapper.setThreshold(count);
        return this;
    }

    public ListWrapper<D, T> setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
        return this;
    }

    public ListWrapper<D, T> setItemDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
        return this;
    }

    public ListWrapper<D, T> addItemViewDelegates(ItemViewDelegate<T> delegate) {
        adapter.addItemViewDelegate(delegate);
        return this;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /** Loads the first page again from the first source. */
    public void load() {
        isRefresh = true;
        sourceIndex = 0;
        lastId = null;
        request();
    }

    @Override
    public void onLoadMoreRequested() {
        request();
    }

    @SuppressWarnings("unchecked")
    private void request() {
        if (sourceIndex >= sources.size()) {
            loadMoreWrapper.setLoadMoreEnabled(false);
            return;
        }
        if (request != null) {
            request.dispose();
        }
        io.reactivex.Observable<Response<D>> observable = sources.get(sourceIndex).requestData(lastId, PAGE_SIZE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        if (lifecycle != null) {
            observable = observable.compose(lifecycle.<Response<D>>bindToLifecycle());
        }
        request = observable.subscribe(this::onPage, this::onError);
    }

    /** A failed first page shows the view's error page; a failed later page can be loaded again. */
    private void onError(Throwable error) {
        if (isRefresh && view != null) {
            view.showError(error);
        }
        loadMoreWrapper.setLoadMoreEnabled(true);
    }

    private void onPage(Response<D> response) {
        if (response == null || !response.isSuccess()) {
            onError(new IllegalStateException("Request failed"));
            return;
        }
        D data = response.getData();
        List<T> page = data == null ? new ArrayList<T>() : getListByData(data);
        if (isRefresh) {
            items.clear();
        }
        items.addAll(page);
        boolean first = isRefresh;
        isRefresh = false;
        lastId = data == null ? null : data.getOffset();
        if (TextUtils.isEmpty(lastId)) {
            sourceIndex++;
            lastId = null;
        }
        loadMoreWrapper.notifyDataSetChanged();
        loadMoreWrapper.setLoadMoreEnabled(data != null && sourceIndex < sources.size());
        if (view != null && first && items.isEmpty()) {
            view.showEmpty();
        } else if (view != null) {
            view.showContent();
        }
    }

    public void release() {
        if (request != null) {
            request.dispose();
        }
    }

    /** One source of pages: the page after lastId (null for the first), of at most requestCount items. */
    public interface RequestSource<D> {
        io.reactivex.Observable<Response<D>> requestData(String lastId, int requestCount);
    }
}
