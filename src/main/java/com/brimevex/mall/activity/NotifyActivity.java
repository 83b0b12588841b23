/*
 * Notice list. It requests the unread notice counts and, for each of four kinds in the order
 * activity, logistics, boutique, famous, adds that kind's sub_title as a row when its count is
 * above zero. The call runs on an io thread and its result is applied on the main thread. The
 * empty view shows when no kind qualifies or the call fails, and onDestroy disposes the
 * subscription.
 */
package com.brimevex.mall.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brimevex.mall.adapter.NotifyListQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.im.request.ImRequest;
import com.brimevex.mall.im.response.NoticeData;
import com.chad.library.adapter.base.BaseViewHolder;
import com.report.AppIdResolver;
import com.report.Report;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/** 消息通知: the newest notice of each kind (activity, logistics, boutique, famous) the server has. */
@Report(pageName = "notify", opportunity = 0)
public class NotifyActivity extends BaseActivity {

    private Disposable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_list);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.notify_title);
        RecyclerView list = (RecyclerView) findViewById(R.id.simple_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // convert runs the base binding first and then writes the item string into R.id.text, so
        // each row shows the sub_title whatever the base class put there.
        final NotifyListQuickAdapter adapter = new NotifyListQuickAdapter(null) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                super.convert(helper, item);
                helper.setText(R.id.text, item);
            }
        };
        list.setAdapter(adapter);
        final View empty = findViewById(R.id.simple_list_empty);
        request = ApiServiceFactory.createService(ImRequest.class).getNoticesUnreadCount(AppIdResolver.buildHeaders(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    List<String> notices = new ArrayList<>();
                    NoticeData data = response.getData();
                    if (data != null) {
                        // For example, activity count 2, logistics 0, boutique null and famous 1
                        // give two rows, the activity and famous sub_titles, in that order.
                        for (NoticeData.Data kind : new NoticeData.Data[]{data.activity, data.logistics, data.boutique, data.famous}) {
                            if (kind != null && kind.notice_count > 0) notices.add(kind.sub_title);
                        }
                    }
                    // setNewData runs even when data is null, passing an empty list, so the
                    // adapter never keeps earlier rows.
                    adapter.setNewData(notices);
                    empty.setVisibility(notices.isEmpty() ? View.VISIBLE : View.GONE);
                }, error -> empty.setVisibility(View.VISIBLE));
    }

    @Override
    protected void onDestroy() {
        // Disposing keeps a late response from touching the adapter or the empty view after the
        // screen is destroyed.
        request.dispose();
        super.onDestroy();
    }
}
