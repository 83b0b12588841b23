/*
 * Lets the user pick review images and submit a review for the order whose id arrives in the
 * Intent. The image row is a horizontal list backed by ImageQuickAdapter. Tapping an image opens
 * one of two pickers, both with request code 101, and onActivityResult replaces the list with the
 * chosen paths. The niming text toggles an anonymous flag kept in the view's tag. Submitting sends
 * a fixed AssessEntity through AssessModel behind a loading dialog, and both outcomes dismiss the
 * dialog and show a toast.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.imnjh.imagepicker.SImagePicker;
import com.brimevex.mall.adapter.ImageQuickAdapter;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.request.AssessEntity;
import com.brimevex.mall.entity.response.RewardCoinsResponse;
import com.brimevex.mall.listener.HttpResponseListener;
import com.brimevex.mall.model.AssessModel;
import com.brimevex.mall.model.CommonModel;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.ViewInflater;

import java.util.ArrayList;

public class DryingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.submit)
    Button submit;
    /**
     * Read in onCreate under the key ExtraCode.id.name(). A missing or empty value only triggers a
     * toast.
     */
    String orderId;
    @BindView(R.id.niming)
    TextView niming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assess);
        ButterKnife.bind(this);
        initImageList();
        submit.setOnClickListener(this);
        initTitleBar();
        // The tag must hold a Boolean before the click listener is attached, because onClick
        // unboxes it and a null tag would throw there.
        niming.setTag(false);
        niming.setOnClickListener(this);
        orderId = getIntent().getStringExtra(ExtraCode.id.name());
        // With an empty id the screen still opens and only shows a warning toast.
        if (TextUtils.isEmpty(orderId)) {
            ToastUtils.show("测试专用 不要点击提交");
        }
    }

    ImageQuickAdapter adapter;

    private void initImageList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<String> list = new ArrayList<>();
        // The list starts with one entry, so the adapter begins with a single item.
        list.add("");
        adapter = new ImageQuickAdapter(list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks are told apart by view id: close removes that row, and imageview
                // opens a picker.
                int i = view.getId();
                if (i == R.id.close) {
                    adapter.remove(position);
                    // notifyDataSetChanged rebinds every row after the removal.
                    adapter.notifyDataSetChanged();
                } else if (i == R.id.imageview) {
                    // When shot_sdk is 1, the code routes to the alita path, passing request code
                    // 101 and a maximum count of 9 as strings, and returns early. Any other value
                    // falls through to SImagePicker, which also receives the shot_sdk value and
                    // 101.
                    if (CommonModel.getInstance().getCommonEntity().shot_sdk == 1) {
                        ClickEventBuilder.ofPath("alita").setReportPage(DryingActivity.this).putParam("requestCode", String.valueOf(101)).putParam("maxCount", String.valueOf(9)).navigate(DryingActivity.this);
                        return;
                    }
                    SImagePicker.a(DryingActivity.this)
                            .a(9)
                            .b(3)
                            .a(true)
                            .c(1)
                            .d(CommonModel.getInstance().getCommonEntity().shot_sdk)
                            .e(101);
                }
            }
        });
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        // The title text comes from the activity's own title, and the right button is hidden.
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Both pickers are started with request code 101, so results
        // from either one land here.
        if (resultCode == -1 && requestCode == 101) {
            ArrayList<String> images = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
            // setNewData replaces the whole list rather than appending, so the row holds only the
            // latest selection.
            adapter.setNewData(images);
            data.getBooleanExtra("EXTRA_RESULT_ORIGINAL", false);
        }
    }

    /**
     * Picks the checked or unchecked icon and stores the new state in the tag that onClick reads
     * back.
     */
    private void setAnonymous(boolean anonymous) {
        Drawable drawable;
        if (anonymous) {
            drawable = getResources().getDrawable(R.mipmap.ic_choice_check_wode);
        } else {
            drawable = getResources().getDrawable(R.mipmap.ic_choice_uncheck_wode);
        }

        // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
        // the drawable's minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        niming.setCompoundDrawables(drawable, null, null, null);
        niming.setTag(anonymous);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            // Every rating is fixed at 5 and the review type at 0. The entity is submitted
            // together with orderId.
            AssessEntity assessEntity = new AssessEntity();
            assessEntity.setDescription_rating(5);
            assessEntity.setService_rating(5);
            assessEntity.setShipping_rating(5);
            assessEntity.setReview_type(0);
            assessEntity.getReview_imgs().add("https://image.baidu.com/search/detail?ct=503316480&z=&tn=baiduimagedetail&ipn=d&word=%E7%BE%8E%E5%A5%B3&step_word=&ie=utf-8&in=&cl=2&lm=-1&st=-1&cs=3622294603,167605486&os=3774624696,285009210&simid=3493551819,294386671&pn=14&rn=1&di=82835165930&ln=3950&fr=&fmq=1514273754904_R&ic=0&s=undefined&se=&sme=&tab=0&width=&height=&face=undefined&is=0,0&istype=2&ist=&jit=&bdtype=0&spn=0&pi=0&gsm=0&objurl=http%3A%2F%2Fwww.pp3.cn%2Fuploads%2F201511%2F2015112509.jpg&rpstart=0&rpnum=0&adpicid=0");
            assessEntity.setReview_text("买家/卖家添加订单评价!!!");
            ViewInflater.showLoading(this, "提交中");

            AssessModel.getInstance().submit(new HttpResponseListener() {
                @Override
                public void onSuccess(int requestCode, Object data) {
                    // The success payload is cast to RewardCoinsResponse, and its message is shown
                    // as a toast.
                    handleSubmitSuccess(requestCode, (RewardCoinsResponse) data);
                }

                public void handleSubmitSuccess(int requestCode, RewardCoinsResponse response) {
                    ViewInflater.dismissLoading();
                    ToastUtils.show("" + response.getMessage());
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Failure also dismisses the loading dialog, so the screen is not left behind
                    // it.
                    ViewInflater.dismissLoading();
                    ToastUtils.show("提交失败");
                }
            }, orderId, assessEntity);

        } else if (id == R.id.niming) {
            // Inverts the Boolean in the tag: for example, false becomes true and the checked icon
            // is shown.
            setAnonymous(!((boolean) niming.getTag()));
        }
    }

    /**
     * Names the Intent extras. Callers use ExtraCode.id.name(), the string id, as the key.
     */
    public enum ExtraCode {
        id
    }
}
