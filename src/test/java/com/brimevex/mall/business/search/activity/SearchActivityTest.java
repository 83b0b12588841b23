/*
 * Tests of the search screen. openSearch launches the app from the launcher, builds the main
 * screen from the intent it starts and taps the search box to reach SearchActivity. Each state of
 * search is a fragment, and shown returns the visible one, so the tests follow the flow middle →
 * suggest → result and back by its type. The visible texts are read with
 * GoodsDetailsActivityTest.texts. One test builds a billboard row on its own and checks its data
 * binding. Others cover an empty submit from a deep link, and the history list's order, its
 * de-duplication and its deletion.
 */
package com.brimevex.mall.business.search.activity;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimevex.mall.MallTestServer;
import com.brimevex.mall.R;
import com.brimevex.mall.StartAppTest;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.search.fragment.SearchDeleteHistoryFragment;
import com.brimevex.mall.business.search.fragment.SearchMiddleFragment;
import com.brimevex.mall.business.search.fragment.SearchResultFragment;
import com.brimevex.mall.business.search.fragment.SearchSuggestFragment;
import com.brimevex.mall.business.search.model.SearchBillboardEntity;
import com.brimevex.mall.business.search.view.SearchBillboardView;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.JsonUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.click;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.settle;
import static com.brimevex.mall.business.goods.activity.GoodsDetailsActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, opened by a tap on the home page's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @BeforeClass
    public static void server() {
        MallTestServer.start();
    }

    /** The main screen from the launcher, then a tap on its search box, which starts search. */
    static SearchActivity openSearch() throws Exception {
        // Robolectric does not start activities on its own, so each started intent is read back
        // and built by hand. The launcher's target is built by its class name.
        StartAppTest.launch(new Intent(Intent.ACTION_MAIN));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        main.findViewById(R.id.search_changetv).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The null check makes a missing start fail this assertion rather than throw.
        assertEquals(SearchActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        settle();
        return search;
    }

    /**
     * Returns the first visible fragment the manager holds, or null. The tests expect one search
     * state to be visible at a time.
     */
    static Fragment shown(SearchActivity search) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void searchBarShowsHotWordsSuggestsAndKeepsTheSearchedWord() throws Exception {
        SearchActivity search = openSearch();
        assertTrue(shown(search) instanceof SearchMiddleFragment);
        List<String> middle = texts(shown(search).getView());
        // Before typing, the middle page lists hot words such as "t-shirt" but not "almond".
        assertTrue(middle.toString(), middle.contains("t-shirt") && !middle.contains("almond"));
        ((EditText) search.findViewById(R.id.search_text)).setText("almond");
        // Text in the box switches the page to suggestions for it.
        settle();
        assertTrue(shown(search) instanceof SearchSuggestFragment);
        List<String> suggested = texts(shown(search).getView());
        assertTrue(suggested.toString(), suggested.contains("Roasted Almonds 500g"));
        search.findViewById(R.id.search_btn_layout).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchResultFragment);
        // The results page loads in the fragment's web view, and the word reaches it once it has.
        WebView page = (WebView) ((WebViewWrapper) shown(search).getView().findViewById(R.id.webViewWrapper)).getMtWebView().getView();
        // The result fragment loads search_result.html under the test server's base URL into its
        // wrapped web view.
        assertEquals(MallTestServer.start().baseUrl() + "x/search_result.html", shadowOf(page).getLastLoadedUrl());
        // Robolectric's web view never finishes a load, so onPageFinished is called by hand. The
        // word then reaches the page as a setDataFromNative call loaded as a URL.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("setDataFromNative({\"keyword\":\"almond\""));
        // Closing the result goes back to suggestions, and deleting the text goes back to the
        // middle page, whose history now holds "almond".
        search.findViewById(R.id.close_btn).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchSuggestFragment);
        search.findViewById(R.id.search_del_btn).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchMiddleFragment);
        assertTrue(texts(shown(search).getView()).toString(), texts(shown(search).getView()).contains("almond"));
    }

    /** A billboard row of the search page shows the word as its title and the hot count beside it. */
    @Test
    public void billboardRowShowsTheWordAsTitleAndItsHotCount() {
        SearchBillboardEntity word = JsonUtils.fromJson("{\"word\":\"green tea\",\"value\":88}", SearchBillboardEntity.class);
        // A row built at index 0 from a word parsed through JsonUtils.
        SearchBillboardView row = new SearchBillboardView(RuntimeEnvironment.getApplication(), 0, word);
        ViewGroup views = (ViewGroup) row.getChildAt(0);
        // Runs the binding now so that the texts are written before they are read.
        DataBindingUtil.getBinding(views).executePendingBindings();
        // The layout's views in order: rank, icon, title, hot count.
        assertEquals("green tea", ((TextView) views.getChildAt(2)).getText().toString());
        assertEquals("88", ((TextView) views.getChildAt(3)).getText().toString());
    }

    /** Searches a word as a user types it and taps the search button. */
    static void searchFor(SearchActivity search, String word) throws Exception {
        ((EditText) search.findViewById(R.id.search_text)).setText(word);
        settle();
        search.findViewById(R.id.search_btn_layout).performClick();
        settle();
    }

    @Test
    public void emptySubmitOfSearchOpenedByALinkAsksForAWord() throws Exception {
        // As on a fresh start: no recommended word from the home box yet.
        SearchActivity.recommend_hint = "";
        // Opens search through the router with keyword=tea, as a link would, then submits an empty
        // box.
        UrlRouter.build("brimevex://search?keyword=tea").open(RuntimeEnvironment.getApplication());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        settle();
        searchFor(search, "");
        // With no typed or recommended word, submitting only shows this toast and stays on the
        // middle page.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(search) instanceof SearchMiddleFragment);
    }

    @Test
    public void historyListsEachWordOnceLatestFirstAndDeletesOneByOneAndAll() throws Exception {
        SearchActivity search = openSearch();
        // "board" is searched again after "cup", so it should move to the front of the history and
        // not appear twice.
        searchFor(search, "board");
        searchFor(search, "cup");
        searchFor(search, "board");
        search.findViewById(R.id.close_btn).performClick();
        settle();
        search.findViewById(R.id.search_del_btn).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchMiddleFragment);
        List<String> history = texts(shown(search).getView().findViewById(R.id.history_flowlayout));
        // Latest first: "board" then "cup", with "board" counted once.
        assertEquals(history.toString(), Arrays.asList("board", "cup"), history.subList(0, 2));
        assertEquals(history.toString(), 1, history.stream().filter("board"::equals).count());
        // search_clear opens the delete page, where tapping a word removes only that word and
        // search_delete_all empties the history and returns to the middle page.
        shown(search).getView().findViewById(R.id.search_clear).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchDeleteHistoryFragment);
        click(shown(search).getView(), "board");
        settle();
        List<String> kept = texts(shown(search).getView());
        assertTrue(kept.toString(), kept.contains("cup") && !kept.contains("board"));
        shown(search).getView().findViewById(R.id.search_delete_all).performClick();
        settle();
        assertTrue(shown(search) instanceof SearchMiddleFragment);
        assertFalse(texts(shown(search).getView()).contains("cup"));
    }
}
