/*
 * Fetches a wind card for an item, then inserts it below that item in the same column once the
 * activity resumes. requestFav checks for a goods id and for a slot free of wind cards, requests
 * the card on the io scheduler, and stores the result as pendingModel and pendingKey. On each
 * RESUME it waits 200 ms; if the scroll listener has left isIdle true it inserts the card into
 * items and notifies the adapter, and otherwise it drops the card. Starting a new request disposes
 * the previous one.
 */
package com.brimevex.mall.frgt.v3.wind;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.github.galnobex.libs.basic.net.NetHelper;
import com.github.galnobex.libs.basic.net.observer.ARequestObserver;
import com.brimevex.mall.business.common.model.ItemModel;
import com.brimevex.mall.frgt.v3.data.V3HomeCardItemResponseDTO;
import com.brimevex.mall.frgt.vm.V3ReactViewModel;
import com.brimevex.mall.template.TemplateDispatcher;
import com.brimevex.mall.utils.LogUtils2;
import com.solrato.base.utils.CollectionUtils;
import com.report.ReportPage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class V3WindFavHelper {

    /**
     * Set by the adapter wrapper after construction. While it is null, requestFav returns early
     * and isNotWindCard treats every item as not a wind card.
     */
    private V3WindDataSource<ItemModel> dataSource;
    private RecyclerView recyclerView;
    /**
     * Starts true, so a resume before any scrolling counts as idle.
     */
    private boolean isIdle = true;
    private final ReportPage reporter;
    /**
     * Holds the latest fetched card until a resume inserts it. It is cleared after insertion, or
     * when a resume finds the list scrolling.
     */
    private V3WindReactViewModel pendingModel;
    /**
     * The item the pending card goes below. It is cleared only by a successful insertion.
     */
    private Object pendingKey;
    private Disposable requestDisposable;
    /**
     * notifyInserted adds cards to this list and reports the same index to the adapter, so its
     * order must match adapter positions.
     */
    private List<ItemModel> items;


    public V3WindFavHelper(RecyclerView recyclerView, ReportPage page, List<ItemModel> items) {
        this.reporter = page;
        this.items = items;
        if (recyclerView != null) {
            bindRecyclerView(recyclerView);
            // bindLifecycle only hooks an RxAppCompatActivity context. With any other context no
            // observer exists, so pending cards are never inserted.
            bindLifecycle(recyclerView.getContext());
        }
    }

    private void bindRecyclerView(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new ScrollListener());
    }

    public void setDataSource(V3WindDataSource<ItemModel> dataSource) {
        this.dataSource = dataSource;
    }

    class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            isIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
        }


    }

    private void bindLifecycle(Context context) {
        if (context instanceof RxAppCompatActivity) {
            RxAppCompatActivity activity = ((RxAppCompatActivity) context);
            // The subscription ends at DESTROY, so resumes after that are not seen.
            activity.lifecycle()
                    .compose(activity.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ARequestObserver() {

                        @Override
                        protected void handleData(Object data) {
                            onEvent((ActivityEvent) data);
                        }

                        protected void onEvent(ActivityEvent event) {
                            if (event == ActivityEvent.RESUME && recyclerView != null) {
                                // Waits 200 ms after the resume before reading isIdle and
                                // inserting.
                                recyclerView.postDelayed(() -> insertPending(), 200);
                            }
                        }

                        // Inserts the pending card only while the list is not scrolling
                        private void insertPending() {
                            if (isIdle) {
                                notifyInserted(pendingKey, pendingModel);
                            } else {
                                // The card is dropped, not retried. pendingKey stays set, but
                                // notifyInserted returns early while the model is null.
                                pendingModel = null;
                            }
                        }
                    });
        }
    }

    public void requestFav(Object data, View itemView) {
        LogUtils2.debug("dispatcher_v3_fav_card", "requestFavData [" + data + "," + itemView + "]");
        if (dataSource == null || TextUtils.isEmpty(dataSource.getGoodsId(data))) {
            return;
        }
        if (items == null || items.isEmpty()) {
            return;
        }
        // indexOf matches by equals. A missing item gives -1, and isInsertable rejects that.
        int index = items.indexOf(data);
        boolean isMatch = isInsertable(index, itemView);
        if (!isMatch) {
            return;
        }
        LogUtils2.debug("dispatcher_v3_fav_card", "fav request data[" + data + "," + itemView + "]");
        Map<String, Object> param = new ArrayMap<>();
        param.put("referer", "1002");
        // The item's list index sent as text; for example, index 5 is sent as "5".
        param.put("position", index + "");
        param.put("goods_id", dataSource.getGoodsId(data));
        param.put("version", TemplateDispatcher.getInstance().getVersion("waterflow"));
        NetHelper.newRequestDto()
                .url("/v2/channels/wind_rubik")
                .params(param)
                .request(V3HomeCardItemResponseDTO.class)
                .flatMap(new Function<V3HomeCardItemResponseDTO, ObservableSource<V3ReactViewModel>>() {
                    @Override
                    public ObservableSource<V3ReactViewModel> apply(@NonNull V3HomeCardItemResponseDTO dto) throws Exception {
                        // An empty observable sends no data, so the pending state stays as it was.
                        if (dto.getItem() == null) {
                            LogUtils2.debug("dispatcher_v3_fav_card", "fav request info item is NULL");
                            return Observable.empty();
                        }

                        return new V3ReactViewModel(dto.getItem()).getObservable();
                    }
                })
                .map(new Function<V3ReactViewModel, V3WindReactViewModel>() {
                    @Override
                    public V3WindReactViewModel apply(@NonNull V3ReactViewModel reactViewModel) throws Exception {
                        return V3WindReactViewModel.transform(reactViewModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new ARequestObserver() {
                    @Override
                    protected void handleData(Object data) {
                        onResult((V3WindReactViewModel) data);
                    }

                    protected void onResult(V3WindReactViewModel reactViewModel) {
                        LogUtils2.debug("dispatcher_v3_fav_card", "fav request handleData [" + reactViewModel + "]");
                        pendingModel = reactViewModel;
                        // Here data is requestFav's argument captured by this anonymous class, not
                        // the parameter of handleData.
                        pendingKey = data;
                    }

                    @Override
                    protected void handleError(String msg, int errCode) {
                        super.handleError(msg, errCode);
                        LogUtils2.debug("dispatcher_v3_fav_card", "fav request handle error [" + msg + "," + errCode + "]");
                    }

                    @Override
                    protected void onStart(Disposable d) {
                        super.onStart(d);
                        // Disposes the previous request before keeping this one, so only the
                        // latest request can set the pending card.
                        disposeRequest();
                        requestDisposable = d;
                    }
                });

    }

    private void notifyInserted(Object key, ItemModel model) {
        LogUtils2.debug("dispatcher_v3_fav_card", "notify inserted [" + key + "," + model + "]");
        if (items == null || model == null) {
            return;
        }
        // Inserting needs an adapter and a list attached to a window; otherwise the card stays
        // pending for a later resume.
        if (recyclerView == null || recyclerView.getAdapter() == null || !recyclerView.isAttachedToWindow()) {
            return;
        }
        if (CollectionUtils.isEmpty(items)) {
            return;
        }

        final int index = items.indexOf(key);
        if (index < 0) {
            return;
        }

        // This is the same slot that isInsertable checked, but it is computed again from the
        // current layout.
        int insertIdx = findNextInsertIndex(index);


        final int size = items.size();
        // A slot at or past the end appends. For example, with size 10 and insertIdx 10 the card
        // is added at 10 and position 10 is notified.
        if (insertIdx >= size) {
            items.add(model);
            recyclerView.getAdapter().notifyItemInserted(size);
            insertIdx = size;
        } else {
            items.add(insertIdx, model);
            recyclerView.getAdapter().notifyItemInserted(insertIdx);
        }
        pendingModel = null;
        pendingKey = null;
        LogUtils2.debug("dispatcher_v3_fav_card", "notifyItemInserted index=" + insertIdx);

    }

    private boolean isInsertable(int index, View itemView) {
        if (CollectionUtils.isEmpty(items)) {
            return false;
        }
        if (index >= 0 && items.size() > index) {
            int insertIdx = findNextInsertIndex(index);
            // A slot at the end of the list is always accepted.
            if (insertIdx == items.size()) {
                return true;
            }
            Object next = items.get(insertIdx);
            Object pre = items.get(insertIdx - 1);
            // Both neighbours of the slot must be non-null and not wind cards, so two cards never
            // touch. For example, insertIdx 6 checks items 6 and 5.
            return next != null && isNotWindCard(next) && pre != null && isNotWindCard(pre);
        }
        return false;
    }

    /**
     * 从 0 开始
     * Returns the position of the next item in the same column as the given one.
     */
    protected int findNextInsertIndex(int index) {
        // For the last item, or any index past it, the result is the list size, which means
        // append.
        if (index >= (items.size() - 1)) {
            return items.size();
        }
        int next = index + 1;
        if (recyclerView != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                View view = manager.findViewByPosition(index);
                if (view == null) {
                    // If the item has no laid-out view, the result falls back to index + 2; for
                    // example, index 3 gives 5.
                    return next + 1;
                } else {
                    int childCount = recyclerView.getChildCount();
                    int view_index = recyclerView.indexOfChild(view);
                    int line_left = view.getLeft();
                    // Scans the later children for the first one with the same left edge, which is
                    // the next view in the same column. Its child offset is added to index; for
                    // example, index 7 at child 2 with a match at child 4 gives 9.
                    for (int i = view_index + 1; i < childCount; i++) {
                        View target = recyclerView.getChildAt(i);
                        if (target != null && line_left == target.getLeft()) {
                            return index + i - view_index;
                        }
                    }
                }
            }
        }
        // With no layout manager or no match, the result is again index + 2.
        return next + 1;
    }

    private void disposeRequest() {
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
            requestDisposable = null;
        }
    }

    private boolean isNotWindCard(Object data) {
        // An item counts as a wind card only when its model reports view type 14.
        return dataSource == null || dataSource.findViewModel(data) == null || 14
                != (dataSource.findViewModel(data)).getViewType();
    }

    public ReportPage getReporter() {
        return reporter;
    }
}
