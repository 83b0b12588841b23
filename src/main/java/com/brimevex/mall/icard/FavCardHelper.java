/*
 * Adds a recommended card to a goods feed after the user taps an entry. onItemClick checks that
 * the tapped entry has a goods id and that a card may go after it, then starts a fetch.
 * FavDataCallback stamps the result as a "fav" card and parks it in pendingData and pendingExtra.
 * On the activity's next RESUME, and only if the list is not scrolling, insertFavCard places it at
 * the start of the row after the tapped entry, found by matching child view left edges. A
 * CardAdapter maps between list entries and card data, and without one a tap fetches nothing.
 */
package com.brimevex.mall.icard;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.solrato.base.utils.CollectionUtils;
import com.brimevex.mall.app.MainApp;
import com.brimevex.mall.icard.adapter.CardAdapter;
import com.brimevex.mall.icard.data.CardPageEntity;
import com.brimevex.mall.utils.DisplayUtils;
import com.report.ReportPage;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FavCardHelper {

    /**
     * Latest fetched result, held until a resume inserts it or, while the list is scrolling, drops
     * it.
     */
    private GuessYourFavModel.FavData pendingData;
    /**
     * Extra value that came with that result; insertFavCard uses it as the anchor entry.
     */
    private Object pendingExtra;
    private String refPosId;
    private ReportPage pageInfo;
    private Disposable disposable;
    /**
     * Starts true, so a resume before any scroll event counts as idle.
     */
    private boolean scrollIdle = true;
    private FavDataCallback callback = new FavDataCallback();
    private RecyclerView recyclerView;
    private PosIdProvider posIdProvider;
    private String pageName;
    private CardAdapter cardAdapter;
    private DataSetChangedListener dataChangeListener;

    @SuppressWarnings("all")
    private List dataList;
    private int[] location = new int[2];
    private int screenWidth = DisplayUtils.getScreenHeight(MainApp.getContext());

    @SuppressWarnings("all")
    public FavCardHelper(RecyclerView rv, List dataList, String pageName, ReportPage reportPage, PosIdProvider provider) {
        this.recyclerView = rv;
        this.dataList = dataList;
        this.pageName = pageName;
        this.pageInfo = reportPage;
        this.posIdProvider = provider;
        if (rv != null) {
            rv.addOnScrollListener(new ScrollStateListener());
            // Only an RxAppCompatActivity context gets the resume hook; otherwise stored results
            // wait until insertFavCard is called directly.
            if (rv.getContext() instanceof RxAppCompatActivity) {
                RxAppCompatActivity rxAppCompatActivity =
                        (RxAppCompatActivity) rv.getContext();
                rxAppCompatActivity.lifecycle().compose(rxAppCompatActivity.bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new Consumer<ActivityEvent>() {
                            @Override
                            public void accept(ActivityEvent o) throws Exception {
                                onEvent(o);
                            }

                            public void onEvent(ActivityEvent o) {
                                if (o == ActivityEvent.RESUME && recyclerView != null) {
                                    // pendingExtra is null before the first result and after each
                                    // insert, so insertFavCard then returns with no change.
                                    recyclerView.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            //cache data have not show so far
                                            if (scrollIdle) {
                                                insertFavCard(pendingExtra, toListData(pendingData));
                                            } else {
                                                // A list still moving at resume loses the fetched
                                                // card instead of having it inserted.
                                                pendingData = null;
                                            }
                                        }
                                    }, 200);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable o) throws Exception {
                                onError(o);
                            }

                            public void onError(Throwable o) {
                            }
                        });
            }
        }
    }

    public void setCardAdapter(CardAdapter cardAdapter) {
        this.cardAdapter = cardAdapter;
    }

    public final void disposeRequest() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    /**
     * Requests a card for the tapped entry pos; entries without a goods id, entries absent from
     * the list, or entries whose slot sits beside a fav card send no request.
     */
    @SuppressWarnings("all")
    public void onItemClick(Object pos, View pv) {
        if (cardAdapter == null || TextUtils.isEmpty(cardAdapter.getGoodsId(pos))) {
            return;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        int position = dataList.indexOf(pos);
        if (!canInsertAt(position, pv)) {
            return;
        }
        GuessYourFavModel.FavRequest favRequest = new GuessYourFavModel.FavRequest();
        favRequest.data = pos;
        favRequest.goodsId = cardAdapter.getGoodsId(pos);
        favRequest.referer = pageName;
        // clue takes the id from setRefPosId, whereas insertFavCard reads its ref id from
        // pageInfo.
        favRequest.clue = refPosId;
        favRequest.reportInfo = pageInfo;
        // The callback only stores the result; insertion waits for the next resume.
        GuessYourFavModel.getInstance().fetch(favRequest, callback);
    }


    public void setRefPosId(String refPosId) {
        this.refPosId = refPosId;
    }

    public void setDataChangeListener(DataSetChangedListener dataChangeListener) {
        this.dataChangeListener = dataChangeListener;
    }

    public ReportPage getPageInfo() {
        return pageInfo;
    }

    /**
     * Returns the list index that starts the row after the entry at index. In a two-column grid,
     * tapping index 4 in the left column puts the next child on the right and the one after on the
     * shared left edge, so the result is 6. A layout that can't be read falls back to index + 2.
     */
    protected int findInsertPosition(int index) {
        //已是最后一个元素，插入到末尾
        if (index >= dataList.size() - 1) {
            // The last entry appends: size 10 and index 9 give 10.
            return dataList.size();
        }

        //默认插入位置
        int position = index + 2;

        if (recyclerView == null) {
            return position;
        }

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager == null) {
            return position;
        }

        View curView = manager.findViewByPosition(index);
        if (curView == null) {
            return position;
        }

        int start = index;
        int childCount = recyclerView.getChildCount();
        int childIndex = recyclerView.indexOfChild(curView);
        int curLeft = curView.getLeft();

        //找到后面第一个与当前view左边对齐的子view
        for (int offset = 1; childIndex + offset < childCount; ++offset) {
            View child = recyclerView.getChildAt(childIndex + offset);
            // Child order stands in for adapter order here; if no later child shares the left
            // edge, index + 2 remains.
            if (child != null && curLeft == child.getLeft()) {
                position = start + offset;
                break;
            }
        }

        return position;
    }

    /**
     * 只计算有商品id的数据，返回该数据在其中的序号
     */
    private int getValidIndex(Object position) {
        // Ranks the entry from 1 among entries with a goods id, matching by identity: in [goods A,
        // card, goods B], B ranks 2. An entry without a goods id gives -1, an empty list gives 1,
        // and an entry that is not found gives the count of goods entries.
        if (!hasGoodsId(position)) {
            return -1;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return 0 + 1;
        }
        int indexOf = 0;
        for (Object obj : dataList) {
            if (!hasGoodsId(obj)) {
                continue;
            }
            indexOf++;
            if (position == obj) {
                return indexOf;
            }
        }
        return indexOf;
    }

    /**
     * 判断插入位置前后是否已有猜你喜欢卡片，避免两个卡片连在一起
     */
    @SuppressWarnings("all")
    private boolean canInsertAt(int index, View pv) {

        if (CollectionUtils.isEmpty(dataList)) {
            return false;
        }
        if (index < 0 || dataList.size() <= index) {
            return false;
        }

        int pos = findInsertPosition(index);

        if (pos == dataList.size()) {
            return true;
        }

        // pos is at least index + 1, so pos - 1 stays in range; a null on either side also blocks
        // the slot.
        Object pre = dataList.get(pos);
        Object front = dataList.get(pos - 1);
        if(pre == null || isFavCard(pre)){
            return false;
        }

        //检测当前元素位置 和前一个元素位置 是可用的卡片位置
        if (front == null || isFavCard(front)) {
            return false;
        }

        return true;
    }

    @SuppressWarnings("all")
    Object toListData(GuessYourFavModel.FavData data) {
        if (cardAdapter != null) {
            return cardAdapter.convertToListData(data);
        }
        return null;
    }

    private boolean hasGoodsId(Object entity) {
        if (cardAdapter != null) {
            return !TextUtils.isEmpty(cardAdapter.getGoodsId(entity));
        }
        return false;
    }

    /**
     * Matches the "fav" type that FavDataCallback.onSuccess stamps on fetched cards.
     */
    boolean isFavCard(Object entity) {
        return cardAdapter != null && cardAdapter.getCardData(entity) != null &&
                TextUtils.equals("fav", cardAdapter.getCardData(entity).cardType);
    }


    /**
     * Inserts entity after the anchor pos and notifies the adapter; null arguments, a detached or
     * adapterless view, or an anchor not in the list leave everything unchanged, pending fields
     * included.
     */
    @SuppressWarnings("all")
    public void insertFavCard(Object pos, Object entity) {
        if (pos == null || entity == null) {
            return;
        }
        /*-------params vaild end---------*/
        RecyclerView rv = recyclerView;
        if (rv == null || rv.getAdapter() == null || !rv.isAttachedToWindow()) {
            return;
        }
        if (CollectionUtils.isEmpty(dataList)) {
            return;
        }
        int clickIndex = dataList.indexOf(pos);
        if (clickIndex < 0) {
            return;
        }
        //设置 iPageEntity
        if (posIdProvider != null) {
            // An anchor without a goods id gives posId the index -1.
            String posId = posIdProvider.posId(getValidIndex(pos));
            String goodsId = "";
            if (cardAdapter != null && cardAdapter.getCardData(entity) != null
                    && cardAdapter.getCardData(entity).getVals() != null) {
                // String.valueOf turns a missing res_id into the text "null".
                goodsId = String.valueOf(cardAdapter.getCardData(entity).getVals().get("res_id"));
            }
            // This local hides the refPosId field, taking its value from pageInfo instead.
            String refPosId = pageInfo != null ? pageInfo.getRefPosId() : "";
            if (cardAdapter != null && cardAdapter.getCardData(entity) != null) {
                cardAdapter.getCardData(entity).iCardPageEntity = new CardPageEntity(pageInfo,
                        refPosId, posId, goodsId);
            }
        }
        int position = findInsertPosition(clickIndex);
        int listSize = dataList.size();
        int insertAt = position;
        if (position >= listSize) {
            insertAt = listSize;
            dataList.add(entity);
            rv.getAdapter().notifyItemInserted(insertAt);
        } else {
            dataList.add(position, entity);
            rv.getAdapter().notifyItemInserted(position);
        }
        //通知卡片推荐流更新自定义数据的动作
        if (dataChangeListener != null) {
            dataChangeListener.onDataSetChanged(pos, entity, insertAt);
        }
        // Clearing both stops the next resume from inserting the same card again.
        pendingData = null;
        pendingExtra = null;
    }

    private class FavDataCallback implements GuessYourFavModel.FavCallback {
        @Override
        public void onSubscribe(Disposable d) {
            // The previous request is disposed first, so at most one is held.
            disposeRequest();
            disposable = d;
        }

        @Override
        public void onSuccess(GuessYourFavModel.FavData data, Object extra) {
            if (data != null && data.customs != null) {
                // This type lets isFavCard spot the card later, which keeps two cards from sitting
                // together.
                data.customs.cardType = "fav";
            }
            pendingData = data;
            pendingExtra = extra;
        }

        @Override
        public void onFailure() {

        }
    }

    private class ScrollStateListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            scrollIdle = newState == RecyclerView.SCROLL_STATE_IDLE;
        }
    }
}
