/*
 * Submits a refund request for one order: the order id and the refundable amount come from intent
 * extras, the phone number and remark come from the form, and refund type and reason are always
 * sent as 0. Submit builds a RequestRefundEntity, sends it through RequestRefundModel together
 * with the id, and reports the outcome only as a toast; the screen stays open either way.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brimevex.mall.adapter.ImageQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.app.R2;
import com.brimevex.mall.entity.RequestRefundEntity;
import com.brimevex.mall.entity.response.RequestRefundStateEntity;
import com.brimevex.mall.listener.HttpCallback;
import com.brimevex.mall.model.RequestRefundModel;
import com.brimevex.mall.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestRefundActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R2.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R2.id.edit_content)
    EditText editContent;
    @BindView(R2.id.phone_num)
    EditText phoneNum;  //联系电话
    @BindView(R2.id.submit)
    Button submit;

    ImageQuickAdapter imageAdapter;

    /**
     * Never null after onCreate: a missing "id" extra becomes "", and that is what the refund call
     * then receives.
     */
    String requestId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request_back);
        setEnterSwichLayout();
        ButterKnife.bind(this);
        initTitleBar();
        initRecyclerView();
        submit.setOnClickListener(this);
        requestId = getIntent().getStringExtra(ExtraCode.id.name());
        if (requestId == null)
            requestId = "";
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Arrays.asList gives a fixed-size list holding one "" entry.
        List<String> dataList = Arrays.asList("");
        imageAdapter = new ImageQuickAdapter(dataList);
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

    /**
     * Only defers to the base class; no result is read here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.submit) {
            RequestRefundEntity submitEntity = new RequestRefundEntity();
            submitEntity.setMobile_num(phoneNum.getText().toString());
            // The "amount" extra, 0 when absent, is sent as the refund amount.
            submitEntity.setRefund_amount(getIntent().getIntExtra(ExtraCode.amount.name(), 0));
            submitEntity.setRefund_type(0);
            submitEntity.setRefund_reason(0);
            // The pictures the list holds, without its "" add tile.
            List<String> images = new ArrayList<>(imageAdapter.getData());
            images.remove("");
            submitEntity.setRemark_imgs(images);
            submitEntity.setRemark_text(editContent.getText().toString());
            // A transport failure shows the same toast as a rejected request.
            RequestRefundModel.getInstance().refund(new HttpCallback<RequestRefundStateEntity>() {
                @Override
                public void onFailure(Throwable throwable) {
                    ToastUtils.showToast("提交失败");
                }

                @Override
                public void onSuccess(int id, RequestRefundStateEntity entity) {
                    // Code 0 shows the response; other codes show a failure message.
                    if (entity.getCode() == 0) {
                        ToastUtils.showToast("" + entity.toString());
                    } else {
                        ToastUtils.showToast("提交失败");
                    }
                }
            }, requestId, submitEntity);
        }
    }

    /**
     * The constant's name is the intent extra key: the order's id and its refundable amount.
     */
    public enum ExtraCode {
        id, amount
    }
}
