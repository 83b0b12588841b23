/*
 * Shows search results in a web view on the search screen and keeps the loading, error and content
 * views in step with the web view's state. initView wraps the web view in a status controller,
 * binds this fragment as the page, and starts a load. loadSearchResult builds a JSON of keyword,
 * one-shot extras, category and page-tracking ids and hands it to the web page; it waits while the
 * page is loading and retries on error. The web view's page callbacks switch the status views, and
 * a finished load calls loadSearchResult again so the keyword reaches a page that was not yet
 * ready. The hosting activity is told this is the current page whenever visibility changes.
 */
package com.brimevex.mall.business.search.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.home.view.MTWebView;
import com.brimevex.mall.business.home.view.WebViewWrapper;
import com.brimevex.mall.business.search.activity.SearchActivity;
import com.brimevex.mall.business.search.view.SearchScrollerDispatcher;
import com.brimevex.mall.utils.AppUrls;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.webview.WebViewPage;
import com.brimevex.mall.webview.WebViewState;
import com.brimevex.mall.webview.bean.WebViewTitleItem;
import com.report.AppIdResolver;
import com.report.PVContainer;
import com.report.PageInfo;
import com.obvelia.base.BaseFragment;
import com.obvelia.base.status.StatusViewController;

import java.util.Map;

import org.json.JSONObject;

public class SearchResultFragment extends BaseFragment implements WebViewPage {
    private static final String TAG = "SearchResultFragment";

    /**
     * Filled by SearchResultFragment_ViewBinding; initView takes mWebView from it.
     */
    @BindView(2131429314)
    WebViewWrapper webViewWrapper;

    private final String pageName = "search_result";
    /**
     * Assigned in initView. loadSearchResult and onPageLoadFinish read it directly, so they assume
     * the view has been created.
     */
    MTWebView mWebView;
    /*页面的几种状态*/
    StatusViewController multipleStatusViewController;
    /**
     * Set through setRefreshWhenVisible and consumed by the next visible event; every
     * loadSearchResult also clears it.
     */
    private boolean refreshWhenVisible = false;
    /*是否第一次搜索*/
    private boolean firstSearch = true;
    /*页面跳转ID*/
    private PageInfo currentPageInfo;
    /**
     * One-shot: read from the arguments in initView and set to "" once it has been added to a
     * request, so later searches omit it.
     */
    private String cat;
    /**
     * One-shot like cat: read from the arguments on each search and emptied once sent.
     */
    private String extraData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setContentLayoutId(R.layout.fragment_search_result);
        butterKnifeBind = true;
        refreshWhenVisible = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getKeyParam() {
        String mKeyParam = null;
        if (getActivity() instanceof SearchActivity) {
            mKeyParam = ((SearchActivity) getActivity()).getKeyParam();
        }
        return mKeyParam;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // If the fragment is shown while the web view is in ERROR, the error view is shown again
        // rather than content.
        if (!hidden && multipleStatusViewController != null && mWebView.getState() == WebViewState.ERROR) {
            multipleStatusViewController.showError(0, "");
        }
    }

    @Override
    public void onVisibleChange(boolean isVisible) {
        super.onVisibleChange(isVisible);
        // Runs on both show and hide, so the container always points at this page after a change.
        if (getActivity() instanceof PVContainer) {
            ((PVContainer) getActivity()).updateCurrentPage(this);
        }
        // The deferred refresh runs only on becoming visible. After any visible event the flag is
        // false.
        if (isVisible) {
            if (refreshWhenVisible) {
                loadSearchResult();
            }
            refreshWhenVisible = false;
        }
    }

    public void setRefreshWhenVisible(boolean refreshWhenVisible) {
        this.refreshWhenVisible = refreshWhenVisible;
    }

    @Override
    protected void initView(View v, @Nullable Bundle savedInstanceState) {
        mWebView = webViewWrapper.getMtWebView();
        // The status views wrap the web view's refresh container, so loading and error layouts
        // take its place on screen; the retry view calls back into this fragment.
        multipleStatusViewController = StatusViewController.Builder.create(v.getContext())
                .setLoadingLayoutId(R.layout.loadpage_loading)
                .setErrorLayoutId(R.layout.view_common_error)
                .setRetryListener(this)
                .setRetryViewId(R.id.error_retry)
                .build(mWebView.wrapWithRefresh());

        // Binding this fragment as the page is what routes the onPageLoad* callbacks and title
        // methods below to it.
        mWebView.bindPage(this);
        mWebView.setMtSource(new MySource());
        if (getArguments() != null) {
            cat = getArguments().getString("cat");
        }

        // The web view may already be in ERROR when the view is created, so the error layout is
        // shown at once.
        if (mWebView.getState() == WebViewState.ERROR) {
            multipleStatusViewController.showError(0, "");
        }

        if (getActivity() instanceof PVContainer) {
            ((PVContainer) getActivity()).updateCurrentPage(this);
        }
        // If the page is still LOADING this call does nothing, and onPageLoadFinish sends the
        // search later.
        loadSearchResult();
        tryRecordWebViewScroller(mWebView);
    }

