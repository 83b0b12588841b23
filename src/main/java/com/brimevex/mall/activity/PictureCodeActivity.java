/*
 * Picture-captcha dialog that gates sending an SMS verification code. onCreate reads the caller's
 * extras, fetches a base64 captcha image and shows it. Once the user fills the
 * PictureCodeInputView, it sends the typed text, the mobile number and the token of the most
 * recent captcha. isLogin chooses between the logged-in and logged-out request.
 * CaptchePictureModel's singleton holds the latest captcha entity, so loading and sending share
 * its state. On success it broadcasts to listening screens and closes with an exit animation. On
 * code 400005 it fetches a new picture and stays open. Other codes only show a toast.
 */
package com.brimevex.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrato.anim.AnimationFactory;
import com.brimevex.mall.app.R;
import com.brimevex.mall.entity.CaptchePictureEntity;
import com.brimevex.mall.entity.response.CaptchePictureResponse;
import com.brimevex.mall.entity.response.SendIdentifyingCodeResponse;
import com.brimevex.mall.listener.StringResponseListener;
import com.brimevex.mall.model.CaptchePictureModel;
import com.brimevex.mall.model.SendIdentifyingCodeModel;
import com.brimevex.mall.utils.BitmapUtils;
import com.brimevex.mall.utils.JsonUtils;
import com.brimevex.mall.utils.KeyboardUtil;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.ReportDataUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.view.PictureCodeInputView;
import com.report.AppIdResolver;
import com.report.ReportPage;

public class PictureCodeActivity extends FragmentActivity {

    @BindView(R.id.picture_code_iv)
    ImageView mPictureCodeIv;
    @BindView(R.id.picture_code_refresh)
    ImageView mPictureCodeRefresh;
    @BindView(R.id.picture_code_view)
    PictureCodeInputView mPictureCodeView;
    @BindView(R.id.error_tv)
    TextView mErrorTv;

    /**
     * Read from the "intent" extra, defaulting to 0. Only the logged-in request forwards it.
     */
    private int intentType;
    /**
     * Null when the caller passed no "user_mobile" extra or no intent at all. It is sent as is
     * with either request.
     */
    private String mobile;
    private boolean isLogin = false;  //此页面是否是在登录状态下启动

