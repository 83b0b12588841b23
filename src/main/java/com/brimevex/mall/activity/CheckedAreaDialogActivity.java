package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.AddrEntity;
import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.CheckedAreaModel;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.report.Report;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑收货地址 (page edit_address): adds an address (INTENT_MODE_TYPE "ADD") or changes the one in
 * INTENT_MODIFY_BEAN (JSON, mode "MODIFY"). The area is typed as "province city district". On
 * success it returns RESULT_OK with the saved address under "Address".
 */
@Report(pageName = "edit_address", opportunity = 0)
public class CheckedAreaDialogActivity extends BaseActivity {

    Button btnSubmit;
    TextView txtLocation;
    EditText etName;
    EditText etPhone;
    EditText etDetail;
    ImageView imgDelete;
    ImageView imgContacts;
    ImageView imgLocation;
    Switch addressSwitchView;
    RecyclerView addressTagsView;
    FrameLayout editLayout;
    LinearLayout addressTagLayout;

    private AddressListEntity.DataBean.AddrsBean editing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checked_area_dialog);
        ButterKnife.bind(this);
        initTitleBar();
        String json = getIntent().getStringExtra("INTENT_MODIFY_BEAN");
        if ("MODIFY".equals(getIntent().getStringExtra("INTENT_MODE_TYPE")) && !TextUtils.isEmpty(json)) {
            editing = JsonUtils.fromJson(json, AddressListEntity.DataBean.AddrsBean.class);
        }
        mTitleBarView.getTitleView().setText(editing == null ? R.string.address_add_title : R.string.address_edit_title);
        if (editing != null) {
            etName.setText(editing.getName());
            etPhone.setText(editing.getMobile());
            txtLocation.setText(editing.getProvince() + " " + editing.getCity() + " " + editing.getDistrict());
            etDetail.setText(editing.getAddress());
            addressSwitchView.setChecked(editing.isIs_default());
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /** The error to show for the form, or null when it can be saved. */
    static String validate(String name, String mobile, String[] area, String detail) {
        if (TextUtils.isEmpty(name.trim())) {
            return "请填写收货人";
        }
        if (!mobile.matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        if (area.length < 2 || TextUtils.isEmpty(detail.trim())) {
            return "请填写完整地址";
        }
        return null;
    }

    private void submit() {
        String[] area = txtLocation.getText().toString().trim().split("\\s+");
        String error = validate(etName.getText().toString(), etPhone.getText().toString().trim(), area, etDetail.getText().toString());
        if (error != null) {
            ToastUtils.showToast(error);
            return;
        }
        Map<String, Object> body = new HashMap<>();
        body.put("name", etName.getText().toString().trim());
        body.put("mobile", etPhone.getText().toString().trim());
        body.put("province", area[0]);
        body.put("city", area[1]);
        body.put("district", area.length > 2 ? area[2] : "");
        body.put("address", etDetail.getText().toString().trim());
        body.put("is_default", addressSwitchView.isChecked());
        AddressListEntity.DataBean.AddrsBean bean = JsonUtils.fromJson(JsonUtils.toJson(body), AddressListEntity.DataBean.AddrsBean.class);
        HttpResponseListener<AddrEntity> listener = new HttpResponseListener<AddrEntity>() {
            @Override
            public void onSuccess(int code, AddrEntity entity) {
                if (entity == null || entity.getCode() != 0) {
                    ToastUtils.showToast(entity == null ? "保存失败" : entity.getMessage());
                    return;
                }
                setResult(Activity.RESULT_OK, new Intent().putExtra("Address", entity.getData()));
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast("保存失败");
            }
        };
        if (editing == null) {
            CheckedAreaModel.getInstance().addAddr(null, listener, bean);
        } else {
            CheckedAreaModel.getInstance().modifyAddr(null, listener, "" + editing.getAddress_id(), bean);
        }
    }
}
