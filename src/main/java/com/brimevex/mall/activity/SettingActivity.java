/*
 * Settings screen whose rows, cache size, version notice, logout button and optional debug entry
 * are all wired to one onClick that dispatches by view id. onCreate registers with EventBus and
 * fetches the upgrade checker before the views are filled, because updateVersionView reads
 * updateManager and checkUpdateResult arrives as an EventBus event. The shake feature is looked up
 * through RouterManager under "SHAKE-SUPPORT". Its row shows a Switch on Lollipop and later and a
 * tappable text below that, and a listener added in onCreate keeps that widget current until
 * onDestroy removes it. Cache size is read and cleared on the io scheduler and shown on the main
 * thread.
 */
package com.brimevex.mall.activity;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.github.galnobex.libs.basic.router.service.RouterManager;
import com.brinotia.rxcache.RxCacheManager;
import com.solrato.base.config.BuildConfigs;
import com.solrato.protocol.shake.ShakeListener;
import com.solrato.protocol.shake.ShakeManager;
import com.brimevex.mall.app.R;
import com.brimevex.mall.contract.ObjectLocator;
import com.brimevex.mall.contract.UpgradeChecker;
import com.brimevex.mall.entity.UserProfile;
import com.brimevex.mall.helper.EvaluateHelper;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.router.ClickEventBuilder;
import com.brimevex.mall.model.HtmlResourceModel;
import com.brimevex.mall.model.LoginAndRefreshTokenModel;
import com.brimevex.mall.model.UserInfoModel;
import com.brimevex.mall.utils.AppVersionUtils;
import com.brimevex.mall.utils.DialogUtils;
import com.brimevex.mall.utils.HostConfig;
import com.brimevex.mall.utils.LogUtils2;
import com.brimevex.mall.utils.SessionUtils;
import com.brimevex.mall.utils.TextFormatUtils;
import com.brimevex.mall.utils.ToastUtils;
import com.brimevex.mall.utils.UrlUtils;
import com.report.Report;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

