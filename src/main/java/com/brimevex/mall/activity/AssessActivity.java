/*
 * Collects ratings, text and pictures for an order's goods and posts them as a review. The
 * adapter's list holds the picked paths plus an empty-string entry that stands for the add tile,
 * which pictures() leaves out; edits to the text or the list call updateProgress, and the
 * IAssessView callbacks getTextProgress and getImgProgress fill the reward bar. Submitting runs a
 * fixed chain: submit checks the text, asks for one upload token per picture, upload sends each
 * picture with the token at its index, and onUploaded counts answers until every picture has one
 * before send posts the review. The fields uploading, uploaded and imageUrls are shared along that
 * chain; uploading blocks a second submit while pictures are in flight and is cleared at every
 * exit of the picture path.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import c.a.a.c_2;
import c.a.a.d;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.adapter.ImageQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.assess.AssessPresenter;
import com.brimevex.mall.business.my.assess.IAssessView;
import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;
import com.brimevex.mall.entity.request.AssessEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.entity.response.TokenReviewEntity;
import com.brimevex.mall.entity.response.UpImageEntity;
import com.brimevex.mall.listener.HttpCallback;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.AssessModel;
import com.brimevex.mall.utils.ImageUploadUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imnjh.imagepicker.SImagePicker;
import com.report.Report;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 评价: the review of an order's goods (extras ExtraCode.id, goodsID, append; route
 * /main/assessgoods, which the links goods_assess and order_evaluate open). Shows the coins a
 * review earns; the user rates the goods, writes, adds pictures (picked, then uploaded with the
 * review's upload tokens) and may stay anonymous. With append "1" it is a follow-up review.
 */
@Route(path = "/main/assessgoods")
@Report(pageName = "assess", opportunity = 0)
public class AssessActivity extends BaseActivity implements IAssessView {

    public enum ExtraCode {
        id, goodsID, append
    }

    /** Request code of the picture picker. */
    private static final int PICK_IMAGES = 101;
    private static final int MAX_IMAGES = 9;

