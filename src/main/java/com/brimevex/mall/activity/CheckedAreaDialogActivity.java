/*
 * The form is filled from the intent in onCreate. The presenter is then attached and asked for the
 * server's extras, which come back through the AddressView callbacks showTags, showUserRecords and
 * showMobileRecords. The area lives in one TextView as space-separated words: it is written that
 * way when editing and by locate, and submit splits it back into province, city and district.
 * submit checks the fields with validate and builds the request body as a map. It turns the map
 * into an address bean through JSON and sends it with addAddr, or with modifyAddr and the edited
 * address's id when editing.
 */
package com.brimevex.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brimevex.mall.adapter.AddressTagsAdapter;
import com.brimevex.mall.address.AddressPresenter;
import com.brimevex.mall.address.AddressView;
import com.brimevex.mall.address.entity.AddressExtraEntity;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.AddrEntity;
import com.brimevex.mall.entity.AddressListEntity;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.CheckedAreaModel;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.galnobex.libs.basic.net.error.ErrorInfo2;
import com.obvelia.helper.LocationHelper;
import com.report.AppIdResolver;
import com.report.Report;
import com.solrato.protocol.location.LocationVO;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.functions.Consumer;

/**
 * 编辑收货地址 (page edit_address): adds an address (INTENT_MODE_TYPE "ADD") or changes the one in
 * INTENT_MODIFY_BEAN (JSON, mode "MODIFY"). The area is typed as "province city district". On
 * success it returns RESULT_OK with the saved address under "Address". The server's extras (its
 * tags and the user's earlier receivers and mobiles) show as chips: a tap picks a tag or fills the
 * name and mobile. The buttons pick a receiver from the contacts, fill the area from the device's
 * location and clear the detail.
 */
@Report(pageName = "edit_address", opportunity = 0)
public class CheckedAreaDialogActivity extends BaseActivity implements AddressView {

    /**
     * Request code for the contact picker, checked in onActivityResult.
     */
    private static final int PICK_CONTACT = 1;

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