@Report(opportunity = 0, pageName = "setting")
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds whichever confirmation dialog was created last, for logout or for cache clearing; the
     * Positive, Negative, yes and no branches of onClick close whatever it holds at that moment.
     */
    Dialog confirmDialog;
    @BindView(R.id.itemsLayout)
    ViewGroup itemsLayout;

    @BindView(R.id.layout_debug)
    View mLayoutDebug;
    @BindView(R.id.tv_version)
    TextView mTvVersion;
    @BindView(R.id.layout_cache)
    View mLayoutCache;
    @BindView(R.id.tv_cacheLength)
    TextView mTvCachelength;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    /**
     * Logout row; onCreate makes it INVISIBLE, so it still takes up its space, when there is no
     * profile or the user is not logged in.
     */
    @BindView(R.id.logout)
    View button;
    /**
     * Obtained in onCreate from the application cast to ObjectLocator; updateVersionView,
     * checkUpdate and checkUpdateResult all dereference it, so that lookup must run first.
     */
    private UpgradeChecker updateManager;
    Handler handler = new Handler();
    /**
     * Kept so unbindShakeListener can remove exactly the instance that was added; stays null when
     * no shake manager was found.
     */
    private ShakeListener shakeListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any views exist so checkUpdateResult can receive UpgradeState events;
        // onDestroy unregisters.
        EventBusHelper.register(this);
        setContentView(R.layout.activity_setting);
        updateManager = (UpgradeChecker) ((ObjectLocator) getApplication()).getInstance(this, "UPDATE_MANAGER");
        // Binding must come before every step below that touches the @BindView fields.
        ButterKnife.bind(this);
        initTitleBar();
        bindShakeListener();
        setupItems();
        loadCacheSize();
        updateVersionView();
        UserProfile profile = UserInfoModel.getInstance().getUserProfile();
        if (profile == null || !LoginAndRefreshTokenModel.getInstance().getIsLogin()) {
            button.setVisibility(View.INVISIBLE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
        // The debug row shows only when the build config allows it; its click opens the /main/env
        // route.
        mLayoutDebug.setVisibility(BuildConfigs.showDebugEntry() ? View.VISIBLE : View.GONE);
    }

    private void bindShakeListener() {
        ShakeManager shakeManager = RouterManager.getInstance().getRouterService("SHAKE-SUPPORT", ShakeManager.class);

        if (shakeManager == null) {
            return;
        }

        // The assignment inside the call keeps the reference for later removal. Below Lollipop the
        // row shows text instead of a Switch, so each change is drawn on whichever widget that API
        // level uses.
        shakeManager.addListener(shakeListener = new ShakeListener() {
            @Override
            public void onShakeChanged(boolean isOpen) {
                if (isBelowLollipop()) {
                    TextView tv = (TextView) findViewById(R.id.text_support);
                    updateShakeText(tv, !isOpen);
                } else {
                    Switch s = (Switch) findViewById(R.id.id_switch_debug_shake);
                    if (s != null) {
                        s.setChecked(!isOpen);
                    }
                }
            }
        });
    }

    private void unbindShakeListener() {
        ShakeManager shakeManager = RouterManager.getInstance().getRouterService("SHAKE-SUPPORT", ShakeManager.class);

        if (shakeManager == null) {
            return;
        }
        // Nulling the field after removal lets the listener, and the activity it captures, be
        // collected.
        shakeManager.removeListener(shakeListener);
        shakeListener = null;
    }

    private boolean isBelowLollipop() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
    }

    private void loadCacheSize() {

        // Runs SessionUtils.getCacheSize on the io scheduler and delivers the result on the main
        // thread; the empty string only starts the chain.
        Observable.just("")
                .map(new Function<String, Long>() {
                    @Override
                    public Long apply(String s) throws Exception {
                        return SessionUtils.getCacheSize();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        LogUtils2.debug(aLong + "mb");
                        // The field is nulled by the binding's unbind, so this check covers a
                        // result that arrives after that. A size of 12 is shown as 12MB; zero or a
                        // negative value clears the text.
                        if (mTvCachelength != null) {
                            if (aLong > 0) {
                                mTvCachelength.setText(aLong + "MB");
                            } else {
                                mTvCachelength.setText("");
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Errors are dropped, leaving the previous text in place.
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });

    }

    private void updateVersionView() {
        mTvVersion.setOnClickListener(this);
        mTvVersion.setText("v" + AppVersionUtils.getVersionName());
        // The notice is visible only while updateManager reports a newer version;
        // checkUpdateResult repeats this after each check.
        if (updateManager.hasNewVersion()) {
            mTvNotice.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setVisibility(View.GONE);
        }
    }

    private void setupItems() {
        // Titles are matched to rows by position, so the array needs at least as many entries as
        // itemsLayout has children, otherwise titles[i] throws.
        String[] titles = getResources().getStringArray(R.array.setting_items);
        int count = itemsLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View item = itemsLayout.getChildAt(i);
            // Every row first routes to onClick; on pre-Lollipop devices setupShakeItem may then
            // replace this listener on the shake row with its own toggle.
            item.setOnClickListener(this);
            TextView tv = (TextView) item.findViewById(R.id.textView);
            if (tv != null) {
                tv.setText(titles[i]);
            }

            // Every row goes through the shake setup, but rows without id_switch_debug_shake
            // return early, so only the shake row is changed.
            if (isBelowLollipop()) {
                setupShakeItem(item);
            } else {
                setupDebugSwitch(item);
            }
        }
        // item5 is hidden after it gets its listener, so its onClick branch cannot be reached from
        // this screen while it stays hidden.
        findViewById(R.id.item5).setVisibility(View.GONE);

        findViewById(R.id.layout_cache).setOnClickListener(this);
        findViewById(R.id.layout_version).setOnClickListener(this);
        findViewById(R.id.layout_debug).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);

    }

    /**
     * 设置摇一摇开关
     */
    private void setupDebugSwitch(View item) {

        Switch debugSwitch = (Switch) item.findViewById(R.id.id_switch_debug_shake);

        if (debugSwitch == null) {
            return;
        }

        // When the manager exists and reports support, the Switch mirrors isShaking and each
        // toggle enables or disables shaking. Otherwise the build config decides whether the whole
        // row is removed or the support text replaces the Switch.
        final ShakeManager shakeManager = RouterManager.getInstance().getRouterService("SHAKE-SUPPORT", ShakeManager.class);
        if (shakeManager != null && shakeManager.isSupported()) {
            debugSwitch.setChecked(shakeManager.isShaking());
            debugSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        shakeManager.setEnabled(true);
                    } else {
                        shakeManager.setEnabled(false);
                    }
                }
            });
            debugSwitch.setVisibility(View.VISIBLE);
            item.findViewById(R.id.text_support).setVisibility(View.GONE);
        } else {
            if (BuildConfigs.hideUnsupportedShake()) {
                item.setVisibility(View.GONE);
                return;
            }
            debugSwitch.setVisibility(View.GONE);
            item.findViewById(R.id.text_support).setVisibility(View.VISIBLE);
        }

    }

    private void updateShakeText(TextView tv, boolean isOpen) {
        if (null == tv) {
            return;
        }
        // Green with the open text when isOpen is true, gray with the closed text otherwise.
        tv.setTextColor(ContextCompat.getColor(this, isOpen ? R.color.holo_green_light : R.color.gray));
        tv.setText(isOpen ? R.string.text_shake_open : R.string.text_shake_close);
    }

    /**
     * Pre-Lollipop form of the shake row: the Switch is always hidden and the text becomes the
     * control.
     */
    private void setupShakeItem(View item) {
        final Switch debugSwitch = (Switch) item.findViewById(R.id.id_switch_debug_shake);

        if (debugSwitch == null) {
            return;
        }

        debugSwitch.setVisibility(View.GONE);

        final TextView supportText = (TextView) item.findViewById(R.id.text_support);

        if (supportText != null) {
            supportText.setVisibility(View.VISIBLE);
            ShakeManager shakeManager = RouterManager.getInstance().getRouterService("SHAKE-SUPPORT", ShakeManager.class);
            if (shakeManager != null && shakeManager.isSupported()) {

                final View finalItem = item;
                updateShakeText(supportText, shakeManager.isShaking());
                // Each tap rereads the state from a fresh lookup rather than from a captured
                // value, flips it and repaints the text. For example, isShaking false turns
                // shaking on and shows the open text.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShakeManager shakeManager = RouterManager.getInstance().getRouterService("SHAKE-SUPPORT", ShakeManager.class);

                        boolean shakeOpenStatus = shakeManager.isShaking();

                        if (!shakeOpenStatus) {
                            shakeManager.setEnabled(true);
                        } else {
                            shakeManager.setEnabled(false);
                        }
                        TextView tv = (TextView) finalItem.findViewById(R.id.text_support);
                        updateShakeText(tv, !shakeOpenStatus);
                    }
                });
                // Returning here skips the unsupported handling below.
                return;
            }

            if (BuildConfigs.hideUnsupportedShake()) {
                item.setVisibility(View.GONE);
                return;
            }

            // Unsupported and not hidden: the text stays visible but says there is no support, in
            // the normal text color.
            supportText.setText(R.string.text_shake_no_support);
            supportText.setTextColor(ContextCompat.getColor(this, R.color.app_text_color));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Rows 1 and 2 open help pages under HostConfig.getHelpHost(), row 3 opens the feedback
        // path and row 4 opens the rating dialog.
        if (id == R.id.item3) {
            ClickEventBuilder.fromPath("feedback").setReferPage(this).navigate(this);
        } else if (id == R.id.item1) {
            ClickEventBuilder.fromUrl(HostConfig.getHelpHost() + "page/issue").setReferPage(this).navigate(this);
        } else if (id == R.id.item2) {
            ClickEventBuilder.fromUrl("" + HostConfig.getHelpHost() + "page/terms_list_com_yingwushopping_mall").setReferPage(this).navigate(this);
        } else if (id == R.id.item4) {
            EvaluateHelper.getInstance().showEvaluateDialog(this, null, this);
        } else if (id == R.id.item5) { //注销
            ClickEventBuilder.fromUrl("/x/unregister.html").setPageInfo(getPageInfo()).navigate(this);
        } else if (id == R.id.logout) {
            // Both dialog buttons route back to this method and land in the Positive or Negative
            // branch.
            confirmDialog = DialogUtils.createConfirmDialog(this, "确定退出登录吗？");
            DialogUtils.setButtonListener(confirmDialog, R.id.Negative, this);
            DialogUtils.setButtonListener(confirmDialog, R.id.Positive, this);
            confirmDialog.show();
        } else if (id == R.id.Positive) {
            // Confirmed logout ends the session, clears the RxCache store, updates the layout
            // through setExitSwichLayout, then closes the dialog.
            SessionUtils.logout();
            RxCacheManager.clear2();
            setExitSwichLayout();
            if (confirmDialog != null) {
                confirmDialog.cancel();
            }
        } else if (id == R.id.Negative) {
            if (confirmDialog != null) {
                confirmDialog.cancel();
            }
        } else if (id == R.id.yes) {
            startActivity(UrlUtils.buildIntent("" + getPackageName()));
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        } else if (id == R.id.no) {
            if (confirmDialog != null) {
                confirmDialog.dismiss();
            }
        } else if (id == R.id.tv_version || id == R.id.layout_version) {
            checkUpdate();
        } else if (id == R.id.layout_cache) {
            confirmDialog = DialogUtils.createConfirmDialog(this, "确定清除缓存吗？");
            DialogUtils.setButtonListener(confirmDialog, R.id.Negative, this);
            // Unlike logout, Positive here goes to clearCache, which dismisses the dialog itself;
            // Negative still comes back to this method.
            DialogUtils.setButtonListener(confirmDialog, R.id.Positive, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    clearCache();
                }
            });
            confirmDialog.show();
        } else if (id == R.id.layout_debug) {
            ARouter.getInstance().build("/main/env").navigation();
        }
    }


    /**
     * 检查更新
     */
    private void checkUpdate() {
        updateManager.checkUpdate(true, this, this);
    }

    @Subscribe
    public void checkUpdateResult(UpgradeChecker.UpgradeState upgradeState) {
        // showDialog true without a forced update shows the version tip; showDialog false shows
        // the network error toast; a forced update shows no toast here.
        if (upgradeState.showDialog) {
            if (upgradeState.forceUpdate == false) {
                ToastUtils.show(TextFormatUtils.getString(R.string.text_tips_version));
            }
        } else {
            ToastUtils.show(TextFormatUtils.getString(R.string.net_error));
        }
        if (updateManager.hasNewVersion()) {
            mTvNotice.setVisibility(View.VISIBLE);
        } else {
            mTvNotice.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        mTitleBarView.getBtnLeft().setImageResource(R.drawable.back_selector);
        mTitleBarView.getTitleView().setText("" + getTitle().toString());
        // The right button is hidden, yet its text color is still set to the app color.
        mTitleBarView.getBtnRight().setVisibility(View.GONE);
        mTitleBarView.getBtnRight().setTextColor(getResources().getColor(R.color.app_main_color));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the shake listener so the manager no longer calls into this destroyed activity,
        // then stops EventBus delivery.
        unbindShakeListener();
        EventBusHelper.unregister(this);
    }

    /**
     * 清除缓存
     */
    private void clearCache() {

        Observable.just("")
                .map(new Function<String, Boolean>() {
                    // RxCache is always cleared first. Because of the &&, HTML resources are
                    // cleared only if SessionUtils.clearCacheFiles returns true, and the result is
                    // true only when both succeed.
                    @Override
                    public Boolean apply(String s) throws Exception {
                        RxCacheManager.clear2();
                        //H5 缓存
                        return SessionUtils.clearCacheFiles() && HtmlResourceModel.getInstance().clearHtmlResource();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // Only full success reloads the shown size and toasts; false or an error
                        // leaves the old size on screen.
                        if (aBoolean) {
                            loadCacheSize();
                            ToastUtils.showSuccess("清除成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {

                    }
                });

        // The dialog closes at once, without waiting for the background clearing to finish.
        if (confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }
}
