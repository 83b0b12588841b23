/*
 * Lazily created singleton that chooses between the X5 web core and the system WebView using a
 * remote switch rule, then reports the outcome. The constructor registers on the event bus and
 * applies the config once. Each config update event applies it again.
 */
package com.brimevex.mall.webview;

import com.solrato.entity.EntityGroups;
import com.brimevex.mall.helper.EventBusHelper;
import com.brimevex.mall.utils.ReportDataUtils;
import com.manager.SwitchConfigManager;
import com.tencent.smtt.sdk.QbSdk;

import org.greenrobot.eventbus.Subscribe;

public class X5Helper {

    private static final boolean debug = false;
    private static final String TAG = "X5Helper";
    private boolean inited = false;

    /**
     * The instance is created on the first getInstance call, when this holder class is
     * initialised.
     */
    private static class Holder {
        static X5Helper instance = new X5Helper();
    }

    public static X5Helper getInstance() {
        return Holder.instance;
    }

    private X5Helper(){
        EventBusHelper.register(this);
        initX5Config(false);
    }

    public void initX5Config(boolean isFromConfig){
        // After the first run, calls with false do nothing, while calls with true always apply the
        // config again.
        if(inited && !isFromConfig) {
            return;
        }
        //用来防重复调用
        inited = true;

        // Until the switch config has loaded, the system WebView is forced.
        if(!SwitchConfigManager.getInstance().isLoaded()){
            QbSdk.forceSysWebView();
            reportX5Config(false, null);
            return ;
        }

        final Boolean result = SwitchConfigManager.getInstance().getRule("android_x5_config", "use_sys_webview", Boolean.class);

        //设置为true 禁用X5，否则启用X5
        if (result != null && result) {
            QbSdk.forceSysWebView();
        } else {
            QbSdk.unForceSysWebView();
        }
        reportX5Config(true, result);
    }

    //配置重载之后重新刷新，用来动态切换 X5
    @Subscribe
    public void onUpdateConfig(EntityGroups.Payload payload) {
        initX5Config(true);
    }

    public boolean getIsSysWebViewForcedByOuter() {
        return QbSdk.getIsSysWebViewForcedByOuter();
    }

    /**
     * True whenever QbSdk reports that the system WebView is not forced from outside.
     */
    public boolean isX5Core() {
        return !getIsSysWebViewForcedByOuter();
    }

    private void reportX5Config(boolean isConfigLoaded, Boolean result) {
        ReportDataUtils.getInstance().setEventName("x5_status")
                .setStatus(isX5Core() + "")               //是否是x5内核
                .setDetail(isConfigLoaded + "")             //x5是否加载配置
                .setRemark(result + "")                   //配置结果
                .report();

    }
}