    private void tryRecordWebViewScroller(MTWebView mWebView) {
        // Only acts when the parent view is a SearchScrollerDispatcher; each scroll direction is
        // passed on to SearchActivity when that is the host.
        if (parentView instanceof SearchScrollerDispatcher) {
            SearchScrollerDispatcher scrollerDispatcher = (SearchScrollerDispatcher) parentView;
            scrollerDispatcher.setListener(new SearchScrollerDispatcher.OnSearchScrollerListener() {
                @Override
                public void onDirection(int direction, boolean isSmoothed) {
                    FragmentActivity activity = getActivity();
                    if (activity instanceof SearchActivity) {
                        ((SearchActivity) activity).onScrollerDirection(direction, isSmoothed);
                    }
                }
            });
        }
    }

    @Override
    public PageInfo getPageInfo() {
        // Created lazily on first call. getParamJson and getUrlChangePageInfo replace it with
        // fresh instances.
        if (currentPageInfo == null) currentPageInfo = AppIdResolver.createPageInfo(this.pageName);
        return currentPageInfo;
    }

    /**
     * 1 获取关键词
     * 2 KeyParam 不是第一次使用，并重新生成
     * 3 获取extra_data参数
     * 4 获取(getArguments())参数
     * 5 获取REF页面信息
     * 6 PV页面信息
     */
    private String getParamJson() {
        // Returns null for an empty keyword, otherwise JSON text. With keyword "shoes", cat "12",
        // no extras and no ref page it gives keyword, cat, ref_pos_id, page_name "search_result",
        // page_id and key_param "shoes".
        JSONObject js = new JSONObject();
        String keyParam = getKeyParam();
        if (TextUtils.isEmpty(keyParam))
            return null;
        updatePageKey(keyParam);
        // The first search keeps any page info that getPageInfo already created, so the id
        // reported on first display matches the first request. Every later search gets a new page
        // id.
        if (!firstSearch || currentPageInfo == null) {
            currentPageInfo = AppIdResolver.createPageInfo(this.pageName);
        }
        firstSearch = false;
        currentPageInfo.keyParam = getKeyParam();
        try {
            if (getArguments() != null) {
                // The argument is overwritten with "" so extra_data is sent only once, even if the
                // fragment searches again with the same arguments.
                extraData = getArguments().getString("extra_data");
                getArguments().putString("extra_data", "");
            }
            if (!TextUtils.isEmpty(extraData)) {
                js.put("extra_data", extraData);
                extraData = "";
            }
            //搜素关键词
            js.put("keyword", keyParam);
            if (!TextUtils.isEmpty(cat)) {
                js.put("cat", this.cat);
                cat = "";
            }
            PageInfo refPageInfo = getRefPageInfo();
            if (refPageInfo != null) {
                js.put("ref_page_name", refPageInfo.pageName);
                js.put("ref_page_id", refPageInfo.pageId);
                js.put("ref_key_param", refPageInfo.keyParam);
            }
            js.put("ref_pos_id", getRefPosId());
            js.put("page_name", currentPageInfo.pageName);
            js.put("page_id", currentPageInfo.pageId);
            js.put("key_param", currentPageInfo.keyParam);
        } catch (Exception e) {
        }
        // Exceptions from put are caught above, so whatever fields were added before one are still
        // returned as JSON text.
        return String.valueOf(js);
    }

    private String getUrlChangePageInfo() {
        // Carries the same fields as getParamJson, but as query parameters on the page URL
        // resolved by AppUrls.getPageUrl. It always creates new page info and never includes
        // extra_data. For keyword "shoes" it ends in
        // x/search_result.html?keyword=shoes&ref_pos_id=…&page_name=search_result&page_id=…&key_param=shoes.
        String keyParam = getKeyParam();
        if (TextUtils.isEmpty(keyParam))
            return null;

        //容器当前页面不是本页时，更新为本页用于PV上报
        PVContainer container = getContainer();
        // Re-registers this page with the container only when another page is current.
        if (container != null && container.getCurrentPage() != this) {
            container.updateCurrentPage(this);
        }
        currentPageInfo = AppIdResolver.createPageInfo(this.pageName);
        currentPageInfo.keyParam = getKeyParam();

        String url = AppUrls.getPageUrl("x/" + this.pageName + ".html");
        Uri.Builder builder = Uri.parse(url).buildUpon();
        builder.appendQueryParameter("keyword", keyParam);

        if (!TextUtils.isEmpty(this.cat)) {
            builder.appendQueryParameter("cat", this.cat);
            this.cat = "";
        }


        PageInfo refPageInfo = getRefPageInfo();
        if (refPageInfo != null) {
            builder.appendQueryParameter("ref_page_name", refPageInfo.pageName);
            builder.appendQueryParameter("ref_page_id", refPageInfo.pageId);
            builder.appendQueryParameter("ref_key_param", refPageInfo.keyParam);
        }
        builder.appendQueryParameter("ref_pos_id", getRefPosId());
        builder.appendQueryParameter("page_name", currentPageInfo.pageName);
        builder.appendQueryParameter("page_id", currentPageInfo.pageId);
        builder.appendQueryParameter("key_param", currentPageInfo.keyParam);
        return builder.toString();
    }