    /**
     * The address being edited, or null when adding; it decides the title, the selected tag and
     * whether submit adds or modifies.
     */
    private AddressListEntity.DataBean.AddrsBean editing;
    private final AddressPresenter presenter = new AddressPresenter();
    private AddressTagsAdapter tagsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initTitleBar, since BaseActivity creates the title bar in
        // setContentView.
        setContentView(R.layout.activity_checked_area_dialog);
        ButterKnife.bind(this);
        initTitleBar();
        String json = getIntent().getStringExtra("INTENT_MODIFY_BEAN");
        // Both the mode and a non-empty JSON are needed; otherwise the screen adds a new address.
        if ("MODIFY".equals(getIntent().getStringExtra("INTENT_MODE_TYPE")) && !TextUtils.isEmpty(json)) {
            editing = JsonUtils.fromJson(json, AddressListEntity.DataBean.AddrsBean.class);
        }
        mTitleBarView.getTitleView().setText(editing == null ? R.string.address_add_title : R.string.address_edit_title);
        if (editing != null) {
            etName.setText(editing.getName());
            etPhone.setText(editing.getMobile());
            // Joined with single spaces so that submit can split it back into its parts.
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
        imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etDetail.setText("");
            }
        });
        imgContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), PICK_CONTACT);
            }
        });
        imgLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                locate();
            }
        });
        // Attached before loadExtra so the extras' callbacks have a view to fill.
        presenter.attachView(this);
        presenter.loadExtra(AppIdResolver.buildHeaders(null));
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showTags(List<String> tags) {
        // With no tags the tag row stays as it is and tagsAdapter stays null, which submit checks
        // before reading a tag.
        if (tags == null || tags.isEmpty()) {
            return;
        }
        // -1 selects nothing: when adding, or when the edited address's tag is not in the list.
        int selected = editing == null ? -1 : tags.indexOf(editing.tag);
        tagsAdapter = new AddressTagsAdapter(R.layout.item_address_tag, tags, selected);
        tagsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap only moves the selection; submit reads it when saving.
                tagsAdapter.selectPosition(position);
            }
        });
        addressTagsView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        addressTagsView.setAdapter(tagsAdapter);
        addressTagLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserRecords(List<AddressExtraEntity.CustomerInfo> userRecords) {
        showRecords((ViewGroup) findViewById(R.id.name_records), userRecords, true);
    }

    @Override
    public void showMobileRecords(List<AddressExtraEntity.CustomerInfo> mobileRecords) {
        showRecords((ViewGroup) findViewById(R.id.mobile_records), mobileRecords, false);
    }

    /** One chip a record; a tap fills the mobile, and for a receiver the name as well. */
    private void showRecords(ViewGroup chips, List<AddressExtraEntity.CustomerInfo> records, final boolean withName) {
        // A null list adds no chips and leaves the container's visibility unchanged.
        if (records == null) {
            return;
        }
        for (final AddressExtraEntity.CustomerInfo record : records) {
            TextView chip = (TextView) LayoutInflater.from(this).inflate(R.layout.item_address_tag, chips, false);
            // Receiver chips show the name, mobile chips the mobile.
            chip.setText(withName ? record.name : record.mobile);
            chip.setBackgroundResource(R.drawable.bg_address_tag_other);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (withName) {
                        etName.setText(record.name);
                    }
                    // An empty mobile leaves the phone field as it is, while a receiver chip
                    // always writes its name.
                    if (!TextUtils.isEmpty(record.mobile)) {
                        etPhone.setText(record.mobile);
                    }
                }
            });
            chips.addView(chip);
        }
        chips.setVisibility(View.VISIBLE);
    }

    /** The picked contact's name and number fill the receiver. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request, a cancel or a result without a uri is ignored.
        if (requestCode != PICK_CONTACT || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            // Only the first row is read; an empty cursor changes nothing, and the finally block
            // closes the cursor either way.
            if (cursor.moveToFirst()) {
                etName.setText(cursor.getString(0));
                // Everything but digits is dropped, e.g. "138-0013-8000" becomes "13800138000",
                // which passes validate's check of a 1 followed by ten digits.
                etPhone.setText(cursor.getString(1).replaceAll("[^0-9]", ""));
            }
        } finally {
            cursor.close();
        }
    }

    /** Fills the area with the province, city and district of the device's location. */
    private void locate() {
        LocationHelper.getInstance().requestLocation(this, new Consumer<LocationVO>() {
            @Override
            public void accept(LocationVO location) {
                List<Address> found = null;
                try {
                    // Asks for one address only; Locale.CHINA sets the language of the returned
                    // names.
                    found = new Geocoder(CheckedAreaDialogActivity.this, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    // no geocoder service: the area stays as typed
                }
                if (found == null || found.isEmpty()) {
                    ToastUtils.showToast("定位失败");
                    return;
                }
                Address a = found.get(0);
                // Written as "province city district" for submit to split; a null sub-locality
                // becomes an empty word, e.g. "P C ", and submit's trim then leaves two parts and
                // an empty district.
                txtLocation.setText(a.getAdminArea() + " " + a.getLocality() + " " + (a.getSubLocality() == null ? "" : a.getSubLocality()));
            }
        }, null, new Consumer<ErrorInfo2>() {
            @Override
            public void accept(ErrorInfo2 error) {
                ToastUtils.showToast("定位失败");
            }
        }, "edit_address");
    }

    /** The error to show for the form, or null when it can be saved. */
    static String validate(String name, String mobile, String[] area, String detail) {
        // Checks run in order and return the first failure only: receiver name, then mobile, then
        // area and detail.
        if (TextUtils.isEmpty(name.trim())) {
            return "请填写收货人";
        }
        // The whole string must match a 1 followed by ten digits, e.g. "13800138000" passes while
        // "+8613800138000" or a ten-digit number fails.
        if (!mobile.matches("1\\d{10}")) {
            return "请填写正确的手机号";
        }
        // At least province and city are needed; a blank area splits to one empty word and fails
        // here.
        if (area.length < 2 || TextUtils.isEmpty(detail.trim())) {
            return "请填写完整地址";
        }
        return null;
    }

    private void submit() {
        // Splits on runs of whitespace after trimming, e.g. " A  B C " gives [A, B, C]; an empty
        // text gives one empty element.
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
        // A two-part area sends an empty district.
        body.put("district", area.length > 2 ? area[2] : "");
        body.put("address", etDetail.getText().toString().trim());
        body.put("is_default", addressSwitchView.isChecked());
        // The tag is sent only if the tag row was built and a chip is selected.
        if (tagsAdapter != null && tagsAdapter.getSelectedPosition() >= 0) {
            body.put("tag", tagsAdapter.getData().get(tagsAdapter.getSelectedPosition()));
        }
        // The map is turned into the bean through JSON, so its keys must match the bean's JSON
        // field names.
        AddressListEntity.DataBean.AddrsBean bean = JsonUtils.fromJson(JsonUtils.toJson(body), AddressListEntity.DataBean.AddrsBean.class);
        HttpResponseListener<AddrEntity> listener = new HttpResponseListener<AddrEntity>() {
            @Override
            public void onSuccess(int code, AddrEntity entity) {
                // A reply with a non-zero code counts as a failure and shows the server's message;
                // a null reply shows the generic save-failure text.
                if (entity == null || entity.getCode() != 0) {
                    ToastUtils.showToast(entity == null ? "保存失败" : entity.getMessage());
                    return;
                }
                // Only on code 0 is the saved address returned under "Address" and the screen
                // closed.
                setResult(Activity.RESULT_OK, new Intent().putExtra("Address", entity.getData()));
                finish();
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.showToast("保存失败");
            }
        };
        // editing decides the call: add when it is null, otherwise modify with the address id
        // turned into a string.
        if (editing == null) {
            CheckedAreaModel.getInstance().addAddr(null, listener, bean);
        } else {
            CheckedAreaModel.getInstance().modifyAddr(null, listener, "" + editing.getAddress_id(), bean);
        }
    }
}
