/*
 * Debug screen that fetches a dynamic template by id and renders it inside a scroll view. Tapping
 * the refresh button trims the typed id, rejects an empty one, and starts a request on the IO
 * scheduler whose result arrives on the main thread. pendingRequest holds only the latest request:
 * a new tap disposes the previous one, and onDestroy disposes whatever is still running. A reply
 * with a non-empty source is parsed together with its props into a ReactBean and shown in a new
 * ReactView that replaces the scroll view's content.
 */
package com.brimevex.mall.env;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.base.reactview.ReactBean;
import com.solrato.base.AppActivity;
import com.brimevex.mall.model.net.MtApi;
import com.brimevex.mall.utils.ToastUtils;
import com.obvelia.base.annonation.ToolBar;
import com.obvelia.base.annonation.UI;
import com.obvelia.base.mvp.AppPresenterAbstract;
import com.obvelia.base.net.Response;
import com.obvelia.base.view.react.ReactDataUtil;
import com.obvelia.base.view.react.ReactView;
import com.yingwushopping.mall.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Map;

@UI(value = R.layout.activity_react_view, statusBarColor = Color.WHITE)
@ToolBar(needBack = true, title = "动态模版查看界面")
@Route(path = "/main/react")
public class ReactViewActivity extends AppActivity {
    @BindView(R.id.refresh_btn)
    Button refreshBtn;

    @BindView(R.id.react_et)
    EditText reactEt;

    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * Handle of the latest request; null until the first tap.
     */
    private Disposable pendingRequest;

    /**
     * Response payload; nothing is shown unless source is non-empty, and props is passed along
     * with it to ReactDataUtil.parseReactBean.
     */
    public static class ReactData {
        public String source;
        public Map props;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must happen before reactEt is used on the next line.
        ButterKnife.bind(this);
        reactEt.requestFocus();
    }

    @OnClick({R.id.refresh_btn})
    public void onClcikRequest(){
        // The id is trimmed, so input made only of spaces counts as empty.
        String id = reactEt.getText().toString().trim();
        if(TextUtils.isEmpty(id)){
            ToastUtils.showToast("请输入模版id");
            return;
        }
        loadReactData(id);
    }

    private void loadReactData(String id) {
    // Disposing the earlier request keeps an older, slower reply from replacing the view built for
    // a newer one.
    if(pendingRequest != null && !pendingRequest.isDisposed()){
        pendingRequest.dispose();
    }
    // subscribeOn moves the network call off the UI thread; observeOn brings the result back
    // because showReactView changes views.
    pendingRequest =
            MtApi.service().getReactData(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Response<ReactData>>() {
                        @Override
                        public void accept(Response<ReactData> response) throws Exception {
                            // getData() can be null; showReactView reports that case to the user.
                            showReactView(response.getData());
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // An error ends this subscription; the user sees the exception message
                            // and can tap again to retry.
                            ToastUtils.showToast(throwable.getMessage());
                        }
                    });
    }

    private void showReactView(ReactData reactData) {
        if(reactData == null){
            ToastUtils.showToast("返回数据为空，可能id不对");
            return;
        }
        // An empty source leaves the previous view in place and shows no message.
        if(!TextUtils.isEmpty(reactData.source)){
            // A ScrollView holds only one child, so the old content is removed before the new view
            // is added.
            scrollview.removeAllViews();
            ReactBean bean = ReactDataUtil.parseReactBean(reactData.source, reactData.props);
            ReactView reactView = new ReactView(this);
            reactView.update(bean);
            scrollview.addView(reactView);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a request still in flight so its callbacks never reach a destroyed activity.
        if(pendingRequest != null && !pendingRequest.isDisposed()){
            pendingRequest.dispose();
        }
    }

    @Override
    public AppPresenterAbstract createPresenter() {
        // No presenter; requests go straight to MtApi.
        return null;
    }
}
