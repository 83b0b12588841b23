package com.brimevex.mall.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.mall.app.R;
import com.brimevex.mall.business.my.assess.AssessPresenter;
import com.brimevex.mall.business.my.assess.IAssessView;
import com.brimevex.mall.business.my.response.OrderAssessCoinResponse;
import com.brimevex.mall.entity.request.AssessEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.AssessModel;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

/**
 * 评价: the review of an order's goods (extras ExtraCode.id, goodsID, append; route
 * /main/assessgoods, which the links goods_assess and order_evaluate open). Shows the coins a
 * review earns, then sends the text with full ratings.
 */
@Route(path = "/main/assessgoods")
@Report(pageName = "assess", opportunity = 0)
public class AssessActivity extends BaseActivity implements IAssessView {

    public enum ExtraCode {
        id, goodsID, append
    }

    private final AssessPresenter presenter = new AssessPresenter();
    private TextView coinView;
    private EditText textView;
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess_edit);
        initTitleBar();
        mTitleBarView.getTitleView().setText(R.string.assess_title);
        coinView = (TextView) findViewById(R.id.assess_coin);
        textView = (EditText) findViewById(R.id.assess_text);
        orderId = getIntent().getStringExtra(ExtraCode.id.name());
        findViewById(R.id.assess_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        presenter.attachView(this);
        presenter.loadAssessCoinData(orderId, getIntent().getStringExtra(ExtraCode.goodsID.name()));
    }

    private void submit() {
        String text = textView.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(getString(R.string.assess_hint));
            return;
        }
        AssessEntity body = new AssessEntity();
        body.package_rating = 5;
        body.service_rating = 5;
        body.shipping_rating = 5;
        body.description_rating = 5;
        body.review_text = text;
        AssessModel.getInstance().submit(new HttpResponseListener<RewardCoinsResponse>() {
            @Override
            public void onSuccess(int code, RewardCoinsResponse entity) {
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
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void getAssessCoinDataSucceed(OrderAssessCoinResponse response) {
        if (response != null && response.data != null && response.data.coin > 0) {
            coinView.setText(getString(R.string.assess_coin, String.valueOf(response.data.coin)));
        }
    }

    @Override
    public void getAssessCoinFailed(String msg) {
    }

    @Override
    public void getImgProgress(int result) {
    }

    @Override
    public void getTextProgress(int result) {
    }
}
