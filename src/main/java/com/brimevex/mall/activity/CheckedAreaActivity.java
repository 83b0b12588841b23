/*
 * Shows the user's saved delivery addresses in a list and lets the user delete, edit or add an
 * address, or mark one as default. When launched with the "result" extra, it can also hand a
 * tapped address back to the caller. onCreate reads the launch extras, binds the views and builds
 * the adapter. loadAddressList then fetches the list through a cache wrapper and feeds each
 * CacheResult into the adapter on the main thread. Edit and add open the "edit_address" route with
 * request code 1010, and onActivityResult uses that code to take the returned address as this
 * activity's result and then either finish or reload. The click, delete and reload paths all share
 * the adapter's data list, selectedId and the activity result.
 */
package com.brimevex.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brinotia.rxcache.RxCacheManager;
import com.brinotia.rxcache.data.CacheResult;
import com.brinotia.rxcache.data.DataFromType;
import com.brinotia.rxcache.strategy.StrategyType;
import com.solrato.base.utils.NetworkUtils;
import com.brimevex.mall.adapter.AreaQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.business.my.request.MyCollectRequest;
import com.brimevex.mall.entity.AddrEntity;
import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.http.ApiServiceFactory;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.CheckedAreaModel;
import com.brimevex.mall.utils.DialogUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;
import com.report.AppIdResolver;
import com.report.Report;
import com.obvelia.base.view.LoadingDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@Report(opportunity = 0,pageName = "addresses")
public class CheckedAreaActivity extends BaseActivity {

    @BindView(R2.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R2.id.btn_add)
    Button mBtnAdd;

    /**
     * Holds the address beans. Delete changes its data list in place, and each reload replaces
     * that list through setNewData.
     */
    AreaQuickAdapter adapter;

    /**
     * Shared instance from CheckedAreaModel.getInstance(), used for the delete and set-default
     * requests.
     */
    CheckedAreaModel model;

    /**
     * Only one loading dialog is tracked at a time: the delete path dismisses the previous one
     * before making a new one, and onDestroy dismisses the last one.
     */
    private Dialog loadingDialog;

    /**
     * From extra "isClickItemFinish", default false. When true, tapping a row or getting an
     * address back from the edit page returns that address and closes this screen.
     */
    private boolean clickItemFinish;

    /**
     * Id of the address the caller has selected, from extra "selectedId", default 0. An address
     * returned by the edit page replaces it, and deleting the address with this id resets the
     * result.
     */
    private int selectedId;

    /**
     * Placeholder the adapter shows when the list is empty. It is built once in initView and
     * reused.
     */
    private View emptyView;

