/*
 * Drives a ScrollChangeView with word lists posted on the event bus. Each post replaces hints,
 * resets index and restarts a timer whose ticks call showNext on the main thread. showNext shows
 * the next word, records it as currentHint along with a posId built from its position, and reports
 * one impression. A click copies currentHint into SearchActivity.recommend_hint and navigates with
 * that posId. The event subscription lasts for the object's life and the timer for each word list;
 * destroy disposes both.
 */
package com.brimevex.mall.frgt.v3;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brimevex.mall.app.R;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.router.ClickEventBuilder;
import com.obvelia.base.view.ScrollChangeView;
import com.report.ResImp;
import com.solrato.base.event.RxEventBus;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * The V3 home's search zone: it shows the recommended search words of "event_recommend_search"
 * one after another every 3 s and opens the search page on a tap, with the word on screen as hint.
 */
public class SearchZoneV3VO {
    private final Consumer<ClickEventBuilder.NavBuilder> navigator;
    private final BiConsumer<ResImp, Integer> impReporter;
    private final ScrollChangeView<String> searchView;
    private final Disposable hintsDisposable;
    /**
     * Replaced on each beginSearchWheel, after stopSearchWheel has disposed the previous one.
     */
    private Disposable wheelDisposable;
    private String[] hints;
    private int index;
    private String currentHint;
    private String posId;

    public SearchZoneV3VO(Consumer<ClickEventBuilder.NavBuilder> navigator, BiConsumer<ResImp, Integer> impReporter, ScrollChangeView<String> searchView) {
        this.navigator = navigator;
        this.impReporter = impReporter;
        this.searchView = searchView;
        searchView.setItemLayout(R.layout.item_home_search_tab);
        searchView.setViewBinder((itemView, hint) -> ((TextView) itemView).setText(hint));
        // Until recommended words arrive, the box shows the plain hint.
        searchView.bindItem(searchView.getContext().getString(R.string.shell_home_search_hint), false);
        searchView.setOnClickListener(this::onSearchClick);
        hintsDisposable = RxEventBus.getInstance().observe("event_recommend_search", String[].class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(words -> {
                    // The array is kept as posted; a zero-length one stops the wheel and leaves
                    // the last word on screen.
                    hints = words;
                    index = 0;
                    beginSearchWheel();
                });
    }

    private void onSearchClick(View view) {
        // Before any word has been shown, currentHint and posId are still null, so the search page
        // gets no hint or position.
        SearchActivity.recommend_hint = currentHint;
        try {
            ClickEventBuilder.NavBuilder builder = ClickEventBuilder.forPage("search");
            builder.posId(posId);
            navigator.accept(builder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void beginSearchWheel() {
        stopSearchWheel();
        if (hints == null || hints.length == 0) return;
        // With an initial delay of 0, the first word shows at once and the next ones every 3000
        // ms.
        wheelDisposable = Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tick -> showNext());
    }

    private void showNext() throws Exception {
        // index always stays below hints.length because it is reset to 0 on each new list. With 3
        // words, ticks show positions 0, 1, 2, 0, … while index moves 1, 2, 0, 1.
        int position = index % hints.length;
        String hint = hints[position];
        index = (index + 1) % hints.length;
        // An empty word or one equal to the word on screen is skipped, but index has already moved
        // on, so the skip costs one 3 s tick. With a single word, only the first tick changes the
        // view.
        if (TextUtils.isEmpty(hint) || hint.equals(currentHint)) return;
        searchView.show(hint, true);
        currentHint = hint;
        // For example, position 2 gives "search.input_recommend.2", which a later click sends as
        // the search page's position.
        posId = "search.input_recommend." + position;
        ResImp resImp = new ResImp();
        resImp.posId = posId;
        resImp.resId = hint;
        impReporter.accept(resImp, null);
    }

    public void stopSearchWheel() {
        if (wheelDisposable != null) {
            // Setting the field to null makes repeated stops, such as from destroy after a stop,
            // do nothing.
            wheelDisposable.dispose();
            wheelDisposable = null;
        }
    }

    public void destroy() {
        stopSearchWheel();
        // hintsDisposable is final, so once destroyed the zone does not receive new words again.
        hintsDisposable.dispose();
    }
}
