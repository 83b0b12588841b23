package com.brimevex.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.brimevex.mall.app.R;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.view.LoadingPager;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the detail screens (goods, shop): the page sits in a LoadingPager (loading, error with
 * retry, no data, content), loadData starts a load, and the load time is reported once.
 */
public abstract class BaseDetailActivity extends BaseActivity {

    protected ImmersionBar mImmersionBar;
    protected LoadingPager loadingPager;
    private boolean hasCache;
    private long createTime;
    private boolean loadTimeReported;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createTime = System.currentTimeMillis();
        mImmersionBar = ImmersionBar.with(this);
        loadingPager = new LoadingPager(this, R.layout.loadpage_loading,
                R.layout.online_error, R.layout.no_data) {
            @Override
            protected View createContentView() {
                return createSuccessView();
            }

            @Override
            protected void onLoad() {
                loadData();
            }

            @Override
            protected boolean hasCacheData() {
                return hasCache;
            }
        };
        setContentView(loadingPager);
        View retry = loadingPager.findViewById(R.id.online_error_btn_retry);
        if (retry != null) {
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingPager.show();
                }
            });
        }
        loadingPager.initState();
        loadData();
    }

    /** The page's content view, made once when the pager starts. */
    protected abstract View createSuccessView();

    /** Loads the page's data; subclasses call super first. */
    public void loadData() {
    }

    protected void setHasCache(boolean hasCache) {
        this.hasCache = hasCache;
    }

    protected void notifyLoadingState(LoadingPager.STATE state) {
        if (loadingPager != null) {
            loadingPager.setState(state);
        }
    }

    /** Reports the time from the screen's start to its first data, once. */
    protected void reportLoadTime(boolean dataFromRemote, Map<String, String> params) {
        if (loadTimeReported) {
            return;
        }
        loadTimeReported = true;
        Map<String, String> extra = new HashMap<>(params);
        extra.put("from_remote", dataFromRemote ? "1" : "0");
        ReportDataUtils.report("page_load_time", String.valueOf(System.currentTimeMillis() - createTime), null, this, null, extra);
    }

    protected String getTitleBarName() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.c();
        }
    }
}
