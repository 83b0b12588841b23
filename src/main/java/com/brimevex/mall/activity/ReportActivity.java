/*
 * Collects written feedback, a phone number and up to nine pictures, then posts them to the
 * suggestion endpoint through ReportApi. An upload token set is fetched when the screen opens. On
 * submit, each picture goes through an image callback and is uploaded with the token entry of the
 * same index. Every finished or failed picture adds one entry to imageUrls and bumps uploadCount
 * under a shared lock, and each completion posts a check to the main thread, where submitReport
 * sends only once the count covers the pictures. With no pictures or no token the report goes
 * straight to submitReport.
 */
package com.brimevex.mall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import c.a.a.c_2;
import c.a.a.d;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.imnjh.imagepicker.SImagePicker;
import com.brimevex.mall.adapter.ImageQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.entity.request.ReportEntity;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.helper.PageHelper;
import com.brimevex.mall.http.HttpServiceFactory;
import com.brimevex.mall.listener.HttpCallback;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.model.ReportModel;
import com.brimevex.mall.router.UrlRouter;
import com.brimevex.mall.utils.ImageUploadUtils;
import com.brimevex.mall.utils.LoadingDialogUtils;
import com.brimevex.mall.utils.LogUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;
import com.report.ReportUtils;
import com.obvelia.base.net.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 反馈界面
 */
@Report(pageName = "feedback", opportunity = 0)
public class ReportActivity extends BaseActivity {