    @Override
    public void loadData() {
        super.loadData();
        loadSearchResult();
    }


    @Override
    public void loadRetry() {
        // Does nothing offline, and otherwise reloads only a web view in ERROR; in any other state
        // a retry is a no-op.
        if (!NetworkUtils.isNetworkAvailable())
            return;

        if (mWebView != null && mWebView.getState() == WebViewState.ERROR) {
            mWebView.reload();
        }
    }


    /**
     * 加载搜索结果 ,如果Webview没渲染完，则不会刷新重新搜索
     * webview 出错时改为重试加载
     */
    private void loadSearchResult() {
        refreshWhenVisible = false;
        // While LOADING the data is not sent now; onPageLoadFinish calls back here once the page
        // is ready.
        if (mWebView.getState() == WebViewState.LOADING) return;
        // On ERROR the page is reloaded rather than sent data it cannot receive.
        if (mWebView.getState() == WebViewState.ERROR) {
            loadRetry();
            return;
        }

        String json = getParamJson();
        // The JSON is empty only when the keyword is empty, which leads to the toast branch.
        if (!TextUtils.isEmpty(json)) {
            mWebView.setDataFromNative(json);
            if (multipleStatusViewController != null)
                multipleStatusViewController.showContent();
            LogUtils2.log("SMART_PUSH_LOG", "==> search refresh pv:[" + pageName + "]");
        } else {
            ToastUtils.show("搜索关键字有误，请重新输入");
            multipleStatusViewController.showContent();
        }
    }

    @Override
    public void onPageLoadStart() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showLoading();
        }
    }


    @Override
    public void onPageLoadFinish() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showContent();
        }
        if (mWebView.getVisibility() != View.VISIBLE) {
            mWebView.setVisibility(View.VISIBLE);
        }
        // Each finished load, including a retry reload, sends the current keyword to the page
        // again.
        loadSearchResult();
    }


    @Override
    public void onPageLoadProgressChanged(int progress) {

    }

    @Override
    public void onPageLoadError() {

        if (multipleStatusViewController != null) {
            multipleStatusViewController.showError(0, "");
        }
    }

    @Override
    public void onClosePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onResetPageStatus() {
        if (multipleStatusViewController != null) {
            multipleStatusViewController.showContent();
        }
    }

    @Override
    public void setPageTitle(String type, CharSequence titleStr, boolean canChange) {

    }

    @Override
    public void addTitleLeftBtn(CharSequence breadTitle, int drawableId, View.OnClickListener listener) {

    }

    @Override
    public void addTitleRightBtn(WebViewTitleItem titleItem) {

    }

    @Override
    public void removeTitleRightBtn(String titleName) {

    }

    @Override
    public void changeTitleView(String titleRightTxt, String titleLeftTxt, String titleText) {

    }

    @Override
    public Map<String, String> buildProcessMaps() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // The web view is released before the base class tears the view down.
        if (mWebView != null) {
            mWebView.release();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The status controller is released in onDestroy rather than onDestroyView.
        if (multipleStatusViewController != null) {
            multipleStatusViewController.release();
        }
    }

    /**
     * Lets the web view start activities and request permissions through the fragment, so results
     * come back to this fragment's callbacks, such as onActivityResult.
     */
    private class MySource implements MTWebView.MTSource {

        @Override
        public void startActivity(Intent intent) {
            SearchResultFragment.this.startActivity(intent);
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            SearchResultFragment.this.startActivityForResult(intent, requestCode);
        }

        @Override
        public void requestPermissions(int requestCode, String[] permission) {
            // Below Android M permissions are granted at install time, so nothing is requested and
            // no rationale is needed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                SearchResultFragment.this.requestPermissions(permission, requestCode);
            }
        }

        @Override
        public boolean shouldShowRequestPermissionRationale(String permission) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return SearchResultFragment.this.shouldShowRequestPermissionRationale(permission);
            }
            return false;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every result on to the web view, including those for requests it started through
        // MySource.
        super.onActivityResult(requestCode, resultCode, data);
        if (mWebView != null)
            mWebView.onActivityResult(requestCode, resultCode, data);
    }


}
