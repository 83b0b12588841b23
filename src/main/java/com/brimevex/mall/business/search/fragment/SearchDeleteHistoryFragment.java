/*
 * Shows saved search keywords as removable chips in a flow layout and lets the user delete them
 * one by one or all at once. loadHistoryWord reads the records from CollectCache on an IO thread
 * and passes them to updateHistoryBlock on the main thread, which rebuilds the chips. Every exit
 * path, whether deleting the last chip, delete-all, tapping the surrounding area or the done
 * button, goes through close, which asks the host SearchActivity to show its middle fragment.
 */
package com.brimevex.mall.business.search.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brimevex.mall.R;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.entity.dbEntity.SearchRecord;
import com.brimevex.mall.utils.DisplayUtils;
import com.brimevex.mall.utils.CollectCache;
import com.brimevex.mall.view.QPFlowLayout;
import com.obvelia.base.BaseFragment;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class SearchDeleteHistoryFragment extends BaseFragment {

    /**
     * Upper bound on chips shown; longer lists are cut to their first entries.
     */
    private static final int SHOW_RECORD_MAX_COUNT = 20;

    @BindView(R.id.history_word_layout)
    QPFlowLayout historyLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentLayoutId(R.layout.fragment_search_history_delete);
        butterKnifeBind = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        // 6 dp spacing is passed for both arguments.
        historyLayout.setSpacing(DisplayUtils.dpToPx(6.0F), DisplayUtils.dpToPx(6.0F));
    }

    public void loadHistoryWord() {
        // The empty string only starts the chain; map ignores it and does the cache read on the IO
        // scheduler.
        Observable.just("")
                .map(new Function<String, List<SearchRecord>>() {
                    @Override
                    public List<SearchRecord> apply(String trim) throws Exception {
                        return CollectCache.getSearchRecords();
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<SearchRecord>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(List<SearchRecord> p) {
                        updateHistoryBlock(p);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Passing null makes updateHistoryBlock return at once, so after an error
                        // the chips already shown stay as they are.
                        updateHistoryBlock(null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void updateHistoryBlock(List<SearchRecord> list) {
        if (list == null) {
            return;
        }
        // Old chips are removed first so repeated loads do not duplicate entries.
        historyLayout.removeAllViews();

        // For example, 35 records give 20 chips and 7 give 7. Null records and empty keywords are
        // skipped without being replaced, so fewer chips than this count may appear.
        int size = list.size() > SHOW_RECORD_MAX_COUNT ? SHOW_RECORD_MAX_COUNT : list.size();
        for (int i = 0; i < size; ++i) {
            final SearchRecord searchRecord = list.get(i);
            if (searchRecord != null && !TextUtils.isEmpty(searchRecord.getKeyWord())) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_search_word_delete, null);
                TextView textView = view.findViewById(R.id.tv_search_delete_word);
                textView.setText(searchRecord.getKeyWord());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the chip from the screen and its record from the cache; once no
                        // chip remains, the fragment closes itself.
                        historyLayout.removeView(v);
                        CollectCache.deleteSearchRecord(searchRecord);
                        if (historyLayout.getChildCount() == 0) {
                            close();
                        }
                    }
                });
                historyLayout.addView(view);
            }
        }
    }

    @OnClick(R.id.search_delete_all)
    public void deleteAll(View v) {
        CollectCache.deleteAllSearchRecords();
        close();
    }

    @OnClick({R.id.history_word_content, R.id.history_word_layout, R.id.history_layout})
    public void onSideClicked(View v) {
        close();
    }

    @OnClick(R.id.search_clear_complete)
    public void complete(View v) {
        close();
    }

    /**
     * Does nothing when the host is not a SearchActivity.
     */
    private void close() {
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).openSearchMiddleFragment();
        }
    }
}