    private final AssessPresenter presenter = new AssessPresenter();
    private TextView coinView;
    private EditText textView;
    private RatingBar descriptionRating;
    private RatingBar serviceRating;
    private RatingBar shippingRating;
    private RatingBar packageRating;
    private CheckBox anonymousView;
    private ProgressBar progressView;
    private ImageQuickAdapter imageAdapter;
    /**
     * Used three times: for the coin query, the upload-token request and the review submission.
     */
    private String orderId;
    private boolean append;
    /** The uploaded pictures' addresses, in the order picked; null where an upload failed. */
    private String[] imageUrls;
    private int uploaded;
    private boolean uploading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_edit);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.assess_title);
        coinView = (TextView) findViewById(R.id.assess_coin);
        textView = (EditText) findViewById(R.id.assess_text);
        descriptionRating = (RatingBar) findViewById(R.id.assess_rating_description);
        serviceRating = (RatingBar) findViewById(R.id.assess_rating_service);
        shippingRating = (RatingBar) findViewById(R.id.assess_rating_shipping);
        packageRating = (RatingBar) findViewById(R.id.assess_rating_package);
        anonymousView = (CheckBox) findViewById(R.id.assess_anonymous);
        progressView = (ProgressBar) findViewById(R.id.assess_progress);
        orderId = getIntent().getStringExtra(ExtraCode.id.name());
        // Only the exact string "1" makes a follow-up; a missing extra or any other value gives a
        // first review.
        append = "1".equals(getIntent().getStringExtra(ExtraCode.append.name()));
        if (append) {
            // A follow-up adds words and pictures to the review given; its ratings stand.
            findViewById(R.id.assess_ratings).setVisibility(View.GONE);
            mTitleBarView.getTitleView().setText(R.string.assess_append_title);
        }
        initImageList();
        textView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateProgress();
            }
        });
        findViewById(R.id.assess_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter.attachView(this);
        presenter.loadAssessCoinData(orderId, getIntent().getStringExtra(ExtraCode.goodsID.name()));
    }

    private void initImageList() {
        RecyclerView images = (RecyclerView) findViewById(R.id.assess_images);
        images.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        imageAdapter = new ImageQuickAdapter(new ArrayList<String>());
        imageAdapter.setNewData(new ArrayList<String>());
        images.setAdapter(imageAdapter);
        imageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.close) {
                    adapter.remove(position);
                    // After a removal, if every remaining entry is a picture, the add tile is gone
                    // and is appended again: removing one of 9 pictures leaves 8 entries and 8
                    // pictures, so "" is added back.
                    if (pictures().size() == imageAdapter.getData().size()) imageAdapter.addData("");
                    updateProgress();
                } else if (view.getId() == R.id.imageview && pictures().size() < MAX_IMAGES) {
                    // Asks for no more than the free slots: with 3 pictures, up to 6.
                    SImagePicker.a(AssessActivity.this).a(MAX_IMAGES - pictures().size()).b(3).a(true).c(1).e(PICK_IMAGES);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGES && resultCode == Activity.RESULT_OK && data != null) {
            List<String> picked = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            if (picked != null) {
                // The add tile stays last, and only while there is room for more.
                imageAdapter.addData(imageAdapter.getData().size() - 1, picked);
                if (pictures().size() >= MAX_IMAGES) {
                    imageAdapter.remove(imageAdapter.getData().size() - 1);
                }
                updateProgress();
            }
        }
    }

    /** The pictures picked, without the add tile. */
    private List<String> pictures() {
        List<String> pictures = new ArrayList<>();
        for (String path : imageAdapter.getData()) {
            if (!TextUtils.isEmpty(path)) pictures.add(path);
        }
        return pictures;
    }

    private void updateProgress() {
        // The trimmed length is sent, so spaces alone count as no text, matching the check in
        // submit.
        presenter.getSingleItemProgress(textView.getText().toString().trim().length(), pictures().size());
    }

    private void submit() {
        // Guards only the picture path; the flag is set just before the token request.
        if (uploading) return;
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getString(R.string.assess_hint));
            return;
        }
        final List<String> pictures = pictures();
        if (pictures.isEmpty()) {
            // Without pictures no tokens are needed, so the review is sent straight away.
            send(new ArrayList<String>());
            return;
        }
        uploading = true;
        AssessModel.getInstance().tokenReview(new HttpResponseListener<TokenReviewEntity>() {
            @Override
            public void onSuccess(int code, TokenReviewEntity entity) {
                if (entity == null || entity.getCode() != 0 || entity.getData() == null
                        || entity.getData().getList() == null || entity.getData().getList().size() < pictures.size()) {
                    // Cleared so the user can tap submit again and start over with a fresh token
                    // request.
                    uploading = false;
                    ToastUtils.showToast("图片上传失败，请稍后重试");
                    return;
                }
                upload(pictures, entity.getData().getList());
            }

            @Override
            public void onFailure(Throwable e) {
                uploading = false;
                ToastUtils.showToast("图片上传失败，请稍后重试");
            }
        }, orderId, pictures.size());
    }

    /** Compresses and uploads each picture with its token; the review goes once all have answered. */
    private void upload(List<String> pictures, final List<TokenReviewEntity.DataBean.ListBean> tokens) {
        // Reset for each batch, since a retry starts a new chain with new tokens.
        imageUrls = new String[pictures.size()];
        uploaded = 0;
        for (int i = 0; i < pictures.size(); i++) {
            // Results are stored by index, so the URLs keep the order picked whatever order the
            // uploads finish in.
            final int index = i;
            c_2.a(this).a(pictures.get(i)).a(100).a(new d() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(File file) {
                    ImageUploadUtils.upload(new HttpCallback<UpImageEntity>() {
                        @Override
                        public void onSuccess(int code, UpImageEntity entity) {
                            if (entity != null && entity.getCode() == 0 && entity.getData() != null) {
                                imageUrls[index] = entity.getData().getUrl();
                            }
                            // Success, upload failure and the error below each call onUploaded
                            // exactly once, so the counter reaches the picture count only when
                            // every picture has answered.
                            onUploaded();
                        }

                        @Override
                        public void onFailure(Throwable e) {
                            onUploaded();
                        }
                    }, tokens.get(index), file.getAbsolutePath());
                }

                @Override
                public void onError(Throwable e) {
                    onUploaded();
                }
            }).a();
        }
    }

    private void onUploaded() {
        // With 3 pictures the first two calls return here and the third goes on.
        if (++uploaded < imageUrls.length) {
            return;
        }
        uploading = false;
        List<String> urls = new ArrayList<>();
        for (String url : imageUrls) {
            if (url != null) urls.add(url);
        }
        // A single null slot stops the review; uploading is already cleared, so submit can run the
        // whole chain again.
        if (urls.size() < imageUrls.length) {
            ToastUtils.showToast("图片上传失败，请稍后重试");
            return;
        }
        send(urls);
    }

    private void send(List<String> pictures) {
        AssessEntity body = new AssessEntity();
        // Ratings are truncated to whole numbers: 3.5 stars is sent as 3.
        body.package_rating = (int) packageRating.getRating();
        body.service_rating = (int) serviceRating.getRating();
        body.shipping_rating = (int) shippingRating.getRating();
        body.description_rating = (int) descriptionRating.getRating();
        body.review_text = textView.getText().toString().trim();
        body.is_anonymous = anonymousView.isChecked();
        body.review_imgs = pictures;
        // 1 marks a follow-up review, 0 a first one.
        body.review_type = append ? 1 : 0;
        AssessModel.getInstance().submit(new HttpResponseListener<RewardCoinsResponse>() {
            @Override
            public void onSuccess(int code, RewardCoinsResponse entity) {
                // Only code 0 closes the page; otherwise the server's message is shown and the
                // page stays open for another try.
                if (entity != null && entity.getCode() == 0) {
                    ToastUtils.showToast("评价成功");
                    finish();
                } else {
                    ToastUtils.showToast(entity == null ? "评价失败" : entity.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                ToastUtils.showToast("评价失败");
            }
        }, orderId, body);
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter's link to this activity, set by attachView in onCreate.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void getAssessCoinDataSucceed(OrderAssessCoinResponse response) {
        // Without a positive coin count the layout's own text stays in place.
        if (response != null && response.data != null && response.data.coin > 0) {
            coinView.setText(getString(R.string.assess_coin, String.valueOf(response.data.coin)));
        }
    }

    @Override
    public void getAssessCoinFailed(String msg) {
    }

    /** The pictures' share of the reward bar, after the words' share. */
    @Override
    public void getImgProgress(int result) {
        // Builds on the current primary progress: text 30 and pictures 20 give a secondary of 50,
        // so the pictures' part shows past the text's part. If this arrives before
        // getTextProgress, the sum uses the old text value.
        progressView.setSecondaryProgress(progressView.getProgress() + result);
    }

    @Override
    public void getTextProgress(int result) {
        // The words' share of the bar; getImgProgress stacks on top of it.
        progressView.setProgress(result);
    }
}