    /**
     * Passed to every model call. When it is null, each analytics report is skipped.
     */
    private ReportPage sourcePage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_code);
        playEnterAnimation();
        ButterKnife.bind(this);
        // Extras must be read before loadPictureCode, because that call sends sourcePage with the
        // request.
        readIntentExtras();
        setupInputView();
        loadPictureCode();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // Without an intent, the fields keep their defaults: isLogin false, intentType 0, and
        // mobile and sourcePage null.
        if (intent == null) return;
        mobile = intent.getStringExtra("user_mobile");
        isLogin = intent.getBooleanExtra("is_login", false);
        intentType = intent.getIntExtra("intent", 0);
        sourcePage = AppIdResolver.fromBundle(intent.getBundleExtra("source_page"));
    }

    private void setupInputView() {
        mErrorTv.setVisibility(View.GONE);
        mPictureCodeView.setInputCompleteListener(new PictureCodeInputView.InputCompleteListener() {
            @Override
            public void onInputChange() {

            }

            @Override
            public void onInputDelete() {

            }

            // Only completion triggers a request. The change, delete and clear callbacks are left
            // empty.
            @Override
            public void onInputComplete() {
                if (isLogin) {
                    sendLoggedInVerifyCode();  //调用已经登录情况下的短信流程
                } else {
                    sendIdentifyingCode();    //调用未登录的短信流程
                }
            }

            public void onInputClear() {

            }
        });
        // Opens the soft keyboard on the input's EditText so the user can type straight away.
        KeyboardUtil.getInstance().showKeyboard(this, mPictureCodeView.getEt());
    }

    private void loadPictureCode() {
        // Asynchronous. The callback decides whether the image and stored captcha entity are
        // replaced.
        CaptchePictureModel.getInstance().loadDatas(sourcePage, new StringResponseListener() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                LogUtils2.debug("shopapp", "图片流：" + responseString);
                // An empty body or a body that fails to parse is dropped without any message,
                // leaving the old image in place.
                if (!TextUtils.isEmpty(responseString)) {
                    CaptchePictureResponse captchePictureResponse = JsonUtils.fromJson(responseString, CaptchePictureResponse.class);
                    // All four checks must pass, namely parsed, code 0, image view still bound and
                    // data present, or nothing changes.
                    if (captchePictureResponse != null && captchePictureResponse.getCode() == 0 && mPictureCodeIv != null && captchePictureResponse.getData() != null) {

                        // Storing the entity here replaces the previous captcha, so a later send
                        // uses this picture's token.
                        CaptchePictureModel.getInstance().setCaptchePictureEntity(captchePictureResponse.getData());
                        mPictureCodeIv.setImageBitmap(BitmapUtils.decodeBase64Bitmap(captchePictureResponse.getData().getImage()));

                        //通过服务器返回数据上报图片验证码数据
                        if (sourcePage != null) {
                            // The report carries the base64 image string itself as its extra.
                            ReportDataUtils.getInstance().withPage(sourcePage).withEventId("image_verifacation").withExtra(captchePictureResponse.getData().getImage()).report();
                        }
                    }
                }

            }

            @Override
            public void onFailure(Throwable error) {
                // A transport failure shows a fixed toast and keeps whatever picture is already
                // shown.
                ToastUtils.show("创建订单返回失败：");
            }
        });
    }

    private void sendIdentifyingCode() {
        // Falls back to a fresh entity when no captcha has been stored yet, so getToken() can be
        // called without a NullPointerException.
        CaptchePictureEntity lastEnty = CaptchePictureModel.getInstance().getCaptchePictureEntity();
        if (lastEnty == null) lastEnty = new CaptchePictureEntity();
        // After the listener come the arguments: the typed captcha text, the mobile number and the
        // stored captcha token.
        SendIdentifyingCodeModel.getInstance().laodDatas(sourcePage, new StringResponseListener() {
            @Override
            public void onSuccess(int statusCode, String responseString) {
                LogUtils2.debug("shopapp", "发送短信验证码字符串：" + responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    SendIdentifyingCodeResponse response = JsonUtils.fromJson(responseString, SendIdentifyingCodeResponse.class);
                    if (response != null) {
                        //成功
                        if (response.getCode() == 0) {

                            // Broadcasts action "LoginPhoneActivity" with "what" set to 10000 to
                            // any receiver registered for it. The dialog then animates out and
                            // closes.
                            Intent mIntent = new Intent("LoginPhoneActivity");
                            mIntent.putExtra("what", 10000);
                            sendBroadcast(mIntent);
                            playExitAnimation();
                            if (sourcePage != null) {
                                ReportDataUtils.getInstance().withPage(sourcePage).withEventId("image_verifacation" + "." + "success").report();
                            }

                        } else if (response.getCode() == 400005) {
                            // For 400005 the old token is replaced by fetching a new picture, the
                            // typed code is cleared, and the server's message is shown inline. The
                            // dialog stays open for another try.
                            loadPictureCode();
                            if (mPictureCodeView != null) mPictureCodeView.clearInput();
                            if (mErrorTv != null) {
                                mErrorTv.setVisibility(View.VISIBLE);
                                mErrorTv.setText(response.getMessage());
                            }
                        } else {
                            // Any other code keeps the input and picture as they are and shows the
                            // server message as a toast.
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show("发送短信验证码失败：");
            }
        }, mPictureCodeView.getTextContent(), mobile, lastEnty.getToken());

    }

    private void sendLoggedInVerifyCode() {
        CaptchePictureEntity lastEnty = CaptchePictureModel.getInstance().getCaptchePictureEntity();
        if (lastEnty == null) lastEnty = new CaptchePictureEntity();
        // Same flow as the logged-out send, except the request also carries intentType. Success
        // notifies three receivers instead of one.
        SendIdentifyingCodeModel.getInstance().sendLoginedVerifyCode(sourcePage, new StringResponseListener() {

            @Override
            public void onSuccess(int statusCode, String responseString) {
                LogUtils2.debug("shopapp", "发送短信验证码字符串：" + responseString);
                if (!TextUtils.isEmpty(responseString)) {
                    SendIdentifyingCodeResponse response = JsonUtils.fromJson(responseString, SendIdentifyingCodeResponse.class);
                    if (response != null) {
                        //成功
                        if (response.getCode() == 0) {

                            Intent mIntent = new Intent("LoginPhoneActivity");
                            mIntent.putExtra("what", 10000);
                            sendBroadcast(mIntent);

                            // The unbind and bind phone actions receive the same "what" value of
                            // 10000 as the login action.
                            Intent unBindIntent = new Intent("UnBindPhoneActivity");
                            unBindIntent.putExtra("what", 10000);
                            sendBroadcast(unBindIntent);

                            Intent bindIntent = new Intent("BindPhoneActivity");
                            bindIntent.putExtra("what", 10000);
                            sendBroadcast(bindIntent);

                            playExitAnimation();

                        } else if (response.getCode() == 400005) {
                            loadPictureCode();
                            if (mPictureCodeView != null) mPictureCodeView.clearInput();
                            if (mErrorTv != null) {
                                mErrorTv.setVisibility(View.VISIBLE);
                                mErrorTv.setText(response.getMessage());
                            }
                        } else {
                            ToastUtils.show(response.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error) {
                ToastUtils.show("发送短信验证码失败：");
            }
        }, mPictureCodeView.getTextContent(), mobile, intentType, lastEnty.getToken());
    }


    /**
     * The delete button dismisses the dialog. finish() runs only when the exit animation ends.
     */
    @OnClick(R.id.input_del)
    public void clickDel(View v) {
        playExitAnimation();
    }

    /**
     * Refreshing hides the inline error but keeps any typed text.
     */
    @OnClick(R.id.picture_code_refresh)
    public void clickRefresh(View v) {
        loadPictureCode();
        if (mErrorTv != null) mErrorTv.setVisibility(View.GONE);
    }

    public void playEnterAnimation() {
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setAnimation(AnimationFactory.enterAnimation());
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(AnimationFactory.enterAnimation());
    }

    /**
     * finish() is deferred to onAnimationEnd so the layout animates out before the activity
     * closes.
     */
    public void playExitAnimation() {
        Animation an = AnimationFactory.exitAnimation();
        an.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).setAnimation(an);
        ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0).startAnimation(an);
    }

}