    @BindView(R2.id.edit_user_name)
    EditText mEditUserName;
    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.tv_counts)
    TextView mTvCounts;
    @BindView(R2.id.et_phone)
    EditText mEtPhone;
    /**
     * Pictures finished in the current batch, successful or not; it is reset on each submit and
     * read by submitReport's guard.
     */
    private int uploadCount;
    /**
     * True when the list holds pictures only, with no trailing "" entry; submitReport then expects
     * exactly nine uploads.
     */
    private boolean overLimit = false;
    ImageQuickAdapter imageAdapter;
    /**
     * Upload results in completion order, with "" for a failed picture; they are sent as the
     * report's images.
     */
    List<String> imageUrls = new ArrayList<>();
    /**
     * Set by requestToken; its list supplies one entry per uploaded picture.
     */
    TokenReviewEntity tokenEntity;
    /**
     * Used for both the token request and the report post.
     */
    Map<String, String> headers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        initTitleBar();
        initImageList();
        initNameHint();
        // Headers are read before requestToken because the token call sends them.
        headers = ReportUtils.getHeaders(this);
        requestToken();
        mEditUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shows the typed length, e.g. 42 characters gives "42/500"; the watcher
                // only updates the label.
                mTvCounts.setText(s.length() + "/500");
            }
        });
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.a(true).a(R.color.completely_transparent).c(true).d(false).b();
    }

    /**
     * An optional "INTENT_NAME" extra replaces the feedback field's hint; when it is absent the
     * layout's hint stays.
     */
    protected void initNameHint() {
        String nameHint = getIntent().getStringExtra("INTENT_NAME");
        if (null != nameHint) {
            mEditUserName.setHint("" + nameHint);
        }
    }

    private void initImageList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        List<String> dataList = new ArrayList<>();
        // The "" entry stands for the add slot: picked paths are inserted before it, and it is
        // left out of every picture count.
        dataList.add("");
        imageAdapter = new ImageQuickAdapter(dataList);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int i = view.getId();
                // Removing a picture also clears the collected upload addresses. The add entry
                // comes back only when the list had been full: nine pictures minus one leaves 8
                // non-empty entries, so "" is appended, while five pictures plus "" already keep
                // theirs.
                if (i == R.id.close) {
                    imageUrls.clear();
                    adapter.remove(position);
                    overLimit = false;
                    int showSize = 0;
                    List<String> data = adapter.getData();
                    for (String url : data) {
                        if (null != url && !TextUtils.isEmpty(url)) {
                            showSize++;
                        }
                    }
                    if (showSize == 8) {
                        adapter.addData("");
                    }
                    adapter.notifyDataSetChanged();
                } else if (i == R.id.imageview) {
                    // Room left is 10 minus the entry count, placeholder included, so the total
                    // stays at nine pictures; three pictures plus "" give 4 entries and allow six
                    // more.
                    if (10 - adapter.getData().size() > 0) {
                        if (CommonModel.getInstance().getCommonEntity().shot_sdk == 1) {
                            // The routed picker gets requestCode 101, which onActivityResult
                            // matches, and maxCount, both passed as strings.
                            UrlRouter.create("alita").setPage(ReportActivity.this).putExtra("requestCode", String.valueOf(101))
                                    .putExtra("maxCount", String.valueOf(10 - adapter.getData().size())).open(ReportActivity.this);
                        } else {
                            SImagePicker.a(ReportActivity.this)
                                    .a((10 - adapter.getData().size()))
                                    .b(3)
                                    .a(true)
                                    .c(1)
                                    .d(CommonModel.getInstance().getCommonEntity().shot_sdk)
                                    .e(101);
                        }
                    }
                }
            }
        });
        recyclerView.setAdapter(imageAdapter);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked paths go in at index 0 so the "" entry stays last. Reaching 10 entries means nine
        // pictures plus "", so the placeholder is filtered out and overLimit is set; 4 existing
        // plus 5 picked gives 10 entries and leaves 9 pictures.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            boolean useOrigin = data.getBooleanExtra("EXTRA_RESULT_ORIGINAL", false);
            imageAdapter.addData(0, images);
            List<String> data1 = imageAdapter.getData();
            if (data1.size() >= 10) {
                overLimit = true;
                List<String> showLst = new ArrayList<>();
                for (String s : data1) {
                    if (null != s && !TextUtils.isEmpty(s)) {
                        showLst.add(s);
                    }
                }
                imageAdapter.getData().clear();
                imageAdapter.addData(0, showLst);
            } else {
                overLimit = false;
            }
        }
    }

    @OnClick(R2.id.submit)
    public void clickEdit(View view) {
        // Feedback text is checked before the phone, so an empty form reports the missing text
        // first.
        if (TextUtils.isEmpty(mEditUserName.getText().toString())) {
            ToastUtils.show("请输入您宝贵的意见");
        } else if (TextUtils.isEmpty(mEtPhone.getText().toString())) {
            ToastUtils.show("请输入手机号");
        } else {
            LoadingDialogUtils.show(this, "上传中");
            List<String> data = imageAdapter.getData();
            // A size of 1 or less means only the placeholder, so there is nothing to upload;
            // without a token no upload is tried either, and submitReport's own guard decides
            // whether the report is sent.
            if (data == null || data.size() <= 1 || tokenEntity == null) {
                submitReport();
                return;
            }
            // Clearing both here starts a fresh batch, so results from an earlier attempt are not
            // counted.
            imageUrls.clear();
            uploadCount = 0;
            final List<TokenReviewEntity.DataBean.ListBean> listBeans = tokenEntity.getData().getList();
            // The trailing placeholder is skipped (4 images plus "" gives 4); a full list has
            // none and sends its nine. listBeans must hold at least that many entries.
            int size = overLimit ? 9 : data.size() - 1;
            for (int i = 0; i < size; i++) {
                final int index = i;
                c_2.a(this).a(data.get(i)).a(100).a(new d() {
                    @Override
                    public void onStart() {
                        // Start compress
                    }

                    // Pairs picture i with token entry i through the index captured on each loop
                    // turn.
                    @Override
                    public void onSuccess(File file) {
                        uploadImage(listBeans.get(index), file.getAbsolutePath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed picture still counts, so the batch can reach its total.
                        e.printStackTrace();
                        countFailedUpload();
                    }
                }).a();
            }
        }
    }

    /**
     * Fetches only when no token is held. Only code 0 stores the result, so a failure or any other
     * code leaves tokenEntity null and later submits skip uploading; the loading dialog is closed
     * on both outcomes.
     */
    private void requestToken() {
        if (tokenEntity == null) {
            LoadingDialogUtils.show(this, "加载中");
            ReportModel.getInstance().tokenReport(new HttpCallback<TokenReviewEntity>() {

                @Override
                public void onFailure(Throwable throwable) {
                    LoadingDialogUtils.dismiss();
                }

                @Override
                public void onSuccess(int id, TokenReviewEntity tokenReviewEntity) {
                    LoadingDialogUtils.dismiss();
                    if (tokenReviewEntity.getCode() == 0) {
                        tokenEntity = tokenReviewEntity;
                    }
                }
            }, 9, headers);
        }
    }

    /**
     * 提交反馈
     */
    @SuppressLint("CheckResult")
    private void submitReport() {
        // Sends only when the count equals the picture count (entries minus the placeholder): 4
        // pictures plus "" need uploadCount 4, and a full list needs exactly nine. With no
        // pictures and a zero count, 1 - 1 = 0 passes at once.
        if (overLimit || uploadCount == imageAdapter.getData().size() - 1) {

        } else {
            return;
        }
        if (overLimit && uploadCount != 9) return;
        LogUtils.log(imageUrls.toString());
        ReportEntity entity = new ReportEntity();
        entity.setImages(imageUrls);
        entity.setMobile("" + mEtPhone.getText().toString());
        entity.setText("" + mEditUserName.getText().toString());
        // The upload dialog is replaced by a submitting one, and both subscriber branches dismiss
        // it.
        LoadingDialogUtils.show(this, "提交中");
        HttpServiceFactory.create(ReportApi.class)
                .postReport(headers, entity)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Response<ReportResult>>() {
            @Override
            public void accept(Response<ReportResult> response) throws Exception {
                LoadingDialogUtils.dismiss();
                // On success the page helper is reset, the support chat page opens when the
                // response carries a non-empty suggestion_id, and the activity finishes. A failed
                // response keeps the form open and shows the server message only when one is
                // present.
                if (null != response && response.success()) {
                    ToastUtils.showMessage("提交成功");
                    PageHelper.getInstance().reset();
                    if (response.getData() != null) {
                        String id = response.getData().getSuggestion_id();
                        if (!TextUtils.isEmpty(id)) {
                            UrlRouter.create("http://chat.support.example/chat.html").putExtra("suggestion_id", id).setPage(ReportActivity.this).open();
                        }
                    }
                    finish();
                } else {
                    if (null != response && !TextUtils.isEmpty(response.getMessage())) {
                        ToastUtils.showMessage("" + response.getMessage());
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // A network error closes the dialog and shows a message.
                LoadingDialogUtils.dismiss();
                ToastUtils.showMessage("提交失败，请稍后重试");
            }
        });
    }

    /**
     * Created along with the activity on the main thread, so the posted checks and submitReport
     * run there.
     */
    Handler uiHandler = new Handler();

    /**
     * 上传图片
     */
    private void uploadImage(TokenReviewEntity.DataBean.ListBean listBean, String url) {
        // Does nothing for an empty path or when no token is held.
        if (TextUtils.isEmpty(url) || tokenEntity == null) return;
        ImageUploadUtils.upload(new HttpCallback<UpImageEntity>() {
            @Override
            public void onFailure(Throwable throwable) {
                ToastUtils.showMessage("图片上传失败，请稍后重试");
                countFailedUpload();
            }

            @Override
            public void onSuccess(int id, final UpImageEntity upImageEntity) {
                // Locks the same class object as countFailedUpload, so count increments and list
                // appends from concurrent callbacks do not interleave. A null entity is counted
                // but adds no address and posts no check; code 0 adds the returned URL, and any
                // other code adds "".
                synchronized (AssessActivity.class) {
                    uploadCount++;
                    final int done = uploadCount;
                    if (upImageEntity == null) {
                        return;
                    }
                    if (upImageEntity.getCode() == 0) {
                        imageUrls.add(upImageEntity.getData().getUrl());
                    } else {
                        imageUrls.add("");
                    }
                    // Each completion posts its own count. A check whose snapshot has been
                    // overtaken by a later completion skips, and a check that does run still has
                    // to pass submitReport's count guard.
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (done == uploadCount) submitReport();
                        }
                    });
                }
            }
        }, listBean, url);
    }

    /**
     * Counts a picture that could not be compressed or sent, with an empty address; the batch's
     * last callback submits the report.
     */
    private void countFailedUpload() {
        // The snapshot is taken inside the lock, so it matches the increment made by this call.
        final int done;
        synchronized (AssessActivity.class) {
            uploadCount++;
            imageUrls.add("");
            done = uploadCount;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (done == uploadCount) submitReport();
            }
        });
    }

    /**
     * Retrofit interface: a POST to v1/users/suggestion with the caller's header map and the
     * ReportEntity as the body, emitting the wrapped ReportResult.
     */
    public interface ReportApi {

        @POST("v1/users/suggestion")
        Observable<Response<ReportResult>> postReport(@HeaderMap Map<String, String> headers, @Body ReportEntity entity);
    }

    @Keep
    public static class ReportResult {
        private String suggestion_id;

        public String getSuggestion_id() {
            return suggestion_id;
        }
    }
}