    /**
     * Collects the subscriptions made by loadAddressList so they can be dropped together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Dismisses only a dialog that exists and is showing, so it is safe to call repeatedly or
     * before any dialog was created.
     */
    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing pending loads stops handleResult from touching the adapter and the loading
        // view after the activity is destroyed.
        disposables.clear();
        dismissDialog(loadingDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_area);
        initData();
        initView();
        initTitleBar();
    }

    private void initData() {
        // Without an intent, both fields keep their defaults: false and 0.
        if (getIntent() != null){
            clickItemFinish = getIntent().getBooleanExtra("isClickItemFinish", false);
            selectedId = getIntent().getIntExtra("selectedId",0);
        }
    }

    /**
     * Binds the views, prepares the empty placeholder and wires the delete, modify and set-default
     * buttons of each row. It adds a row-tap handler only when the caller asked for a result, then
     * attaches the adapter and starts the first load.
     */
    private void initView() {
        ButterKnife.bind(this);
        model = CheckedAreaModel.getInstance();
        // Starts with no data; loadAddressList fills it.
        adapter = new AreaQuickAdapter(null);

        emptyView = View.inflate(this, R.layout.no_data, null);
        TextView textView = emptyView.findViewById(R.id.contentText);
        ImageView imageView = emptyView.findViewById(R.id.image_view);
        textView.setText(TextFormatUtils.getString(R.string.text_no_address));
        imageView.setImageResource(R.drawable.icon_no_address);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
                // Ignores a stale position after the list was replaced or shortened, e.g. position
                // 3 when only 3 rows remain (indices 0 to 2).
                if (position >= adapter.getData().size()) {
                    return;
                }
                int id = view.getId();
                if (id == R.id.delete) {
                    // 删除收货地址
                    ReportDataUtils.reportClick("address_delete_btn","1",null,CheckedAreaActivity.this,null,null);
                    final Dialog dialog = DialogUtils.createConfirmDialog(CheckedAreaActivity.this, "确定删除地址?");
                    DialogUtils.setClickListener(dialog, R.id.Positive, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // The earlier loading dialog is dismissed before the field is
                            // overwritten, so it cannot be left on screen.
                            dismissDialog(loadingDialog);
                            loadingDialog = new LoadingDialog(CheckedAreaActivity.this);
                            loadingDialog.show();
                            // The bean is read when the user confirms, using the position captured
                            // when the row was tapped.
                            AddressListEntity.DataBean.AddrsBean bean = (AddressListEntity.DataBean.AddrsBean) adapter.getItem(position);
                            if (bean == null) {
                                dismissDialog(loadingDialog);
                                ToastUtils.show("您删除的地址不存在!");
                                return;
                            }
                            // Captured now so that the success callback can find the row by id
                            // rather than by position.
                            final int id = bean.getAddress_id();
                            // The address id is passed as the last argument, as a string built by
                            // concatenation.
                            model.delete(CheckedAreaActivity.this, new HttpResponseListener<AddrEntity>() {
                                @Override
                                public void onSuccess(int tag, AddrEntity data) {
                                    dismissDialog(loadingDialog);
                                    if (data != null) {
                                        // Only code 0 removes the row. Any other code, or a null
                                        // body, just closes the loading dialog without a message.
                                        if (data.getCode() == 0) {
                                            List<AddressListEntity.DataBean.AddrsBean> addrsBeans = adapter.getData();
                                            // A reload in the meantime can change the list, so the
                                            // deleted address is looked up again by its id.
                                            if (addrsBeans == null) {
                                                return;
                                            }
                                            AddressListEntity.DataBean.AddrsBean remove = null;
                                            for (AddressListEntity.DataBean.AddrsBean item : addrsBeans) {
                                                if (item != null && item.getAddress_id() == id) {
                                                    remove = item;
                                                    break;
                                                }
                                            }
                                            if (remove == null) {
                                                return;
                                            }
                                            // Removes the bean from the adapter's own list in
                                            // place, so notifyDataSetChanged below redraws without
                                            // a reload.
                                            boolean isRemoved = addrsBeans.remove(remove);
                                            // getItemCount already reflects the shortened list, so
                                            // deleting the last address installs the placeholder.
                                            if (adapter.getItemCount() == 0){
                                                adapter.setEmptyView(emptyView);
                                            }
                                            adapter.notifyDataSetChanged();
                                            // If the deleted address was the caller's selection,
                                            // the result becomes an empty bean. Example:
                                            // selectedId 42 and deleted id 42 give an empty
                                            // AddrsBean with RESULT_OK.
                                            if (isRemoved){
                                                if (remove != null && remove.getAddress_id() == selectedId){
                                                    setResultAddress(new AddressListEntity.DataBean.AddrsBean());
                                                }
                                            }
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Throwable e) {
                                    dismissDialog(loadingDialog);
                                    // The message depends on connectivity: a retry hint when
                                    // online, a connect hint when offline.
                                    if (NetworkUtils.isConnected()) {
                                        ToastUtils.show("操作失败，请重试");
                                    } else {
                                        ToastUtils.show("网络未连接,请连接");
                                    }
                                }
                            }, "" + id);

                        }
                    });
                    DialogUtils.setClickListener(dialog, R.id.Negative, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else if (id == R.id.modify) {
                    ReportDataUtils.reportClick("address_edit_btn","1",null,CheckedAreaActivity.this,null,null);
                    // Opens the edit page in modify mode with this row serialized to JSON. Request
                    // code 1010 routes its reply to onActivityResult.
                    ClickEventBuilder.build("edit_address")
                            .withParam("INTENT_MODIFY_BEAN", JsonUtils.toJson(adapter.getItem(position)))
                            .withParam("INTENT_MODE_TYPE", "MODIFY")
                            .withParam("requestCode", String.valueOf(1010))
                            .withPage(CheckedAreaActivity.this)
                            .navigate(CheckedAreaActivity.this);
                } else if (id == R.id.setDefault){
                    ReportDataUtils.reportClick("set_default_address_list","1",null,CheckedAreaActivity.this,null,null);
                    // Any non-null reply, whatever its code, triggers a full reload so the default
                    // flag on screen matches the server. A null reply or a failure does not
                    // reload.
                    model.defaultAddr(CheckedAreaActivity.this, new HttpResponseListener<AddrEntity>() {
                        @Override
                        public void onSuccess(int tag, AddrEntity data) {
                            if (data == null) {
                                ToastUtils.show("操作异常");
                                return;
                            }
                            if (data.getCode() == 0){
                                ToastUtils.show("成功设置默认地址");
                            } else {
                                ToastUtils.show(data.getMessage());
                            }
                            loadAddressList();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            if (NetworkUtils.isConnected()) {
                                ToastUtils.show("操作异常");
                            } else {
                                ToastUtils.show("网络未连接,请连接");
                            }
                        }
                    }, "" + ((AddressListEntity.DataBean.AddrsBean) adapter.getItem(position)).getAddress_id());
                }
            }
        });
        // Row taps are handled only when the caller passed "result" as true; otherwise tapping a
        // row body does nothing.
        if (getIntent().getBooleanExtra("result", false)) {
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                    // 直接点击item 返回
                    if (clickItemFinish) {
                        // With clickItemFinish set, the tapped address goes straight back to the
                        // caller. Otherwise the tap opens the same edit page as the modify button.
                        AddressListEntity.DataBean.AddrsBean bean = (AddressListEntity.DataBean.AddrsBean) adapter.getData().get(position);
                        setResultAddress(bean);
                        finish();
                    } else {
                        ClickEventBuilder.build("edit_address")
                                .withParam("INTENT_MODIFY_BEAN", JsonUtils.toJson(adapter.getItem(position)))
                                .withParam("INTENT_MODE_TYPE", "MODIFY")
                                .withParam("requestCode", String.valueOf(1010))
                                .withPage(CheckedAreaActivity.this)
                                .navigate(CheckedAreaActivity.this);
                    }
                }
            });
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        loadAddressList();
    }

    /**
     * Stores the bean under extra "Address" with RESULT_OK. The caller sees it only when this
     * activity finishes, and a later call replaces an earlier one.
     */
    private void setResultAddress(AddressListEntity.DataBean.AddrsBean bean){
        Intent intent = new Intent();
        //把返回数据存入Intent
        intent.putExtra("Address", bean);
        //设置返回数据
        setResult(RESULT_OK, intent);
    }

    // 更新地址列表
    private void loadAddressList() {
        // Shows the loading view; handleResult and onError are the places that dismiss it.
        ViewInflater.show(CheckedAreaActivity.this, "");
        // Wraps the address-list request under cache key "address_list_cache" with strategy
        // FIRST_REMOTE. The request runs on the io scheduler, and each CacheResult arrives on the
        // main thread tagged with its source.
        RxCacheManager.wrapperObservable(ApiServiceFactory.createService(MyCollectRequest.class).getAddressList(AppIdResolver.resolve(null, this)),
                "address_list_cache", AddressListEntity.class,StrategyType.FIRST_REMOTE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }
                    @Override
                    public void onNext(Object result) {
                        // The observer is raw, so each item is cast here.
                        handleResult((CacheResult<AddressListEntity>) result);
                    }

                    public void handleResult(CacheResult<AddressListEntity> cacheResult) {
                        // A missing result or a non-zero code only hides the loading view; the
                        // list keeps whatever it showed before.
                        if (cacheResult == null || cacheResult.data == null
                                || cacheResult.data.getCode() != 0) {
                            ViewInflater.dismiss();
                            return;
                        }
                        AddressListEntity entity = cacheResult.data;
                        // Reports completion as a network load or a cache load, depending on where
                        // this result came from.
                        if (cacheResult.from == DataFromType.Remote) {
                            reportProcessNetResumeFinish(null);
                        } else {
                            reportProcessCacheResumeFinish(null);
                        }
                        if (entity == null) {
                            return;
                        }
                        if (entity.getCode() == 0) {
                            if (entity.getData() != null && entity.getData().getAddrs() != null) {
                                List<AddressListEntity.DataBean.AddrsBean> addrs = entity.getData().getAddrs();
                                // The adapter now holds this list, so later deletes edit this same
                                // list.
                                adapter.setNewData((addrs));
                                // An empty list shows the placeholder and opens the add page
                                // straight away.
                                if (addrs.size() == 0){
                                    adapter.setEmptyView(emptyView);
                                    toAddAddressPage(null);
                                }
                            }
                        } else {
                            toAddAddressPage(null);
                        }
                        ViewInflater.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The message depends on whether the device has a connection.
                        if (!NetworkUtils.isConnected()) {
                            ToastUtils.show("网络未连接,请连接");

                        }else{
                            ToastUtils.show("网络连接失败");
                        }
                        ViewInflater.dismiss();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK replies from the edit page (request 1010) are handled, so a cancelled
        // edit leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 1010){
            AddressListEntity.DataBean.AddrsBean bean = (AddressListEntity.DataBean.AddrsBean) data.getSerializableExtra("Address");
            // A returned address becomes the new selection and the result. With clickItemFinish
            // set it is handed back at once; otherwise, or when the reply has no address, the list
            // is reloaded.
            if (bean != null) {
                selectedId = bean.getAddress_id();
                setResultAddress(bean);
                if (clickItemFinish) {
                    finish();
                    return;
                }
            }
            loadAddressList();
        }
    }

    /**
     * 跳转到新增地址页面
     */
    @OnClick(R2.id.btn_add)
    public void toAddAddressPage(View view) {
        // Runs from the add button and also with a null view when the loaded list is empty. It
        // reports the click, then opens the edit page in add mode with request code 1010.
        ReportDataUtils.reportClick("address_add_btn","1",null,CheckedAreaActivity.this,null,null);
        ClickEventBuilder.build("edit_address").withParam("INTENT_MODE_TYPE","ADD")
                .withParam("requestCode",String.valueOf(1010))
                .withPage(CheckedAreaActivity.this)
                .navigate(CheckedAreaActivity.this);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        // The title is the activity's own label from getTitle().
        mTitleBarView.getTitleView().setText(""+getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }
}
